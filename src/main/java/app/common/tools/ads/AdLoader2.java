/*
 * Keeps one interstitial in a static field shared by all screens. load() builds an ad, starts
 * loading it and stores it. isAvailable() reports whether that stored ad has finished loading.
 * show() displays it and then calls load() again, so that the next ad is already on its way.
 */
package app.common.tools.ads;

import android.content.Context;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's own fallback interstitial, shared by every screen: it is shown when a screen's own
 * interstitial is not loaded.
 */
public class AdLoader2 {
    public static InterstitialAd interstitialAd;
    public Context context;

    public AdLoader2(Context context) {
        this.context = context;
    }

    /**
     * Starts loading a fresh fallback interstitial.
     */
    public void load() {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getResources().getString(R.string.interstitial_ad));
        ad.loadAd(new AdRequest.Builder().build());
        // The ad is stored while it is still loading, so isAvailable stays false until the request
        // completes.
        interstitialAd = ad;
    }

    public static boolean isAvailable() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Shows the loaded fallback ad, which is then spent, and starts loading the next one.
     */
    public static void show(Context context) {
        if (isAvailable()) {
            interstitialAd.show();
            new AdLoader2(context).load();
        }
    }
}

/*
 * Handles a native ad that loaded for FinanceFragment. It destroys the fragment's previous ad and
 * stores the new one in nativeAd. It then inflates small_native, fills the view through the
 * fragment's populateAdView, and swaps it in as the only child of adContainer. The fragment must
 * have assigned adContainer before starting the load, as its onCreateView does.
 */
package app.tools.ui;

import android.view.LayoutInflater;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class FinanceAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final FinanceFragment fragment;

    public FinanceAdLoadedListener(FinanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The old ad is released before its reference is lost, so at most one ad stays live per
        // fragment.
        if (this.fragment.nativeAd != null) {
            this.fragment.nativeAd.destroy();
        }
        this.fragment.nativeAd = nativeAd;
        LayoutInflater inflater = this.fragment.getLayoutInflater();
        // When getLayoutInflater() is null, onGetLayoutInflater(null) supplies the inflater.
        if (inflater == null) {
            inflater = this.fragment.onGetLayoutInflater(null);
        }
        // No parent is given at inflation; the container's addView below supplies the layout
        // params.
        UnifiedNativeAdView frameAd = (UnifiedNativeAdView) inflater.inflate(R.layout.small_native, null);
        this.fragment.populateAdView(nativeAd, frameAd);
        // Removing existing children first means each new ad replaces the previous one in place.
        this.fragment.adContainer.removeAllViews();
        this.fragment.adContainer.addView(frameAd);
    }
}

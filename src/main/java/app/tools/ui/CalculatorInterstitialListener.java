/*
 * Each close builds a new interstitial for the fragment's activity and starts its load through
 * DebugLogHelper. It then attaches a new listener of this class and stores the ad in the fragment,
 * so the replacement repeats after every close.
 */
package app.tools.ui;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import shared.common.util.helper.DebugLogHelper;

/**
 * Replaces a closed interstitial of the Life tab with a freshly loaded one, as FinanceFragment's
 * listener does.
 */
public class CalculatorInterstitialListener extends AdListener {
    public final CalculatorFragment2 fragment;

    public CalculatorInterstitialListener(CalculatorFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        // A shown interstitial is spent, hence a new object rather than a reload of the old one.
        InterstitialAd interstitialAd = new InterstitialAd(fragment.getActivity());
        interstitialAd.setAdUnitId(fragment.getResources().getString(R.string.interstitial_ad));
        DebugLogHelper.loadAd(interstitialAd);
        interstitialAd.setAdListener(new CalculatorInterstitialListener(fragment));
        fragment.interstitialAd = interstitialAd;
    }
}

/*
 * Handles a native ad that loaded for CalculatorFragment2. It stores the ad in the fragment's
 * nativeAd field, destroying any earlier ad first. It then inflates the small_native layout, has
 * the fragment fill it through populateAdView, and makes it the only child of the fragment's
 * adContainer. adContainer must already be assigned, which onCreateView does before it starts the
 * load.
 */
package app.tools.ui;

import android.view.LayoutInflater;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CalculatorAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final CalculatorFragment2 fragment;

    public CalculatorAdLoadedListener(CalculatorFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // Releasing the earlier ad before the reference is overwritten means a repeated load never
        // leaves an old ad alive and unreachable.
        if (this.fragment.nativeAd != null) {
            this.fragment.nativeAd.destroy();
        }
        this.fragment.nativeAd = nativeAd;
        LayoutInflater inflater = this.fragment.getLayoutInflater();
        // When getLayoutInflater() is null, onGetLayoutInflater(null) supplies the inflater.
        if (inflater == null) {
            inflater = this.fragment.onGetLayoutInflater(null);
        }
        // Inflated with no parent, so the view gets its layout params only when addView attaches
        // it to the container below.
        UnifiedNativeAdView frameAd = (UnifiedNativeAdView) inflater.inflate(R.layout.small_native, null);
        this.fragment.populateAdView(nativeAd, frameAd);
        // Clearing first makes a later ad replace the one shown instead of stacking beside it.
        this.fragment.adContainer.removeAllViews();
        this.fragment.adContainer.addView(frameAd);
    }
}

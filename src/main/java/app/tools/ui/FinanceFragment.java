/*
 * Builds the finance tools page. onCreateView inflates third_fragment, colours the status bar,
 * creates the interstitial through setupInterstitialAd and starts a native ad load;
 * FinanceAdLoadedListener places that ad in adContainer via populateAdView. Seven tool buttons are
 * wired: six try the interstitial on every fourth launch, counted in the static
 * BackPressCounter.count that CalculatorFragment2 also advances. The GST button tries it on every
 * launch and resets that count. After each interstitial closes, setupInterstitialAd replaces it
 * with a newly created one.
 */
package app.tools.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calculator.smarttool.R;
import com.calculator.smarttool.thirdmode.split.angle.AngleConverter;
import com.calculator.smarttool.thirdmode.split.currency.CurrencyActivity;
import com.calculator.smarttool.thirdmode.split.data.DataConverter;
import com.calculator.smarttool.thirdmode.split.gst.GSTActivity;
import com.calculator.smarttool.thirdmode.split.homeloan.LoanCalculatorActivity;
import com.calculator.smarttool.thirdmode.split.power.PowerConverter;
import com.calculator.smarttool.thirdmode.split.split.SplitActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import shared.common.util.helper.DebugLogHelper;
import app.common.tools.counter.BackPressCounter;

/**
 * Shown as the second tab, titled Finance, by TabPagerAdapter.
 */
public class FinanceFragment extends Fragment {

    /**
     * Seven tool buttons from third_fragment, looked up and given click listeners in onCreateView.
     */
    public LinearLayout currencyButton,homeLoanButton,dataButton,splitButton,gstButton,powerButton,angleButton;
    /**
     * Reassigned by setupInterstitialAd on each onCreateView and after each close. The click
     * listeners read the field when clicked, so they use whichever instance is current.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set by FinanceAdLoadedListener, which destroys the previous ad first; released in onDestroy.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Must be assigned before the native load starts, because FinanceAdLoadedListener clears and
     * fills it.
     */
    public FrameLayout adContainer;

    /**
     * Destroys the held native ad, if one was loaded, then calls the superclass.
     */
    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState){

        View anotherView = inflater.inflate(R.layout.third_fragment, vg, false);

        // Guarded to API 21 and up, where setStatusBarColor exists. Drawing system bar backgrounds
        // and clearing translucency are both needed for the colour to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }




        // The interstitial is created before any button is wired, so every listener finds a
        // non-null instance.
        setupInterstitialAd();


        adContainer = (FrameLayout) anotherView.findViewById(R.id.adssmall);
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.small_native_ad));
        builder.forUnifiedNativeAd(new FinanceAdLoadedListener(this));
        AdLoader adLoader = builder.withAdListener(new FinanceAdListener(this))
                .build();
        // A recreated view starts a fresh load, and the loaded listener destroys the ad it
        // replaces.
        adLoader.loadAd(new AdRequest.Builder().build());


        currencyButton =(LinearLayout)anotherView.findViewById(R.id.btncurrency);
        homeLoanButton =(LinearLayout)anotherView.findViewById(R.id.btnhomeloan);
        dataButton =(LinearLayout)anotherView.findViewById(R.id.btndata);
        splitButton =(LinearLayout)anotherView.findViewById(R.id.btnsplit);
        gstButton =(LinearLayout)anotherView.findViewById(R.id.btngst);
        powerButton =(LinearLayout)anotherView.findViewById(R.id.btnpower);
        angleButton =(LinearLayout)anotherView.findViewById(R.id.btnangle);



        // every fourth tool launch shows the interstitial, if one is loaded
        splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: starting from 0, the fourth launch across any counting buttons
                // on either page raises the count to 4. That launch starts its tool, tries the
                // interstitial and sets the count back to 0.
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), SplitActivity.class);
                startActivity(intent);
                if (BackPressCounter.count == 4) {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }catch (Exception e){

                    }

                    // Reset even if nothing was loaded, so a missed ad waits another four
                    // launches.
                    BackPressCounter.count = 0;
                }
            }
        });

        // the GST tool shows the interstitial on every launch
        gstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, this one keeps no count: the show is tried on every
                // launch, after the activity is started.
                Intent intent = new Intent(getActivity(), GSTActivity.class);
                startActivity(intent);
                try {
                    // Only a loaded ad is shown, and exceptions from the ad calls are swallowed.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }catch (Exception e){

                }
                // Resetting here restarts the four-launch cycle for every counting button on this
                // page and in CalculatorFragment2. For example, with the count at 3, a GST launch
                // makes the next counted interstitial wait four more launches.
                BackPressCounter.count = 0;
            }
        });



        homeLoanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The increment comes first, so the current launch is included when the count is
                // compared with 4.
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), LoanCalculatorActivity.class);
                startActivity(intent);
                if (BackPressCounter.count == 4) {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }catch (Exception e){

                    }

                    BackPressCounter.count = 0;
                }
            }
        });

        dataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), DataConverter.class);
                startActivity(intent);
                if (BackPressCounter.count == 4) {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }catch (Exception e){

                    }

                    BackPressCounter.count = 0;
                }
            }
        });


        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), PowerConverter.class);
                startActivity(intent);
                if (BackPressCounter.count == 4) {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }catch (Exception e){

                    }

                    BackPressCounter.count = 0;
                }
            }
        });

        currencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), CurrencyActivity.class);
                startActivity(intent);
                if (BackPressCounter.count == 4) {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }catch (Exception e){

                    }

                    BackPressCounter.count = 0;
                }
            }
        });

        angleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the other counting buttons. Because the count is shared, only the
                // total number of launches matters, not which buttons were used.
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), AngleConverter.class);
                startActivity(intent);
                if (BackPressCounter.count == 4) {
                    try {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }catch (Exception e){

                    }

                    BackPressCounter.count = 0;
                }
            }
        });
        // The native ad may arrive after this returns, and it then fills adContainer.
        return anotherView;

    }

    /**
     * Creates a new interstitial, sets its ad unit id, hands it to DebugLogHelper.loadAd and
     * attaches a close listener. It is called once from onCreateView and again from each
     * onAdClosed, so every closed ad is followed by a new instance in the interstitialAd field.
     */
    public void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        DebugLogHelper.loadAd(interstitialAd);

        // a closed interstitial is replaced by a freshly loaded one
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each new instance gets its own close listener, so the chain continues after
                // every close. The click listeners pick up the new instance on their next click.
                setupInterstitialAd();
            }
        });
    }


    /**
     * Same binding as in CalculatorFragment2: register the asset views, fill them, then attach the
     * ad with setNativeAd last. The casts need TextViews for the headline, body and call to
     * action, and an ImageView for the icon, in small_native.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call to action becomes INVISIBLE and keeps its space, so neighbouring
        // views do not move.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon becomes GONE and takes no space in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }
}

/*
 * Builds a tool-launcher page. onCreateView inflates second_fragment, colours the status bar and
 * starts a native ad load; CalculatorAdLoadedListener places the result in adContainer through
 * populateAdView. It also creates an interstitial and wires twelve buttons, each of which starts
 * one tool activity. The buttons share the static BackPressCounter.count with FinanceFragment, so
 * launches on either page advance the same four-launch cycle that decides when the interstitial is
 * tried. The native ad is stored by the loaded listener and released in onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calculator.smarttool.R;
import com.calculator.smarttool.agecalcu.AgeCalculatorActivity;
import com.calculator.smarttool.area.AreaConverterActivity;
import com.calculator.smarttool.bmi.BMIActivity;
import com.calculator.smarttool.date.DayCounter_Demo_Activity;
import com.calculator.smarttool.discount.DiscountActivity;
import com.calculator.smarttool.length.LengthConverterActivity;
import com.calculator.smarttool.mass.MassConverterActivity;
import com.calculator.smarttool.precentage.PercentageActivity;
import com.calculator.smarttool.speed.SpeedConverter;
import com.calculator.smarttool.temprature.TemperatureConverter;
import com.calculator.smarttool.time.TimeConverter;
import com.calculator.smarttool.volume.VolumeConverterActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import shared.common.util.helper.DebugLogHelper;
import app.common.tools.counter.BackPressCounter;

/**
 * Shown as the third tab, titled Life, by TabPagerAdapter.
 */
public class CalculatorFragment2 extends Fragment {

    /**
     * Tool buttons from second_fragment. Each is looked up and given a click listener in
     * onCreateView, so they are null until the view has been created.
     */
    public LinearLayout btnbmi,btnage,btndiscount,btnpr,btndate,btnlength,btnarea,btnvolume,btntemp,btnspeed,btntime,btnmass;
    /**
     * Replaced with a new instance on each onCreateView. The click listeners read this field when
     * clicked, not when they are created, so they use the current instance.
     */
    public InterstitialAd interstitialAd;
    /**
     * Holds at most one loaded native ad. CalculatorAdLoadedListener destroys the previous ad
     * before storing a new one, and onDestroy() destroys the last.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Parent for the native ad view. CalculatorAdLoadedListener clears it and adds the inflated
     * ad, so it must be set before the ad load starts.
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


    /**
     * Order matters here: the ad container is looked up before the native load starts, and the
     * interstitial exists before any button listener can run. The layout is inflated with
     * attachToRoot false because the returned view is attached by the fragment machinery, not
     * here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //show native ads

        View anotherView = inflater.inflate(R.layout.second_fragment, container, false);

        // setStatusBarColor exists only from API 21, hence the guard; on older devices the status
        // bar keeps its default look.
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = getActivity().getWindow();
            // The status bar colour is drawn only when the window draws system bar backgrounds and
            // the status bar is not translucent, so both flag changes come before the colour is
            // set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }


        // The cast requires adssmall to be a FrameLayout in second_fragment.
        adContainer = (FrameLayout) anotherView.findViewById(R.id.adssmall);
        // The builder takes the native ad unit id from resources. The loaded listener handles each
        // ad delivered, and the ad listener receives load failures.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.small_native_ad));
        builder.forUnifiedNativeAd(new CalculatorAdLoadedListener(this));
        AdLoader adLoader = builder.withAdListener(new CalculatorAdListener(this))
                .build();
        // One request per view creation. If the view is recreated, a new ad arrives and the loaded
        // listener destroys the old one.
        adLoader.loadAd(new AdRequest.Builder().build());

        btnbmi=(LinearLayout)anotherView.findViewById(R.id.btnbmi);
        btnage=(LinearLayout)anotherView.findViewById(R.id.btnage);
        btndiscount=(LinearLayout)anotherView.findViewById(R.id.btndiscount);
        btnpr=(LinearLayout)anotherView.findViewById(R.id.btnpr);
        btndate=(LinearLayout)anotherView.findViewById(R.id.btndate);
        btnlength=(LinearLayout)anotherView.findViewById(R.id.btnlength);
        btnarea=(LinearLayout)anotherView.findViewById(R.id.btnarea);
        btnvolume=(LinearLayout)anotherView.findViewById(R.id.btnvolume);
        btntemp=(LinearLayout)anotherView.findViewById(R.id.btntemp);
        btnspeed=(LinearLayout)anotherView.findViewById(R.id.btnspeed);
        btntime=(LinearLayout)anotherView.findViewById(R.id.btntime);
        btnmass=(LinearLayout)anotherView.findViewById(R.id.btnmass);

        RelativeLayout sfbg = (RelativeLayout)anotherView.findViewById(R.id.sfbg);

        // admob interstitial ads
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        DebugLogHelper.loadAd(interstitialAd);
        interstitialAd.setAdListener(new CalculatorInterstitialListener(this));


        // every fourth tool launch shows the interstitial, if one is loaded
        btnbmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: with the shared count at 0, three launches raise it to 1, 2 and
                // 3 and only start tools. The fourth raises it to 4, starts the tool, tries the
                // interstitial and resets it to 0, so the cycle restarts.
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), BMIActivity.class);
                startActivity(intent);
                // The ad is tried only when the count equals exactly 4, and only after
                // startActivity, so the show request follows the tool's launch.
                if (BackPressCounter.count == 4) {
                    // isLoaded keeps a still-loading or failed ad from being shown. Any exception
                    // from the ad calls is swallowed, so the counter reset below still runs.
                    try {
                    if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                }catch (Exception e){

                    }
                    // The reset happens whether or not an ad was shown, so an unloaded
                    // interstitial means waiting another four launches.
                    BackPressCounter.count = 0;
                }
            }
        });
        btnage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same four-launch rule as the BMI button. The counter is shared, so launches from
                // different buttons add up toward one cycle.
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), AgeCalculatorActivity.class);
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



        btndiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), DiscountActivity.class);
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
        btndate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), DayCounter_Demo_Activity.class);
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
        btnpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener increments before starting its tool, so the count includes the
                // current launch when it is compared with 4.
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), PercentageActivity.class);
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
        btnlength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), LengthConverterActivity.class);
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

        btnarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), AreaConverterActivity.class);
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

        btnvolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), VolumeConverterActivity.class);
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

        btntemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), TemperatureConverter.class);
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
        btnspeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), SpeedConverter.class);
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
        btntime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), TimeConverter.class);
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
        btnmass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with every button here, the counter is static and is also advanced by
                // FinanceFragment's buttons, while that page's GST button sets it back to 0.
                BackPressCounter.count++;
                Intent intent = new Intent(getActivity(), MassConverterActivity.class);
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

        // The native ad may still arrive after this returns, and it then fills adContainer.
        return anotherView;

    }


    /**
     * Binds a native ad's assets to an inflated small_native view. Asset views are registered with
     * the ad view first and then filled; setNativeAd comes last, so the ad is attached to a view
     * whose assets are already in place. The casts require ad_headline, ad_body and
     * ad_call_to_action to be TextViews and ad_app_icon to be an ImageView in that layout.
     */
    public final void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // A missing body or call to action is made INVISIBLE, keeping its space so the rest of the
        // layout does not shift.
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

        // A missing icon is made GONE instead, so the icon slot takes no space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

}

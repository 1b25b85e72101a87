/*
 * Checks that every Life and Finance tool button opens its screen and that each back button
 * finishes it. It also covers how the tabs and screens run ads. Native ads are replaced and
 * destroyed through the fragments' load listeners and when the activity is destroyed.
 * Interstitials are driven by the static BackPressCounter, which both tool launches and back
 * presses advance from either tab. On the fourth step an interstitial is shown, the count returns
 * to 0 and a fresh ad is loaded. AdLoader2 serves as the fallback ad when a screen has none
 * loaded.
 */
package com.calculator.smarttool;

import static com.calculator.smarttool.AppDriver.FINANCE;
import static com.calculator.smarttool.AppDriver.LIFE;
import static com.calculator.smarttool.AppDriver.open;
import static com.calculator.smarttool.AppDriver.tab;
import static com.calculator.smarttool.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calculator.smarttool.area.AreaConverterActivity;
import com.calculator.smarttool.bmi.BMIActivity;
import com.calculator.smarttool.discount.DiscountActivity;
import com.calculator.smarttool.length.LengthConverterActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;
import app.tools.ui.CalculatorAdLoadedListener;
import app.tools.ui.CalculatorFragment2;
import app.tools.ui.FinanceAdLoadedListener;
import app.tools.ui.FinanceFragment;

/**
 * The tool buttons of the Life and Finance tabs, and the ads that run beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationAndAdsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * The counter and the fallback ad are static fields. Each test resets them so that counts and
     * ads from earlier tests do not change when an interstitial appears. The controller is kept so
     * that a test can later destroy the activity.
     */
    @Before
    public void launch() {
        BackPressCounter.count = 0;
        AdLoader2.interstitialAd = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Moves the pager to the Life tab before looking the fragment up by its pager tag.
     */
    private CalculatorFragment2 life() {
        tab(main, LIFE);
        return (CalculatorFragment2) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + LIFE);
    }

    private FinanceFragment finance() {
        tab(main, FINANCE);
        return (FinanceFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + FINANCE);
    }

    /** An ad that records being destroyed. */
    private static class HeldAd extends UnifiedNativeAd {
        boolean destroyed;

        HeldAd() {
            super("held");
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    @Test
    public void everyToolButtonOpensItsScreenAndBackReturns() {
        // The button ids and the expected screen class names are parallel arrays. Indexes past the
        // Life list are shifted into the Finance list.
        int[] life = {R.id.btnbmi, R.id.btnage, R.id.btndiscount, R.id.btnpr, R.id.btndate, R.id.btnlength,
                R.id.btnarea, R.id.btnvolume, R.id.btntemp, R.id.btnspeed, R.id.btntime, R.id.btnmass};
        String[] lifeScreens = {"BMIActivity", "AgeCalculatorActivity", "DiscountActivity", "PercentageActivity",
                "DayCounter_Demo_Activity", "LengthConverterActivity", "AreaConverterActivity", "VolumeConverterActivity",
                "TemperatureConverter", "SpeedConverter", "TimeConverter", "MassConverterActivity"};
        int[] finance = {R.id.btncurrency, R.id.btnhomeloan, R.id.btndata, R.id.btnsplit, R.id.btngst, R.id.btnpower, R.id.btnangle};
        String[] financeScreens = {"CurrencyActivity", "LoanCalculatorActivity", "DataConverter", "SplitActivity",
                "GSTActivity", "PowerConverter", "AngleConverter"};
        for (int i = 0; i < life.length + finance.length; i++) {
            boolean isLife = i < life.length;
            Activity screen = isLife ? open(main, LIFE, life[i]) : open(main, FINANCE, finance[i - life.length]);
            assertEquals(isLife ? lifeScreens[i] : financeScreens[i - life.length], screen.getClass().getSimpleName());
            tap(screen, R.id.btnback);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void lifeAndFinanceTabsShowOneSmallNativeAd() {
        // Both tab fragments expose an ad container. Each holds exactly one native ad view with
        // the small ad's headline, its body and call to action invisible, and its icon gone.
        for (Object fragment : new Object[]{life(), finance()}) {
            FrameLayout container = fragment instanceof FinanceFragment
                    ? ((FinanceFragment) fragment).adContainer : ((CalculatorFragment2) fragment).adContainer;
            assertEquals(1, container.getChildCount());
            UnifiedNativeAdView adView = (UnifiedNativeAdView) container.getChildAt(0);
            assertEquals(main.getString(R.string.small_native_ad), ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
            assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_body).getVisibility());
            assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_call_to_action).getVisibility());
            assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
        }
    }

    @Test
    public void aNewNativeAdReplacesTheOldOneWhichIsDestroyed() {
        CalculatorFragment2 life = life();
        FinanceFragment finance = finance();
        HeldAd lifeAd = new HeldAd();
        HeldAd financeAd = new HeldAd();
        life.nativeAd = lifeAd;
        finance.nativeAd = financeAd;
        // Loading a second ad through each listener destroys the ad the fragment held and replaces
        // the container's single child, whose headline becomes "second".
        new CalculatorAdLoadedListener(life).onUnifiedNativeAdLoaded(new UnifiedNativeAd("second"));
        new FinanceAdLoadedListener(finance).onUnifiedNativeAdLoaded(new UnifiedNativeAd("second"));
        assertTrue(lifeAd.destroyed && financeAd.destroyed);
        assertEquals(1, life.adContainer.getChildCount());
        assertEquals(1, finance.adContainer.getChildCount());
        assertEquals("second", ((TextView) life.adContainer.findViewById(R.id.ad_headline)).getText().toString());

        HeldAd held = new HeldAd();
        life.nativeAd = held;
        // Taking the activity through pause, stop and destroy also destroys the Life fragment's
        // current native ad.
        controller.pause().stop().destroy();
        assertTrue(held.destroyed);
    }

    @Test
    public void everyFourthLaunchFromEitherTabShowsAnInterstitial() {
        CalculatorFragment2 life = life();
        InterstitialAd lifeAd = life.interstitialAd;
        // Three launches leave the count at 3, and the Life ad is still unshown.
        for (int i = 0; i < 3; i++) {
            open(main, LIFE, R.id.btnbmi);
        }
        assertEquals(3, BackPressCounter.count);
        assertTrue(lifeAd.isLoaded());

        FinanceFragment finance = finance();
        InterstitialAd financeAd = finance.interstitialAd;
        // The fourth launch comes from the other tab, because the count is shared. The Finance ad
        // is shown, the count returns to 0, and the fragment holds a new loaded ad.
        open(main, FINANCE, R.id.btnsplit);
        assertEquals(0, BackPressCounter.count);
        assertFalse("shown", financeAd.isLoaded());
        assertNotSame(financeAd, finance.interstitialAd);
        assertTrue("a fresh one is loaded", finance.interstitialAd.isLoaded());

        // Counting from 0 again, the fourth Life launch shows the Life ad and replaces it.
        for (int i = 0; i < 4; i++) {
            open(main, LIFE, R.id.btnlength);
        }
        assertFalse("shown", lifeAd.isLoaded());
        assertNotSame(lifeAd, life.interstitialAd);
        assertTrue("a fresh one is loaded", life.interstitialAd.isLoaded());
    }

    @Test
    public void gstShowsAnInterstitialOnEveryLaunchAndRestartsTheCount() {
        FinanceFragment finance = finance();
        // Two launches bring the count to 2. GST then shows the interstitial regardless of the
        // count and resets it, and does so again on the next launch.
        open(main, FINANCE, R.id.btndata);
        open(main, FINANCE, R.id.btndata);
        for (int i = 0; i < 2; i++) {
            InterstitialAd shown = finance.interstitialAd;
            open(main, FINANCE, R.id.btngst);
            assertFalse(shown.isLoaded());
            assertEquals(0, BackPressCounter.count);
        }
    }

    @Test
    public void everyFourthBackPressShowsTheScreensInterstitial() {
        // A launch, a back press and another launch make 3. The discount screen's back press is
        // the fourth, so its own ad is shown, while the BMI screen's ad stays loaded.
        BMIActivity bmi = open(main, LIFE, R.id.btnbmi);
        tap(bmi, R.id.btnback);
        DiscountActivity discount = open(main, LIFE, R.id.btndiscount);
        assertEquals(3, BackPressCounter.count);
        tap(discount, R.id.btnback);
        assertEquals(0, BackPressCounter.count);
        assertFalse("shown", discount.interstitialAd.isLoaded());
        assertTrue(bmi.mInterstitialAd.isLoaded());
    }

    @Test
    public void withNoInterstitialLoadedTheAppsOwnAdIsLoadedThenShown() {
        LengthConverterActivity length = open(main, LIFE, R.id.btnlength);
        // Showing the screen's ad uses it up, and setting the count to 3 makes the back press the
        // fourth. With no ad loaded, AdLoader2 starts loading its own.
        length.interstitialAd.show();
        BackPressCounter.count = 3;
        tap(length, R.id.btnback);
        assertEquals(0, BackPressCounter.count);
        assertTrue("AdLoader2 started loading", AdLoader2.isAvailable());

        // On the next screen, with its ad likewise used up, the fourth back press shows
        // AdLoader2's ad and resets the count.
        InterstitialAd fallback = AdLoader2.interstitialAd;
        AreaConverterActivity area = open(main, LIFE, R.id.btnarea);
        area.mInterstitialAd.show();
        BackPressCounter.count = 3;
        tap(area, R.id.btnback);
        assertFalse("AdLoader2's ad was shown", fallback.isLoaded());
        assertEquals(0, BackPressCounter.count);
    }
}

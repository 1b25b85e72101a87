/*
 * Computes a sale price from three text fields. The original price is first reduced by a discount
 * percentage, the tax percentage is then applied to that reduced amount, and the difference from
 * the original is shown as the saving. Results are formatted with two decimals and US grouping.
 * The five numbers are written to the saved-instance bundle and read back under matching keys. The
 * back arrow and the system back key both go through onBackPressed, which advances a counter
 * shared with other screens and tries to show an ad when it reaches 4.
 */
package com.calculator.smarttool.discount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;

import java.util.Locale;

public class DiscountActivity extends Activity
{
    /**
     * Last parsed inputs and computed results; onSaveInstanceState stores all five and onCreate
     * reads them back, while the views are written only by the two click handlers.
     */
    public double originalPrice;
    public double discountPercent;
    public double taxPercent;
    public double finalPrice;
    public double savePrice;

    public TextView titleView;
    public TextView originalPriceLabelView;
    public TextView taxLabelView;
    public TextView discountLabelView;
    public TextView finalPriceLabelView;
    public TextView finalPriceView;
    public TextView savePriceView;
    public TextView savePriceLabelView;
    public EditText originPriceEdit;
    public EditText taxEdit;
    public EditText discountEdit;
    public TextView calculateButton;
    public TextView resetButton;
    public ImageView backButton;

    /**
     * Scratch buffer reused by each of the three parses in calculateButtonClicked.
     */
    public String s;

    public InterstitialAd interstitialAd;

    /**
     * Parses the three fields, computes the results and displays them; v is used only for its
     * window token when hiding the keyboard. Example: price 100, discount 20 and tax 10 give 100 −
     * 20 = 80, then 80 + 8 = 88, a saving of 12. With discount 0 and tax 10 the saving is −10.00.
     */
    @SuppressLint("WrongConstant")
    public void calculateButtonClicked(View v)
    {
        // Hides the soft keyboard only when some view holds focus.
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // The price field must be non-empty; discount and tax may be blank, and any field that
        // fails to parse counts as 0.
        if (originPriceEdit.getText().length() > 0)
        {
            try
            {
                s = originPriceEdit.getText().toString();
                // Grouping commas are stripped, so text written back by the formatting below, such
                // as "1,234.50", parses again as 1234.5.
                s = s.replaceAll(",", "");
                originalPrice = Double.parseDouble(s);
            }
            catch (NumberFormatException e)
            {
                originalPrice = 0;
            }

            try
            {
                s = discountEdit.getText().toString();
                s = s.replaceAll(",", "");
                discountPercent = Double.parseDouble(s);
            }
            catch (NumberFormatException e)
            {
                discountPercent = 0;
            }

            try
            {
                s = taxEdit.getText().toString();
                s = s.replaceAll(",", "");
                taxPercent = Double.parseDouble(s);
            }
            catch (NumberFormatException e)
            {
                taxPercent = 0;
            }

            finalPrice = originalPrice - (discountPercent / 100.0 * originalPrice);
            finalPrice = finalPrice + (taxPercent / 100.0 * finalPrice);
            savePrice = originalPrice - finalPrice;

            boolean isEmpty;
            // Whitespace-only price text passes the length check above but fails to parse, so
            // originalPrice is 0; this check keeps such text from being overwritten.
            isEmpty = originPriceEdit.getText().toString().trim().length() <= 0;

            if ((isEmpty) == false)
            {
                // Rewrites the price field in display form, e.g. 1234.5 becomes "1,234.50"; the
                // discount and tax fields keep what was typed.
                originPriceEdit.setText(String.format(Locale.US, "%,.2f", originalPrice));
            }

            finalPriceView.setText(String.format(Locale.US, "%,.2f", finalPrice));
            savePriceView.setText(String.format(Locale.US, "%,.2f", savePrice));
        }
        else
            {
                // Results from any earlier calculation stay on screen.
                Toast.makeText(this, "Please enter the price", Toast.LENGTH_SHORT).show();
            }
    }

    @SuppressLint("WrongConstant")
    public void resetButtonClicked(View v)
    {
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        // Clears the inputs, resets the shown results to "0.00" and returns focus to the price
        // field; the numeric fields keep their last values until the next calculation.
        originPriceEdit.setText("");
        discountEdit.setText("");
        taxEdit.setText("");
        finalPriceView.setText("0.00");
        savePriceView.setText("0.00");
        originPriceEdit.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_discountactivity);

        // One font loaded from assets is applied to every label, field and button below; the back
        // arrow image gets none.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "simplefont.otf");

        // setStatusBarColor exists from API 21, and it only takes effect with the
        // system-bar-background flag set and translucency cleared.
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.topbar));
        }

        loadInterstitialAd();

        // On a fresh start the inputs begin at 0, and finalPrice and savePrice keep their default
        // of 0; after recreation, the values written in onSaveInstanceState replace all five.
        if (savedInstanceState == null)
        {
            originalPrice = 0;
            discountPercent = 0;
            taxPercent = 0;
        }
        else
        {
            originalPrice = savedInstanceState.getDouble("ORI_VAL");
            discountPercent = savedInstanceState.getDouble("DIS_VAL");
            taxPercent = savedInstanceState.getDouble("TAX_VAL");
            finalPrice = savedInstanceState.getDouble("FIN_VAL");
            savePrice = savedInstanceState.getDouble("SAV_VAL");
        }

        // User Interface
        titleView = (TextView) findViewById(R.id.tvtop);
        titleView.setTypeface(typeface);
        originalPriceLabelView = (TextView) findViewById(R.id.tvori);
        originalPriceLabelView.setTypeface(typeface);
        discountLabelView = (TextView) findViewById(R.id.tvdis);
        discountLabelView.setTypeface(typeface);
        taxLabelView = (TextView) findViewById(R.id.tvcsal);
        taxLabelView.setTypeface(typeface);
        calculateButton = (TextView) findViewById(R.id.calculateButton);
        calculateButton.setTypeface(typeface);
        resetButton = (TextView) findViewById(R.id.resetButton);
        resetButton.setTypeface(typeface);
        finalPriceLabelView = (TextView) findViewById(R.id.tvfinal);
        finalPriceLabelView.setTypeface(typeface);
        originPriceEdit = (EditText) findViewById(R.id.originPrice);
        originPriceEdit.setTypeface(typeface);
        discountEdit = (EditText) findViewById(R.id.discountPrice);
        discountEdit.setTypeface(typeface);
        taxEdit = (EditText) findViewById(R.id.taxPrice);
        taxEdit.setTypeface(typeface);
        finalPriceView = (TextView) findViewById(R.id.finalPrice);
        finalPriceView.setTypeface(typeface);
        savePriceView = (TextView) findViewById(R.id.savePrice);
        savePriceView.setTypeface(typeface);
        savePriceLabelView = (TextView) findViewById(R.id.tvsav);
        savePriceLabelView.setTypeface(typeface);

        // The back arrow routes to onBackPressed, so it counts toward the same ad counter as the
        // system back key.
        backButton = (ImageView) findViewById(R.id.btnback);

        // Listener
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }// onClick
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreate.
        outState.putDouble("ORI_VAL", originalPrice);
        outState.putDouble("DIS_VAL", discountPercent);
        outState.putDouble("TAX_VAL", taxPercent);
        outState.putDouble("FIN_VAL", finalPrice);
        outState.putDouble("SAV_VAL", savePrice);
    }

    public void loadInterstitialAd()
    {
        // Creates the interstitial, sets its unit id from a string resource and starts a request.
        // The listener is attached after loadAd and all its callbacks are empty, so the load
        // result is seen only through isLoaded in onBackPressed.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener()
        {
            public void onAdLoaded()
            {
            }

            public void onAdFailedToLoad(int errorCode)
            {
            }

            public void onAdOpened()
            {
            }

            public void onAdClosed()
            {
            }

            public void onAdLeftApplication()
            {
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Default back handling runs first; then BackPressCounter.count, also used by the length
        // converter, is incremented.
        super.onBackPressed();
        BackPressCounter.count++;
        // On the fourth press the code tries, in order, a loaded interstitial, AdLoader2.show when
        // AdLoader2.isAvailable returns true, or a load on a new AdLoader2. Any exception is
        // ignored, and the counter returns to 0 in every case, so the cycle restarts.
        if (BackPressCounter.count == 4)
        {
            try
            {
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
                else if (AdLoader2.isAvailable() == true)
                {
                    AdLoader2.show(getApplicationContext());
                }
                else
                {
                    new AdLoader2(getApplicationContext()).load();
                }
            }
            catch(Exception e)
            {

            }
            BackPressCounter.count = 0;
        }
    }
}

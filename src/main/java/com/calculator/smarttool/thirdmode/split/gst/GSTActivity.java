/*
 * Computes a tax amount and a tax-inclusive price from a typed price and a percentage chosen in a
 * spinner. onCreate applies an asset font to the labels and sets up the spinner from a
 * string-array resource. It registers listeners so that both a new selection and every edit of the
 * price call the static calculate method. calculate parses both values, rounds the tax and the
 * total to three decimals, stores them in taxAmount and totalPrice and shows them with a currency
 * prefix; when it throws, the callers blank both result views. Back presses share the static
 * counter and ad fallback used by DataConverter.
 */
package com.calculator.smarttool.thirdmode.split.gst;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.counter.BackPressCounter;
import app.common.tools.ads.AdLoader2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GSTActivity extends Activity {

    public TextView topLabel,priceLabel,gstLabel,gstCharLabel,answerView,discountView,finalPriceView;
    // taxSpinner for gst calculation
    public Spinner taxSpinner;
    public EditText priceInput;
    public ImageView backButton;
    // variables to calculate the price
    public double taxAmount,totalPrice;
    public InterstitialAd ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.g_gstactivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }

        // Loads simplefont.otf from the app's assets; the same typeface is applied to each text
        // view and the input below.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "simplefont.otf");

        initAd();

        topLabel = (TextView) findViewById(R.id.tvtop);
        topLabel.setTypeface(custom_font);
        priceLabel = (TextView) findViewById(R.id.tvopri);
        priceLabel.setTypeface(custom_font);
        priceInput=(EditText) findViewById(R.id.editText2);
        priceInput.setTypeface(custom_font);

       gstLabel=(TextView) findViewById(R.id.tvgst);
       gstLabel.setTypeface(custom_font);
       gstCharLabel=(TextView) findViewById(R.id.tvgchar);
       gstCharLabel.setTypeface(custom_font);
       answerView=(TextView) findViewById(R.id.tvans);
       answerView.setTypeface(custom_font);
       backButton = (ImageView) findViewById(R.id.btnback);
       finalPriceView =(TextView) findViewById(R.id._finalPrice);
       finalPriceView.setTypeface(custom_font);
       discountView =(TextView) findViewById(R.id.discount);
       discountView.setTypeface(custom_font);

       backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               onBackPressed();
           }
       });

        // Setup the spinner View;
        taxSpinner = (Spinner) findViewById(R.id.sp_listOfTaxes);
        // Each tax_array entry must be a number followed by exactly one character, because
        // calculate strips the last character before parsing, e.g. "18%" parses as 18.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.tax_array,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        taxSpinner.setAdapter(adapter);
        // Results are recalculated when a tax entry is selected and as the price is typed.
        taxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                // calculate throws on input that Double.parseDouble rejects, such as "."; the
                // previous results are then cleared.
                try{
                    calculate(GSTActivity.this);
                } catch (Exception e) {
                    discountView.setText("");
                    finalPriceView.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Runs after each keystroke, so a partly typed price such as "1e" throws and
                    // blanks the results until the text parses again.
                    calculate(GSTActivity.this);
                } catch (Exception e) {
                    discountView.setText("");
                    finalPriceView.setText("");
                }
            }
        });
    }
    public void initAd()
    {
        ad = new InterstitialAd(this);
        ad.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adreq = new AdRequest.Builder().build();
        ad.loadAd(adreq);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // As in DataConverter, the activity finishes before the shared counter is bumped.
        super.onBackPressed();
        BackPressCounter.count++;
        // Every fourth press across both screens tries the interstitial, then AdLoader2, then
        // starts a new AdLoader2 load, and always resets the counter.
        if(BackPressCounter.count==4) {
            try {
                if (ad.isLoaded()) {
                    ad.show();
                }
                else {
                    if(AdLoader2.isAvailable()) AdLoader2.show(getApplicationContext());
                    else {
                        AdLoader2 l = new AdLoader2(this.getApplicationContext()); l.load();
                    }
                }
            }
            catch(Exception ex){}
            BackPressCounter.count=0;
        }

    }

    /**
     * Static, but it reads and writes only the given activity's views and fields; either
     * Double.parseDouble call can throw NumberFormatException, which both callers catch.
     */
    public static void calculate(GSTActivity activity) {
        // Trimming lets " 200 " parse, and text made only of spaces counts as empty.
        String priceString = activity.priceInput.getText().toString().trim();

        // With empty text nothing is recalculated, so the result views keep their current text.
        if (!TextUtils.isEmpty(priceString)) {
            double originalPrice = Double.parseDouble(priceString);
            String taxString =activity.taxSpinner.getSelectedItem().toString();
            // Drops the last character, so "18%" becomes 18.0; an entry with nothing but one
            // character leaves an empty string, which throws.
            double taxRate=Double.parseDouble(taxString.substring(0,taxString.length()-1));
            // Price 200 at 18 gives 36.0. DecimalFormat rounds HALF_EVEN by default, so 18 on
            // 10.01 gives 1.8018, stored as 1.802.
            activity.taxAmount = (taxRate*originalPrice)/100;
            // round to three decimals with a '.' separator so the result parses back in any locale
            activity.taxAmount = Double.parseDouble(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.taxAmount));
            // The total adds the already rounded tax and is rounded again: 200 + 36.0 = 236.0.
            activity.totalPrice=originalPrice+activity.taxAmount;
            activity.totalPrice=Double.parseDouble(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.totalPrice));

            // Always at least one decimal ("36.0") and never an exponent, even from 10,000,000.
            DecimalFormat plain = new DecimalFormat("0.0##", DecimalFormatSymbols.getInstance(Locale.US));
            // 236.0 prints as "236.0" and 236.125 as "236.125".
            String p=plain.format(activity.totalPrice);
            // The size is set again to 35 sp on every successful calculation.
            activity.finalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
            activity.finalPriceView.setText("\u20B9 "+p);
            // Unlike the total, the tax line has no space after the prefix.
            activity.discountView.setText("\u20B9"+plain.format(activity.taxAmount));
        } else {
            activity.taxSpinner.getSelectedItem().toString();
        }
    }
}

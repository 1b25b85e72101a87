/*
 * Computes a discounted price: the user enters a price and a discount percentage, and the
 * calculate handler shows the price minus that percentage of it, formatted to two decimals. The
 * three numbers are kept in fields and written to the saved-state bundle, so they are restored
 * into the fields when the activity is recreated. A reset handler clears both inputs and shows a
 * zero result. An interstitial ad starts loading in onCreate, and back presses are counted in the
 * shared static BackPressCounter, which triggers an ad on every fourth press.
 */
package com.calculator.smarttool.precentage;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class PercentageActivity extends Activity {

    public InterstitialAd interstitialAd;
    public EditText originPriceInput;
    public EditText discountInput;
    public TextView finalPriceView;
    public ImageView backButton;

    public double originalPrice;
    public double discountValue;
    public double finalPrice;

    public String inputText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_precentageactivity);

        loadInterstitialAd();

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }

        // Restore the values saved in onSaveInstanceState, if any
        if (savedInstanceState == null) {
            // A fresh start has no price or discount, and finalPrice keeps its default of 0.
            originalPrice = 0.0;
            discountValue = 0.0;
        } else {
            // These keys must match those written in onSaveInstanceState. The values go only into
            // the fields, not back into the views.
            originalPrice = savedInstanceState.getDouble("ORI_VAL");
            discountValue = savedInstanceState.getDouble("DIS_VAL");
            finalPrice = savedInstanceState.getDouble("FIN_VAL");
        }
        originPriceInput = (EditText) findViewById(R.id.originPrice);
        discountInput = (EditText) findViewById(R.id.discountPrice);
        finalPriceView = (TextView) findViewById(R.id.finalPrice);
        backButton = (ImageView) findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putDouble("ORI_VAL", originalPrice);
        savedInstanceState.putDouble("DIS_VAL", discountValue);
        savedInstanceState.putDouble("FIN_VAL", finalPrice);
    }

    /**
     * Receives the clicked view, whose window token is used to hide the soft keyboard when a view
     * has focus.
     */
    @SuppressLint("WrongConstant")
    public void calculateButtonClicked(View view) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
        // Only a non-empty price field triggers a calculation; otherwise a toast asks for the
        // price.
        if (originPriceInput.getText().length() > 0) {
            try {
                inputText = originPriceInput.getText().toString();
                // Grouping commas are stripped, so a price already reformatted as "1,234.50"
                // parses again as 1234.5.
                inputText = inputText.replaceAll(",", "");
                originalPrice = Double.parseDouble(inputText);
            } catch (NumberFormatException e) {
                originalPrice = 0.0;
            }
            try {
                inputText = discountInput.getText().toString();
                inputText = inputText.replaceAll(",", "");
                discountValue = Double.parseDouble(inputText);
            } catch (NumberFormatException e) {
                // An empty or invalid discount counts as 0 percent, so the final price equals the
                // price.
                discountValue = 0.0;
            }
            // Example: a price of 200 with a discount of 15 gives 200 - 0.15 * 200 = 170, shown as
            // 170.00. Discounts above 100 give a negative result.
            finalPrice = originalPrice - (discountValue / 100) * originalPrice;
            // The field is known to be non-empty here, so only whitespace-only input skips
            // reformatting. Such input fails to parse, which sets the price to 0.
            if (originPriceInput.getText().toString().trim().length() <= 0) {

            } else {
                // Rewrites the price with US grouping and two decimals; for example, 1234.5
                // becomes 1,234.50.
                originPriceInput.setText(String.format(Locale.US, "%,.2f", originalPrice));
            }
            finalPriceView.setText(String.format(Locale.US, "%,.2f", finalPrice));
        } else {
            Toast.makeText(this, "Please enter the price", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("WrongConstant")
    public void resetButtonClicked(View view) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
        originPriceInput.setText("");
        discountInput.setText("");
        // Shows zero in the same two-decimal format that the calculation uses.
        finalPriceView.setText("0.00");
        originPriceInput.requestFocus();
    }

    /**
     * The load starts now, and the empty listener callbacks leave isLoaded() in onBackPressed as
     * the only check on the result.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * BackPressCounter is shared with the other screens, so presses here and elsewhere together
     * reach the fourth press that tries to show an ad and resets the count.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackPressCounter.count += 1;
        if (BackPressCounter.count == 4) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (AdLoader2.isAvailable()) {
                        AdLoader2.show(getApplicationContext());
                    } else {
                        AdLoader2 adLoader2 = new AdLoader2(getApplicationContext());
                        adLoader2.load();
                    }
                }
            } catch (Exception e) {
            }
            BackPressCounter.count = 0;
        }
    }
}

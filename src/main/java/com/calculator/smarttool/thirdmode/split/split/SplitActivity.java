/*
 * Splits a price evenly among a number of people and shows each share. The calculate handler
 * parses both fields, divides, then writes back the price with grouping and shows the share, both
 * with two decimals in US style. The reset handler clears the fields. The three amounts live in
 * fields, so onSaveInstanceState and onCreate carry them across recreation under matching bundle
 * keys. Every fourth back press, counted in a static counter shared with other screens, tries to
 * show an interstitial ad that is loaded when the screen is created.
 */
package com.calculator.smarttool.thirdmode.split.split;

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
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;
import shared.common.util.helper.DebugLogHelper;

import java.util.Locale;

public class SplitActivity extends Activity {

    public EditText priceInput, peopleInput;
    public TextView resultView;
    public ImageView backButton;

    /**
     * Last parsed price, people count and per-person share; all three are saved and restored, so
     * the share shown survives recreation.
     */
    public double priceAmount,peopleCount,perPersonAmount;
    public String inputTextValue;
    public InterstitialAd interstitialAd;

    /**
     * Calculates only when the price field has text. An empty or unparsable people field becomes
     * 0, which shows a message instead of a share.
     */
    @SuppressLint("WrongConstant")
    public void calculateButtonClicked(View v) {

      // Hides the soft keyboard only while some view has focus, using the clicked view's window
      // token.
      if (getCurrentFocus() != null) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }

      if (priceInput.getText().length() > 0) {
        try {
          inputTextValue = priceInput.getText().toString();
          // Commas are stripped because the price is written back with grouping, e.g. "1,200.00",
          // and a second tap must parse it again as 1200.0.
          inputTextValue = inputTextValue.replaceAll(",","");
          priceAmount = Double.parseDouble(inputTextValue);
        } catch (NumberFormatException nfe) {
          // Unparsable text such as "12.3.4" leaves a price of 0, so the share becomes 0.00.
          priceAmount = 0.0;
        }

        try {
          inputTextValue = peopleInput.getText().toString();
          inputTextValue = inputTextValue.replaceAll(",","");
          peopleCount = Double.parseDouble(inputTextValue);
        } catch (NumberFormatException nfe) {
          peopleCount = 0.0;
        }
        // Zero covers an empty, unparsable or literal 0 count and stops before dividing; negative
        // or fractional counts are divided as given.
        if (peopleCount == 0) {
          Toast.makeText(SplitActivity.this,"Please enter the number of people",Toast.LENGTH_SHORT).show();
          return;
        }

        // Example: price "1,200" and 3 people give 1200.0 / 3 = 400.0, shown as "400.00", and the
        // price field becomes "1,200.00".
        perPersonAmount = priceAmount/peopleCount;

        // reformat the entered price with grouping separators
        if (priceInput.getText().toString().trim().length() > 0) {
          // Locale.US keeps comma grouping and a dot decimal whatever the device locale, which
          // matches the comma stripping done when parsing.
          priceInput.setText(String.format(Locale.US, "%,.2f", priceAmount));
        }
        resultView.setText(String.format(Locale.US, "%,.2f", perPersonAmount));
      }
			else {
				Toast.makeText(SplitActivity.this,"Please enter the price",Toast.LENGTH_SHORT).show();
			}
    }

  public void loadInterstitialAd(){
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_ad));
    DebugLogHelper.loadAd(interstitialAd);
    interstitialAd.setAdListener(new AdListener() {
      public void onAdLoaded() { }
      public void onAdFailedToLoad(int errorCode) { }
      public void onAdOpened() { }
      public void onAdLeftApplication() { }
      public void onAdClosed() { }
    });
  }

	@Override
	public void onBackPressed() {
		// The default back handling runs first, so the screen is already finishing when the ad
		// check happens.
		super.onBackPressed();
		// an interstitial is shown on every fourth back press
		BackPressCounter.count++;
        // Only an exact count of 4 tries an ad; the counter goes back to 0 afterwards whether or
        // not an ad appeared, since any exception from showing or loading is swallowed.
        if(BackPressCounter.count == 4) {
			try{
				if(interstitialAd.isLoaded()) {
                  interstitialAd.show();
				}
				else {
					// When the interstitial is not loaded, AdLoader2 is tried; if it has nothing
					// ready, a load is started so a later fourth press can use it.
					if(AdLoader2.isAvailable()) {
						AdLoader2.show(getApplicationContext());
					}
					else {
						new AdLoader2(getApplicationContext()).load();
					}
				} }
			catch(Exception e) { }
            BackPressCounter.count = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_splitactivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }
        loadInterstitialAd();
        // A fresh start uses zeros; a recreation restores the values written by
        // onSaveInstanceState under the same three keys.
        if (savedInstanceState == null) {
            priceAmount = 0.0;
            peopleCount = 0.0;
          }
        else {
            priceAmount = savedInstanceState.getDouble("ORI_VAL");
            peopleCount = savedInstanceState.getDouble("DIS_VAL");
            perPersonAmount = savedInstanceState.getDouble("FIN_VAL");
          }

        priceInput = (EditText) findViewById(R.id.etamount);
        peopleInput = (EditText) findViewById(R.id.etpeople);
        resultView = (TextView) findViewById(R.id.tvans);
        // the restored share is shown again after the screen is recreated
        resultView.setText(String.format(Locale.US, "%,.2f", perPersonAmount));

        TextView resetBtn = (TextView) findViewById(R.id.btnreset);
        TextView calculateBtn = (TextView) findViewById(R.id.btncalculate);
        backButton = (ImageView)findViewById(R.id.btnback);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            onBackPressed();
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putDouble("ORI_VAL", priceAmount);
      outState.putDouble("DIS_VAL", peopleCount);
      outState.putDouble("FIN_VAL", perPersonAmount);
    }

    @SuppressLint("WrongConstant")
    public void resetButtonClicked(View v) {
      if (getCurrentFocus() != null) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
      }
      // Only the views are cleared; the stored amounts keep their last values until the next
      // calculation overwrites them.
      priceInput.setText("");
      peopleInput.setText("");
      resultView.setText("0.00");
      // to move cursor to price input box
      priceInput.requestFocus();
    }

}

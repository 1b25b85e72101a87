/*
 * Collects a loan amount, interest rate and term from text fields. It hands this activity to a
 * PaymentCalculator as its PaymentView, and the resulting payment is shown in the paymentText
 * view. Before each calculation, the label of the checked term-unit radio button is stored in the
 * static Data.loanTermUnit, which LoanDetailActivity reads later. Opening the schedule needs a
 * non-empty payment text; all four values are then parsed and sent as double extras. Back presses
 * raise a static counter shared with the other screens, and every fourth press tries to show an
 * interstitial ad.
 */
package com.calculator.smarttool.thirdmode.split.homeloan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import shared.state.Data;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.counter.BackPressCounter;
import app.common.tools.ads.AdLoader2;
import app.common.tools.modes.split.loan.InterestRateActionListener;
import app.common.tools.modes.split.loan.payment.PaymentCalculator;
import app.common.tools.modes.split.loan.payment.PaymentView;

public class LoanCalculatorActivity extends Activity implements PaymentView {

    public RadioGroup radioGroup;
    public RadioButton radioButton;
    public ImageView img_calculate, showloan, btn_back;

    public TextView topName, txtamo, txtloan;

    public EditText editText;

    public InterstitialAd mInterstitialAd;

    public PaymentCalculator calculator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_loancalculator);
        // setStatusBarColor exists only from API 21, and the color shows only while system bar
        // backgrounds are drawn and translucent status is off.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }

        // Loading starts at creation so the interstitial can arrive before onBackPressed asks
        // whether it is loaded.
        setupAd();

        Typeface tf = Typeface.createFromAsset(getAssets(), "simplefont.otf");

        topName = findViewById(R.id.toptxt);
        topName.setTypeface(tf);

        txtamo = findViewById(R.id.tvamo);
        txtamo.setTypeface(tf);
        editText = findViewById(R.id.amountFinanced);
        editText.setTypeface(tf);

        txtloan = findViewById(R.id.tvloan);
        txtloan.setTypeface(tf);

        ((EditText) findViewById(R.id.interestRate)).setOnEditorActionListener(new InterestRateActionListener(this));

        // The calculator is given this activity. The overridden getters, setPayment, activityError
        // and hideKeyboard are this screen's side of the PaymentView interface.
        calculator = new PaymentCalculator(this);

        radioGroup = findViewById(R.id.radio_group);

        img_calculate = findViewById(R.id.calculatepay);
        showloan = findViewById(R.id.showmonthlyemi);
        btn_back = findViewById(R.id.btnback);

        img_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRadioId = radioGroup.getCheckedRadioButtonId();
                radioButton = findViewById(selectedRadioId);

                // The unit label is written before calculate so the shared state matches the
                // current selection. LoanDetailActivity multiplies the term by 12 only when this
                // label equals "Years".
                Data.loanTermUnit = radioButton.getText().toString();
                calculator.calculate();

            }
        });

        showloan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty payment text means no payment has been calculated on this screen yet.
                if (getPayment().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Calculate Payment First.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(LoanCalculatorActivity.this, LoanDetailActivity.class);
                    try {
                        // The key "principle" matches the getDoubleExtra key in
                        // LoanDetailActivity. Changing only one side makes the detail screen read
                        // the default 0.
                        intent.putExtra("principle", Double.parseDouble(getAmount()));
                        intent.putExtra("tenure", Double.parseDouble(getLoanLength()));
                        intent.putExtra("rate", Double.parseDouble(getInterestRate()));
                        intent.putExtra("payment", Double.parseDouble(getPayment()));
                    } catch (NumberFormatException e) {
                        // an input was emptied or garbled after the payment was calculated
                        activityError("Please enter the loan amount, interest rate and term.");
                        return;
                    }
                    startActivity(intent);
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed makes the on-screen button count toward the ad the
                // same way the system back key does.
                try {
                    onBackPressed();
                } catch (Exception ex) {

                }

            }
        });
    }

    @Override
    public String getAmount() {
        return editText.getText().toString();
    }

    @Override
    public String getLoanLength() {
        return ((EditText) findViewById(R.id.loanLength)).getText().toString();
    }

    @Override
    public String getInterestRate() {
        return ((EditText) findViewById(R.id.interestRate)).getText().toString();
    }

    /**
     * Reads the text that setPayment wrote. Both schedule handlers treat "" as not calculated and
     * parse anything else as a double.
     */
    public String getPayment() {
        return ((TextView) findViewById(R.id.paymentText)).getText().toString();
    }

    @Override
    public void activityError(String error) {
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Performs the same empty check, parsing and extras as the showloan listener, for callers that
     * pass a View.
     */
    public void addloanButtonClick(View view) {
        if (getPayment().equals("")) {
            Toast.makeText(getApplicationContext(), "Please Calculate Payment First.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(LoanCalculatorActivity.this, LoanDetailActivity.class);
            try {
                intent.putExtra("principle", Double.parseDouble(getAmount()));
                intent.putExtra("tenure", Double.parseDouble(getLoanLength()));
                intent.putExtra("rate", Double.parseDouble(getInterestRate()));
                intent.putExtra("payment", Double.parseDouble(getPayment()));
            } catch (NumberFormatException e) {
                activityError("Please enter the loan amount, interest rate and term.");
                return;
            }
            startActivity(intent);
        }

    }

    /**
     * Performs the same steps as the img_calculate listener: it stores the checked unit label,
     * then calculates.
     */
    public void calcButtonClick(View view) {

        int selectedRadioId = radioGroup.getCheckedRadioButtonId();
        radioButton = findViewById(selectedRadioId);

        Data.loanTermUnit = radioButton.getText().toString();
        calculator.calculate();
    }

    @Override
    public void hideKeyboard() {

        // Any view in the window can supply the token, and the rate field is used here. Flag 0
        // hides the keyboard without extra conditions.
        EditText editText = (EditText) findViewById(R.id.interestRate);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
    }

    @Override
    public void setPayment(String payment) {
        ((TextView) findViewById(R.id.paymentText)).setText(payment);
    }

    public void setupAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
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

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity has already been asked to finish when an
        // ad is shown.
        super.onBackPressed();
        // The count lives in a static field, so presses on this screen and the other calculator
        // screens add up together. For example, presses 1 to 3 do nothing and press 4 triggers the
        // ad attempt.
        BackPressCounter.count++;
        if (BackPressCounter.count == 4) {
            try {
                // Prefers this screen's own interstitial and falls back to AdLoader2 when it
                // reports one available. Otherwise it starts an AdLoader2 load.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (AdLoader2.isAvailable()) {
                    AdLoader2.show(getApplicationContext());
                } else {
                    (new AdLoader2(getApplicationContext())).load();
                }
            } catch (Exception ex) {

            }
            // The reset sits after the try, so the count returns to 0 even when showing an ad
            // throws.
            BackPressCounter.count = 0;
        }
    }
}

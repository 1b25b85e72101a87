/*
 * Rebuilds a month-by-month repayment schedule from the principal, term, annual rate and payment
 * sent as intent extras, and lists it in a RecyclerView. The term is converted to months when the
 * shared Data.loanTermUnit equals "Years". Each month charges a twelfth of the rate on the
 * remaining principal, applies the rest of the payment to principal and records the new balance.
 * Back presses use the same static counter and ad logic as the calculator screen.
 */
package com.calculator.smarttool.thirdmode.split.homeloan;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.state.Data;

import butterknife.ButterKnife;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.counter.BackPressCounter;
import app.common.tools.ads.AdLoader2;
import app.common.tools.modes.split.loan.detail.LoanScheduleAdapter;
import app.common.tools.modes.split.loan.detail.LoanScheduleEntry;

import java.util.ArrayList;

public class LoanDetailActivity extends Activity {

    public double principal = 0.0d;

    public double tenure = 0.0d;
    /**
     * Compared against Data.loanTermUnit, so it must equal the radio button label used for years
     * on the calculator screen.
     */
    public String termUnit = "Years";

    public double rate = 0.0d;
    public double payment = 0.0d;
    public double balance = 0.0d;
    public ArrayList<LoanScheduleEntry> loanScheduleEntries;
    public LoanScheduleAdapter adapter;
    public RecyclerView recyclerView;

    public ImageView btn_back;


    public TextView title;


    public InterstitialAd mInterstitialAd;

    public LoanDetailActivity() {
        // The list exists before onCreate, so the adapter can be built from it ahead of the
        // schedule loop.
        loanScheduleEntries = new ArrayList<LoanScheduleEntry>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }
        Typeface tf = Typeface.createFromAsset(getAssets(), "simplefont.otf");
        title = findViewById(R.id.topname);
        title.setTypeface(tf);

        setupAd();
        btn_back = findViewById(R.id.btnback);
        recyclerView = findViewById(R.id.rv_loan_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LoanScheduleAdapter(loanScheduleEntries);
        recyclerView.setAdapter(adapter);

        // Missing extras fall back to 0.0, and a tenure of 0 leaves the schedule empty.
        principal = getIntent().getDoubleExtra("principle", 0.0d);
        tenure = getIntent().getDoubleExtra("tenure", 0.0d);
        rate = getIntent().getDoubleExtra("rate", 0.0d);

        // a term given in years is converted to months
        if (Data.loanTermUnit.equals(termUnit))
            tenure *= 12;

        payment = getIntent().getDoubleExtra("payment", 0.0d);
        // balance and principal start equal and drop by the same amount each month, so they stay
        // equal throughout the loop.
        balance = principal;

        // Counts months from 1 while not above tenure, so a fractional term such as 2.5 gives 2
        // rows.
        for (double counterMonths = 1.0; counterMonths <= tenure; counterMonths += 1.0) {
            if (counterMonths > 0) {
                // rate is an annual percentage, so monthly interest is principal × rate / 100 /
                // 12. For example, 1000 at 12 gives 10.
                double interest = (principal * rate) / 100;
                interest = interest / 12;
                // Continuing the example with a payment of 100: 90 goes to principal, the balance
                // becomes 910, and next month's interest is 9.1.
                double principalPaid = payment - interest;
                balance -= principalPaid;
                principal -= principalPaid;
                LoanScheduleEntry scheduleEntry = new LoanScheduleEntry(counterMonths, interest, principalPaid, balance);
                loanScheduleEntries.add(scheduleEntry);
            }
        }
        // Called once, after every entry has been added.
        adapter.refresh();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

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
        // As on the calculator screen, the activity finishes first. The static count is shared, so
        // every fourth back press across these screens triggers the ad attempt.
        super.onBackPressed();
        BackPressCounter.count++;
        if (BackPressCounter.count == 4) {
            try {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (AdLoader2.isAvailable()) {
                    AdLoader2.show(getApplicationContext());
                } else {
                    (new AdLoader2(getApplicationContext())).load();
                }
            } catch (Exception ex) {

            }
            BackPressCounter.count = 0;
        }
    }
}

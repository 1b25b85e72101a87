/*
 * Converts one typed amount into every listed currency. onCreate wires the spinner and the input
 * field, and both call refreshListView, which multiplies the amount by each entry of
 * conversionFactors, rounds to cents and installs a new ConverterListAdapter. Choosing a currency
 * rescales conversionFactors in place, so the factors always hold rates per the last chosen
 * currency. Back presses add to BackPressCounter, and the fourth one tries this screen's
 * interstitial and then the shared AdLoader2 one.
 */
package com.calculator.smarttool.thirdmode.split.currency;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;
import app.common.tools.list.ConverterListAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Converts the typed amount into every listed currency at fixed rates, relative to the currency
 * picked in the spinner.
 */
public class CurrencyActivity extends Activity {
    public RecyclerView listView;
    public EditText inputEdit;
    public Spinner unitSpinner;
    /**
     * This screen's own ad, loaded in onCreate and tried first on the fourth back press.
     */
    public InterstitialAd interstitialAd;

    /**
     * Symbols shown in the spinner and in each row, while unitFullNames gives each row's name;
     * both must line up by index with conversionFactors.
     */
    public List<String> unitNames;
    public List<String> unitFullNames;
    /**
     * Units of each currency per one US dollar, in the order of currency_unit_array.
     */
    public List<Double> conversionFactors = new ArrayList<Double>(Arrays.asList(
            1.0, 0.92, 0.79, 83.0, 150.0, 7.2, 1.52, 1.36, 0.88, 3.6725));
    /**
     * A copy of the factors, made only to give one slot per currency, since List.set on a shorter
     * list throws; refreshListView overwrites every slot.
     */
    public List<Double> convertedValues = new ArrayList<Double>(conversionFactors);

    /**
     * A new layout manager and adapter are set on every call, so the rows show the current values
     * without change notifications.
     */
    public void refreshListView() {
        // Empty or unparsable input leaves 0, so every row shows 0.
        double amount = 0;
        try {
            amount = Double.parseDouble(inputEdit.getText().toString());
        } catch (NumberFormatException e) {
        }
        for (int i = 0; i < unitNames.size(); i++) {
            // money is shown to the cent; Infinity and NaN have no BigDecimal form and stay as they are
            double value = amount * conversionFactors.get(i);
            // With INR chosen its factor is 1 and USD's is 1 / 83, so 166 gives 2.00 USD, and EUR
            // gives 0.92 / 83 × 166 = 1.84.
            convertedValues.set(i, Double.isInfinite(value) || Double.isNaN(value) ? value : new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue());
        }
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        listView.setAdapter(new ConverterListAdapter(convertedValues, unitNames, unitFullNames, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.length_listview_activity);
        // setStatusBarColor exists only from API 21, and the two flags let the window paint its
        // own status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }
        // Loading starts at creation, so the ad may be ready by the time of a back press.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
        inputEdit = (EditText) findViewById(R.id.edittext_input);
        listView = (RecyclerView) findViewById(R.id.listview_converted_value);
        ((TextView) findViewById(R.id.tvname)).setText("Currency Converter");
        // Routing the button through onBackPressed makes it count toward the interstitial, as the
        // system back key does.
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        unitNames = Arrays.asList(getResources().getStringArray(R.array.currency_unit_array));
        unitFullNames = Arrays.asList(getResources().getStringArray(R.array.currency_unit_fullname_array));

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(spinnerAdapter);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshListView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The spinner also reports its initial selection, position 0, whose factor is 1.0, so the
        // first rebase changes nothing.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                ((TextView) view).setGravity(Gravity.CENTER);
                // Rebase all rates on the selected currency; the ratios stay.
                double selectedRate = conversionFactors.get(pos);
                // Division keeps the ratios: after INR (83) and then EUR (now 0.92 / 83), each
                // factor equals its original value / 0.92, as if EUR had been chosen first.
                for (int i = 0; i < conversionFactors.size(); i++) {
                    conversionFactors.set(i, conversionFactors.get(i) / selectedRate);
                }
                refreshListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the counting and the ad below run as it closes.
        super.onBackPressed();
        // The same static counter is raised elsewhere too, so the press that reaches 4 may follow
        // earlier counts from other screens.
        BackPressCounter.count++;
        // every fourth back press app-wide shows an interstitial
        if (BackPressCounter.count == 4) {
            try {
                // The order is this screen's loaded ad, else the shared one, which reloads itself
                // after showing, else a load of the shared one for a later fourth press.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else if (AdLoader2.isAvailable()) {
                    // The application context is passed because the shared ad lives in a static
                    // field beyond this activity.
                    AdLoader2.show(getApplicationContext());
                } else {
                    new AdLoader2(getApplicationContext()).load();
                }
            } catch (Exception e) {
            }
            // The counter resets even when an ad call threw, since the exception is caught above.
            BackPressCounter.count = 0;
        }
    }
}

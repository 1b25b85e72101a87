/*
 * Converts one typed power value into every unit of a list. A per-unit factor list is rescaled
 * whenever the spinner's unit changes, and a parallel results list is shown in a RecyclerView.
 * Picking a unit divides all factors by that unit's factor, and each edit sets every result to
 * input × factor. The last entry is dBm: it is logarithmic, computed as 10 × log10(1000 × watts)
 * instead of by multiplication, and when it is the chosen unit the input is first turned into
 * watts. The spinner listener sets baseValues and isDbm, and refreshResults reads them.
 */
package com.calculator.smarttool.thirdmode.split.power;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.counter.BackPressCounter;
import app.common.tools.ads.AdLoader2;
import app.common.tools.list.ConverterListAdapter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PowerConverter extends Activity {

    public Spinner unitSpinner;
    public EditText inputField;
    public ImageView backButton;
    public TextView titleText;

    public List<String> unitNames;
    public List<String> unitFullNames;
    /**
     * Holds one factor per unit, in the same order as unitNames and unitFullNames. After a linear
     * unit is picked, each entry is how many of that unit equal one of the picked unit. Index 9 is
     * a dBm level recomputed from index 0, not a factor.
     */
    public List<Double> baseValues;
    /**
     * Results shown by the list, one per index of baseValues. It starts as a copy so that set(i)
     * has a slot for every entry.
     */
    public List<Double> convertedValues;
    public RecyclerView resultList;
    /**
     * True while dBm is the selected unit. refreshResults then reads the input as dBm instead of
     * multiplying it.
     */
    public boolean isDbm;
    public InterstitialAd mInterstitialAd;


    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.length_listview_activity);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }
        setupAd();

        this.unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
        this.inputField = (EditText) findViewById(R.id.edittext_input);
        // Moves the cursor to the end of any text the field starts with.
        this.inputField.setSelection(this.inputField.getText().length());
        backButton = (ImageView) findViewById(R.id.btnback);
        titleText = (TextView) findViewById(R.id.tvname);
        titleText.setText("Power Converter");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.inputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // compareTo returns 0 only when the text is exactly "1", and only then is the
                // field cleared on tap.
                if ( inputField.getText().toString().compareTo("1")==0)
                    inputField.setText("");
            }
        });


        this.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("THL", "afterTextChanged valueArray(0)=" + baseValues.get(0));
                Log.d("THL", "afterTextChanged valueArray(1)=" + baseValues.get(1));
                Log.d("THL", "afterTextChanged valueArray(2)=" + baseValues.get(2));
                Log.d("THL", "afterTextChanged valueArray(3)=" + baseValues.get(3));
                Log.d("THL", "afterTextChanged valueArray(4)=" + baseValues.get(4));
                // Every edit recomputes all results from the current input and factors.
                refreshResults();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });




        this.unitNames = new ArrayList<>();
        // Arrays.asList gives fixed-size lists over the resource arrays. Both arrays must list
        // units in baseValues' order, because indexes are shared and index 9 is hard-coded as dBm.
        this.unitNames = Arrays.asList(getResources().getStringArray(R.array.power_unit_array));
        this.unitFullNames = new ArrayList<>();
        this.unitFullNames = Arrays.asList(getResources().getStringArray(R.array.power_unit_fullname_array));
        this.baseValues = new ArrayList<>();
        // These are the initial factors. resetBaseValues must hold the same ten numbers in the
        // same order, because it restores this list before each rescale.
        this.baseValues.add(1.0E9d);
        this.baseValues.add(1000000.0d);
        this.baseValues.add(1000.0d);
        this.baseValues.add(239005.736d);
        this.baseValues.add(8.6042065E8d);
        this.baseValues.add(1.34102186E6d);
        this.baseValues.add(1.35961931E6d);
        this.baseValues.add(3.412141633E9d);
        this.baseValues.add(284535.493d);
        this.baseValues.add(120.0d);

        // the last entry is dBm, derived from the watt value
        this.baseValues.set(9, 10d * Math.log10(1000d * baseValues.get(0)));

        this.convertedValues = new ArrayList<>(this.baseValues);
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.unitNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.unitSpinner.setAdapter(spinnerAdapter);

        // Index 1 is the unit selected first.
        this.unitSpinner.setSelection(1);

        this.resultList = (RecyclerView) findViewById(R.id.listview_converted_value);
        ConverterListAdapter convertedValueListAdapter = new ConverterListAdapter(this.convertedValues, this.unitNames, this.unitFullNames, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.resultList.setLayoutManager(layoutManager);
        this.resultList.setAdapter(convertedValueListAdapter);
        this.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedItem = unitSpinner.getItemAtPosition(position).toString();
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                ((TextView) view).setGravity(Gravity.CENTER);
                // Rescaling starts from the unscaled factors, so switching units repeatedly does
                // not compound the divisions.
                resetBaseValues();
                double selectedFactor = baseValues.get(position);
                double value = 0.0d;
                try {
                    // Empty or unparseable input leaves value at 0.
                    value = Double.parseDouble(inputField.getText().toString());
                } catch (NumberFormatException e) {
                }
                // Every index except the last is a linear unit, handled by dividing by the chosen
                // factor.
                if (position != baseValues.size() - 1) {
                    for (int i = 0; i < baseValues.size(); i++) {
                        // After this loop, the chosen unit's factor is 1. For example, choosing
                        // index 1 (1e6) turns index 0 into 1000 and index 2 into 0.001.
                        baseValues.set(i, baseValues.get(i) / selectedFactor);
                    }
                    isDbm = false;
                } else {
                    Log.d("THL", "dBm is selected");
                    isDbm = true;
                    // Converts the typed dBm level to watts: 30 gives 10^0 = 1, and 40 gives 10.
                    double watt = Math.pow(10.0d, (value - 30.0d) / 10.0d);
                    for (int i = 0; i < baseValues.size(); i++) {
                        // Dividing by 1e9 makes index 0 equal 1, so each entry becomes an amount
                        // per watt.
                        baseValues.set(i, baseValues.get(i) / 1.0E9d);
                    }
                    // The division by value is skipped at 0, which avoids dividing by zero.
                    if (value != 0.0d) {
                        for (int i = 0; i < baseValues.size(); i++) {
                            baseValues.set(i, (baseValues.get(i) * watt) / value);
                        }
                    } else {
                        for (int i = 0; i < baseValues.size(); i++) {
                            baseValues.set(i, baseValues.get(i) * watt);
                        }
                    }

                }

                // Index 9 was divided along with the others, so it is rebuilt as the dBm level of
                // index 0. With index 0 at 1000, this is 10 × log10(1e6) = 60.
                baseValues.set(9, 10d * Math.log10(1000d * baseValues.get(0)));

                try {
                    Thread.sleep(100);
                }

                catch (InterruptedException ex) {
                    ex.printStackTrace();

                }

                // In dBm mode, refreshResults restores the unscaled factors itself, so its output
                // there depends only on the input and not on the factors set above.
                refreshResults();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @SuppressLint({"WrongConstant"})
    public void refreshResults() {
        double value = 0.0d;

        try {
            value = Double.parseDouble(this.inputField.getText().toString());

        } catch (NumberFormatException e) {
        }

        Log.d("THL", "refreshListView b4 valueArray(0)=" + this.baseValues.get(0));
        Log.d("THL", "refreshListView b4 valueArray(1)=" + this.baseValues.get(1));
        Log.d("THL", "refreshListView b4 valueArray(2)=" + this.baseValues.get(2));
        Log.d("THL", "refreshListView b4 valueArray(3)=" + this.baseValues.get(3));
        Log.d("THL", "refreshListView b4 valueArray(4)=" + this.baseValues.get(4));

        if (this.isDbm) {
                // The dBm path works from the unscaled factors, divided by 1e9 below so that index
                // 0 yields watts.
                resetBaseValues();
                double val = Math.pow( 10.0 ,(value - 30.0d ) / 10.0d);

                Log.d("THL","walt="+val);
                for (int i = 0; i < this.baseValues.size(); i++) {
                    // For an input of 30 dBm, val is 1 W, so index 0 shows 1 and index 2 shows
                    // 1000 × 1 / 1e9 = 1e-6.
                    this.convertedValues.set(i, roundValue((val * this.baseValues.get(i)) / 1.0E9d));
                }
                // The dBm entry shows the input itself instead of a value derived from the
                // factors.
                this.convertedValues.set(this.baseValues.size() - 1, value);
        } else {
            // Stops before the last unit name, whose slot is filled by the logarithm below, so
            // unitNames must have as many entries as baseValues.
            for (int i = 0; i < this.unitNames.size() - 1; i++) {
                this.convertedValues.set(i, roundValue(value * this.baseValues.get(i)));
            }
            // This value is not rounded. An input of 0 gives negative infinity and a negative
            // input gives NaN. For example, index 0 at 1000 with input 2 gives 10 × log10(2e6) ≈
            // 63.01.
            this.convertedValues.set(9, Math.log10(this.baseValues.get(0) * 1000.0d * value) * 10.0d);
        }

        // A new adapter and layout manager over the same convertedValues list are made on every
        // refresh.
        ConverterListAdapter convertedValueListAdapter = new ConverterListAdapter(this.convertedValues, this.unitNames, this.unitFullNames, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.resultList.setLayoutManager(layoutManager);
        this.resultList.setAdapter(convertedValueListAdapter);
    }

    /**
     * Must mirror the literals in onCreate, index by index.
     */
    public void resetBaseValues() {
        this.baseValues.set(0, 1.0E9d);
        this.baseValues.set(1, 1000000.0d);
        this.baseValues.set(2, 1000.0d);
        this.baseValues.set(3, 239005.736d);
        this.baseValues.set(4, 8.6042065E8d);
        this.baseValues.set(5, 1.34102186E6d);
        this.baseValues.set(6, 1.35961931E6d);
        this.baseValues.set(7, 3.412141633E9d);
        this.baseValues.set(8, 284535.493d);
        this.baseValues.set(9, 120.0d);
    }

    /**
     * Rounds to between 5 and 10 significant digits, keeping more for larger values. For example,
     * 123456.789 is above 1e5 and keeps 7 digits, giving 123456.8, while 0.000123456789 keeps 5,
     * giving 0.00012346. Zero and negative values fall to the last branch.
     */
    public final double roundValue(double value) {
        MathContext mathCtx;
        if (value > 1.0E8d) {
            mathCtx = new MathContext(10);
        } else if (value > 1.0E7d) {
            mathCtx = new MathContext(9);
        } else if (value > 1000000.0d) {
            mathCtx = new MathContext(8);
        } else if (value > 100000.0d) {
            mathCtx = new MathContext(7);
        } else if (value > 10000.0d) {
            mathCtx = new MathContext(6);
        } else {
            mathCtx = new MathContext(5);
        }
        // Infinity and NaN have no BigDecimal form, so they are returned unrounded.
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return value;
        }
        // new BigDecimal(double) takes the exact binary value, and round applies the chosen
        // precision with MathContext's default HALF_UP mode.
        return new BigDecimal(value).round(mathCtx).doubleValue();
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
    //region back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home action calls finish directly, so it skips onBackPressed and adds nothing to
            // the shared counter.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same shared-count ad logic as the loan screens. The count resets to 0 after the
        // fourth press whether or not an ad shows.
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
    //endregion
}

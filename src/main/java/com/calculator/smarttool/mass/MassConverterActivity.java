/*
 * Converts an entered mass into every unit of a list and shows the results in a RecyclerView.
 * baseValues holds one conversion factor per unit, relative to whichever unit the spinner has
 * selected. Choosing a unit divides every factor by that unit's factor, so the selected unit
 * becomes 1. Each text change and each unit selection calls refreshListView, which multiplies the
 * factors by the parsed input, rounds each product to a few significant digits into displayValues,
 * and attaches a fresh adapter. An interstitial ad starts loading in onCreate and may be shown on
 * back presses, which are counted in a static counter shared with other screens.
 */
package com.calculator.smarttool.mass;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.list.ConverterListAdapter;
import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MassConverterActivity extends Activity {

    public InterstitialAd interstitialAd;

    public EditText inputEditText;

    public RecyclerView resultList;
    public Spinner unitSpinner;

    /**
     * Conversion factor per unit, relative to the currently selected unit. The list is rescaled in
     * place on each selection and never reset, so each new divisor applies to the already rescaled
     * values.
     */
    public List<Double> baseValues;
    /**
     * Rounded results shown in the list, index for index with baseValues. The same list instance
     * is handed to every new ConverterListAdapter, so refreshListView fills it in place.
     */
    public List<Double> displayValues;
    /**
     * Short unit labels for the spinner and the list. Their count bounds the loop in
     * refreshListView, so it must not exceed the size of baseValues.
     */
    public List<String> unitNames;
    public List<String> unitFullNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.length_listview_activity);

        loadInterstitialAd();

        unitSpinner = (Spinner) findViewById(R.id.spinner_unit);

        inputEditText = findViewById(R.id.edittext_input);

        // Puts the cursor after any text already in the field, so typing appends to it.
        inputEditText.setSelection(inputEditText.getText().length());

        // The status bar colour can only be set from API 21; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }

        ImageView backbutton = findViewById(R.id.btnback);
        TextView tvName = findViewById(R.id.tvname);
        tvName.setText("Mass Converter");
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Tapping the field while it holds exactly "1" empties it, so a new number can be typed
        // without deleting that value first.
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputEditText.getText().toString().compareTo("1") == 0) {
                    inputEditText.setText("");
                }
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // This logging reads indices 0 to 5, so baseValues needs at least six entries
                // before any text change reaches here.
                Log.d("THL", "afterTextChanged valueArray(0)=" + baseValues.get(0));
                Log.d("THL", "afterTextChanged valueArray(1)=" + baseValues.get(1));
                Log.d("THL", "afterTextChanged valueArray(2)=" + baseValues.get(2));
                Log.d("THL", "afterTextChanged valueArray(3)=" + baseValues.get(3));
                Log.d("THL", "afterTextChanged valueArray(4)=" + baseValues.get(4));
                Log.d("THL", "afterTextChanged valueArray(5)=" + baseValues.get(5));

                refreshListView();
            }

        });

        unitNames = new ArrayList<>();
        // Replaces the empty list just created with a fixed-size view of the resource array; the
        // list is only read afterwards.
        unitNames = Arrays.asList(getResources().getStringArray(R.array.weight_unit_array));

        unitFullNames = new ArrayList<>();

        unitFullNames = Arrays.asList(getResources().getStringArray(R.array.weight_unit_fullname_array));

        baseValues = new ArrayList<>();

        // Conversion factors, one per entry of weight_unit_array
        baseValues.add(1e9);
        baseValues.add(1e6);
        baseValues.add(1e3);

        // Index 3 is the reference unit with factor 1.0, and the other entries are multiples
        // relative to it until a spinner selection rescales them.
        baseValues.add(1.0d);
        baseValues.add(2.204623);
        baseValues.add(35.273962);
        baseValues.add(15432.3584d);

        baseValues.add(1e-3);
        baseValues.add(9.8420653e-4);
        baseValues.add(1.1023113e-3);
        baseValues.add(.157473);
        baseValues.add(5000d);

        // Starts as a copy so that displayValues has one slot per factor before refreshListView
        // overwrites the slots by index.
        displayValues = new ArrayList<Double>(baseValues);

        //Creating the ArrayAdapter instance having the unit list
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, unitNames);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //Setting the ArrayAdapter data on the Spinner
        unitSpinner.setAdapter(aa);
        unitSpinner.setSelection(0);

        resultList = (RecyclerView) findViewById(R.id.listview_converted_value);

        // Create adapter passing in the converted values and unit names
        ConverterListAdapter adapter = new ConverterListAdapter(displayValues, unitNames, unitFullNames, MassConverterActivity.this);
        // Attach the adapter to the recyclerview to populate items
        resultList.setAdapter(adapter);
        // Set layout manager to position the items
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        resultList.setLayoutManager(verticalLayoutManager);

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedUnitName = unitSpinner.getItemAtPosition(position).toString();
                // Casts the selected row view to TextView to colour the closed spinner text white
                // and centre it. This relies on simple_spinner_item being a TextView.
                TextView t = (TextView) view;
                t.setTextColor(getResources().getColor(R.color.white)); // set text color
                t.setGravity(Gravity.CENTER);
                // Rescale all factors so the selected unit becomes 1
                double selectedFactor = baseValues.get(position);
                // Example: from the starting list, choosing index 0 (1e9) turns it into 1 and
                // turns index 3 into 1e-9. Choosing index 3 afterwards divides by 1e-9 and
                // restores 1 and 1e9, since the ratios between factors are kept.
                for (int i = 0; i < baseValues.size(); i++) {
                    baseValues.set(i, baseValues.get(i) / selectedFactor);
                }

                try {
                    // Blocks the calling thread for 100 ms before the list is rebuilt; an
                    // interrupt is only printed.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                refreshListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebuilds the result list from the current input and factors. It is called after each text
     * change and each unit selection.
     */
    @SuppressLint("WrongConstant")
    public void refreshListView() {
        double value;
        try {
            // Empty or unparsable input counts as 0, so every row shows 0 instead of failing.
            value = Double.parseDouble(inputEditText.getText().toString());
        } catch (NumberFormatException e) {
            value = 0;
        }

        Log.d("THL", "refreshListView b4 valueArray(0)=" + baseValues.get(0));
        Log.d("THL", "refreshListView b4 valueArray(1)=" + baseValues.get(1));
        Log.d("THL", "refreshListView b4 valueArray(2)=" + baseValues.get(2));
        Log.d("THL", "refreshListView b4 valueArray(3)=" + baseValues.get(3));
        Log.d("THL", "refreshListView b4 valueArray(4)=" + baseValues.get(4));
        Log.d("THL", "refreshListView b4 valueArray(5)=" + baseValues.get(5));
        MathContext m;
        BigDecimal b;
        for (int i = 0; i < unitNames.size(); i++) {
            double v = baseValues.get(i) * value;
            // Chooses the number of significant digits from the magnitude: 5 up to 10000, then one
            // more per tenfold step, up to 10 above 1e8. Example: 2.204623 keeps 5 digits and
            // becomes 2.2046, while 123456.789 is above 100000, keeps 7 and becomes 123456.8.
            // Negative products always get 5.
            if (v > 100000000) {
                m = new MathContext(10);
            } else if (v > 10000000) {
                m = new MathContext(9);
            } else if (v > 1000000) {
                m = new MathContext(8);
            } else if (v > 100000) {
                m = new MathContext(7);
            } else if (v > 10000) {
                m = new MathContext(6);
            } else {
                m = new MathContext(5);
            }
            // new BigDecimal(double) throws NumberFormatException for NaN or infinity, so those
            // are listed unrounded. Input such as "1e400" parses to infinity.
            if (Double.isInfinite(v) || Double.isNaN(v)) {
                displayValues.set(i, v);
                continue;
            }
            // The exact binary value of the double is rounded, then turned back into a double for
            // the adapter.
            b = new BigDecimal(v);
            b = b.round(m);
            displayValues.set(i, b.doubleValue());
        }

        Log.d("THL", "refreshListView displayValueArray(0)=" + displayValues.get(0));
        Log.d("THL", "refreshListView displayValueArray(1)=" + displayValues.get(1));
        Log.d("THL", "refreshListView displayValueArray(2)=" + displayValues.get(2));
        Log.d("THL", "refreshListView displayValueArray(3)=" + displayValues.get(3));
        Log.d("THL", "refreshListView displayValueArray(4)=" + displayValues.get(4));
        Log.d("THL", "refreshListView displayValueArray(5)=" + displayValues.get(5));
        Log.d("THL", "refreshListView valueArray(0)=" + baseValues.get(0));
        Log.d("THL", "refreshListView valueArray(1)=" + baseValues.get(1));
        Log.d("THL", "refreshListView valueArray(2)=" + baseValues.get(2));
        Log.d("THL", "refreshListView valueArray(3)=" + baseValues.get(3));
        Log.d("THL", "refreshListView valueArray(4)=" + baseValues.get(4));
        Log.d("THL", "refreshListView valueArray(5)=" + baseValues.get(5));

        // A new adapter over the same lists is attached on every refresh, replacing the previous
        // adapter and layout manager.
        ConverterListAdapter adapter = new ConverterListAdapter(displayValues, unitNames, unitFullNames, MassConverterActivity.this);
        // Attach the adapter to the recyclerview to populate items
        resultList.setAdapter(adapter);
        // Set layout manager to position the items
        resultList.setLayoutManager(new LinearLayoutManager(
                this, LinearLayout.VERTICAL, false));
    }


    /**
     * Creates the interstitial and starts its request. Every listener callback is empty, so
     * isLoaded() in onBackPressed is the only use made of the load result.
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
     * super finishes the activity first. The static count is shared with other screens, and on
     * every fourth press the code shows the loaded interstitial, or else the AdLoader2 ad if one
     * is available, or else starts loading one. Any exception is ignored, and the count restarts
     * at 0 either way.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home/up action finishes this screen; every other item goes to the default
            // handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

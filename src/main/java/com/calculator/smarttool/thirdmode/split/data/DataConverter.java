/*
 * Converts one amount typed in a chosen unit into every unit of a fixed list and shows the results
 * in a scrolling list. onCreate loads unit names from resources, fills a list of factors and wires
 * up the spinner, the input box and the back button. Picking a unit divides every factor by the
 * picked unit's factor. refreshListView then multiplies each factor by the parsed amount, rounds
 * the product and rebuilds the list adapter. The lists factors, displayValues and units are
 * matched by index, so entry i of each describes the same row, and every fourth back press,
 * counted in a static counter that GSTActivity also updates, tries to show an interstitial ad.
 */
package com.calculator.smarttool.thirdmode.split.data;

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

public class DataConverter extends Activity {
    public Spinner unitSpinner;
    public List<String> units;
    public List<String> unitFullNames;
    public EditText amountInput;
    public RecyclerView resultList;
    /**
     * Conversion factors indexed like units and spinner positions; after each spinner pick they
     * are relative to the picked unit, whose own factor becomes 1.0.
     */
    public List<Double> factors;
    /**
     * Per-row rounded results shown by the list adapter; refreshListView overwrites them in place
     * with set, so the list never changes size.
     */
    public List<Double> displayValues;
    public ImageView backButton;
    public TextView titleView;
    public InterstitialAd ad;

    @SuppressLint("WrongConstant")
    public void refreshListView() {
        // Stays 0 when the text is empty or not a number, so every row then shows 0.
        double inputValue = 0;

        try {
            // Double.parseDouble also accepts exponent forms, so "1e3" is read as 1000.
            inputValue = Double.parseDouble(amountInput.getText().toString());
        } catch (NumberFormatException nfe) {
        }

        // These log calls read indices 0 to 5, so factors and displayValues must each hold at
        // least six entries or the method throws.
        Log.d("THL", "refreshListView b4 valueArray(0)=" + factors.get(0));
        Log.d("THL", "refreshListView b4 valueArray(1)=" + factors.get(1));
        Log.d("THL", "refreshListView b4 valueArray(2)=" + factors.get(2));
        Log.d("THL", "refreshListView b4 valueArray(3)=" + factors.get(3));
        Log.d("THL", "refreshListView b4 valueArray(4)=" + factors.get(4));
        Log.d("THL", "refreshListView b4 valueArray(5)=" + factors.get(5));

        // Loops over units, so factors and displayValues must be at least as long as units; with
        // twelve factors the unit resource can list at most twelve entries.
        for (int i = 0; i < this.units.size(); i++) {
            // Rounds to five significant digits with HALF_UP, e.g. a factor of 0.0009765625 times
            // 1 shows 0.00097656. BigDecimal rejects NaN and infinite products with
            // NumberFormatException, so those are listed unrounded.
            double value = factors.get(i) * inputValue;
            // A factor of 1048576 with input 1 keeps five significant digits and shows 1048600.0.
            displayValues.set(i, Double.isInfinite(value) || Double.isNaN(value) ? value : new BigDecimal(value)
                    .round(new MathContext(5)).doubleValue());
        }

        Log.d("THL", "refreshListView displayValueArray(0)=" + displayValues.get(0));
        Log.d("THL", "refreshListView displayValueArray(1)=" + displayValues.get(1));
        Log.d("THL", "refreshListView displayValueArray(2)=" + displayValues.get(2));
        Log.d("THL", "refreshListView displayValueArray(3)=" + displayValues.get(3));
        Log.d("THL", "refreshListView displayValueArray(4)=" + displayValues.get(4));
        Log.d("THL", "refreshListView displayValueArray(5)=" + displayValues.get(5));
        Log.d("THL", "refreshListView valueArray(0)=" + factors.get(0));
        Log.d("THL", "refreshListView valueArray(1)=" + factors.get(1));
        Log.d("THL", "refreshListView valueArray(2)=" + factors.get(2));
        Log.d("THL", "refreshListView valueArray(3)=" + factors.get(3));
        Log.d("THL", "refreshListView valueArray(4)=" + factors.get(4));
        Log.d("THL", "refreshListView valueArray(5)=" + factors.get(5));

        // 4. setup the list view
        ConverterListAdapter adapter = new ConverterListAdapter(displayValues, units, unitFullNames, this);
        // set the layout style of the list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A fresh adapter and layout manager are built on every call, so the whole list redraws
        // from displayValues after each edit or unit pick.
        resultList.setLayoutManager(layoutManager);
        // set the data.
        resultList.setAdapter(adapter);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.length_listview_activity);
        // color the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Only on API 21 and above; older versions keep the default status bar.
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }

        // The interstitial starts loading when the screen opens, so it may be ready by the time
        // onBackPressed checks isLoaded.
        initAd();
        //***********************Ad on back press**********************

        unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
        amountInput = (EditText) findViewById(R.id.edittext_input);
        backButton = (ImageView) findViewById(R.id.btnback);
        titleView = (TextView) findViewById(R.id.tvname);
        titleView.setText("Data Converter");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Puts the cursor after any text already in the box, so typing appends to it.
        amountInput.setSelection(amountInput.getText().length());

        amountInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Clears the box only when it holds exactly "1"; any other text is kept. The
                // setText call fires afterTextChanged, so every row then redraws as 0.
                if (amountInput.getText().toString().compareTo("1") == 0)

                {
                    amountInput.setText("");
                }
            }
        });

        // Handle when input text changes.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("THL", "afterTextChanged valueArray(0)=" + factors.get(0));
                Log.d("THL", "afterTextChanged valueArray(1)=" + factors.get(1));
                Log.d("THL", "afterTextChanged valueArray(2)=" + factors.get(2));
                Log.d("THL", "afterTextChanged valueArray(3)=" + factors.get(3));
                Log.d("THL", "afterTextChanged valueArray(4)=" + factors.get(4));
                Log.d("THL", "afterTextChanged valueArray(5)=" + factors.get(5));

                // Runs after every edit, including programmatic setText calls such as the
                // tap-to-clear above.
                refreshListView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Load the unit names from the string array resources.

        units = new ArrayList<String>();
        // Arrays.asList returns a fixed-size list backed by the resource array; its order must
        // match the factors below, since one spinner position indexes both.
        units = Arrays.asList(getResources().getStringArray(R.array.data_unit_array));

        unitFullNames = new ArrayList<String>();
        unitFullNames = Arrays.asList(getResources().getStringArray(R.array.data_unit_fullname_array));

        // factor for display
        factors = new ArrayList<Double>();
        // Twelve factors in spinner order; index 6 is 1.0. A row shows the input times its factor
        // divided by the selected unit's factor, so with position 5 (1024) selected, row 6 shows
        // the input times 1/1024.
        factors.add(9007199254740992.0);
        factors.add(1125899906842624.00);
        factors.add(1099511627776.00);
        factors.add(1073741824.00);
        factors.add(1048576.00);
        factors.add(1024.00);
        factors.add(1.00);
        factors.add(8796093022208.0);
        factors.add(8589934592.00);
        factors.add(8388608.00);
        factors.add(8796000000000.00);
        factors.add(2199000000000.00);

        // value for display, init it as the same size as factors, and its value doesn't matter
        displayValues = new ArrayList<Double>(factors);

        // 1. Now set up the spinner
        // Each unit of data is a double in the "valueArray".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
               this, android.R.layout.simple_spinner_item, units);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        unitSpinner.setAdapter(adapter);

        // Set the default spinner option to the second.
        unitSpinner.setSelection(1);
        // 2. find the list of converted values.
        resultList = (RecyclerView) findViewById(R.id.listview_converted_value);

        // 4. setup the list view
        ConverterListAdapter adapter2 = new ConverterListAdapter(displayValues, units, unitFullNames, this);
        // set the layout style of the list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Until the first refreshListView, the rows show displayValues as copied from the unscaled
        // factors.
        resultList.setLayoutManager(layoutManager);
        // set the data.
        resultList.setAdapter(adapter2);

        // 3. Add listener for the spinner
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The cast holds because the root of simple_spinner_item is a TextView.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                // Get the select unit as String.
                String selectedUnitName = unitSpinner.getItemAtPosition(pos).toString();
                ((TextView) view).setTextColor(getResources().getColor(R.color.white));
                ((TextView) view).setGravity(Gravity.CENTER);

                // scale all factors relative to the selected unit.
                double selectedValue = factors.get(pos);
                // Dividing by the selected factor keeps every ratio between factors, so repeated
                // picks stay consistent. From the raw values, picking position 5 turns 1024 into
                // 1.0 and 1.0 into 0.0009765625; picking position 6 next divides by 0.0009765625
                // and restores 1024.0 and 1.0.
                for (int i = 0; i < factors.size(); i++) {
                    factors.set(i, (factors.get(i) / selectedValue));
                }

                try {
                    Thread.sleep(100);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }

                // Recomputes the rows from the rescaled factors and the current input text.
                refreshListView();
            }

            @Override
            // required by the interface.
            public void onNothingSelected(AdapterView<?> parent) {
                return;
            }
        });

    }

    public void initAd()
    {
        ad = new InterstitialAd(this);
        // The ad unit id comes from a string resource; a plain AdRequest is loaded at once.
        ad.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adreq = new AdRequest.Builder().build();
        ad.loadAd(adreq);
        // Every callback is empty, so a failed load or a closed ad changes nothing here;
        // onBackPressed relies on isLoaded instead.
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

        // super.onBackPressed runs first, so the activity is already finishing when the ad logic
        // below runs.
        super.onBackPressed();
        // BackPressCounter.count is a static field that GSTActivity also increments, so back
        // presses on either screen add to the same total.
        BackPressCounter.count++;
        // Only the fourth press tries an ad: the loaded interstitial if ready, else AdLoader2's ad
        // if available, else a new AdLoader2 load.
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
            // Reset after every attempt, whether or not an ad showed or an exception was
            // swallowed, so the count restarts at zero.
            BackPressCounter.count=0;
        }

    }


    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button closes this screen; other items fall through to the default
            // handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

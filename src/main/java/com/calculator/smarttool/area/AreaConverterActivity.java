/*
 * Converts one typed area value into every unit of a fixed list and shows the results in a
 * RecyclerView. conversionFactors holds one multiplier per unit. Choosing a unit in the spinner
 * divides every factor by that unit's factor, so the chosen unit reads 1 and the others keep their
 * ratios. Each text edit and each spinner choice calls refreshListView, which multiplies the
 * parsed input by each factor, rounds the result into displayValues and binds a new
 * ConverterListAdapter. Back presses feed a shared counter that shows an interstitial ad on the
 * fourth press.
 */
package com.calculator.smarttool.area;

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

import app.common.tools.list.ConverterListAdapter;
import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AreaConverterActivity extends Activity
{
    public EditText inputEditText;

    /**
     * Rounded results, one per unit at the same index as unitNames. refreshListView overwrites
     * them with set(), so the list must already hold an entry for each unit.
     */
    public List<Double> displayValues;
    public List<String> unitNames;
    public List<String> unitFullNames;
    /**
     * Multiplier for each unit relative to the currently selected unit. The spinner listener
     * rescales it in place, so its values depend on every earlier selection, not only the latest.
     */
    public List<Double> conversionFactors;

    public Spinner unitSpinner;
    public RecyclerView convertedListView;
    public InterstitialAd mInterstitialAd;
    public ImageView btnback;
    public TextView tvname;

    /**
     * Recomputes every displayed value from the current input and factors, then attaches a fresh
     * adapter and layout manager to the list instead of notifying the old adapter.
     */
    @SuppressLint("WrongConstant")
    public void refreshListView()
    {
        // Stays 0 when the text is empty or does not parse, such as a lone "." or "-", so every
        // row then shows 0.
        double inputValue = 0;

        try
        {
            inputValue = Double.parseDouble(inputEditText.getText().toString());
        }
        catch (NumberFormatException e) {}

        // These logs read indexes 0 to 5, so the factor list must hold at least six entries or an
        // IndexOutOfBoundsException is thrown.
        Log.d("THL", "refreshListView b4 valueArray(0)=" + conversionFactors.get(0));
        Log.d("THL", "refreshListView b4 valueArray(1)=" + conversionFactors.get(1));
        Log.d("THL", "refreshListView b4 valueArray(2)=" + conversionFactors.get(2));
        Log.d("THL", "refreshListView b4 valueArray(3)=" + conversionFactors.get(3));
        Log.d("THL", "refreshListView b4 valueArray(4)=" + conversionFactors.get(4));
        Log.d("THL", "refreshListView b4 valueArray(5)=" + conversionFactors.get(5));

        // The loop runs over the unit names but indexes conversionFactors and displayValues, so
        // the resource array may not have more entries than the nine factors.
        for (int i = 0; i < unitNames.size(); i++)
        {
            double rawVal = conversionFactors.get(i) * inputValue;
            // new BigDecimal(double) takes the exact binary value, and MathContext(5) rounds it
            // half-up to five significant digits. For example, 10.7639104 becomes 10.764 and
            // 0.00024710538 becomes 0.00024711.
            // Infinity and NaN have no BigDecimal form, so they are listed unrounded.
            if (Double.isInfinite(rawVal) || Double.isNaN(rawVal)) {
                displayValues.set(i, rawVal);
                continue;
            }
            BigDecimal dispVal = new BigDecimal(rawVal).round(new MathContext(5));
            displayValues.set(i, dispVal.doubleValue());
        }
        Log.d("THL", "refreshListView displayValueArray(0)=" + displayValues.get(0));
        Log.d("THL", "refreshListView displayValueArray(1)=" + displayValues.get(1));
        Log.d("THL", "refreshListView displayValueArray(2)=" + displayValues.get(2));
        Log.d("THL", "refreshListView displayValueArray(3)=" + displayValues.get(3));
        Log.d("THL", "refreshListView displayValueArray(4)=" + displayValues.get(4));
        Log.d("THL", "refreshListView displayValueArray(5)=" + displayValues.get(5));
        Log.d("THL", "refreshListView valueArray(0)=" + conversionFactors.get(0));
        Log.d("THL", "refreshListView valueArray(1)=" + conversionFactors.get(1));
        Log.d("THL", "refreshListView valueArray(2)=" + conversionFactors.get(2));
        Log.d("THL", "refreshListView valueArray(3)=" + conversionFactors.get(3));
        Log.d("THL", "refreshListView valueArray(4)=" + conversionFactors.get(4));
        Log.d("THL", "refreshListView valueArray(5)=" + conversionFactors.get(5));

        ConverterListAdapter converterAdapter = new ConverterListAdapter(displayValues, unitNames, unitFullNames, this);

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        llm.setOrientation(RecyclerView.VERTICAL);
        convertedListView.setLayoutManager(llm);
        convertedListView.setAdapter(converterAdapter);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.length_listview_activity);

        // Starts loading the interstitial at creation so an ad may be ready by the fourth back
        // press.
        loadInterstitialAd();



        // Coloring the status bar needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }


        unitSpinner = this.findViewById(R.id.spinner_unit);
        inputEditText = (EditText) findViewById(R.id.edittext_input);
        inputEditText.setSelection(inputEditText.getText().length());
        btnback = (ImageView) findViewById(R.id.btnback);
        tvname = (TextView) findViewById(R.id.tvname);
        tvname.setText("Area Converter");

        btnback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Clears the field only when it holds exactly "1", so a value like "10" or "1.0" is kept.
        // The resulting text change also triggers a refresh, which then shows every row as 0.
        inputEditText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(inputEditText.getText().toString().compareTo("1")==0)
                    inputEditText.setText("");
            }
        });
        
        // Fires after every edit, including programmatic setText calls, so the list follows the
        // input as it is typed.
        inputEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                Log.d("THL", "afterTextChanged valueArray(0)=" + conversionFactors.get(0));
                Log.d("THL", "afterTextChanged valueArray(1)=" + conversionFactors.get(1));
                Log.d("THL", "afterTextChanged valueArray(2)=" + conversionFactors.get(2));
                Log.d("THL", "afterTextChanged valueArray(3)=" + conversionFactors.get(3));
                Log.d("THL", "afterTextChanged valueArray(4)=" + conversionFactors.get(4));
                Log.d("THL", "afterTextChanged valueArray(5)=" + conversionFactors.get(5));
                refreshListView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        
        // Set up the units
        unitNames = new ArrayList<>();
        // Arrays.asList gives a fixed-size list backed by the resource array: set() works on it,
        // but add() or remove() would throw.
        unitNames = Arrays.asList(getResources().getStringArray(R.array.area_unit_array));
        unitFullNames = new ArrayList<>();
        unitFullNames = Arrays.asList(getResources().getStringArray(R.array.area_unit_fullname_array));

        // The order must match the unit arrays, because index i of every list is the same unit. At
        // start the factor at index 2 is 1, so each factor is how many of unit i equal one of unit
        // 2.
        conversionFactors = new ArrayList<>();
        conversionFactors.add(1000000D);
        conversionFactors.add(10000D);
        conversionFactors.add(1D);
        conversionFactors.add(0.0001D);
        conversionFactors.add(0.000001D);
        conversionFactors.add(1550.0031D);
        conversionFactors.add(10.7639104D);
        conversionFactors.add(1.19599005D);
        conversionFactors.add(0.00024710538D);

        // A separate copy, so the rounded values written into displayValues never change the
        // factors. It also gives the list its nine slots for set().
        displayValues = new ArrayList<>(conversionFactors);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(dataAdapter);
        // Once the spinner reports this selection, the listener set below rescales the factors by
        // the entry at index 1.
        unitSpinner.setSelection(1);

        // Display the results of the units
        convertedListView = (RecyclerView)findViewById(R.id.listview_converted_value);

        ConverterListAdapter converterAdapter = new ConverterListAdapter(displayValues, unitNames, unitFullNames, this);

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        llm.setOrientation(RecyclerView.VERTICAL);
        convertedListView.setLayoutManager(llm);

        convertedListView.setAdapter(converterAdapter);


        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String selectedunitName = unitSpinner.getItemAtPosition(position).toString();
                // Read before the loop below overwrites it. The loop also sets this same entry to
                // 1.
                double baseUnitValue = conversionFactors.get(position);
                TextView colorTxt = (TextView) view;
                colorTxt.setTextColor(getResources().getColor(R.color.white));
                colorTxt.setGravity(Gravity.CENTER);

                // Rescale all factors relative to the selected unit
                for (int i = 0; i < conversionFactors.size(); i++)
                {
                    // Example: from the start state, choosing position 1 divides by 10000, so
                    // index 0 becomes 100, index 1 becomes 1 and index 2 becomes 0.0001. A later
                    // choice divides these already-scaled values, which keeps the ratios between
                    // units.
                    double newval = conversionFactors.get(i) / baseUnitValue;
                    conversionFactors.set(i, newval);
                }

                long SLEEP_TIME=100;
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                refreshListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Creates a new interstitial and requests an ad. The listener is attached after the request
     * and has only empty callbacks, so nothing here acts on the load result.
     */
    public void loadInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Lets the activity close first, then counts the press in the static BackPressCounter.count.
     * BMIActivity increments the same counter, so presses in both screens add up.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        BackPressCounter.count++;
        // On the fourth counted press it shows the loaded interstitial. Otherwise it shows an
        // AdLoader2 ad if one is available, or else starts an AdLoader2 load. Any exception from
        // these calls is swallowed.
        if(BackPressCounter.count == 4){
            try {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    if (AdLoader2.isAvailable()){
                        AdLoader2.show(getApplicationContext());
                    }
                    else {
                        new AdLoader2(getApplicationContext()).load();
                    }
                }
            }
            catch (Exception e){
            }


            // The reset runs whether or not an ad was shown, so the next ad attempt comes four
            // presses later.
            BackPressCounter.count = 0;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The home action finishes the activity directly, without going through onBackPressed or
        // the press counter.
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Converts a typed number into every length unit listed in resource arrays. conversionFactors
 * holds one factor per unit, and choosing a unit in the spinner divides all factors in place by
 * that unit's factor, so each becomes relative to the selected unit. Each text edit or selection
 * calls refreshListView, which multiplies the parsed input by each factor, rounds the products
 * into convertedValues and installs a fresh RecyclerView adapter. onCreate must build the lists
 * before either listener fires, since both read them. Back presses share the ad counter with the
 * discount screen.
 */
package com.calculator.smarttool.length;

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

public class LengthConverterActivity extends Activity
{
    public RecyclerView listView;
    public EditText inputEdit;
    public Spinner unitSpinner;
    public ImageView backButton;
    public TextView titleView;

    public List<String> unitNames; // mile, km
    public List<String> unitFullNames; // mile, km
    /**
     * Index for index with unitNames; rewritten in place on every spinner selection.
     */
    public List<Double> conversionFactors;
    /**
     * Same size as conversionFactors; refreshListView overwrites it with set, and the adapter
     * reads it.
     */
    public List<Double> convertedValues;

    @SuppressLint("WrongConstant")
    public void refreshListView()
    {
        // Empty or unparsable input leaves inputValue at 0, so every row shows 0.
        double inputValue = 0;

        try
        {
            // No comma stripping here, unlike the discount screen, so grouped text such as "1,000"
            // falls back to 0.
            inputValue = Double.parseDouble(inputEdit.getText().toString());
        }
        catch (NumberFormatException e)
        {
            ;
        }

        Log.d("THL", "refreshListView b4 valueArray(0)=" + conversionFactors.get(0));
        Log.d("THL", "refreshListView b4 valueArray(1)=" + conversionFactors.get(1));
        Log.d("THL", "refreshListView b4 valueArray(2)=" + conversionFactors.get(2));
        Log.d("THL", "refreshListView b4 valueArray(3)=" + conversionFactors.get(3));
        Log.d("THL", "refreshListView b4 valueArray(4)=" + conversionFactors.get(4));
        Log.d("THL", "refreshListView b4 valueArray(5)=" + conversionFactors.get(5));

        // The loop runs over unitNames but indexes both factor lists, so the unit arrays must not
        // have more entries than the 11 factors; row i always pairs name i with factor i.
        for (int i = 0; i < unitNames.size(); i++)
        {
            // Builds a BigDecimal from the exact double and rounds it to 5 significant digits,
            // half up. Example: 2 × 39.3700787 = 78.7401574 becomes 78.740, held as 78.74.
            // Infinity and NaN have no BigDecimal form, so they are listed unrounded.
            double value = inputValue * conversionFactors.get(i);
            convertedValues.set(i, Double.isInfinite(value) || Double.isNaN(value) ? value : new BigDecimal(value).round(new MathContext(5)).doubleValue());
        }

        Log.d("THL", "refreshListView displayValueArray(0)=" + convertedValues.get(0));
        Log.d("THL", "refreshListView displayValueArray(1)=" + convertedValues.get(1));
        Log.d("THL", "refreshListView displayValueArray(2)=" + convertedValues.get(2));
        Log.d("THL", "refreshListView displayValueArray(3)=" + convertedValues.get(3));
        Log.d("THL", "refreshListView displayValueArray(4)=" + convertedValues.get(4));
        Log.d("THL", "refreshListView displayValueArray(5)=" + convertedValues.get(5));
        Log.d("THL", "refreshListView valueArray(0)=" + conversionFactors.get(0));
        Log.d("THL", "refreshListView valueArray(1)=" + conversionFactors.get(1));
        Log.d("THL", "refreshListView valueArray(2)=" + conversionFactors.get(2));
        Log.d("THL", "refreshListView valueArray(3)=" + conversionFactors.get(3));
        Log.d("THL", "refreshListView valueArray(4)=" + conversionFactors.get(4));
        Log.d("THL", "refreshListView valueArray(5)=" + conversionFactors.get(5));

        // Each refresh builds a new adapter and layout manager over the same list objects rather
        // than updating the existing adapter.
        ConverterListAdapter listAdapter = new ConverterListAdapter(convertedValues, unitNames, unitFullNames, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(listAdapter);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.length_listview_activity);

        loadInterstitialAd();

        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.topbar));
        }

        unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
        inputEdit = (EditText) findViewById(R.id.edittext_input);
        backButton = (ImageView) findViewById(R.id.btnback);
        titleView = (TextView) findViewById(R.id.tvname);
        titleView.setText("Length Converter");

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }// onClick
        });

        // Puts the cursor after any text already in the field.
        inputEdit.setSelection(inputEdit.getText().length());

        inputEdit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The field is cleared only when its text is exactly "1"; other text is kept.
                    // The setText also fires afterTextChanged, so every row then shows 0.
                    if (inputEdit.getText().toString().compareTo("1") == 0)
                    {
                        inputEdit.setText("");
                    }
                }
            });

        // Runs on every change, including setText calls from code, so the list follows the field
        // as the user types.
        inputEdit.addTextChangedListener(new TextWatcher()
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
            });

        // values.xml - <array> tag
        unitNames = new ArrayList<String>();
        // Arrays.asList returns a fixed-size list backed by the resource array; these lists are
        // only read afterward.
        unitNames = Arrays.asList(getResources().getStringArray(R.array.length_unit_array));
        unitFullNames = new ArrayList<String>();
        unitFullNames = Arrays.asList(getResources().getStringArray(R.array.length_unit_fullname_array));

        // Factors of each unit relative to one meter
        conversionFactors = new ArrayList<Double>();
        // Eleven factors, which must be in the same order as the unit resource arrays; only their
        // ratios matter once a selection rescales them.
        conversionFactors.add(1000000.0);
        conversionFactors.add(1000.0);
        conversionFactors.add(100.0);
        conversionFactors.add(10.0);
        conversionFactors.add(1.0);
        conversionFactors.add(1/1000.0);

        conversionFactors.add(39.3700787);
        conversionFactors.add(3.2808399);
        conversionFactors.add(1.0936133);
        conversionFactors.add(0.00062137119);
        conversionFactors.add(0.0005399568);

        // Starts as a copy of the factors, so it already has one slot per unit for the set calls
        // in refreshListView; the first adapter shows the raw factors until a refresh runs.
        convertedValues = new ArrayList<Double>(conversionFactors);

        ArrayAdapter adp1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, unitNames);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        unitSpinner.setAdapter(adp1);
        // The initial unit is position 1, whose factor is 1000.0 before any rebasing.
        unitSpinner.setSelection(1);

        listView = (RecyclerView) findViewById(R.id.listview_converted_value);

        // The same adapter and layout setup that refreshListView repeats on each refresh.
        ConverterListAdapter converterListAdapter = new ConverterListAdapter(convertedValues, unitNames, unitFullNames, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(converterListAdapter);

        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id)
            {
                String selectedUnit = unitSpinner.getItemAtPosition(pos).toString();

                // The selected view is cast to TextView, which the simple_spinner_item layout
                // supplies, and styled white and centered.
                TextView selectTextView = (TextView) v;
                selectTextView.setTextColor(getResources().getColor(R.color.white));
                selectTextView.setGravity(Gravity.CENTER);

                // standardCF is read before the loop because the loop overwrites the entry at pos
                // with 1.0. Dividing in place keeps the ratios, so repeated selections stay
                // consistent: picking position 1 (1000.0) turns index 4 from 1.0 into 0.001, and
                // picking position 4 next turns it back to 1.0, the same as picking position 4
                // first.
                double standardCF = conversionFactors.get(pos);

                // Rebase all factors on the selected unit
                for (int i = 0; i < conversionFactors.size(); i++)
                {
                    conversionFactors.set(i, conversionFactors.get(i)/standardCF);
                }
                try
                {
                    // The thread sleeps 100 ms before the refresh; if interrupted, the stack trace
                    // is printed and the refresh still runs.
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                refreshListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
    }

    public void loadInterstitialAd()
    {
        // Same ad setup as the discount screen: this assigns the field, and all listener callbacks
        // are empty.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener()
        {
            public void onAdLoaded()
            {
            }

            public void onAdFailedToLoad(int errorCode)
            {
            }

            public void onAdOpened()
            {
            }

            public void onAdClosed()
            {
            }

            public void onAdLeftApplication()
            {
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Default back handling runs first. Then the counter shared with DiscountActivity is
        // advanced; at 4 the code tries a loaded interstitial, then AdLoader2, then a new
        // AdLoader2 load, ignores any exception and resets the counter to 0.
        super.onBackPressed();
        BackPressCounter.count++;
        if (BackPressCounter.count == 4)
        {
            try
            {
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
                else if (AdLoader2.isAvailable() == true)
                {
                    AdLoader2.show(getApplicationContext());
                }
                else
                {
                    new AdLoader2(getApplicationContext()).load();
                }
            }
            catch(Exception e)
            {

            }
            BackPressCounter.count = 0;
        }
    }

    /**
     * Declared after the methods that use it; loadInterstitialAd sets it during onCreate.
     */
    public InterstitialAd interstitialAd;

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {// Handle item selection
        // The home item closes the screen with finish; every other item goes to the framework
        // default.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

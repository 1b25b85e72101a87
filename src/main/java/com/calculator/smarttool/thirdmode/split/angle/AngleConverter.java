/*
 * Shows one typed angle value converted into every unit named in the angle unit string arrays,
 * with a spinner choosing which unit the input is in. onCreate builds the factor list and wires
 * the input box and spinner so that each text change or selection calls refreshListView. Choosing
 * a unit divides every factor in place by the chosen unit's factor, so the factors are relative to
 * the latest choice. refreshListView multiplies the parsed input by each factor, rounds the
 * results into displayValues and installs a new list adapter. An interstitial ad is loaded at
 * start and shown when the static back-press counter reaches four.
 */
package com.calculator.smarttool.thirdmode.split.angle;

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
import com.google.android.gms.ads.InterstitialAd;

import shared.common.util.helper.DebugLogHelper;
import app.common.tools.counter.BackPressCounter;
import app.common.tools.ads.AdLoader2;
import app.common.tools.list.ConverterListAdapter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AngleConverter extends Activity {
    public RecyclerView listviewConvertedUnit;
    public Spinner spinnerUnit;
    public EditText txtInput;
    /**
     * Filled from a resource array in onCreate. Its size bounds the loop in refreshListView, so
     * factors and displayValues need at least as many entries; eight are built here.
     */
    public List<String> unitNames;
    public List<String> unitFullNames;
    public List<Double> factors = null;//conversion factors relative to the currently selected unit
    public List<Double> displayValues = null;//ready to display value list, after unit change and rounding

    /**
     * Created and loaded once in loadInterstitialAd, then checked in onBackPressed.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Recomputes every row from the current input and factors, then replaces the list's adapter
     * and layout manager rather than notifying the old adapter.
     */
    @SuppressLint("WrongConstant")
    public void refreshListView(){
        double inputValue;

        // Empty or non-numeric text, such as "" or "-", throws NumberFormatException and is
        // treated as 0, so every row shows 0.
        try {
            inputValue = Double.parseDouble(txtInput.getText().toString());
        }
        catch(NumberFormatException e){
            inputValue=0.0;
        }
        Log.d("THL", "refreshListView b4 valueArray(0)="+factors.get(0));Log.d("THL", "refreshListView b4 valueArray(1)="+factors.get(1));Log.d("THL", "refreshListView b4 valueArray(2)="+factors.get(2));Log.d("THL", "refreshListView b4 valueArray(3)="+factors.get(3));Log.d("THL", "refreshListView b4 valueArray(4)="+factors.get(4));Log.d("THL", "refreshListView b4 valueArray(5)="+factors.get(5));

        for(int i=0; i<unitNames.size(); i++){
            // Rounds to 5 significant digits, e.g. 1 × 0.0174532925 shows as 0.017453. Infinity and
            // NaN have no BigDecimal form, so they are listed unrounded.
            double value = inputValue * factors.get(i);
            displayValues.set(i, Double.isInfinite(value) || Double.isNaN(value) ? value : new BigDecimal(value).round(new MathContext(5)).doubleValue());
        }
        Log.d("THL", "refreshListView displayValueArray(0)="+displayValues.get(0));Log.d("THL", "refreshListView displayValueArray(1)="+displayValues.get(1));Log.d("THL", "refreshListView displayValueArray(2)="+displayValues.get(2));Log.d("THL", "refreshListView displayValueArray(3)="+displayValues.get(3));Log.d("THL", "refreshListView displayValueArray(4)="+displayValues.get(4));Log.d("THL", "refreshListView displayValueArray(5)="+displayValues.get(5));
        Log.d("THL", "refreshListView valueArray(0)="+factors.get(0));Log.d("THL", "refreshListView valueArray(1)="+factors.get(1));Log.d("THL", "refreshListView valueArray(2)="+factors.get(2));Log.d("THL", "refreshListView valueArray(3)="+factors.get(3));Log.d("THL", "refreshListView valueArray(4)="+factors.get(4));Log.d("THL", "refreshListView valueArray(5)="+factors.get(5));
        // The adapter gets the same displayValues list that was updated in place above.
        ConverterListAdapter adapter = new ConverterListAdapter(displayValues,unitNames,unitFullNames, this);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listviewConvertedUnit.setLayoutManager(llm);
        listviewConvertedUnit.setAdapter(adapter);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.length_listview_activity);
        // set the status bar color
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = this.getWindow();
            //  clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.topbar));
        }
        loadInterstitialAd();

        spinnerUnit = (Spinner) findViewById(R.id.spinner_unit);
        txtInput = (EditText) findViewById(R.id.edittext_input);
        // Puts the cursor after any text the input already has.
        txtInput.setSelection(txtInput.getText().length());
        ImageView btnBack=(ImageView)findViewById(R.id.btnback);
        TextView tvname=(TextView)findViewById(R.id.tvname);
        tvname.setText("Angel Converter");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping the box clears it only when it holds exactly "1", so that default can be typed
        // over; any other value is kept.
        txtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txtInput.getText().toString().compareTo("1")==0){
                    txtInput.setText("");
                }
            }
        });
        txtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("THL", "afterTextChanged valueArray(0)="+factors.get(0));Log.d("THL", "afterTextChanged valueArray(1)="+factors.get(1));Log.d("THL", "afterTextChanged valueArray(2)="+factors.get(2));Log.d("THL", "afterTextChanged valueArray(3)="+factors.get(3));Log.d("THL", "afterTextChanged valueArray(4)="+factors.get(4));Log.d("THL", "afterTextChanged valueArray(5)="+factors.get(5));
                // Every edit, including clearing the box, recomputes the whole list.
                refreshListView();
            }
        });

        unitNames = new ArrayList<String>();
        //loaded from string-array
        unitNames= Arrays.asList(getResources().getStringArray(R.array.angle_unit_array));

        unitFullNames = new ArrayList<String>();
        //loaded from string-array
        unitFullNames = Arrays.asList(getResources().getStringArray(R.array.angle_unit_fullname_array));

        // Each factor is read against the unit at index 1, whose factor is 1, matching the
        // spinner's default selection.
        factors=new ArrayList<Double>();
        factors.add(0.0174532925);//0
        factors.add(1d); //1
        factors.add(60d); //2
        factors.add(3600d); //3
        factors.add(1.11111111); //4
        factors.add(0.00277777778); //5
        factors.add(17.7777778);//6
        factors.add(16.6666667); //7
        // Starts as a copy so the first list shows the raw factors and has the same size, which
        // set(i, ...) in refreshListView relies on.
        displayValues=new ArrayList<Double>(factors);

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerUnit.setAdapter(dataAdapter);
        // The listener fires for this default selection once it is attached, dividing every factor
        // by factors.get(1), which is 1, so the values stay as built.
        spinnerUnit.setSelection(1);//default index 1 : the basic unit
        listviewConvertedUnit = (RecyclerView) findViewById(R.id.listview_converted_value);
        ConverterListAdapter adapter = new ConverterListAdapter(displayValues,unitNames,unitFullNames, this);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listviewConvertedUnit.setLayoutManager(llm);
        listviewConvertedUnit.setAdapter(adapter);

        spinnerUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                String selectedItem = spinnerUnit.getItemAtPosition(position).toString();
                // The spinner's shown item is restyled here: white text, centred.
                TextView selected = (TextView) selectedItemView;
                selected.setTextColor(getResources().getColor(R.color.white));
                selected.setGravity(Gravity.CENTER);

                // rebase all factors on the newly selected unit
                double selectedFactor=factors.get(position);
                // Example: choosing index 3 divides by 3600, so index 1 becomes 1/3600 ≈
                // 0.000277778 and index 3 becomes 1; an input of 7200 then shows 2 at index 1.
                // Choosing index 0 next divides by its current value 0.0174532925/3600, so index 3
                // becomes 3600/0.0174532925 ≈ 206265. Because the list is changed in place, each
                // choice builds on the one before.
                for(int i=0; i<factors.size();i++){
                    factors.set(i,factors.get(i)/selectedFactor);
                }
                try {
                    Thread.sleep(100);
                }catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                refreshListView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }
    /**
     * Creates the interstitial with the unit ID from string resources and passes it to
     * DebugLogHelper.loadAd. Every listener callback is empty, so ad events change no state here.
     */
    public void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        DebugLogHelper.loadAd(mInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The counter and ad logic below still run after it.
        super.onBackPressed();
        BackPressCounter.count = BackPressCounter.count + 1;
        // Ads are tried only when the shared static count equals exactly 4. The loaded
        // interstitial is preferred; otherwise AdLoader2 shows an ad if one is available, or
        // starts a load for a later press.
        if (BackPressCounter.count == 4) {
            try {

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    if (AdLoader2.isAvailable())
                    {
                        AdLoader2.show(getApplicationContext());
                    }
                    else
                    {
                        new AdLoader2(getApplicationContext()).load();
                    }
                }

            }catch (Exception e)
            {}
            // Reset after every attempt, even when an ad call threw, since the catch above
            // swallows all exceptions. The next ad attempt then needs four more presses.
            BackPressCounter.count = 0;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home item closes the activity directly, without going through
        // onBackPressed, so it is not counted.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}

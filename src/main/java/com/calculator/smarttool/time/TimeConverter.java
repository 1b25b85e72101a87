/*
 * Converts an amount entered in one time unit into every listed unit and shows the results in a
 * scrolling list. unitFactors holds one multiplier per unit relative to a base unit. Choosing a
 * unit in the spinner divides every factor by the chosen one, which makes that unit the base with
 * factor 1. refreshListView multiplies the parsed input by each factor, rounds it to significant
 * digits, stores it in convertedValues and installs a new adapter. It runs after each text change
 * and each unit selection. Back presses share the static ad counter used by the split screen.
 */
package com.calculator.smarttool.time;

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

import app.common.tools.list.ConverterListAdapter;
import app.common.tools.ads.AdLoader2;
import app.common.tools.counter.BackPressCounter;
import shared.common.util.helper.DebugLogHelper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeConverter extends Activity {

	public TextView titleTextView;
	public Spinner unitSpinner;
	public EditText inputField;
	public ImageView backButton;

	/**
	 * Both name lists come from resource arrays and are only read; refreshListView assumes
	 * unitFactors and convertedValues have at least as many entries as unitNames.
	 */
	public List<String> unitNames, unitFullNames;
	/**
	 * unitFactors is rescaled in place on each selection; convertedValues holds the displayed
	 * results, one per factor index.
	 */
	public List<Double> unitFactors,convertedValues;
	public RecyclerView valueList;
	public InterstitialAd interstitialAd;

	@SuppressLint("WrongConstant")
	public void refreshListView() 
	{
		double newValue, origValue;
		try {
	    origValue = Double.parseDouble(inputField.getText().toString());
		} catch (NumberFormatException nfe) {
		// An empty or unparsable field gives 0, so every row then shows 0.
		origValue = 0;
		}
		// each helper call logs the pending entry and starts the next line
		StringBuilder debugPrtStr;
		// These debug lines read indices 0 through 5, so the lists need at least six entries or
		// get throws IndexOutOfBoundsException; onCreate builds eight.
		debugPrtStr = DebugLogHelper.newBuilder("refreshListView b4 valueArray(0)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 0, debugPrtStr, "THL", "refreshListView b4 valueArray(1)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 1, debugPrtStr, "THL", "refreshListView b4 valueArray(2)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 2, debugPrtStr, "THL", "refreshListView b4 valueArray(3)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 3, debugPrtStr, "THL", "refreshListView b4 valueArray(4)=");
		Log.d("THL", DebugLogHelper.logAndStartNext(unitFactors, 4, debugPrtStr, "THL", "refreshListView b4 valueArray(5)=")
				.append(unitFactors.get(5)).toString());
		for (int i=0;i<unitNames.size();i++) {
			int valueGreatThanCount;
			newValue = unitFactors.get(i)*origValue;
			// The thresholds choose a significant-digit count from the magnitude. Above 1e8 it
			// keeps 10 digits, and above 1e4 it keeps 6. Anything up to 10000, every negative
			// value included, keeps 5. For example 2.628E9 keeps 10 digits and stays 2628000000,
			// and 43800 keeps 6 digits.
			if (newValue > 100000000)
			{
				valueGreatThanCount = 9;
			}
			else if (newValue > 10000000)	
			{
				valueGreatThanCount = 8;
			}										
			else if (newValue > 1000000)			
			{
				valueGreatThanCount = 7;
			}
			else if (newValue > 100000)
			{
				valueGreatThanCount = 6;
			}
			else if (newValue > 10000)
			{
				valueGreatThanCount = 5;
			}
			else
			{
				valueGreatThanCount = 4;
			}
		// MathContext(n) rounds HALF_UP to n significant digits. With 5 digits, 30.4166667 becomes
		// 30.417 and 0.0833333333 becomes 0.083333.
		// Infinity and NaN have no BigDecimal form, so they are listed unrounded.
		if (!Double.isInfinite(newValue) && !Double.isNaN(newValue))
		newValue =	new BigDecimal(newValue).round(new MathContext(valueGreatThanCount + 1)).doubleValue();	
		// Only convertedValues is written; it is a separate list, so unitFactors stays as the
		// selection left it.
		convertedValues.set(i,newValue);
		}
		debugPrtStr = DebugLogHelper.newBuilder("refreshListView displayValueArray(0)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(convertedValues, 0, debugPrtStr, "THL", "refreshListView displayValueArray(1)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(convertedValues, 1, debugPrtStr, "THL", "refreshListView displayValueArray(2)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(convertedValues, 2, debugPrtStr, "THL", "refreshListView displayValueArray(3)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(convertedValues, 3, debugPrtStr, "THL", "refreshListView displayValueArray(4)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(convertedValues, 4, debugPrtStr, "THL", "refreshListView displayValueArray(5)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(convertedValues, 5, debugPrtStr, "THL", "refreshListView valueArray(0)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 0, debugPrtStr, "THL", "refreshListView valueArray(1)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 1, debugPrtStr, "THL", "refreshListView valueArray(2)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 2, debugPrtStr, "THL", "refreshListView valueArray(3)=");
		debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 3, debugPrtStr, "THL", "refreshListView valueArray(4)=");
		Log.d("THL", DebugLogHelper.logAndStartNext(unitFactors, 4, debugPrtStr, "THL", "refreshListView valueArray(5)=")
				.append(unitFactors.get(5)).toString());
		// A fresh adapter and layout manager are built on each refresh, so the rows bind to the
		// current convertedValues.
		ConverterListAdapter resultAdapter = new ConverterListAdapter(convertedValues, unitNames, unitFullNames, this);
		LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		valueList.setLayoutManager(llm);
		valueList.setAdapter(resultAdapter);
	}

	@SuppressLint("ResourceType")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.length_listview_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          Window window = getWindow();
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }
		loadInterstitialAd();
		unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
   	    inputField = (EditText) findViewById(R.id.edittext_input);
    	// Places the cursor after any text already in the field.
    	inputField.setSelection(inputField.getText().length());
        backButton = (ImageView)findViewById(R.id.btnback);
        titleTextView = (TextView)findViewById(R.id.tvname);
        titleTextView.setText("Time Converter");
    
    	backButton.setOnClickListener(new View.OnClickListener() {
    	@Override
       	public void onClick(View v) {
    	    onBackPressed();
       	}
    	});

    	inputField.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
			    String inputText = inputField.getText().toString();
				// Clears the field only when it holds exactly "1"; clearing fires the text
				// watcher, which refreshes every row to 0.
				if (inputText.compareTo("1") == 0)
				{
					inputField.setText("");
				}
			}
		});	

		inputField.addTextChangedListener(new TextWatcher()  {
    	@Override
    	public void afterTextChanged(Editable s) {
			StringBuilder debugPrtStr;
			debugPrtStr = DebugLogHelper.newBuilder("afterTextChanged valueArray(0)=");
			debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 0, debugPrtStr, "THL", "afterTextChanged valueArray(1)=");
			debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 1, debugPrtStr, "THL", "afterTextChanged valueArray(2)=");
			debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 2, debugPrtStr, "THL", "afterTextChanged valueArray(3)=");
			debugPrtStr = DebugLogHelper.logAndStartNext(unitFactors, 3, debugPrtStr, "THL", "afterTextChanged valueArray(4)=");
			Log.d("THL", DebugLogHelper.logAndStartNext(unitFactors, 4, debugPrtStr, "THL", "afterTextChanged valueArray(5)=")
					.append(unitFactors.get(5)).toString());
		  // Every edit, the clear above included, recomputes all rows from the current factors.
		  refreshListView();
    	}
    	@Override
    	public void beforeTextChanged(CharSequence s, int start, int count,int after)
    	{
    	}
    	@Override
    	public void onTextChanged(CharSequence s, int start, int before, int count)
    	{
    	}
    	});
       
    	unitNames = new ArrayList<String>();
   	    // Arrays.asList gives a fixed-size list over the resource array and replaces the ArrayList
   	    // made on the line before.
   	    unitNames = Arrays.asList(getResources().getStringArray(R.array.time_unit_array));
    	unitFullNames = new ArrayList<String>();
    	unitFullNames = Arrays.asList(getResources().getStringArray(R.array.time_unit_fullname_array));

		// factors relative to one month
		unitFactors = new ArrayList<Double>();
    	// Index order must match the resource arrays, because the spinner position and the list
    	// row both index this list directly.
    	unitFactors.add(2.628E9);		// Milliseconds
    	unitFactors.add(2.628E6);		// Seconds
    	unitFactors.add(43800.00);		// Minutes
    	unitFactors.add(730.00);		// Hours
    	unitFactors.add(30.4166667);	// Days
    	unitFactors.add(4.3452381);		// Weeks
    	unitFactors.add(1.00);			// Months
    	unitFactors.add(0.0833333333);	// Years
		
		// The copy makes the first display show the factors themselves, i.e. the results for an
		// input of 1 month. It also keeps later writes to convertedValues from changing
		// unitFactors.
		convertedValues = new ArrayList<Double>(unitFactors);

    	ArrayAdapter spinnerArrayAdapter	=	new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,unitNames);
    	spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	unitSpinner.setAdapter(spinnerArrayAdapter);
    	unitSpinner.setSelection(0);

		valueList = (RecyclerView) findViewById(R.id.listview_converted_value);
    	ConverterListAdapter resultAdapter = new ConverterListAdapter(convertedValues, unitNames, unitFullNames, this);
    	LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    	llm.setOrientation(LinearLayoutManager.VERTICAL);
    	valueList.setLayoutManager(llm);
    	valueList.setAdapter(resultAdapter);

    	unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    	public void onItemSelected(AdapterView<?> parent, View v, int position, long r) 
    	{
    		String selectedItem = unitSpinner.getItemAtPosition(position).toString();
			((TextView) v).setTextColor(getResources().getColor(R.color.white));
    		((TextView) v).setGravity(Gravity.CENTER);
    		// rescale all factors so the selected unit becomes the base
    		double originValue = unitFactors.get(position);
    		// The chosen factor is read before the loop, because the loop sets that index to 1
    		// partway through; reading it inside would divide later entries by 1. Dividing by the
    		// current factor keeps the ratios between units, so repeated selections compose.
    		// Example: choosing index 4 (30.4166667) turns index 3 into 730 / 30.4166667 ≈ 24 and
    		// index 4 into 1, so an input of 2 then shows 48 in row 3.
    		for (int i = 0; i < unitFactors.size(); i++) 
			{ 
				unitFactors.set(i, unitFactors.get(i)/originValue);	
			}
			try {
				// Pauses the handling thread for 100 ms before refreshing; an interruption is only
				// printed, and the refresh still runs.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
    		refreshListView();
    	}

    	public void onNothingSelected(AdapterView<?> arg0) {
    	}
    	});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    
	    // The action bar home item finishes the screen; any other item falls through to the
	    // default handling.
	    case android.R.id.home:
	        finish();
	        return true;

	    default:
	        return super.onOptionsItemSelected(item);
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
		// As on the split screen, the default back handling runs before the counter is updated.
		super.onBackPressed();
		// an interstitial is shown on every fourth back press
		BackPressCounter.count++;
        // Presses on either screen add to the same static counter, so the fourth press overall
        // tries an ad. The counter then resets even when showing or loading throws, because the
        // exception is swallowed.
        if(BackPressCounter.count == 4) {
			try {
				if(interstitialAd.isLoaded()) {
                  interstitialAd.show();
				}
				else {
					// If the interstitial has not loaded, AdLoader2 is shown when ready, and
					// otherwise a load is started for a later attempt.
					if(AdLoader2.isAvailable()) {
						AdLoader2.show(getApplicationContext());
					}
					else {
						new AdLoader2(getApplicationContext()).load();
					}
				}
			} catch(Exception e) {} 
            BackPressCounter.count = 0;
        }
    }
}

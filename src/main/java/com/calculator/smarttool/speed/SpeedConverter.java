/*
 * Shows a typed speed in every unit listed in a string-array resource at once. onCreate loads nine
 * conversion factors into baseValues, copies them into displayValues, and wires up the spinner,
 * the input field and the list. A spinner choice rescales baseValues so that the chosen unit's
 * factor becomes 1. Every text change or unit choice calls refreshListView, which multiplies the
 * input by each factor, rounds the product and hands displayValues to a new ConverterListAdapter.
 * onBackPressed shares the static BackPressCounter.count with other screens and tries to show an
 * interstitial ad on every fourth press.
 */
package com.calculator.smarttool.speed;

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

public class SpeedConverter extends Activity {
	
	/**
	 * The selected position picks the factor that every other factor is divided by.
	 */
	public Spinner unitSpinner;
	public EditText inputField;
	
	/**
	 * Holds the conversion factors in the same order as unitSymbols and unitNames. After a spinner
	 * choice, entry i is the amount of unit i per one of the selected unit, so the selected entry
	 * is 1.
	 */
	public List<Double> baseValues;
	/**
	 * Holds the rounded results shown in the list, one per unit. refreshListView overwrites its
	 * entries in place with set, so it must keep one entry for each unit symbol.
	 */
	public List<Double> displayValues;
	public List<String> unitSymbols;
	public List<String> unitNames;
	
	public ImageView backButton; 
    public TextView titleView; 
    public RecyclerView convertedList;
	
	public InterstitialAd interstitialAd;


	/**
	 * Rebuilds the list from the input text and the current factors. It runs after every text
	 * change and every spinner choice, so onCreate must already have assigned all four lists and
	 * convertedList.
	 */
	@SuppressLint("WrongConstant")
	public void refreshListView(){

		// Stays 0 when the text does not parse, as with an empty field, a lone "-" or a lone ".",
		// so every row then shows 0.
		double inputValue = 0.0f;

		try {
			inputValue = Double.parseDouble(inputField.getText().toString());
		}
		catch (NumberFormatException e){
		}

		// These reads need at least six factors; a shorter list would throw
		// IndexOutOfBoundsException.
		Log.d("THL","refreshListView b4 valueArray(0)="+baseValues.get(0));
		Log.d("THL","refreshListView b4 valueArray(1)="+baseValues.get(1));
		Log.d("THL","refreshListView b4 valueArray(2)="+baseValues.get(2));
		Log.d("THL","refreshListView b4 valueArray(3)="+baseValues.get(3));
		Log.d("THL","refreshListView b4 valueArray(4)="+baseValues.get(4));
		Log.d("THL","refreshListView b4 valueArray(5)="+baseValues.get(5));

		// The loop runs to unitSymbols.size(), so baseValues and displayValues must hold at least
		// that many entries.
		for (int i = 0; i < unitSymbols.size(); i++) {

			// Entry i holds the amount of unit i that equals one of the selected unit, so the
			// product is the input in unit i. A product too large for a double becomes Infinity,
			// which has no BigDecimal form, so it is listed unrounded.
			double displayVal = baseValues.get(i) * inputValue;
			if (Double.isInfinite(displayVal) || Double.isNaN(displayVal)) {
				displayValues.set(i, displayVal);
				continue;
			}

			// larger values keep more significant digits
			BigDecimal displayValRounded = new BigDecimal(displayVal);
			MathContext mc;

			// Precision grows by one digit for each power of ten above 10000. The tests are strict
			// and signed: 12345.678 is over 10000, keeps six digits and becomes 12345.7, while
			// exactly 10000.0 or any negative value keeps five.
			if (displayVal > 100000000.0)
				mc = new MathContext(10);
			else if (displayVal > 10000000.0)
				mc = new MathContext(9);
			else if (displayVal > 1000000.0)
				mc = new MathContext(8);
			else if (displayVal > 100000.0)
				mc = new MathContext(7);
			else if (displayVal > 10000.0)
				mc = new MathContext(6);
			else
				mc = new MathContext(5);

			// MathContext(int) rounds HALF_UP, so 0.123456 kept to five digits becomes 0.12346.
			displayValRounded = displayValRounded.round(mc);

			displayValues.set(i, displayValRounded.doubleValue());
		}

		Log.d("THL","refreshListView displayValueArray(0)="+displayValues.get(0));
		Log.d("THL","refreshListView displayValueArray(1)="+displayValues.get(1));
		Log.d("THL","refreshListView displayValueArray(2)="+displayValues.get(2));
		Log.d("THL","refreshListView displayValueArray(3)="+displayValues.get(3));
		Log.d("THL","refreshListView displayValueArray(4)="+displayValues.get(4));
		Log.d("THL","refreshListView displayValueArray(5)="+displayValues.get(5));

		Log.d("THL","refreshListView valueArray(0)="+baseValues.get(0));
		Log.d("THL","refreshListView valueArray(1)="+baseValues.get(1));
		Log.d("THL","refreshListView valueArray(2)="+baseValues.get(2));
		Log.d("THL","refreshListView valueArray(3)="+baseValues.get(3));
		Log.d("THL","refreshListView valueArray(4)="+baseValues.get(4));
		Log.d("THL","refreshListView valueArray(5)="+baseValues.get(5));

		// A new adapter and layout manager are built on every refresh; the adapter receives the
		// same displayValues list object.
		ConverterListAdapter convertedValueAdapter = new ConverterListAdapter(displayValues, unitSymbols, unitNames, this);

		LinearLayoutManager lm = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		lm.setOrientation(LinearLayoutManager.VERTICAL);

		convertedList.setLayoutManager(lm);
		convertedList.setAdapter(convertedValueAdapter);

	}




	
    @SuppressLint("ResourceType")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
		
		setContentView(R.layout.length_listview_activity);

		// setStatusBarColor needs API 21. It takes effect only with system-bar background drawing
		// enabled and the translucent status flag cleared.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.topbar));
		}
		// Starts loading the interstitial now, so it may be ready by the fourth back press.
		setupInterstitialAd();

		unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
		inputField = (EditText) findViewById(R.id.edittext_input);
		// Places the cursor after any text already in the field.
		inputField.setSelection(inputField.getText().length());
		
        backButton=(ImageView)findViewById(R.id.btnback); 
        titleView=(TextView)findViewById(R.id.tvname); 
        
        titleView.setText("Speed Converter");
        
//---------------------------------------Navigate to Previous Screen-------------------------------------------------------        
        
        backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				 onBackPressed(); 
			}
		});
        
//------------------------------------On Click Listener of Input--------------------------------------------------------        
        
		inputField.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) 
			{
				// A field holding exactly "1" is emptied on tap, so typing replaces it. Emptying
				// the field fires afterTextChanged, and the empty text parses as 0.
				if(inputField.getText().toString().compareTo("1")==0)
				{
					inputField.setText("");
				}
				
			}
		});
//------------------------------------Text Changed Listener of Input--------------------------------------------------------        


		inputField.addTextChangedListener(new TextWatcher()
        {
			@Override
            public void afterTextChanged(Editable s)
            {
    			// Reads baseValues, so a text change that arrived before baseValues is assigned
    			// below would throw NullPointerException.
    			Log.d("THL","afterTextChanged valueArray(0)="+baseValues.get(0));
    			Log.d("THL","afterTextChanged valueArray(1)="+baseValues.get(1));
    			Log.d("THL","afterTextChanged valueArray(2)="+baseValues.get(2));
    			Log.d("THL","afterTextChanged valueArray(3)="+baseValues.get(3));
    			Log.d("THL","afterTextChanged valueArray(4)="+baseValues.get(4));
    			Log.d("THL","afterTextChanged valueArray(5)="+baseValues.get(5));

    			refreshListView();

            }



            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

        });

        unitSymbols = new ArrayList<String>();
        // Arrays.asList returns a fixed-size list backed by the array; it replaces the empty
        // ArrayList created on the line above.
        unitSymbols = Arrays.asList(getResources().getStringArray(R.array.speed_unit_array));

		unitNames = new ArrayList<String>();
		unitNames = Arrays.asList(getResources().getStringArray(R.array.speed_unit_fullname_array));

		// Nine factors are added here. refreshListView walks unitSymbols.size(), so the symbol
		// array must not be longer than this list.
		baseValues = new ArrayList<Double>();

		baseValues.add(1000.0);
		baseValues.add(3280.83990);
		baseValues.add(60000.0);
		baseValues.add(196850.394);
		baseValues.add(60.0);
	    baseValues.add(3600.0);
		baseValues.add(2236.93629);
		baseValues.add(1943.84449);
		baseValues.add(2.94117647);



		// A copy, not an alias: refreshListView overwrites displayValues while baseValues keeps
		// the factors. Until the first refresh, the list shows the raw factors.
		displayValues = new ArrayList<Double>(baseValues);

    	ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, unitSymbols);
    	unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	unitSpinner.setAdapter(unitAdapter);
    	unitSpinner.setSelection(0);
		
		convertedList = (RecyclerView) findViewById(R.id.listview_converted_value);
		
		ConverterListAdapter convertedValueAdapter = new ConverterListAdapter (displayValues, unitSymbols, unitNames,  this);

		LinearLayoutManager lm = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		lm.setOrientation(LinearLayoutManager.VERTICAL);


		convertedList.setLayoutManager(lm);
		convertedList.setAdapter(convertedValueAdapter);

//------------------------- Unit Button CLick Listener--------------------------------------------------------------   		
    	
    	unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        
		@Override
     public void onItemSelected(AdapterView<?> parent, View view,
             int position, long id) {
    	 unitSpinner.getItemAtPosition(position).toString();
		 
		 ((TextView) view).setTextColor(SpeedConverter.this.getResources().getColor(R.color.white));
		 ((TextView) view).setGravity(Gravity.CENTER);

 	     // Dividing every entry by the selected one keeps their ratios, so repeated choices
 	     // compose correctly. For example, factors 1000 and 60 with the second chosen become
 	     // 16.666… and 1; choosing the first afterwards divides by 16.666… and gives 1 and 0.06.
 	     double selectedUnitValue = baseValues.get(position);
		 
		 // rescale the factors so that the selected unit becomes 1
		 for(int i = 0; i < baseValues.size(); i++)
		 {
			 baseValues.set(i, baseValues.get(i) / selectedUnitValue);
		 }




	        try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

		  // Recomputes the list from the current text and the rescaled factors.
		  refreshListView();

		 }
				
	 @Override
	 public void onNothingSelected(AdapterView<?> parent) {
	
     }

});


    }
    
  //-----------------------InterstitialAd-------------------------------------------    
    
public void setupInterstitialAd() {

			// The ad starts loading at once. The listener callbacks are empty, so readiness is
			// only checked through isLoaded in onBackPressed.
			interstitialAd = new InterstitialAd(this);
									
		 	interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
		 	
		 	interstitialAd.loadAd(new AdRequest.Builder().build());
		 	
	        interstitialAd.setAdListener(new AdListener ()
	        {
	          @Override
	          public void onAdLoaded () { 
	          
	          }
	          @Override
	          public void onAdFailedToLoad (int errorCode) 
	          {
	          }
	          @Override
	          public void onAdOpened () 
	          {
	          }
	          @Override
	          public void onAdLeftApplication ()
	          {
	          
	          }
	          @Override
	          public void onAdClosed () 
	          {
	          }
  });
  }
 
    
 //------------------------------ Intersticial Ad after every 4th OnBackPressed call --------------------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void onBackPressed() {
       // The base class handles the press first; the counter logic below still runs on this
       // instance afterwards.
       super.onBackPressed();
       
    // BackPressCounter.count is static and shared with other screens, so presses there count too.
    // Here only the exact value 4 triggers an ad.
    BackPressCounter.count++;
       if(BackPressCounter.count==4)
       {
	       try 
	       {
 	        // Tries this screen's interstitial first, then AdLoader2. If neither is ready, it
 	        // starts an AdLoader2 load so a later fourth press may find an ad. Any exception is
 	        // swallowed, and the counter is reset either way.
 	        if (interstitialAd.isLoaded()) 
 	        {
 	          interstitialAd.show();
   	        }
 	        else if (AdLoader2.isAvailable() ) {
               AdLoader2.show(getApplicationContext());
           
          }	
           else {
            	AdLoader2 adLoader = new AdLoader2(getApplicationContext()); 
            	adLoader.load();
            	
        	}
	       }
	       catch(Exception e)
	       {
	       }
      
         BackPressCounter.count=0;
       }
    }
    
    
    ///--------------------Action of UP button
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    
        switch (item.getItemId()) {    
            // The action-bar home item closes the screen directly, bypassing the back-press
            // counting.
            case android.R.id.home: finish();  
            return true;   
        }    
        return super.onOptionsItemSelected(item);    
    }  
}

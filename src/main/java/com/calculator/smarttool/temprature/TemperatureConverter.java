/*
 * Converts one temperature typed in Celsius, Fahrenheit or Kelvin into all three units. A spinner
 * choice sets selectedUnit and fills displayValues at once; after that, each text change repeats
 * the formula for selectedUnit. Both paths end in refreshListView, which only rebuilds the list
 * adapter from displayValues. Derived values pass through roundToSignificant, while the typed
 * value is shown as entered. Input below absolute zero raises a Toast but is still converted.
 * onBackPressed shares the static BackPressCounter.count with other screens and tries an
 * interstitial ad once the count reaches 4.
 */
package com.calculator.smarttool.temprature;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.Toast;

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

public class TemperatureConverter extends Activity {
	
	public Spinner unitSpinner;
	public EditText inputField;
	
	/**
	 * Holds 1 °C expressed in each unit (1, 33.8, 274.15) and seeds displayValues. The conversions
	 * themselves use fixed formulas rather than these entries.
	 */
	public List<Double> baseValues;
	/**
	 * One entry per unit, in Celsius, Fahrenheit, Kelvin order. Entries are replaced in place with
	 * set, so the list must keep three entries.
	 */
	public List<Double> displayValues;
	public List<String> unitSymbols;
	public List<String> unitNames;

	// 0 = Celsius, 1 = Fahrenheit, 2 = Kelvin
	public int selectedUnit = 0; // default unit
	
	public ImageView backButton; 
    public TextView titleView; 
    public RecyclerView convertedList;

    
	public InterstitialAd interstitialAd;

    /**
     * Does no conversion itself: it hands displayValues, as the callers left it, to a new adapter,
     * so callers must fill displayValues first.
     */
    public void refreshListView()
    {
        double inputValue=0.0f;

        try {
            inputValue = Double.parseDouble(inputField.getText().toString());
        }
        catch (NumberFormatException e){
        }

        // These reads need at least two entries in each list.
        Log.d("THL","refreshListView b4 valueArray(0)="+baseValues.get(0));
        Log.d("THL","refreshListView b4 valueArray(1)="+baseValues.get(1));
        Log.d("THL","refreshListView displayValueArray(0)="+displayValues.get(0));
        Log.d("THL","refreshListView displayValueArray(1)="+displayValues.get(1));
        Log.d("THL","refreshListView valueArray(0)="+baseValues.get(0));
        Log.d("THL","refreshListView valueArray(1)="+baseValues.get(1));

        ConverterListAdapter convertedValueAdapter = new ConverterListAdapter(displayValues, unitSymbols, unitNames, this);

        LinearLayoutManager lm = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        convertedList.setLayoutManager(lm);
        convertedList.setAdapter(convertedValueAdapter);

    }

    /**
     * The lists are built after the text watcher is attached but before the spinner and list
     * adapters that read them.
     */
    @SuppressLint("ResourceType")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
		
		setContentView(R.layout.length_listview_activity);

		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(R.color.topbar));
		}

		// The interstitial is only prepared when the shared counter is already at 3 or more, that
		// is, when the next back press can reach the threshold of 4.
		if (BackPressCounter.count >= 3)
			setupInterstitialAd();

		unitSpinner = (Spinner) findViewById(R.id.spinner_unit);
		inputField = (EditText) findViewById(R.id.edittext_input);
		// Allows a decimal point and a minus sign, since temperatures below zero are valid in °C
		// and °F.
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

		inputField.setSelection(inputField.getText().length());
		
        backButton=(ImageView)findViewById(R.id.btnback); 
        titleView=(TextView)findViewById(R.id.tvname); 
        
        titleView.setText("Temprature Converter");
        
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
				// A field holding exactly "1" is emptied on tap, so typing replaces it. The
				// emptied text then converts as 0.
				if(inputField.getText().toString().compareTo("1")==0)
				{
					inputField.setText("");
				}
				
			}
		});
//------------------------------------Text Changed Listener of Input--------------------------------------------------------        

		inputField.addTextChangedListener(new TextWatcher()
        {

		    @SuppressLint("WrongConstant")
			@Override
            public void afterTextChanged(Editable s)
            {
    			Log.d("THL","afterTextChanged valueArray(0)="+baseValues.get(0));
    			Log.d("THL","afterTextChanged valueArray(1)="+baseValues.get(1));

				// Falls back to 0 for text that does not parse, so an empty field with Celsius
				// selected shows 0 °C, 32 °F and 273.15 K.
				double inputValue = 0.0f;

			    try {
			    	inputValue = Double.parseDouble(inputField.getText().toString());
                }
                catch (NumberFormatException e){

                }

			    double f,k;
				double c;


				// The default branch is written before case 1, but Java still sends 1 to its own
				// case, so only positions other than 0 and 1 are treated as Kelvin. Each break
				// stops execution from falling into the next branch.
				switch(selectedUnit) {
					case 0: // Celsius
						c = inputValue;

						// Stores the typed value as entered; only the derived values are rounded.
						// A reading below absolute zero only warns and is still converted.
						displayValues.set(0, c);
						if (c < -273.15)
							Toast.makeText(TemperatureConverter.this, "Input cannot be less than -273.15 °C", Toast.LENGTH_SHORT).show();

						// Example: 100 °C gives 1.8*100+32 = 212 °F and 100+273.15 = 373.15 K.
						displayValues.set(1, roundToSignificant(1.8*c+32));
						displayValues.set(2, roundToSignificant(c + 273.15));
						break;

					default: // Kelvin
						// A negative Kelvin reading only warns, and c is computed the same way in
						// both branches. °F is then derived from c: 300 K gives 26.85 °C and 80.33
						// °F.
						k = inputValue;
						//---If input value is less than 0, show error message
						if (k < 0.0) {
							Toast.makeText(TemperatureConverter.this, "Input cannot be less than 0 K", Toast.LENGTH_SHORT).show();
							c = k - 273.15;
						}
						else
							c = k - 273.15;

						displayValues.set(0, roundToSignificant(c));
						displayValues.set(1, roundToSignificant(c*9.0/5.0+32.0));
						displayValues.set(2, k);
						break;

					case 1: // Fahrenheit
						f = inputValue;

						displayValues.set(1, f);
						if (f < -459.67)
							Toast.makeText(TemperatureConverter.this, "Input cannot be less than -459.67 °F", Toast.LENGTH_SHORT).show();

						// 212 °F gives (212-32)/1.8 = 100 °C. The division by 1.8 can leave binary
						// error in the last digits, which roundToSignificant's five-digit rounding
						// removes before display.
						c= (f - 32.0) / 1.8;
						displayValues.set(0, roundToSignificant(c));
						displayValues.set(2, roundToSignificant(c + 273.15));
						break;
				}

                // Rebuilds the list from the values just stored.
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
        unitSymbols = Arrays.asList(getResources().getStringArray(R.array.temperature_unit_array));

		unitNames = new ArrayList<String>();
		unitNames = Arrays.asList(getResources().getStringArray(R.array.temperature_unit_fullname_array));

		baseValues = new ArrayList<Double>();

		// Each later entry is derived from the Celsius entry, so the list starts as 1 °C shown in
		// all three units.
		baseValues.add(1.0);               //Celsuis
		baseValues.add(baseValues.get(0) * 1.8 + 32);      // Fahrenheit
		baseValues.add(baseValues.get(0) + 273.15);       // Kelvin

		// A copy, so the conversions never change baseValues.
		displayValues = new ArrayList<Double>(baseValues);

    	ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_spinner_item, unitSymbols);
    	unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	unitSpinner.setAdapter(unitAdapter);
    	unitSpinner.setSelection(0);
		
		convertedList = (RecyclerView) findViewById(R.id.listview_converted_value);
		
		ConverterListAdapter convertedValueAdapter = new ConverterListAdapter (displayValues, unitSymbols, unitNames,this);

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
		 	 double f, c, k;
		 	unitSpinner.getItemAtPosition(position).toString();
		 
		 ((TextView) view).setTextColor(getResources().getColor(R.color.white));
		 ((TextView) view).setGravity(Gravity.CENTER);

		 double selectedUnitValue = baseValues.get(position);

		 double inputValue = 0.0f;

		try {
			inputValue = Double.parseDouble(inputField.getText().toString());
		} catch (NumberFormatException e) {

		}

		 // Sets selectedUnit so later text edits use the same formula, then converts the current
		 // text immediately. Switching units therefore reinterprets the typed number: 100 read as
		 // Fahrenheit becomes 37.778 °C.
		 switch(position)
		 {
			 case 0: // Celsius
			 	 selectedUnit = 0;
				 c = inputValue;

				 displayValues.set(0, c);
				 if (c < -273.15)
				 	Toast.makeText(TemperatureConverter.this, "Input cannot be less than -273.15 °C", Toast.LENGTH_SHORT).show();

				 displayValues.set(1, roundToSignificant(1.8*c+32));
				 displayValues.set(2, roundToSignificant(c + 273.15));

				 break;

			 default: // Kelvin
				 // Any position other than 0 and 1 is stored as 2, which afterTextChanged also
				 // routes to the Kelvin branch.
				 selectedUnit = 2;
				 k = inputValue;
				 //---If input value is less than 0, show error message
				 if (k < 0.0) {
					 Toast.makeText(TemperatureConverter.this, "Input cannot be less than 0 K", Toast.LENGTH_SHORT).show();
					 c = k - 273.15;
					 }
				 else
					 c = k - 273.15;

				 displayValues.set(0, roundToSignificant(c));
				 displayValues.set(1, roundToSignificant(c*9.0/5.0+32.0));
				 displayValues.set(2, k);

				 break;

			 case 1: // Fahrenheit
				 selectedUnit = 1;
				 f = inputValue;

				 displayValues.set(1, f);
				 if (f < -459.67)
					 Toast.makeText(TemperatureConverter.this, "Input cannot be less than -459.67 °F", Toast.LENGTH_SHORT).show();

				 c= (f - 32.0) / 1.8;
				 displayValues.set(0, roundToSignificant(c));
				 displayValues.set(2, roundToSignificant(c + 273.15));

				 break;
		 }


		  try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

		  // Rebuilds the list with the values this choice just computed.
		  refreshListView();

		 }
				
	 @Override
	 public void onNothingSelected(AdapterView<?> parent) {
	
     }

});


    }

	// larger values keep more significant digits
	public double roundToSignificant(double value) {

		// BigDecimal cannot hold NaN or infinity, and its constructor throws NumberFormatException
		// for them, so they are returned unrounded.
		if (Double.isInfinite(value) || Double.isNaN(value))
			return value;
		// new BigDecimal(double) holds the exact binary value of the double; rounding then trims
		// it to the chosen precision.
		BigDecimal roundedVal = new BigDecimal(value);
		MathContext mc;

		// The thresholds are strict and signed. 123456.789 is over 100000, keeps seven digits and
		// becomes 123456.8. Exactly 100000.0 keeps six, and every negative value keeps five, so
		// -459.67 stays -459.67.
		if (value > 100000000.0)
			mc = new MathContext(10);
		else if (value > 10000000.0)
			mc = new MathContext(9);
		else if (value > 1000000.0)
			mc = new MathContext(8);
		else if (value > 100000.0)
			mc = new MathContext(7);
		else if (value > 10000.0)
			mc = new MathContext(6);
		else
			mc = new MathContext(5);

		// MathContext(int) rounds HALF_UP: 37.7777… kept to five digits becomes 37.778.
		roundedVal = roundedVal.round(mc);

		return roundedVal.doubleValue();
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
       
    BackPressCounter.count++;
       // Fires at 4 or at any higher value the shared counter reached on other screens, then the
       // counter returns to 0.
       if(BackPressCounter.count>=4)
       {
	       try 
	       {
 	        // Tries this screen's interstitial first, then AdLoader2. If neither is ready, it
 	        // starts an AdLoader2 load for a later press. Any exception is swallowed, and the
 	        // counter is reset either way.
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

/*
 * Converts one typed volume amount into every unit in a list and shows all the results. onCreate
 * loads the unit names from resources and builds a list of factors, where entry i is the amount in
 * unit i equal to one of the selected unit. Choosing a unit in the spinner divides every factor by
 * the chosen unit's factor, so the list stays relative to the current selection. Each text change
 * and each selection calls refreshList. refreshList multiplies the input by each factor, rounds
 * the products into displayValues and binds them to the list. Back presses increment a shared
 * static counter, and every fourth press tries to show an ad.
 */
package com.calculator.smarttool.volume;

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

public class VolumeConverterActivity extends Activity {
	public Spinner unitSpinner;
	public EditText inputField;
	public InterstitialAd interstitialAd;
	public TextView titleView;
    public ImageView backButton;
    public RecyclerView resultList;

    /**
     * Short unit labels from volume_unit_array, used by both the spinner and the result rows;
     * their order must match conversionFactors index for index.
     */
    public List<String> unitNames;
	public List<String> unitFullNames;
	/**
	 * Changed in place on each spinner change, so it always holds factors against the currently
	 * selected unit rather than the starting values.
	 */
	public List<Double> conversionFactors;
    /**
     * Rounded results read by the list adapter. refreshList overwrites entries by index and never
     * adds any, so this list must stay the same size as conversionFactors.
     */
    public List<Double> displayValues;

    @SuppressLint("WrongConstant")
    public void refreshList () {
        // Stays 0.0 when the field is empty or not a number, because the parse exception is
        // ignored; every row then shows 0.
        double inputValue = 0.0d;
        try {
            inputValue = Double.parseDouble(inputField.getText().toString());
        } catch (NumberFormatException e) {}

        // These debug strings read factors 0 to 5, so the factor list needs at least six entries
        // or this throws.
        DebugLogHelper.newBuilder("refreshListView b4 valueArray(0)=").append(conversionFactors.get(0));
        StringBuilder builder = new StringBuilder().append("refreshListView b4 valueArray(1)=");
        builder = DebugLogHelper.logAndStartNext(conversionFactors, 1, builder, "THL", "refreshListView b4 valueArray(2)=");
        builder = DebugLogHelper.logAndStartNext(conversionFactors, 2, builder, "THL", "refreshListView b4 valueArray(3)=");
        builder = DebugLogHelper.logAndStartNext(conversionFactors, 3, builder, "THL", "refreshListView b4 valueArray(4)=");
        Log.d("THL", DebugLogHelper.logAndStartNext(conversionFactors, 4, builder, "THL", "refreshListView b4 valueArray(5)=").append(conversionFactors.get(5)).toString());
        // Loops over unitNames.size(), so conversionFactors and displayValues each need at least
        // that many entries.
        for(int i = 0; i < unitNames.size(); i++) {
            // With the starting factors and an input of 2, entry 0 gives 1000.0 * 2 = 2000.0 and
            // entry 2 gives 2.0.
            double value = conversionFactors.get(i) * inputValue;
            MathContext mathContext;

            // larger values keep more significant digits
            if(value > 1E8) mathContext = new MathContext(10);
            else if(value > 1E7) mathContext = new MathContext(9);
            else if(value > 1E6) mathContext = new MathContext(8);
            else if(value > 100000) mathContext = new MathContext(7);
            else if(value > 10000) mathContext = new MathContext(6);
            else mathContext = new MathContext(5);

            // The number of significant digits kept grows with the magnitude. For example,
            // 123456.789 is above 100000, so it keeps 7 digits and becomes 123456.8. A value of
            // 0.0353146667 keeps 5 digits and becomes 0.035315.
            // Infinity and NaN have no BigDecimal form, so they are listed unrounded.
            displayValues.set(i, Double.isInfinite(value) || Double.isNaN(value) ? value : new BigDecimal(value).round(mathContext).doubleValue());
        }

        builder = DebugLogHelper.newBuilder("refreshListView displayValueArray(0)=");
        builder = DebugLogHelper.logAndStartNext(displayValues, 0, builder, "THL", "refreshListView displayValueArray(1)=");
        builder = DebugLogHelper.logAndStartNext(displayValues, 1, builder, "THL", "refreshListView displayValueArray(2)=");
        builder = DebugLogHelper.logAndStartNext(displayValues, 2, builder, "THL", "refreshListView displayValueArray(3)=");
        builder = DebugLogHelper.logAndStartNext(displayValues, 3, builder, "THL", "refreshListView displayValueArray(4)=");
        builder = DebugLogHelper.logAndStartNext(displayValues, 4, builder, "THL", "refreshListView displayValueArray(5)=");
        builder = DebugLogHelper.logAndStartNext(displayValues, 5, builder, "THL", "refreshListView valueArray(0)=");
        builder = DebugLogHelper.logAndStartNext(conversionFactors, 0, builder, "THL", "refreshListView valueArray(1)=");
        builder = DebugLogHelper.logAndStartNext(conversionFactors, 1, builder, "THL", "refreshListView valueArray(2)=");
        builder = DebugLogHelper.logAndStartNext(conversionFactors, 2, builder, "THL", "refreshListView valueArray(3)=");
        builder = DebugLogHelper.logAndStartNext(conversionFactors, 3, builder, "THL", "refreshListView valueArray(4)=");
        Log.d("THL", DebugLogHelper.logAndStartNext(conversionFactors, 4, builder, "THL", "refreshListView valueArray(5)=").append(conversionFactors.get(5)).toString());

        // Each refresh binds a new adapter, so the rows always read the freshly rounded
        // displayValues.
        ConverterListAdapter adapter = new ConverterListAdapter(displayValues, unitNames, unitFullNames, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);
    }

	@Override
    @SuppressLint({"ResourceType", "WrongConstant"})
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.length_listview_activity);
        // setStatusBarColor exists from API 21 and only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbar));
        }
        // Requests the interstitial early, so it may already be loaded when onBackPressed wants to
        // show it.
        loadAd();

		unitSpinner = (Spinner)findViewById(R.id.spinner_unit);
		inputField = (EditText)findViewById(R.id.edittext_input);
		// Moves the cursor after any preset text. This runs before the text watcher is attached,
		// so it triggers no refresh.
		inputField.setSelection(inputField.getText().length());

        backButton = (ImageView)findViewById(R.id.btnback);
        titleView = (TextView)findViewById(R.id.tvname);
        titleView.setText("Volume Converter");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        // A tap clears the field only when it holds exactly "1", so the user can type a new
        // amount. Clearing fires the watcher, which refreshes the rows with an input of 0.
        inputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String valueString = inputField.getText().toString();
                if (valueString.compareTo("1") == 0)
                    inputField.setText("");
            }
        });
        // The watcher reads conversionFactors, which is filled only further down in onCreate, so
        // the text must not change before that point.
        inputField.addTextChangedListener(new TextWatcher() {
			@Override public void afterTextChanged(Editable editable) {
                DebugLogHelper.newBuilder("afterTextChanged valueArray(0)=").append(conversionFactors.get(0));
                new StringBuilder().append("afterTextChanged valueArray(1)=").append(conversionFactors.get(1));
                new StringBuilder().append("afterTextChanged valueArray(2)=").append(conversionFactors.get(2));
                new StringBuilder().append("afterTextChanged valueArray(3)=").append(conversionFactors.get(3));
                new StringBuilder().append("afterTextChanged valueArray(4)=").append(conversionFactors.get(4));
                new StringBuilder().append("afterTextChanged valueArray(5)=").append(conversionFactors.get(5));
                refreshList();
			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});

		unitNames = new ArrayList<>();
		// Replaces the empty list with a fixed-size view of the resource array. The code only
		// reads it and never resizes it.
		unitNames = Arrays.asList(getResources().getStringArray(R.array.volume_unit_array));
		unitFullNames = new ArrayList<>();
		unitFullNames = Arrays.asList(getResources().getStringArray(R.array.volume_unit_fullname_array));
		// factors relative to the unit at index 2, the initial spinner selection
		conversionFactors = new ArrayList<>();
		conversionFactors.add(1000.0);
		conversionFactors.add(10.0);
		conversionFactors.add(1.0);
		conversionFactors.add(1000_000.0);
        conversionFactors.add(1000.0);
        conversionFactors.add(0.001);
        conversionFactors.add(61.0237441);
        conversionFactors.add(0.0353146667);
        conversionFactors.add(0.00130795062);
        conversionFactors.add(0.219969249);
        conversionFactors.add(0.264172052);
        conversionFactors.add(0.00628981077);
        conversionFactors.add(33.8140227);
        // Starts as a copy of the factors, so before any refresh each row shows its factor, which
        // is the result for an amount of 1 in the unit at index 2.
        displayValues = new ArrayList<>(conversionFactors);

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(spinnerAdapter);
        // The starting factor at index 2 is 1.0. If the spinner reports this first selection to
        // the listener set below, dividing by 1.0 leaves every factor unchanged.
        unitSpinner.setSelection(2);

        // Bound here with the unrounded starting values; the first refreshList call replaces this
        // adapter.
        resultList = (RecyclerView) findViewById(R.id.listview_converted_value);
        ConverterListAdapter adapter = new ConverterListAdapter(displayValues, unitNames, unitFullNames, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);

		unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                int position = pos;
                String selectedUnitName = unitSpinner.getItemAtPosition(position).toString();
                // Styles the view shown in the closed spinner with white, centered text.
                TextView textView = (TextView)view;
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setGravity(Gravity.CENTER);
                // rebase all factors on the selected unit
                double selectedFactor = conversionFactors.get(position);
                for (int i = 0; i < conversionFactors.size(); i++)
                    conversionFactors.set(i, conversionFactors.get(i) / selectedFactor);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Recomputes every row for the current input against the new base.
                refreshList();
			}

			@Override
            public void onNothingSelected(AdapterView<?> parent) {}
		});
	}

    /**
     * Creates the interstitial with the unit id from resources and passes it to
     * DebugLogHelper.loadAd. The listener's callbacks are empty, so ad events change no state
     * here.
     */
    public void loadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
        DebugLogHelper.loadAd(interstitialAd);
        interstitialAd.setAdListener(new AdListener() {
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
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the counter logic below runs after it.
        super.onBackPressed();
        // The count lives in a static field, so it keeps its value across instances of this
        // activity and counts every press that reaches this line.
        BackPressCounter.count++;
        // On the fourth press it tries the loaded interstitial first. If that is not loaded, it
        // uses AdLoader2 when it reports an ad available. Otherwise it starts an AdLoader2 load.
        if (BackPressCounter.count == 4) {
            try {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
                else if (AdLoader2.isAvailable())
                    AdLoader2.show(getApplicationContext());
                else {
                    new AdLoader2(getApplicationContext()).load();
                }
            }catch (Exception e){}
            // The counter is reset whether or not an ad was shown. Exceptions from the ad calls
            // are swallowed, so this reset is always reached.
            BackPressCounter.count = 0;
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button closes the screen through finish(), so these presses never touch the
			// back-press counter.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}

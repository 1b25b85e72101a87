/*
 * Measures the span between a start date and an end date, each typed as separate day, month and
 * year fields or picked from a date dialog, with the end date prefilled with today. showdata
 * parses the six fields into shared int fields and sorts the pair into valid, equal or reversed
 * cases. Where the end day or month is smaller, it borrows a month or a year, then hands off to
 * calculate. calculate fills the year/month/day difference labels and the totals in years, months,
 * weeks, days, hours, minutes and seconds. Text watchers move focus forward as each field fills,
 * and back presses feed a static counter that shows an ad on every fourth press.
 */
package com.calculator.smarttool.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.counter.BackPressCounter;
import app.common.tools.ads.AdLoader2;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.TimeZone;

public class DayCounter_Demo_Activity extends Activity {
	public TextView tvtopdate, tvstartdate, tvreturnd, textView4, text1, text2, text3;
	public EditText etstartdate, etstartmonth, etstartyear, etcurdate, etcurmonth,
	etcuryear;
	public DatePickerDialog datePickerDialog;
	/**
	 * String forms of today's year, month and day, written only by getcurdate.
	 */
	public String strcurmonth, strcuryear, strcurdate;

	public ImageView imgsetstartdate, imgsetcurdate,imgback;
	public TextView tvcalculateday,btnclear;
	/**
	 * Total seconds are kept as a long, while the other totals below are ints.
	 */
	public long seconds;
	/**
	 * Parsed inputs shared by showdata and calculate. A borrow in showdata rewrites curdate,
	 * curmonth and curyear, so afterwards they no longer match the end date shown on screen.
	 */
	public int startdate = 0, startmonth = 0, startyear = 0, minuts, hours,
	days, weeks, months, years, curdate = 0,
	curmonth = 0, curyear = 0;
	/**
	 * Result block hidden until showdata runs; cleardata hides it again.
	 */
	public LinearLayout layout_show;
	public TextView totalyear, totalmonth, totalweek, totaldays, totalhours,
	totalmin, totalsec;
	public TextView yearvalue, monthsvalue, weekvalue, dayvalue, hourvalue,
	minitvalue, secvalue;

	/**
	 * Created by loadInterstitialAd on each onCreate and only shown from onBackPressed.
	 */
	public InterstitialAd mInterstitialAd;
	@Override
	@SuppressLint("WrongViewCast")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_activity_daycounter);

		Typeface tf = Typeface.createFromAsset(getAssets(), "simplefont.otf");

		// setStatusBarColor only takes effect when the window draws system bar backgrounds and the
		// status bar is not translucent, hence the two flag changes before it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			window.setStatusBarColor(getResources().getColor(R.color.topbar));
		}

		// Requested at creation so it may be loaded by the time onBackPressed wants to show it.
		loadInterstitialAd();
		tvtopdate = (TextView) findViewById(R.id.tvtop);
		tvtopdate.setTypeface(tf);
		tvstartdate = (TextView) findViewById(R.id.tvstartd);
		tvstartdate.setTypeface(tf);
		etcurdate = (EditText) findViewById(R.id.curdate);
		etcurdate.setTypeface(tf);
		etcurmonth = (EditText) findViewById(R.id.etcurmonth);
		etcurmonth.setTypeface(tf);
		etcuryear = (EditText) findViewById(R.id.etcuryear);
		etcuryear.setTypeface(tf);
		etstartdate = (EditText) findViewById(R.id.etbdate);
		etstartdate.setTypeface(tf);
		tvreturnd = (TextView) findViewById(R.id.tvend);
		tvreturnd.setTypeface(tf);
		etstartmonth = (EditText) findViewById(R.id.etbmonth);
		etstartmonth.setTypeface(tf);
		etstartyear = (EditText) findViewById(R.id.etbyear);
		etstartyear.setTypeface(tf);
		btnclear = (TextView) findViewById(R.id.btnclear);
		btnclear.setTypeface(tf);
		imgsetstartdate = (ImageView) findViewById(R.id.imgsetbdate);
		imgsetcurdate = (ImageView) findViewById(R.id.imgsetcurdate);
		layout_show = (LinearLayout) findViewById(R.id.textview4bordr);
		layout_show.setVisibility(View.GONE);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setTypeface(tf);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		totalyear = (TextView) findViewById(R.id.totalyear);
		totalyear.setTypeface(tf);
		totalmonth = (TextView) findViewById(R.id.totalmonth);
		totalmonth.setTypeface(tf);
		totalweek = (TextView) findViewById(R.id.totalweek);
		totalweek.setTypeface(tf);
		totaldays = (TextView) findViewById(R.id.totaldays);
		totaldays.setTypeface(tf);
		totalhours = (TextView) findViewById(R.id.totalhours);
		totalhours.setTypeface(tf);
		totalmin = (TextView) findViewById(R.id.totalmin);
		totalmin.setTypeface(tf);
		totalsec = (TextView) findViewById(R.id.totalsec);
		totalsec.setTypeface(tf);

		yearvalue = (TextView) findViewById(R.id.yearvalue);
		yearvalue.setTypeface(tf);
		monthsvalue = (TextView) findViewById(R.id.monthsvalue);
		monthsvalue.setTypeface(tf);
		weekvalue = (TextView) findViewById(R.id.weekvalue);
		weekvalue.setTypeface(tf);
		dayvalue = (TextView) findViewById(R.id.dayvalue);
		dayvalue.setTypeface(tf);
		hourvalue = (TextView) findViewById(R.id.hourvalue);
		hourvalue.setTypeface(tf);
		minitvalue = (TextView) findViewById(R.id.minitvalue);
		minitvalue.setTypeface(tf);
		secvalue = (TextView) findViewById(R.id.secvalue);
		secvalue.setTypeface(tf);


		imgback = (ImageView) findViewById(R.id.btnback);
		tvcalculateday=(TextView)findViewById(R.id.btncalculateday);
		tvcalculateday.setTypeface(tf);

		// Today's date is filled in before the text watchers below are attached, so these setText
		// calls cause no focus jumps here.
		getcurdate();
		imgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				onBackPressed();

			}
		});


		// Each watcher moves focus on once its field holds its full width: two characters for day
		// and month, four for year. It reads the field's text rather than s. The end year field
		// has no watcher, so focus stays there.
		etstartdate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

				if (etstartdate.getText().toString().length() == 2) {
					etstartmonth.requestFocus();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etstartmonth.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

				if (etstartmonth.getText().toString().length() == 2) {
					etstartyear.requestFocus();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// A full start year moves focus across to the end day field.
		etstartyear.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

				if (etstartyear.getText().toString().length() == 4) {
					etcurdate.requestFocus();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etcurdate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

				if (etcurdate.getText().toString().length() == 2) {
					etcurmonth.requestFocus();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etcurmonth.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {

				if (etcurmonth.getText().toString().length() == 2) {
					etcuryear.requestFocus();

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btnclear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cleardata();
			}
		});

		// The picker opens on today's date and reports a zero-based month.
		imgsetstartdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				datePickerDialog = new DatePickerDialog(
						DayCounter_Demo_Activity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
							                      int monthOfYear, int dayOfMonth) {
								// DatePicker months run 0 to 11; adding one matches the 1 to 12
								// values typed into the fields.
								monthOfYear = monthOfYear + 1;

								etstartdate.setText("" + dayOfMonth);
								etstartmonth.setText("" + monthOfYear);
								etstartyear.setText("" + year);




								// Values below 10 are overwritten in zero-padded form, e.g. March
								// 7 becomes "03" and "07". Each setText fires that field's
								// watcher, so a two-character value moves focus along the fields.
								if (monthOfYear < 10) {
									etstartmonth.setText(String
											.format("%02d", monthOfYear));
								} else {
									etstartmonth.setText("" + monthOfYear);
								}
								if (dayOfMonth < 10) {
									etstartdate.setText(String
											.format("%02d", dayOfMonth));

								} else {
									etstartdate.setText("" + dayOfMonth);

								}

							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();

			}
		});
		// Same as the start picker, but it writes the end fields.
		imgsetcurdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final Calendar c = Calendar.getInstance();
				int mYear = c.get(Calendar.YEAR);
				int mMonth = c.get(Calendar.MONTH);
				int mDay = c.get(Calendar.DAY_OF_MONTH);

				datePickerDialog = new DatePickerDialog(
						DayCounter_Demo_Activity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
							                      int monthOfYear, int dayOfMonth) {
								monthOfYear = monthOfYear + 1;

								etcurdate.setText("" + dayOfMonth);
								etcurmonth.setText("" + monthOfYear);
								etcuryear.setText("" + year);




								if (monthOfYear < 10) {
									etcurmonth.setText(String
											.format("%02d", monthOfYear));
								} else {
									etcurmonth.setText("" + monthOfYear);
								}
								if (dayOfMonth < 10) {
									etcurdate.setText(String
											.format("%02d", dayOfMonth));

								} else {
									etcurdate.setText("" + dayOfMonth);

								}

							}
						}, mYear, mMonth, mDay);
				datePickerDialog.show();

			}
		});

	}





	/**
	 * calculate runs only when the end date is strictly after the start. Equal dates, an end
	 * before the start, out-of-range values or unparsable fields all fall through to the "Check
	 * dates" message with zeroed outputs.
	 */
	public void showdata(View v) {

		try {
			// If any field fails to parse, the toast shows and the start day is zeroed, so the
			// range check below fails.
			startdate = Integer.parseInt(etstartdate.getText().toString());
			startmonth = Integer.parseInt(etstartmonth.getText().toString());
			startyear = Integer.parseInt(etstartyear.getText().toString());

			curdate = Integer.parseInt(etcurdate.getText().toString());
			curmonth = Integer.parseInt(etcurmonth.getText().toString());
			curyear = Integer.parseInt(etcuryear.getText().toString());
		} catch (Exception e) {
			Toast.makeText(this, "Enter valied input" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			startdate = 0;
		}

		// Made visible on every call, including the "Check dates" path.
		layout_show.setVisibility(View.VISIBLE);
		// Only checks day 1 to 31, month 1 to 12 and an end year not before the start year; days
		// per month are not checked here.
		if (startdate > 0 && startmonth > 0 && startyear > 0 && curdate > 0
				&& curmonth > 0 && curyear > 0 && startdate <= 31 && startmonth <=12
				&& curdate <=31 && curmonth <= 12 && curyear>=startyear) {
			// Branches that call calculate directly have an end day and end month no smaller than
			// the start ones, so every difference stays non-negative without borrowing.
			if (curdate > startdate && curmonth == startmonth && curyear > startyear) {
				calculate();
				return;
			} else if (curdate == startdate && curmonth == startmonth && curyear == startyear) {
				// same date on both sides: nothing to count
			} else if (curdate > startdate && curmonth == startmonth && curyear == startyear) {
				calculate();
				return;
			} else if ((curdate < startdate && curmonth == startmonth && curyear == startyear)
					|| (curdate == startdate && curmonth < startmonth && curyear == startyear)) {
				// end date lies before the start date
			} else if ((curdate == startdate && curmonth > startmonth && curyear == startyear)
					|| (curdate == startdate && curmonth == startmonth && curyear > startyear)) {
				calculate();
				return;
			} else if ((curdate < startdate && curmonth < startmonth && curyear == startyear)
					|| (curdate > startdate && curmonth < startmonth && curyear == startyear)) {
				// end date lies before the start date
			} else {
				// borrow a month or a year where the end day or month is smaller
				if (curdate < startdate && curmonth <= startmonth) {
					// The end day is before the start day and the end month is not after the start
					// month, so a year is borrowed as 11 months plus 31 days. E.g. start
					// 20/05/2020 and end 10/03/2022 become 41/14/2021, giving 1 year, 9 months and
					// 21 days.
					curdate = curdate + 31;
					curmonth = curmonth + 11;
					curyear = curyear - 1;
				} else if (curdate >= startdate && curmonth < startmonth) {
					// The end day is not before the start day, so only a year is borrowed as 12
					// months. For example, end 25/03 against start 10/05 becomes month 15, a
					// difference of 10.
					curmonth = curmonth + 12;
					curyear = curyear - 1;
				} else if (curdate < startdate && curmonth > startmonth) {
					// The end day is before the start day in a later month, so one month is
					// borrowed as 31 days. E.g. start 25/01 and end 05/03 of one year become
					// 36/02, giving 1 month and 11 days.
					curdate = curdate + 31;
					curmonth = curmonth - 1;
				}
				// Also reached with no borrow when both the end day and end month exceed the start
				// ones within the same year.
				calculate();
				return;
			}
		}

		textView4.setTextColor(getResources().getColor(R.color.red));
		textView4.setText("Check dates");
		resetdata();

	}

	/**
	 * The year/month/day split uses the possibly borrowed fields, and months totals years times 12
	 * plus the month difference. Days are measured between real calendar dates rebuilt from the
	 * start fields and the end text fields.
	 */
	public void calculate() {
		int daydiff = curdate - startdate;
		int monthdiff = curmonth - startmonth;
		int yeardiff = curyear - startyear;
		years = curyear - startyear;
		months = years * 12 + monthdiff;
		// roughly 4.35 weeks per month
		int monthweeks = (int) (months * 4.35);
		// Days are counted between the dates as entered, since a borrow shifts the end fields.
		Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// clear() zeroes the time fields, so both dates sit at midnight UTC. UTC has no daylight
		// saving, so the millisecond gap divides evenly into days; e.g. 01/02/2024 to 01/03/2024
		// gives 29.
		start.clear();
		start.set(startyear, startmonth - 1, startdate);
		// The clone keeps the cleared time and the UTC zone, and only year, month and day are
		// replaced. Calendar is lenient by default, so 31/04 rolls over to 1 May.
		Calendar end = (Calendar) start.clone();
		// Parsing cannot fail here, because showdata already parsed this same text before calling
		// calculate.
		end.set(Integer.parseInt(etcuryear.getText().toString()), Integer.parseInt(etcurmonth.getText().toString()) - 1, Integer.parseInt(etcurdate.getText().toString()));
		days = (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000L);
		// Weeks come from days only when the month difference is zero; otherwise the 4.35 estimate
		// is used. E.g. 10/01/2020 to 10/01/2021 gives 366 days and 52 weeks, while 15/01/2023 to
		// 20/03/2023 gives months 2 and (int) 8.7 = 8 weeks.
		weeks = monthdiff == 0 ? days / 7 : monthweeks;
		hours = days * 24;
		minuts = hours * 60;
		// The 60L makes the last multiplication a long, while hours and minutes stay int.
		seconds = minuts * 60L;
		showvalues(years, months, weeks, days, hours, minuts, seconds);
		// Only the year and month are passed; the day comes from the startdate field.
		showdayname(startyear, startmonth);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Closes the soft keyboard through the window token of a view on this screen.
		imm.hideSoftInputFromWindow(textView4.getWindowToken(), 0);
		// Pads to two digits, e.g. 3 shows as "03".
		if (yeardiff<10){
			text1.setText(String.format("%02d",yeardiff));
		}else {
			text1.setText(""+yeardiff);
		}
		if (monthdiff<10){
			text2.setText(String.format("%02d",monthdiff));
		}else {
			text2.setText(""+monthdiff);
		}
		if (daydiff<10){
			text3.setText(String.format("%02d",daydiff));
		}else {
			text3.setText(""+daydiff);
		}
	}

	/**
	 * Uses a local-zone Calendar at the current time of day with the date replaced. DAY_OF_WEEK
	 * runs from 1 (Sunday) to 7, which matches the indexes of the getWeekdays names in the default
	 * locale.
	 */
	public void showdayname(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month - 1, startdate);
		String dayname = new DateFormatSymbols().getWeekdays()[calendar.get(Calendar.DAY_OF_WEEK)];
		textView4.setTextColor(getResources().getColor(R.color.black));
		textView4.setText("The day was " + dayname);
	}

	/**
	 * Fills the end fields with today, padded to two digits. When called from cleardata, the
	 * watchers are attached, so the padded month and day move focus forward; the final
	 * requestFocus puts the cursor back on the start day.
	 */
	public void getcurdate() {

		final Calendar c = Calendar.getInstance();
		int c_year = c.get(Calendar.YEAR);
		int c_month = c.get(Calendar.MONTH);
		int c_day = c.get(Calendar.DAY_OF_MONTH);

		int month = c_month + 1;
		strcuryear = String.valueOf(c_year);
		strcurmonth = String.valueOf(month);
		strcurdate = String.valueOf(c_day);

		etcuryear.setText(strcuryear);

		if (month < 10) {
			etcurmonth.setText(String.format("%02d", month));
		} else {
			etcurmonth.setText(strcurmonth);
		}
		if (c_day < 10) {
			etcurdate.setText(String.format("%02d", c_day));
		} else {
			etcurdate.setText(strcurdate);

		}
		etstartdate.requestFocus();
	}

	/**
	 * Empties the start fields, restores today in the end fields, zeroes every output and hides
	 * the result block. The empty text has length 0, so no watcher moves focus.
	 */
	public void cleardata() {
		etstartdate.setText("");
		etstartmonth.setText("");
		etstartyear.setText("");
		getcurdate();
		text1.setText("00");
		text2.setText("00");
		text3.setText("00");
		textView4.setText("");
		yearvalue.setText("00");
		monthsvalue.setText("00");
		weekvalue.setText("00");
		dayvalue.setText("00");
		hourvalue.setText("00");
		minitvalue.setText("00");
		secvalue.setText("00");
		layout_show.setVisibility(View.GONE);
	}

	/**
	 * Rewrites the labels on each call. The values are shown raw, without the "00" padding that
	 * resetdata uses.
	 */
	public void showvalues(int years, int months, int weeks, int days, int hours, int minutes, long seconds) {

		totalyear.setText("Year");
		totalmonth.setText("Month");
		totalweek.setText("Week");
		totaldays.setText("Day");
		totalhours.setText("Hour");
		totalmin.setText("Minute");
		totalsec.setText("Second");

		yearvalue.setText(""+years);
		monthsvalue.setText(""+months);
		weekvalue.setText(""+weeks);
		dayvalue.setText(""+days);
		hourvalue.setText(""+hours);
		minitvalue.setText(""+minutes);
		secvalue.setText(""+seconds);

	}

	/**
	 * Zeroes the outputs but leaves the inputs, the labels and textView4 untouched, unlike
	 * cleardata.
	 */
	public void resetdata() {
		text1.setText("00");
		text2.setText("00");
		text3.setText("00");
		yearvalue.setText("00");
		monthsvalue.setText("00");
		weekvalue.setText("00");
		dayvalue.setText("00");
		hourvalue.setText("00");
		minitvalue.setText("00");
		secvalue.setText("00");

	}

	/**
	 * Builds a fresh ad with the unit id from a string resource and requests it. All listener
	 * callbacks are empty, so a failed load is only seen later through isLoaded in onBackPressed.
	 */
	public void  loadInterstitialAd(){
		mInterstitialAd = new InterstitialAd(DayCounter_Demo_Activity.this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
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
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdClosed() {

			}
		});
	}



	/**
	 * Calls super first, then counts presses in the static BackPressCounter field, which outlives
	 * this activity instance. At exactly 4 it shows the loaded interstitial, or else an ad from
	 * AdLoader2, or else starts an AdLoader2 load. Any exception is swallowed, and the count
	 * resets to 0 either way, so the cycle repeats every fourth press.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BackPressCounter.count++;
		if (BackPressCounter.count == 4){
			try {
				if(mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}else {
					if (AdLoader2.isAvailable()){
						AdLoader2.show(getApplicationContext());
					}else {
						AdLoader2 adLoader=new AdLoader2(getApplicationContext());
						adLoader.load();
					}



				}
			}catch (Exception e){}
			BackPressCounter.count = 0;
		}
	}
}

/*
 * Computes an age from a birth date and a current date typed into six fields. It shows years,
 * months and days, the months and days left until the next birthday, and the weekday of the
 * birthday in each of the next five years. showdata parses the fields into shared int fields and
 * rejects bad ranges or orders with an error. Otherwise it may borrow days or months from the
 * current date, then calls calculateAge, which calls showDaysToBirthday and showUpcomingDates; all
 * three read the same fields. onCreate binds the views, fills today's date, chains focus between
 * fields as they fill, and offers a date picker for the birth date.
 */
package com.calculator.smarttool.agecalcu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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

import com.calculator.smarttool.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.common.tools.counter.BackPressCounter;
import app.common.tools.ads.AdLoader2;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Keeps the parsed dates and results in public fields, so the calculation methods take no
 * arguments and only give meaningful output after showdata has filled the six date fields.
 */
public class AgeCalculatorActivity extends Activity {

    /**
     * Set by calculateAge from the current date, after any borrow, minus the birth date.
     */
    public int years;
    public int totalMonths;
    public int totalDays;

    /**
     * Unpadded text of today's year, month and day from setCurrentDate; the views get zero-padded
     * month and day instead.
     */
    public String currentYearText;
    public String currentMonthText;
    public String currentDayText;
    /**
     * Recreated on each tap of the birth-date image button.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Birth date parsed by showdata; all six date fields stay zero until the first parse.
     */
    public int birthDay = 0;

    public int birthMonth = 0;
    public int birthYear = 0;
    /**
     * Current date parsed from the current-date views; showdata may shift these by a borrow (day
     * plus 31, month up or down, year minus one) before the calculation methods read them.
     */
    public int currentDay = 0;
    public int currentMonth = 0;
    public int currentYear = 0;

    /**
     * Months and days left until the next birthday, written by showDaysToBirthday and set to 00 by
     * clearResults and resetAll.
     */
    public TextView monthsDifference;
    public TextView ageTitle;
    public TextView numberOfDaysLabel;
    public TextView birthDateLabel;
    public TextView ageHeader;
    public TextView yearsLabel;
    public TextView monthsLabel;
    public TextView daysLabel;
    public TextView upcomingLabel;

    public TextView daysDifference;
    /**
     * Age result in days, months and years, zero-padded when below 10.
     */
    public TextView dayValue;
    public TextView monthValue;
    public TextView yearValue;

    public TextView dayTitle;
    public TextView monthTitle;
    public TextView todayDate;

    public EditText birthDayInput;
    public EditText birthMonthInput;
    public EditText birthYearInput;
    public LinearLayout clearButton;
    /**
     * Current-date views; setCurrentDate fills them from the clock, and showdata parses them
     * exactly like the birth inputs.
     */
    public TextView currentDayView;
    public TextView currentMonthView;
    public TextView currentYearView;
    public TextView errorText;
    public ImageView setBirthDateButton;
    public ImageView backButton;
    /**
     * Made visible by showdata on every call, whether the dates pass or fail.
     */
    public LinearLayout resultLayout;

    /**
     * Five rows of upcoming birthday dates and weekday names, filled by showUpcomingDates.
     */
    public TextView upcomingDate1;
    public TextView upcomingWeekday1;
    public TextView upcomingDate2;
    public TextView upcomingWeekday2;
    public TextView upcomingDate3;
    public TextView upcomingWeekday3;
    public TextView upcomingDate4;
    public TextView upcomingWeekday4;
    public TextView upcomingDate5;
    public TextView upcomingWeekday5;

    /**
     * Created and loaded in onCreate, shown from onBackPressed once isLoaded reports true.
     */
    public InterstitialAd interstitialAd;

    /**
     * Subtracts the birth date from the current date field by field. For every date showdata
     * accepts, the borrow it applies first makes each difference zero or positive.
     */
    public void calculateAge() {
        int daysDiff = this.currentDay - this.birthDay;
        int monthsDiff = this.currentMonth - this.birthMonth;
        int yearsDiff = this.currentYear - this.birthYear;
        this.years = this.currentYear - this.birthYear;
        // Total months combine the two differences, e.g. 29 years and 8 months give 29*12+8 = 356;
        // the day total then takes (int)(356*4.35) = 1548 weeks, times 7 = 10836, plus the day
        // difference.
        this.totalMonths = (this.years * 12) + (this.currentMonth - this.birthMonth);
        // Rough day count: about 4.35 weeks per month
        this.totalDays = (((int) (((double) this.totalMonths) * 4.35d)) * 7) + (this.currentDay - this.birthDay);
        // Clears the message left by an earlier rejected input.
        this.errorText.setText("");
        // Both helpers read the shared fields, so they see the current date after the borrow, not
        // as typed.
        showDaysToBirthday();
        showUpcomingDates();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.errorText.getWindowToken(), 0);
        // Values below 10 get a leading zero, e.g. 8 becomes 08; larger ones are printed as they
        // are.
        this.yearValue.setText(yearsDiff < 10 ? String.format("%02d", yearsDiff) : "" + yearsDiff);
        this.monthValue.setText(monthsDiff < 10 ? String.format("%02d", monthsDiff) : "" + monthsDiff);
        if (daysDiff < 10) {
            this.dayValue.setText(String.format("%02d", daysDiff));
        } else {
            this.dayValue.setText("" + daysDiff);
        }
    }

    /**
     * Used after rejected input; the date inputs and the upcoming-birthday rows keep their text.
     */
    public void clearResults() {
        this.yearValue.setText("00");
        this.monthValue.setText("00");
        this.dayValue.setText("00");
        this.monthsDifference.setText("00");
        this.daysDifference.setText("00");
    }

    /**
     * Creates the interstitial with the unit id from resources and starts a single load. The
     * listener callbacks are empty, so readiness is only checked later through isLoaded in
     * onBackPressed.
     */
    public void loadInterstitialAd() {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad));
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
            this.interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdOpened() {
                }

                public void onAdLeftApplication() {
                }

                public void onAdClosed() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }
            });

    }

    /**
     * Fills the current-date views from the device clock. Calendar months are zero-based, so
     * January comes back as 0 and the increment makes it 1, shown as 01.
     */
    public void setCurrentDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        month++;
        this.currentYearText = String.valueOf(year);
        this.currentMonthText = String.valueOf(month);
        this.currentDayText = String.valueOf(day);
        // The year is written unpadded and its view has no focus watcher.
        this.currentYearView.setText(this.currentYearText);
        if (month < 10) {
            this.currentMonthView.setText(String.format("%02d", month));
        } else {
            this.currentMonthView.setText(this.currentMonthText);
        }
        if (day < 10) {
            this.currentDayView.setText(String.format("%02d", day));
        } else {
            this.currentDayView.setText(this.currentDayText);
        }
        // Runs last because the two-character month and day writes above fire their focus-moving
        // watchers once onCreate has registered them, as happens on resetAll. This call pulls
        // focus back to the birth day input.
        this.birthDayInput.requestFocus();
    }

    /**
     * Empties the birth inputs, reloads today's date, and zeroes the results and the error
     * message; the upcoming-birthday rows keep their text.
     */
    public void resetAll() {
        // Empty text has length 0, so the focus watchers do not move focus here.
        this.birthDayInput.setText("");
        this.birthMonthInput.setText("");
        this.birthYearInput.setText("");
        setCurrentDate();
        this.monthsDifference.setText("00");
        this.daysDifference.setText("00");
        this.yearValue.setText("00");
        this.monthValue.setText("00");
        this.dayValue.setText("00");
        this.errorText.setText("");
    }

    /**
     * Fills five rows with the birthday in each of the five years after currentYear, plus its
     * weekday in the default locale. Each pass of the loop matches exactly one if, so it amounts
     * to five straight updates. currentYear is read after any borrow in showdata, so when the
     * borrow lowered it by one, the first row holds the year that was typed as current.
     */
    @SuppressLint("WrongConstant")
    public void showUpcomingDates() {
        // One Calendar is reused and only its date fields are set. The calendar is lenient by
        // default, so day 31 in a 30-day month rolls into the next month: the weekday is that of
        // the rolled date, while the row text still shows the typed numbers.
        Calendar nextBirthday = Calendar.getInstance();
        int nextYear = this.currentYear + 1;
        int birthMonthNow = this.birthMonth;
        for (int i = nextYear; i <= this.currentYear + 5; i++) {
            if (i == nextYear) {
                // Calendar months are zero-based, hence the minus one; birth month 3 is passed as
                // 2.
                nextBirthday.set(nextYear, birthMonthNow - 1, this.birthDay);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and indexes the weekday
                // names directly.
                String weekday = new DateFormatSymbols().getWeekdays()[nextBirthday.get(Calendar.DAY_OF_WEEK)];
                // Text is day-month-year without padding, e.g. birth 5 March gives 5-3- followed
                // by the year.
                this.upcomingDate1.setText(this.birthDay + "-" + this.birthMonth + "-" + nextYear);
                this.upcomingWeekday1.setText(weekday);
            }
            if (i == this.currentYear + 2) {
                nextBirthday.set(this.currentYear + 2, birthMonthNow - 1, this.birthDay);
                String weekday1 = new DateFormatSymbols().getWeekdays()[nextBirthday.get(Calendar.DAY_OF_WEEK)];
                this.upcomingDate2.setText(this.birthDay + "-" + this.birthMonth + "-" + (this.currentYear + 2));
                this.upcomingWeekday2.setText(weekday1);
            }
            if (i == this.currentYear + 3) {
                nextBirthday.set(this.currentYear + 3, birthMonthNow - 1, this.birthDay);
                String weekday2 = new DateFormatSymbols().getWeekdays()[nextBirthday.get(Calendar.DAY_OF_WEEK)];
                this.upcomingDate3.setText(this.birthDay + "-" + this.birthMonth + "-" + (this.currentYear + 3));
                this.upcomingWeekday3.setText(weekday2);
            }
            if (i == this.currentYear + 4) {
                nextBirthday.set(this.currentYear + 4, birthMonthNow - 1, this.birthDay);
                String weekday3 = new DateFormatSymbols().getWeekdays()[nextBirthday.get(Calendar.DAY_OF_WEEK)];
                this.upcomingDate4.setText(this.birthDay + "-" + this.birthMonth + "-" + (this.currentYear + 4));
                this.upcomingWeekday4.setText(weekday3);
            }
            if (i == this.currentYear + 5) {
                nextBirthday.set(this.currentYear + 5, birthMonthNow - 1, this.birthDay);
                String weekday4 = new DateFormatSymbols().getWeekdays()[nextBirthday.get(Calendar.DAY_OF_WEEK)];
                this.upcomingDate5.setText(this.birthDay + "-" + this.birthMonth + "-" + (this.currentYear + 5));
                this.upcomingWeekday5.setText(weekday4);
            }
        }
    }

    /**
     * Works out months and days left until the next birthday from the month and day fields only,
     * counting a month as 30 or 31 days depending on the branch. Cases split on whether the
     * current month and the current day are before, equal to or after the birth ones. A case no
     * branch matches returns without writing, so the two views keep their earlier text.
     */
    public void showDaysToBirthday() {
        // Same month, day already passed: birth 10, current 15 gives 10+30-15 = 25 days and 11
        // months. Every later test fails for this case, so these values stay.
        if (this.currentMonth == this.birthMonth && this.currentDay > this.birthDay) {
            this.daysDifference.setText(((this.birthDay + 30) - this.currentDay) < 10 ? String.format("%02d", (this.birthDay + 30) - this.currentDay) : "" + ((this.birthDay + 30) - this.currentDay));
            this.monthsDifference.setText(((this.birthMonth + 11) - this.currentMonth) < 10 ? String.format("%02d", (this.birthMonth + 11) - this.currentMonth) : "" + ((this.birthMonth + 11) - this.currentMonth));
        }
        // Same month, birthday still ahead: birth 20, current 5 gives 15 days and 00 months.
        if (this.currentMonth == this.birthMonth && this.currentDay < this.birthDay) {
            this.daysDifference.setText(((this.birthDay - this.currentDay) < 10 ? String.format("%02d", this.birthDay - this.currentDay) : "" + (this.birthDay - this.currentDay)));
            this.monthsDifference.setText(String.format("%02d", 0));
        } else if (this.currentMonth == this.birthMonth && this.currentDay == this.birthDay) {
            this.daysDifference.setText(String.format("%02d", 0));
            this.monthsDifference.setText("" + 12);
        } else {
            // Reached only when the months differ; this branch takes every case except month and
            // day both earlier than the birth ones, which is handled after it.
            if (this.currentMonth >= this.birthMonth || this.currentDay >= this.birthDay) {
                // Month before, day after: birth 10 June, current 25 March gives 10+30-25 = 15
                // days and 6-1-3 = 2 months.
                if (this.currentMonth < this.birthMonth && this.currentDay > this.birthDay) {
                    this.daysDifference.setText(((this.birthDay + 30) - this.currentDay) < 10 ? String.format("%02d", (this.birthDay + 30) - this.currentDay) : "" + ((this.birthDay + 30) - this.currentDay));
                    this.monthsDifference.setText(((this.birthMonth - 1) - this.currentMonth) < 10 ? String.format("%02d", (this.birthMonth - 1) - this.currentMonth) : "" + ((this.birthMonth - 1) - this.currentMonth));
                } else if (this.currentMonth > this.birthMonth && this.currentDay > this.birthDay) {
                    this.daysDifference.setText(((this.birthDay + 31) - this.currentDay) < 10 ? String.format("%02d", (this.birthDay + 31) - this.currentDay) : "" + ((this.birthDay + 31) - this.currentDay));
                    this.monthsDifference.setText(((this.birthMonth + 11) - this.currentMonth) < 10 ? String.format("%02d", (this.birthMonth + 11) - this.currentMonth) : "" + ((this.birthMonth + 11) - this.currentMonth));
                } else if (this.currentMonth > this.birthMonth && this.currentDay < this.birthDay) {
                    this.daysDifference.setText(((this.birthDay - this.currentDay) < 10 ? String.format("%02d", this.birthDay - this.currentDay) : "" + (this.birthDay - this.currentDay)));
                    int birthMonthCurMonthDiff = (this.birthMonth + 12) - this.currentMonth;
                    this.monthsDifference.setText(birthMonthCurMonthDiff < 10 ? String.format("%02d", birthMonthCurMonthDiff) : "" + birthMonthCurMonthDiff);
                    return;
                } else {
                    return;
                }
                return;
            }
            // Month and day both before the birth ones: birth 20 June, current 5 March gives 15
            // days and 3 months.
            int daysLeft = this.birthDay - this.currentDay;
            this.daysDifference.setText(daysLeft < 10 ? String.format("%02d", daysLeft) : "" + daysLeft);
            // A gap of 10 or 11 months is printed without padding.
            if (this.birthMonth - this.currentMonth < 10) {
                int monthsLeft = this.birthMonth - this.currentMonth;
                this.monthsDifference.setText(String.format("%02d", monthsLeft));
                return;
            }
            this.monthsDifference.setText("" + (this.birthMonth - this.currentMonth));
        }
    }

    /**
     * The default back handling runs first; the press is then counted in a static counter, which
     * outlives this activity instance.
     */
    public void onBackPressed() {
        super.onBackPressed();
        BackPressCounter.count++;
        // Every fourth back press shows an ad
        if (BackPressCounter.count == 4) {
            // Tries the interstitial first, then AdLoader2; if neither is ready, it only starts an
            // AdLoader2 load. Any exception from these calls is dropped, so back navigation
            // carries on.
            try {
                if (this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                } else if (AdLoader2.isAvailable()) {
                    AdLoader2.show(getApplicationContext());
                } else {
                    new AdLoader2(getApplicationContext()).load();
                }
            } catch (Exception e) {
            }
            // Reset after the try, so the count restarts at zero whether or not an ad was shown.
            BackPressCounter.count = 0;
        }
    }

    /**
     * Binds every view and applies the asset font, then wires the listeners. setCurrentDate runs
     * after the views it writes and the birth day input are bound, and before the focus watchers
     * are added, so filling today's date here does not move focus.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_agecalcu);
        // Loaded from assets on each creation; the text views below all use it.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "simplefont.otf");
        // Status bar colouring needs API 21. System bar backgrounds must be drawn and the
        // translucent flag cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(getResources().getColor(R.color.topbar));
        }
        // The only place the interstitial field is assigned; onBackPressed relies on it being set.
        loadInterstitialAd();

        this.ageTitle = findViewById(R.id.agecal);
        this.ageTitle.setTypeface(typeface);
         this.numberOfDaysLabel = findViewById(R.id.tvnbday);
        this.numberOfDaysLabel.setTypeface(typeface);
        this.currentDayView = findViewById(R.id.curdate);
        this.currentDayView.setTypeface(typeface);
        this.currentMonthView = findViewById(R.id.etcurmonth);
        this.currentMonthView.setTypeface(typeface);
        this.todayDate =  findViewById(R.id.todaydate);
        this.todayDate.setTypeface(typeface);
        this.currentYearView = findViewById(R.id.etcuryear);
        this.currentYearView.setTypeface(typeface);
         this.birthDateLabel =  findViewById(R.id.tvbdate);
        this.birthDateLabel.setTypeface(typeface);
        this.birthDayInput = findViewById(R.id.etbdate);
        this.birthDayInput.setTypeface(typeface);
        this.birthMonthInput =  findViewById(R.id.etbmonth);
        this.birthMonthInput.setTypeface(typeface);
        this.birthYearInput = findViewById(R.id.etbyear);
        this.birthYearInput.setTypeface(typeface);
        this.clearButton =  findViewById(R.id.btnclear);
        this.setBirthDateButton = findViewById(R.id.imgsetbdate);
        this.errorText =  findViewById(R.id.texterror);
        this.errorText.setTypeface(typeface);
        this.ageHeader = findViewById(R.id.tvage);
        this.ageHeader.setTypeface(typeface);
        this.yearsLabel = findViewById(R.id.tvyeara);
        this.yearsLabel.setTypeface(typeface);
        this.monthsLabel =  findViewById(R.id.tvmontha);
        this.monthsLabel.setTypeface(typeface);
        this.daysLabel = findViewById(R.id.tvdaya);
        this.daysLabel.setTypeface(typeface);
        this.resultLayout =  findViewById(R.id.textview4bordr);
        this.yearValue =  findViewById(R.id.textyearvalue);
         this.yearValue.setTypeface(typeface);
        this.monthValue =  findViewById(R.id.textmonthvalue);
        this.monthValue.setTypeface(typeface);
        this.dayValue =  findViewById(R.id.textdayvalue);
        this.dayValue.setTypeface(typeface);
        this.monthsDifference =  findViewById(R.id.txtnbdaymonth);
        this.monthsDifference.setTypeface(typeface);
        this.daysDifference =  findViewById(R.id.txtnbdayday);
        this.daysDifference.setTypeface(typeface);
        this.monthTitle =  findViewById(R.id.tvmonth);
         this.monthTitle.setTypeface(typeface);
         this.dayTitle = findViewById(R.id.tvday);
        this.dayTitle.setTypeface(typeface);
        this.upcomingLabel =  findViewById(R.id.upcomingtext);
        this.upcomingLabel.setTypeface(typeface);
        this.upcomingDate1 =  findViewById(R.id.nd1);
        this.upcomingDate1.setTypeface(typeface);
        this.upcomingDate2 =  findViewById(R.id.nd2);
        this.upcomingDate2.setTypeface(typeface);
        this.upcomingDate3 =  findViewById(R.id.nd3);
        this.upcomingDate3.setTypeface(typeface);
        this.upcomingDate4 =  findViewById(R.id.nd4);
        this.upcomingDate4.setTypeface(typeface);
        this.upcomingDate5 = findViewById(R.id.nd5);
        this.upcomingDate5.setTypeface(typeface);
        this.upcomingWeekday1 =  findViewById(R.id.nv1);
        this.upcomingWeekday1.setTypeface(typeface);
        this.upcomingWeekday2 =  findViewById(R.id.nv2);
        this.upcomingWeekday2.setTypeface(typeface);
        this.upcomingWeekday3 =  findViewById(R.id.nv3);
        this.upcomingWeekday3.setTypeface(typeface);
        this.upcomingWeekday4 =  findViewById(R.id.nv4);
        this.upcomingWeekday4.setTypeface(typeface);
        this.upcomingWeekday5 =  findViewById(R.id.nv5);
        this.upcomingWeekday5.setTypeface(typeface);
        setCurrentDate();
        this.backButton =  findViewById(R.id.btnback);
        LinearLayout btnCalAgeView =  findViewById(R.id.calculateage);
        // The on-screen back button goes through onBackPressed, so it counts toward the ad like
        // the hardware key.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }


        });
        // Move focus to the next field once the current one is filled
        this.birthDayInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Checks the whole text rather than the change, so any edit that leaves exactly two
            // characters, typed or deleted down to two, moves focus to the month.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (birthDayInput.getText().toString().length() == 2) {
                    birthMonthInput.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.birthMonthInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the month: two characters hand focus to the year input.
                if (birthMonthInput.getText().toString().length() == 2) {
                    birthYearInput.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.birthYearInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A year needs four characters before focus moves to the current day view.
                if (birthYearInput.getText().toString().length() == 4) {
                    currentDayView.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The current-date views chain day to month to year the same way; the year view has no
        // watcher, so focus stops there.
        this.currentDayView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (currentDayView.getText().toString().length() == 2) {
                    currentMonthView.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.currentMonthView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (currentMonthView.getText().toString().length() == 2) {
                    currentYearView.requestFocus();
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Also reloads today's date into the current-date views, discarding any edits
                // there.
                resetAll();
            }


        });
        // Opens a date picker set to today's date and writes the picked date into the three birth
        // inputs; no calculation starts here.
        this.setBirthDateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(AgeCalculatorActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker reports zero-based months, so 0 becomes 1.
                        int month = monthOfYear + 1;
                        // Writes unpadded text first, then rewrites month and day with a leading
                        // zero below 10. Each setText runs that field's focus watcher, and the
                        // final two-character day write moves focus to the month input.
                        birthDayInput.setText("" + dayOfMonth);
                        birthMonthInput.setText("" + month);
                        birthYearInput.setText("" + year);
                        birthMonthInput.setText(month < 10 ? String.format("%02d", month) : "" + month);
                        if (dayOfMonth < 10) {
                            birthDayInput.setText(String.format("%02d", dayOfMonth));
                        } else {
                            birthDayInput.setText("" + dayOfMonth);
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Validates the six date fields and computes the age, or shows an error and zeroes the
     * results. Besides the range checks, it accepts only a current date strictly after the birth
     * date. The same date, a later birth day in the same month and year, and a later birth month
     * in the same year all end at the error.
     */
    public void showdata(View v) {
        try {
            // A failed parse zeroes the birth day, so the range check below fails.
            this.birthDay = Integer.parseInt(this.birthDayInput.getText().toString());
            this.birthMonth = Integer.parseInt(this.birthMonthInput.getText().toString());
            this.birthYear = Integer.parseInt(this.birthYearInput.getText().toString());
            this.currentDay = Integer.parseInt(this.currentDayView.getText().toString());
            this.currentMonth = Integer.parseInt(this.currentMonthView.getText().toString());
            this.currentYear = Integer.parseInt(this.currentYearView.getText().toString());
        } catch (Exception e) {
            // Fields parsed before the failing one keep their new values and later ones keep the
            // previous call's; only birthDay is forced to zero.
            this.birthDay = 0;
        }
        // The result panel is shown even when the dates are rejected.
        this.resultLayout.setVisibility(View.VISIBLE);
        // Days are checked only against 31, so every month accepts days 1 to 31; the current year
        // may equal the birth year.
        if (this.birthDay > 0 && this.birthMonth > 0 && this.birthYear > 0 && this.currentDay > 0 && this.currentMonth > 0 && this.currentYear > 0 && this.birthDay <= 31 && this.birthMonth <= 12 && this.currentDay <= 31 && this.currentMonth <= 12 && this.currentYear >= this.birthYear) {
            // Birthday already passed this month in a later year needs no borrow, e.g. birth 10
            // June, current 15 June thirty years on gives 30 years, 00 months, 05 days.
            if (this.currentDay > this.birthDay && this.currentMonth == this.birthMonth && this.currentYear > this.birthYear) {
                calculateAge();
                return;
            }
            // Identical dates fail this test and fall through to the error.
            if (this.currentDay != this.birthDay || this.currentMonth != this.birthMonth || this.currentYear != this.birthYear) {
                if (this.currentDay > this.birthDay && this.currentMonth == this.birthMonth && this.currentYear == this.birthYear) {
                    calculateAge();
                    return;
                }
                // Rejects a later birth day in the same month and year, and a later birth month on
                // the same day of the same year.
                if ((this.currentDay >= this.birthDay || this.currentMonth != this.birthMonth || this.currentYear != this.birthYear) && (this.currentDay != this.birthDay || this.currentMonth >= this.birthMonth || this.currentYear != this.birthYear)) {
                    // Same day in a later month of the birth year, or an exact anniversary in a
                    // later year: the differences are already non-negative.
                    if ((this.currentDay == this.birthDay && this.currentMonth > this.birthMonth && this.currentYear == this.birthYear) || (this.currentDay == this.birthDay && this.currentMonth == this.birthMonth && this.currentYear > this.birthYear)) {
                        calculateAge();
                        return;
                    }
                    // Rejects any birth month later than the current month within the same year.
                    if ((this.currentDay >= this.birthDay || this.currentMonth >= this.birthMonth || this.currentYear != this.birthYear) && (this.currentDay <= this.birthDay || this.currentMonth >= this.birthMonth || this.currentYear != this.birthYear)) {
                        // Borrow days or months from the current date before computing
                        if (this.currentDay < this.birthDay && this.currentMonth > this.birthMonth && this.currentYear == this.birthYear) {
                            this.currentDay += 31;
                            this.currentMonth--;
                        } else if (this.currentDay <= this.birthDay || this.currentMonth <= this.birthMonth || this.currentYear != this.birthYear) {
                            // Earlier day with the same or an earlier month (a later year by this
                            // point): borrow 31 days, 11 months and a year. E.g. birth 20 June,
                            // current 5 March thirty years on becomes day 36, month 14, year minus
                            // one, giving 29 years, 8 months, 16 days.
                            if (this.currentDay < this.birthDay && this.currentMonth <= this.birthMonth) {
                                this.currentDay += 31;
                                this.currentMonth += 11;
                                this.currentYear--;
                            } else if (this.currentDay >= this.birthDay && this.currentMonth < this.birthMonth) {
                                this.currentMonth += 12;
                                this.currentYear--;
                            } else if (this.currentDay < this.birthDay && this.currentMonth > this.birthMonth) {
                                this.currentDay += 31;
                                this.currentMonth--;
                            } else if (this.currentDay <= this.birthDay || this.currentMonth <= this.birthMonth) {
                                // The same day of a later month needs no borrow.
                            }
                        }
                        // The borrowed values stay in the fields until the next showdata parses
                        // the views again.
                        calculateAge();
                        return;
                    }
                }
            }
        }
        // Reached for any unparsable, out-of-range or out-of-order input; the message is painted
        // red and the five result views are reset to 00.
        this.errorText.setTextColor(getResources().getColor(R.color.red));
        this.errorText.setText("Check dates");
        clearResults();
    }
}

/*
 * Exercises the BMI, age, discount, percentage and day-counter screens from the Life tab by typing
 * into their fields, tapping buttons and reading back text, errors, toasts and visibility. Each
 * test launches MainActivity afresh and opens one tool with the AppDriver helpers. The age and
 * day-counter screens share one set of six date field ids, filled by the dates helper in
 * birth-then-current order, and both report impossible or reversed dates as "Check dates". Several
 * tests reuse one screen for a table of cases, so each case overwrites all six fields before
 * calculating.
 */
package com.calculator.smarttool;

import static com.calculator.smarttool.AppDriver.LIFE;
import static com.calculator.smarttool.AppDriver.open;
import static com.calculator.smarttool.AppDriver.tap;
import static com.calculator.smarttool.AppDriver.text;
import static com.calculator.smarttool.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calculator.smarttool.agecalcu.AgeCalculatorActivity;
import com.calculator.smarttool.bmi.BMIActivity;
import com.calculator.smarttool.date.DayCounter_Demo_Activity;
import com.calculator.smarttool.discount.DiscountActivity;
import com.calculator.smarttool.precentage.PercentageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * BMI, Age, Discount, Percentage and Day counter, each opened from the Life tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeToolsTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = AppDriver.launch();
    }

    /**
     * Fills birth day, month and year, then current day, month and year. The same ids exist on
     * both the age and day-counter screens, so one helper serves both.
     */
    private static void dates(android.app.Activity a, String day, String month, String year, String curDay, String curMonth, String curYear) {
        type(a, R.id.etbdate, day);
        type(a, R.id.etbmonth, month);
        type(a, R.id.etbyear, year);
        type(a, R.id.curdate, curDay);
        type(a, R.id.etcurmonth, curMonth);
        type(a, R.id.etcuryear, curYear);
    }

    /**
     * Pads to two digits, for example 5 becomes "05", to match how the current-date fields are
     * prefilled.
     */
    private static String two(int value) {
        return String.format("%02d", value);
    }

    @Test
    public void bmiShowsValueAndCategoryChecksEmptyFieldsAndClears() {
        BMIActivity bmi = open(main, LIFE, R.id.btnbmi);
        tap(bmi, R.id.btncalculate);
        // Missing values are reported as errors on the input wrappers rather than as toasts,
        // weight before height.
        assertEquals("Please enter your weight", bmi.weightInput.getError().toString());
        type(bmi, R.id.Weight, "70");
        tap(bmi, R.id.btncalculate);
        assertEquals("Please enter your height", bmi.heightInput.getError().toString());
        // A height of a single dot counts as missing.
        type(bmi, R.id.Height, ".");
        tap(bmi, R.id.btncalculate);
        assertEquals("Please enter your height", bmi.heightInput.getError().toString());
        type(bmi, R.id.Height, "175");
        tap(bmi, R.id.btncalculate);
        // 70 kg at 175 cm is 70 / 1.75² = 22.857143, which falls in the 18.5 to 24.9 band.
        assertEquals("Your BMI is 22.857143", text(bmi, R.id.Result));
        assertEquals("somewhere between 18.5 and 24.9 .This is considered being Normal", text(bmi, R.id.ExtraInfo));
        tap(bmi, R.id.button2);
        assertEquals("", text(bmi, R.id.Weight) + text(bmi, R.id.Height) + text(bmi, R.id.Result) + text(bmi, R.id.ExtraInfo));
    }

    @Test
    public void bmiCategoryBounds() {
        BMIActivity bmi = open(main, LIFE, R.id.btnbmi);
        // Each lower bound belongs to the higher band: 15.9 is severely underweight, while 16 is
        // underweight.
        assertEquals("Severely underweight", bmi.getBmiCategory(15.9f));
        assertTrue(bmi.getBmiCategory(16f).endsWith("Underweight"));
        assertTrue(bmi.getBmiCategory(18.5f).endsWith("Normal"));
        assertTrue(bmi.getBmiCategory(25f).endsWith("Overweight"));
        assertTrue(bmi.getBmiCategory(30f).endsWith("Obese"));
    }

    @Test
    public void ageFromBirthDateWithNextBirthdaysErrorsClearAndPicker() {
        AgeCalculatorActivity age = open(main, LIFE, R.id.btnage);
        Calendar today = Calendar.getInstance();
        // The current-date fields start as today's date. Calendar months are zero-based, hence the
        // + 1.
        assertEquals(two(today.get(Calendar.DAY_OF_MONTH)), text(age, R.id.curdate));
        assertEquals(two(today.get(Calendar.MONTH) + 1), text(age, R.id.etcurmonth));
        assertEquals("" + today.get(Calendar.YEAR), text(age, R.id.etcuryear));

        dates(age, "20", "08", "2000", "10", "05", "2020");
        tap(age, R.id.calculateage);
        assertEquals(View.VISIBLE, age.findViewById(R.id.textview4bordr).getVisibility());
        // From 20-08-2000 to 10-05-2020 the age is 19 years 08 months 21 days. The next birthday
        // on 20 August is 03 months 10 days away.
        assertEquals("19 08 21", text(age, R.id.textyearvalue) + " " + text(age, R.id.textmonthvalue) + " " + text(age, R.id.textdayvalue));
        assertEquals("03 10", text(age, R.id.txtnbdaymonth) + " " + text(age, R.id.txtnbdayday));
        // nd1 to nd5 list the next birthdays year by year, each with its weekday, from 20-8-2020
        // to 20-8-2024.
        assertEquals("20-8-2020 Thursday", text(age, R.id.nd1) + " " + text(age, R.id.nv1));
        assertEquals("20-8-2024 Tuesday", text(age, R.id.nd5) + " " + text(age, R.id.nv5));

        // A birth date after the current date is rejected with a red "Check dates", and the age
        // fields reset to 00.
        dates(age, "10", "05", "2021", "10", "05", "2020");
        tap(age, R.id.calculateage);
        assertEquals("Check dates", text(age, R.id.texterror));
        assertEquals(age.getColor(R.color.red), ((TextView) age.findViewById(R.id.texterror)).getCurrentTextColor());
        assertEquals("00 00 00", text(age, R.id.textyearvalue) + " " + text(age, R.id.textmonthvalue) + " " + text(age, R.id.textdayvalue));

        // Clear empties the birth fields and the error but refills the current date.
        tap(age, R.id.btnclear);
        assertEquals("", text(age, R.id.etbdate) + text(age, R.id.etbmonth) + text(age, R.id.etbyear) + text(age, R.id.texterror));
        assertEquals("" + today.get(Calendar.YEAR), text(age, R.id.etcuryear));

        tap(age, R.id.imgsetbdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is written into the fields as 03.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("05 03 2001", text(age, R.id.etbdate) + " " + text(age, R.id.etbmonth) + " " + text(age, R.id.etbyear));
    }

    @Test
    public void ageBorrowsDaysAndMonthsAndRejectsImpossibleDates() {
        AgeCalculatorActivity age = open(main, LIFE, R.id.btnage);
        // Each row is a birth date, a current date and the expected years, months and days. The
        // rows cover cases where the days or months are short and must borrow, and cases where
        // they are exactly equal.
        String[][] cases = {
                // birth, today, years months days
                {"20", "03", "2020", "10", "05", "2020", "00 01 21"},
                {"10", "08", "2000", "25", "05", "2020", "19 09 15"},
                {"10", "05", "2000", "25", "05", "2020", "20 00 15"},
                {"10", "05", "2000", "10", "05", "2020", "20 00 00"},
                {"15", "08", "2000", "15", "05", "2020", "19 09 00"},
                {"10", "03", "2000", "10", "05", "2020", "20 02 00"},
        };
        for (String[] c : cases) {
            dates(age, c[0], c[1], c[2], c[3], c[4], c[5]);
            tap(age, R.id.calculateage);
            assertEquals(c[6], text(age, R.id.textyearvalue) + " " + text(age, R.id.textmonthvalue) + " " + text(age, R.id.textdayvalue));
        }
        // An empty birth year alone is enough to be rejected.
        type(age, R.id.etbyear, "");
        tap(age, R.id.calculateage);
        assertEquals("Check dates", text(age, R.id.texterror));
        // A birth date equal to today, day 32 and month 13 are each rejected. Clear runs first so
        // that an earlier error cannot make the check pass by itself.
        String[][] bad = {{"10", "05", "2020", "10", "05", "2020"}, {"32", "01", "2000", "10", "05", "2020"}, {"10", "13", "2000", "10", "05", "2020"}};
        for (String[] c : bad) {
            tap(age, R.id.btnclear);
            dates(age, c[0], c[1], c[2], c[3], c[4], c[5]);
            tap(age, R.id.calculateage);
            assertEquals("Check dates", text(age, R.id.texterror));
        }
    }

    @Test
    public void discountAppliesDiscountThenTaxAndResets() {
        DiscountActivity discount = open(main, LIFE, R.id.btndiscount);
        tap(discount, R.id.calculateButton);
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast());
        type(discount, R.id.originPrice, "200");
        type(discount, R.id.discountPrice, "10");
        type(discount, R.id.taxPrice, "5");
        tap(discount, R.id.calculateButton);
        // A 10 % discount on 200 gives 180, and 5 % tax on 180 adds 9, for 189.00. The saving is
        // 200 − 189 = 11.00.
        assertEquals("189.00", text(discount, R.id.finalPrice));
        assertEquals("11.00", text(discount, R.id.savePrice));
        assertEquals("200.00", text(discount, R.id.originPrice));
        tap(discount, R.id.resetButton);
        assertEquals("0.00 0.00", text(discount, R.id.finalPrice) + " " + text(discount, R.id.savePrice));
        assertEquals("", text(discount, R.id.originPrice));
    }

    @Test
    public void discountReadsBackItsGroupedPriceAndTreatsEmptyRatesAsZero() {
        DiscountActivity discount = open(main, LIFE, R.id.btndiscount);
        type(discount, R.id.originPrice, "1234.5");
        tap(discount, R.id.calculateButton);
        // With both rate fields empty, they count as zero: the final price equals the price, and
        // the price is rewritten in grouped form.
        assertEquals("1,234.50", text(discount, R.id.originPrice));
        assertEquals("1,234.50", text(discount, R.id.finalPrice));
        type(discount, R.id.taxPrice, "10");
        tap(discount, R.id.calculateButton);
        // The grouped 1,234.50 is read back, and 10 % tax gives 1357.95. The saving is negative,
        // −123.45, because only tax applies.
        assertEquals("1,357.95", text(discount, R.id.finalPrice));
        assertEquals("-123.45", text(discount, R.id.savePrice));
    }

    @Test
    public void percentageTakesThePercentOffAndResets() {
        PercentageActivity percentage = open(main, LIFE, R.id.btnpr);
        clickLabel(percentage, "Calculate");
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast());
        type(percentage, R.id.originPrice, "200");
        type(percentage, R.id.discountPrice, "15");
        clickLabel(percentage, "Calculate");
        // 15 % off 200 is 170.00.
        assertEquals("170.00", text(percentage, R.id.finalPrice));
        clickLabel(percentage, "Reset");
        assertEquals("0.00", text(percentage, R.id.finalPrice));
        assertEquals("", text(percentage, R.id.originPrice));
    }

    /**
     * The percentage buttons are found by their label. findViewsWithText matches any text that
     * contains the label, ignoring case, so the filter keeps only an exact match. get() throws if
     * no view has that exact text.
     */
    private static void clickLabel(android.app.Activity activity, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.stream().filter(v -> label.equals(((TextView) v).getText().toString())).findFirst().get().performClick();
    }

    @Test
    public void dayCounterCountsTheSpanNamesTheWeekdayAndClears() {
        DayCounter_Demo_Activity days = open(main, LIFE, R.id.btndate);
        // The result panel stays hidden until a calculation succeeds.
        assertEquals(View.GONE, days.findViewById(R.id.textview4bordr).getVisibility());
        dates(days, "20", "05", "2020", "10", "03", "2023");
        tap(days, R.id.btncalculateday);
        // From 20-05-2020 to 10-03-2023 the span is 2 years 9 months 21 days, and the start date
        // fell on a Wednesday.
        assertEquals("02 09 21", text(days, R.id.text1) + " " + text(days, R.id.text2) + " " + text(days, R.id.text3));
        assertEquals("The day was Wednesday", text(days, R.id.textView4));
        // The totals: 1024 days, 1024 × 24 = 24576 hours, × 60 = 1474560 minutes, × 60 = 88473600
        // seconds, and 2 × 12 + 9 = 33 months.
        assertEquals("2 33 143 1024 24576 1474560 88473600", text(days, R.id.yearvalue) + " " + text(days, R.id.monthsvalue)
                + " " + text(days, R.id.weekvalue) + " " + text(days, R.id.dayvalue) + " " + text(days, R.id.hourvalue)
                + " " + text(days, R.id.minitvalue) + " " + text(days, R.id.secvalue));

        // An end date before the start date shows "Check dates" and resets the day total to 00.
        dates(days, "20", "05", "2020", "10", "03", "2020");
        tap(days, R.id.btncalculateday);
        assertEquals("Check dates", text(days, R.id.textView4));
        assertEquals("00", text(days, R.id.dayvalue));

        tap(days, R.id.btnclear);
        assertEquals("", text(days, R.id.etbdate) + text(days, R.id.etbmonth) + text(days, R.id.etbyear));
        assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), text(days, R.id.etcuryear));
        assertEquals(View.GONE, days.findViewById(R.id.textview4bordr).getVisibility());
    }

    @Test
    public void dayCounterBorrowsAMonthOrAYear() {
        DayCounter_Demo_Activity days = open(main, LIFE, R.id.btndate);
        String[][] cases = {
                {"10", "05", "2020", "25", "03", "2021", "00 10 15"},
                {"20", "03", "2020", "10", "05", "2020", "00 01 21"},
                {"10", "05", "2020", "10", "05", "2021", "01 00 00"},
                {"10", "05", "2020", "10", "03", "2021", "00 10 00"},
        };
        for (String[] c : cases) {
            dates(days, c[0], c[1], c[2], c[3], c[4], c[5]);
            tap(days, R.id.btncalculateday);
            assertEquals(c[6], text(days, R.id.text1) + " " + text(days, R.id.text2) + " " + text(days, R.id.text3));
        }
        // January 2021 has 31 days, so 10-01 to 10-02 counts 31.
        dates(days, "10", "01", "2021", "10", "02", "2021");
        tap(days, R.id.btncalculateday);
        assertEquals("31", text(days, R.id.dayvalue));
        type(days, R.id.etbyear, "");
        tap(days, R.id.btncalculateday);
        assertEquals("Check dates", text(days, R.id.textView4));
        // Month 13 is rejected even when the end date is later.
        dates(days, "10", "13", "2020", "10", "05", "2021");
        tap(days, R.id.btncalculateday);
        assertEquals("Check dates", text(days, R.id.textView4));
    }
}

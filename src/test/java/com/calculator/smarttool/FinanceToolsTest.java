/*
 * Drives the home loan, Split and GST screens the way a user would, through the shared AppDriver
 * helpers, and checks the shown text, toasts and started activities. Each test starts from a
 * freshly launched MainActivity, opens its tool from the Finance tab and types into its fields.
 * The loan tests calculate a payment first and then open the monthly schedule through the intent
 * the loan screen starts. The GST tests change the tax rate with the rate helper, which sets the
 * spinner and also calls its listener.
 */
package com.calculator.smarttool;

import static com.calculator.smarttool.AppDriver.FINANCE;
import static com.calculator.smarttool.AppDriver.open;
import static com.calculator.smarttool.AppDriver.rows;
import static com.calculator.smarttool.AppDriver.tap;
import static com.calculator.smarttool.AppDriver.text;
import static com.calculator.smarttool.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.calculator.smarttool.thirdmode.split.gst.GSTActivity;
import com.calculator.smarttool.thirdmode.split.homeloan.LoanCalculatorActivity;
import com.calculator.smarttool.thirdmode.split.homeloan.LoanDetailActivity;
import com.calculator.smarttool.thirdmode.split.split.SplitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Home loan with its schedule, Split and GST, each opened from the Finance tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceToolsTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = AppDriver.launch();
    }

    /**
     * Opens the loan screen from the Finance tab, fills amount, rate and term, and taps the given
     * unit radio button, either years or months. It does not calculate, so each test chooses when
     * to press calculate.
     */
    private LoanCalculatorActivity loan(String amount, String rate, String term, int unit) {
        LoanCalculatorActivity loan = open(main, FINANCE, R.id.btnhomeloan);
        type(loan, R.id.amountFinanced, amount);
        type(loan, R.id.interestRate, rate);
        type(loan, R.id.loanLength, term);
        tap(loan, unit);
        return loan;
    }

    /**
     * Robolectric does not launch the activity that a tap starts, so this takes the intent the
     * show button queued and builds LoanDetailActivity from it by hand. It returns the recycler's
     * rows as text, in the order month, interest, principal and balance.
     */
    private static List<String> schedule(LoanCalculatorActivity loan) {
        tap(loan, R.id.showmonthlyemi);
        Intent intent = shadowOf(loan).getNextStartedActivity();
        LoanDetailActivity detail = Robolectric.buildActivity(LoanDetailActivity.class, intent).setup().get();
        return rows(detail, R.id.rv_loan_detail);
    }

    @Test
    public void homeLoanPaymentAndItsSchedule() {
        // 100000 at 12 % for one year is 1 % a month over 12 months. The first row's interest is
        // 1000.00, its principal is 8884.88 − 1000.00 = 7884.88 and the balance is 92115.12. The
        // second row's interest is 1 % of that balance, 921.15.
        LoanCalculatorActivity loan = loan("100000", "12", "1", R.id.radio_years);
        tap(loan, R.id.showmonthlyemi);
        assertEquals("Please Calculate Payment First.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loan).getNextStartedActivity());

        tap(loan, R.id.calculatepay);
        assertEquals("8884.88", text(loan, R.id.paymentText));
        List<String> rows = schedule(loan);
        assertEquals(12, rows.size());
        assertEquals("1 1000.00 7884.88 92115.12", rows.get(0));
        assertEquals("2 921.15 7963.73 84151.39", rows.get(1));
    }

    @Test
    public void termInMonthsAndScheduleBalanceFallsToAboutZero() {
        // Twelve months gives the same 8884.88 as one year. After rounding to cents, the last
        // balance is only required to be within 0.05 of zero.
        LoanCalculatorActivity loan = loan("100000", "12", "12", R.id.radio_months);
        tap(loan, R.id.calculatepay);
        assertEquals("8884.88", text(loan, R.id.paymentText));
        List<String> rows = schedule(loan);
        assertEquals(12, rows.size());
        String last = rows.get(11);
        // The balance is the last space-separated field of the row.
        double balance = Double.parseDouble(last.substring(last.lastIndexOf(' ') + 1));
        assertTrue(last, Math.abs(balance) < 0.05);
    }

    @Test
    public void zeroRateSpreadsTheAmountOverTheMonthsWithoutInterest() {
        // With no interest the payment is 100000 / 24 = 4166.67. Each row's interest is 0.00, so
        // the first balance is 100000 − 4166.67.
        LoanCalculatorActivity loan = loan("100000", "0", "2", R.id.radio_years);
        tap(loan, R.id.calculatepay);
        assertEquals("4166.67", text(loan, R.id.paymentText));
        List<String> rows = schedule(loan);
        assertEquals(24, rows.size());
        assertEquals("1 0.00 4166.67 95833.33", rows.get(0));
    }

    @Test
    public void badLoanInputShowsAMessageAndNoPayment() {
        LoanCalculatorActivity loan = loan("", "12", "1", R.id.radio_years);
        tap(loan, R.id.calculatepay);
        assertEquals("Please enter the loan amount, interest rate and term.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(loan, R.id.paymentText));
        type(loan, R.id.amountFinanced, "1000");
        // A rate with two dots leaves the payment empty. No toast is checked for this case.
        type(loan, R.id.interestRate, "1.2.3");
        tap(loan, R.id.calculatepay);
        assertEquals("", text(loan, R.id.paymentText));
        type(loan, R.id.interestRate, "12");
        tap(loan, R.id.calculatepay);
        // Clearing the amount after a good calculation makes the schedule button show the input
        // toast again and start nothing, so the fields are checked again on every press.
        type(loan, R.id.amountFinanced, "");
        tap(loan, R.id.showmonthlyemi);
        assertEquals("Please enter the loan amount, interest rate and term.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loan).getNextStartedActivity());
    }

    @Test
    public void doneOnTheInterestRateCalculates() {
        LoanCalculatorActivity loan = loan("100000", "12", "1", R.id.radio_years);
        ((EditText) loan.findViewById(R.id.interestRate)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals("8884.88", text(loan, R.id.paymentText));
    }

    @Test
    public void splitSharesThePriceAndResets() {
        SplitActivity split = open(main, FINANCE, R.id.btnsplit);
        tap(split, R.id.btncalculate);
        assertEquals("Please enter the price", ShadowToast.getTextOfLatestToast());
        type(split, R.id.etamount, "1000");
        type(split, R.id.etpeople, "4");
        tap(split, R.id.btncalculate);
        // 1000 shared by 4 is 250.00, and the price field is rewritten in grouped form as
        // 1,000.00.
        assertEquals("250.00", text(split, R.id.tvans));
        assertEquals("1,000.00", text(split, R.id.etamount));
        // the grouped price is read back on the next press
        tap(split, R.id.btncalculate);
        assertEquals("250.00", text(split, R.id.tvans));
        type(split, R.id.etpeople, "0");
        tap(split, R.id.btncalculate);
        // Zero people shows a toast and leaves the previous answer in place.
        assertEquals("Please enter the number of people", ShadowToast.getTextOfLatestToast());
        assertEquals("250.00", text(split, R.id.tvans));
        tap(split, R.id.btnreset);
        assertEquals("0.00", text(split, R.id.tvans));
        assertEquals("", text(split, R.id.etamount) + text(split, R.id.etpeople));
    }

    /**
     * Finds the spinner entry whose text equals the rate and selects it without animation.
     */
    private static void rate(GSTActivity gst, String rate) {
        Spinner rates = gst.findViewById(R.id.sp_listOfTaxes);
        for (int i = 0; i < rates.getCount(); i++) {
            if (rates.getItemAtPosition(i).toString().equals(rate)) {
                // a reselected rate recalculates too, as the spinner's own selection does
                rates.setSelection(i, false);
                rates.getOnItemSelectedListener().onItemSelected(rates, rates.getSelectedView(), i, i);
            }
        }
    }

    @Test
    public void gstAddsTheChosenRate() {
        GSTActivity gst = open(main, FINANCE, R.id.btngst);
        type(gst, R.id.editText2, "100");
        // Before any rate is chosen, a price of 100 already gives 105.0.
        assertEquals("₹ 105.0", text(gst, R.id._finalPrice));
        rate(gst, "18%");
        assertEquals("₹18.0", text(gst, R.id.discount));
        assertEquals("₹ 118.0", text(gst, R.id._finalPrice));
        rate(gst, "5%");
        assertEquals("₹ 105.0", text(gst, R.id._finalPrice));
    }

    @Test
    public void gstRoundsToThreeDecimalsIgnoresAnEmptyPriceAndClearsForABadOne() {
        GSTActivity gst = open(main, FINANCE, R.id.btngst);
        type(gst, R.id.editText2, "199.99");
        rate(gst, "18%");
        // 18 % of 199.99 is 35.9982, shown to three decimals as 35.998. The final price is 199.99
        // + 35.998 = 235.988.
        assertEquals("₹35.998", text(gst, R.id.discount));
        assertEquals("₹ 235.988", text(gst, R.id._finalPrice));
        type(gst, R.id.editText2, "");
        rate(gst, "12%");
        // An empty price leaves the previous result unchanged when the rate changes.
        assertEquals("₹ 235.988", text(gst, R.id._finalPrice));
        type(gst, R.id.editText2, ".");
        rate(gst, "28%");
        // A price of a single dot cannot be parsed, and both the tax and the final price are
        // cleared.
        assertEquals("", text(gst, R.id.discount) + text(gst, R.id._finalPrice));
    }
}

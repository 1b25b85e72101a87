/*
 * Reads three text inputs through PaymentView, turns the term into months and applies the annuity
 * formula. It then hands either the formatted payment or an error message back to the view.
 */
package app.common.tools.modes.split.loan.payment;

import java.util.Locale;

import shared.state.Data;

/**
 * Works out the monthly payment of a loan from the amount, the annual interest rate in percent
 * and the term, in years or months as Data.loanTermUnit says.
 */
public class PaymentCalculator {
    public final PaymentView view;

    public PaymentCalculator(PaymentView view) {
        this.view = view;
    }

    /**
     * Empty or unparsable input goes to activityError and nothing else happens. Otherwise the
     * payment is amount·r / (1 − (1 + r)^−months) with r the monthly rate, written with two
     * decimals: 100000 at 12 % over 1 year gives 8884.88. At 0 % it is amount / months.
     */
    public void calculate() {
        double amount;
        double annualRate;
        double months;
        try {
            // Double.parseDouble rejects empty or non-numeric text with NumberFormatException, so
            // any bad field stops the calculation before the keyboard is hidden.
            amount = Double.parseDouble(view.getAmount());
            annualRate = Double.parseDouble(view.getInterestRate());
            months = Double.parseDouble(view.getLoanLength());
        } catch (NumberFormatException e) {
            view.activityError("Please enter the loan amount, interest rate and term.");
            return;
        }
        // Only the exact text Years scales the term; any other value, including the initial one,
        // counts the term as months.
        if ("Years".equals(Data.loanTermUnit)) {
            months *= 12;
        }
        double monthlyRate = annualRate / 12 / 100;
        // Without interest the amount is simply spread over the months.
        double payment = monthlyRate == 0 ? amount / months
                : amount * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
        view.hideKeyboard();
        // A term of 0 divides by zero, and the double result is written as Infinity or NaN.
        view.setPayment(String.format(Locale.US, "%.2f", payment));
    }
}

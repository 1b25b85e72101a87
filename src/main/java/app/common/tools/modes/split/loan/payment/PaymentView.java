/*
 * Separates PaymentCalculator from the screen: the getters return raw field text, and the
 * calculator then calls either activityError, or hideKeyboard followed by setPayment.
 */
package app.common.tools.modes.split.loan.payment;

/**
 * The loan screen as PaymentCalculator sees it: three inputs to read and the places its result or
 * error goes.
 */
public interface PaymentView {
    String getAmount();

    String getLoanLength();

    String getInterestRate();

    void activityError(String error);

    void hideKeyboard();

    void setPayment(String payment);
}

/*
 * Lets the keyboard's done key in the rate field run LoanCalculatorActivity's calculation, passing
 * the text field itself as the clicked view.
 */
package app.common.tools.modes.split.loan;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calculator.smarttool.thirdmode.split.homeloan.LoanCalculatorActivity;

/**
 * The keyboard's done action in the interest rate field calculates, as the calculate button does.
 */
public class InterestRateActionListener implements TextView.OnEditorActionListener {
    public final LoanCalculatorActivity activity;

    public InterestRateActionListener(LoanCalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.calcButtonClick(view);
            // Returning true consumes the done action; every other action returns false and gets
            // the keyboard's default handling.
            return true;
        }
        return false;
    }
}

/*
 * Tests the Calculator tab by clicking Buttons found by their labels in the page's view tree. It
 * reads the display textSum, the operator label textSum1, the row counter editCounter and the Ans
 * marker editAns. Each test starts from a freshly launched MainActivity, so no tape carries over
 * between tests.
 */
package com.calculator.smarttool;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Calculator tab's tape calculator, driven through its own keys.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTabTest {
    private View page;

    @Before
    public void openCalculatorTab() {
        page = AppDriver.tab(AppDriver.launch(), AppDriver.CALCULATOR);
    }

    /** Taps keys by their labels, separated by spaces. */
    private void press(String keys) {
        for (String label : keys.split(" ")) {
            key(page, label).performClick();
        }
    }

    /**
     * Does a depth-first search for the first Button whose text equals label and returns null when
     * none matches, so a wrong label makes press throw NullPointerException.
     */
    private static View key(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String display() {
        return read(R.id.textSum);
    }

    private String read(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void arithmeticChainsLeftToRight() {
        // There is no precedence: 12 + 3 is 15, and times 2 is 30.
        press("1 2 + 3 x 2 =");
        assertEquals("30", display());
        assertEquals("Ans", read(R.id.editAns));
        press("7 ÷ 2 =");
        assertEquals("3.5", display());
        // A point typed after a result starts a new entry shown as 0., and then 0.5 + 1 gives 1.5.
        press(".");
        assertEquals("0.", display());
        press("5 + 1 =");
        assertEquals("1.5", display());
    }

    @Test
    public void percentAppliesTheTypedPercentWithThePendingOperator() {
        // 10 % with + pending adds 10 % of 200, which gives 220.
        press("2 0 0 + 1 0 %");
        assertEquals("220", display());
        assertEquals("%", read(R.id.textSum1));
        press("+ 5 =");
        assertEquals("225", display());
        // After ON, the 5 typed after the percent result starts a new operand, so 5 + 1 is 6.
        press("ON 2 0 0 + 1 0 % 5 + 1 =");
        assertEquals("6", display());
    }

    @Test
    public void equalsFromARunningValueOfZero() {
        press("5 - 5 + 3 =");
        assertEquals("3", display());
        assertEquals("Ans", read(R.id.editAns));
    }

    @Test
    public void percentAsTheFirstOperatorOfAChainGivesWayToTheNextOperator() {
        press("2 + 3 = 4 % 6 +");
        assertEquals("+", read(R.id.textSum1));
    }

    @Test
    @Config(qualifiers = "de")
    public void resultsParseBackInACommaLocale() {
        // The de qualifier sets a comma decimal separator, yet 3.5 must still be read back as an
        // operand to give 4.5.
        press("7 ÷ 2 = + 1 =");
        assertEquals("4.5", display());
    }

    @Test
    public void percentWithEachOperator() {
        // Each pair holds an operator and the result for 200 and 10 %: 200 − 20, 200 × 0.1 and 200
        // ÷ 0.1. The operator also serves as the assertion message.
        String[][] cases = {{"-", "180"}, {"x", "20"}, {"÷", "2000"}};
        for (String[] c : cases) {
            press("ON 2 0 0 " + c[0] + " 1 0 %");
            assertEquals(c[0], c[1], display());
        }
    }

    @Test
    public void backDeletesAndOnClearsAll() {
        press("1 2 3 DEL");
        assertEquals("12", display());
        // Deleting the 5 of 12.5 also removes the point left at the end.
        press(". 5 DEL");
        assertEquals("12", display());
        // Deleting the last digit leaves 0, not an empty display.
        press("DEL DEL");
        assertEquals("0", display());
        press("9 + 4 ON");
        assertEquals("0", display());
        assertEquals("00", read(R.id.editCounter));
        assertEquals("", read(R.id.textSum1));
    }

    @Test
    public void checkStepsThroughTheTapeAndAnEditedRowIsRecomputed() {
        press("5");
        assertEquals("01", read(R.id.editCounter));
        // While entering, the counter shows the number of tape rows in two digits; while checking,
        // it shows the current row in one digit.
        press("+ 3 =");
        assertEquals("8", display());
        assertEquals("03", read(R.id.editCounter));
        press("CHECK");
        assertEquals("5", display());
        assertEquals("+", read(R.id.textSum1));
        assertEquals("1", read(R.id.editCounter));
        press("CHECK");
        assertEquals("3", display());
        assertEquals("=", read(R.id.textSum1));
        assertEquals("2", read(R.id.editCounter));
        press("CHECK");
        assertEquals("8", display());
        assertEquals("Ans", read(R.id.editAns));
        // Stepping past the result row wraps back to the first row.
        press("CHECK");
        assertEquals("5", display());
        assertEquals("1", read(R.id.editCounter));
        // The first row changes from 5 to 4, so the result is recomputed as 4 + 3 = 7.
        press("DEL 4 DEL CHECK");
        assertEquals("4", display());
        press("CHECK");
        assertEquals("3", display());
        press("CHECK");
        assertEquals("7", display());
        assertEquals("Ans", read(R.id.editAns));
    }

    @Test
    public void longerTapeRecomputesFromTheEditedRow() {
        // The second row changes from 3 to 4, so the total becomes 5 + 4 + 2 = 11.
        press("5 + 3 + 2 = CHECK CHECK DEL 4 DEL CHECK CHECK CHECK CHECK");
        assertEquals("11", display());
        assertEquals("4", read(R.id.editCounter));
    }

    @Test
    public void recomputedProductFromAZeroTotalStaysZero() {
        press("5 - 5 x 3 =");
        assertEquals("0", display());
        // The third row changes from 3 to 4, and (5 − 5) × 4 is still 0.
        press("CHECK CHECK CHECK DEL 4 DEL CHECK CHECK CHECK CHECK");
        assertEquals("0", display());
    }

    @Test
    public void checkWithNothingPendingKeepsTheTapeAndTheTypedEntry() {
        // A CHECK while a new entry is being typed keeps that entry, so the 2 is appended to 7.
        press("5 + 3 = 7 CHECK 2");
        assertEquals("72", display());
        press("+ 1 = CHECK CHECK CHECK");
        assertEquals("8", display());
    }

    @Test
    public void secondOperatorReplacesTheLastOperator() {
        press("5 + x");
        assertEquals("x", read(R.id.textSum1));
        assertEquals("5", display());
        press("3 =");
        assertEquals("15", display());
    }

    @Test
    public void percentCountsItsResultRowOnce() {
        press("2 0 0 + 1 0 %");
        // The rows 200, 10 and the percent result give 03; the next typed entry is row 4.
        assertEquals("03", read(R.id.editCounter));
        press("5");
        assertEquals("04", read(R.id.editCounter));
    }

    @Test
    public void divisionByZeroShowsTheDoubleResultAndKeysStillWork() {
        // A lone point counts as 0, so 5 ÷ 0 gives Infinity and 0 ÷ 0 gives NaN, both written as
        // Java prints doubles.
        press("5 ÷ . +");
        assertEquals("Infinity", display());
        press("1 =");
        assertEquals("Infinity", display());
        press("ON 0 ÷ . +");
        assertEquals("NaN", display());
    }

    @Test
    public void displayAlwaysParses() {
        // Double.parseDouble accepts Infinity and NaN, so only display text that is no number at
        // all fails after a key.
        String keys = "9 . . 0 DEL DEL + . DEL 0 % x 0 . 0 1 DEL = CHECK CHECK DEL 7 DEL ÷ . ÷ = ON . DEL";
        for (String label : keys.split(" ")) {
            press(label);
            Double.parseDouble(display());
        }
    }
}

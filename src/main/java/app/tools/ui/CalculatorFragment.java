/*
 * Runs a tape calculator screen whose keys all report to one click handler, which dispatches on
 * the clicked view's id. Digit, decimal and zero keys build the number on the main display;
 * operator and percent keys go through handleOperator, which folds that number into currentValue
 * using pendingOperator; equals closes the chain. Each committed number becomes one row across the
 * parallel values, operators and counters lists. The check key steps through those rows, and the
 * back key can edit one and recompute the whole tape. The fragment's boolean fields form a shared
 * state machine, so the order of key presses decides which branch each key takes.
 */
package app.tools.ui;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calculator.smarttool.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click listener, so the single onClick handles each key registered in
 * onCreateView, and its public fields carry the calculator state from one click to the next.
 */
public class CalculatorFragment extends Fragment implements View.OnClickListener {

    /**
     * currentValue is the running total of the open chain, and operandValue is the number parsed
     * from the display at the start of each click. memoryTotal changes only inside handleOperator,
     * and only when isAddMode or isSubtractMode is true.
     */
    public double memoryTotal = 0, currentValue = 0, operandValue = 0;
    /**
     * pendingOperator is the operator still waiting for its right-hand number, empty when no chain
     * is open. currentOperator is the label of the button just clicked, so the branches compare it
     * with +, -, x, ÷ and %.
     */
    public String pendingOperator = "", currentOperator = "";
    /**
     * displayText holds the number being typed or shown, secondaryText the operator beside it,
     * counterEdit the row number and answerEdit the Ans marker. onClick and handleOperator parse
     * displayText and counterEdit as numbers.
     */
    public EditText displayText, secondaryText, counterEdit, answerEdit;
    public TextView buttonOne, buttonTwo, buttonThree, buttonFour, buttonFive, buttonSix, buttonSeven, buttonEight;
    public TextView buttonNine, buttonZero, buttonDecimal, buttonDivide, buttonMultiply, buttonPlus, buttonMinus, buttonEquals;
    public TextView buttonOn, buttonCheck, buttonPercent, buttonBack;
    /**
     * When true, the next digit replaces the display instead of appending to it; equals, operators
     * and clear set it, and inputDigit clears it.
     */
    public Boolean isNewEntry = true;
    // History of the tape: entered values, their operators and their counter numbers
    public ArrayList values = new ArrayList();
    public ArrayList operators = new ArrayList();
    public ArrayList counters = new ArrayList();
    /**
     * selectedIndex is the tape row the check key shows next. It resets to the first row, 0, when
     * typing, pressing an operator, a decimal point, zero, percent or clear.
     */
    public int selectedIndex = 0, entryCount = 0, totalCount = 0, counterValue = 0;
    /**
     * Keeps up to ten fraction digits and drops trailing zeros, so 8.50 shows as 8.5 and 1 ÷ 3 as
     * 0.3333333333; tape values and counters are stored as text in this form.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#.##########");
    public String currentInput = "", logTag = "Log massage:", lastResult = "", lastOperand, runningOperator = "";
    /**
     * hasResult marks that the display shows a result or a tape row rather than a number being
     * typed. isOperatorPressed is true right after an operator or equals key and false once a
     * digit is typed. isAfterPercent blocks a second percent in a row.
     */
    public Boolean isOperatorPressed = false, isAfterPercent = false, hasResult = false, isEditingHistory = false;
    /**
     * The back key sets isDeleting and isEditingHistory together when it opens a tape row for
     * editing. isCalculated is set after the tape is recomputed, so the check key does not commit
     * the edited display as a new row.
     */
    public Boolean isDeleting = false, isCalculated = false, isAddMode = false, isSubtractMode = false;

    public CalculatorFragment() {
        // Infinity, NaN and the decimal point are written as Double.parseDouble reads them back,
        // so the display stays parsable after a division by zero and in any locale.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        symbols.setInfinity("Infinity");
        symbols.setNaN("NaN");
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain each id looked up below, and onClick casts every clicked view to
        // TextView, so each key registered here has to be one.
        View rootView = inflater.inflate(R.layout.demo, container, false);

        buttonOne = rootView.findViewById(R.id.btnOne);
        buttonOne.setOnClickListener(this);
        buttonTwo = rootView.findViewById(R.id.btnTwo);
        buttonTwo.setOnClickListener(this);
        buttonThree = rootView.findViewById(R.id.btnThree);
        buttonThree.setOnClickListener(this);
        buttonFour = rootView.findViewById(R.id.btnFour);
        buttonFour.setOnClickListener(this);
        buttonFive = rootView.findViewById(R.id.btnFive);
        buttonFive.setOnClickListener(this);
        buttonSix = rootView.findViewById(R.id.btnSix);
        buttonSix.setOnClickListener(this);
        buttonSeven = rootView.findViewById(R.id.btnSevan);
        buttonSeven.setOnClickListener(this);
        buttonEight = rootView.findViewById(R.id.btnEight);
        buttonEight.setOnClickListener(this);
        buttonNine = rootView.findViewById(R.id.btnNine);
        buttonNine.setOnClickListener(this);

        buttonDivide = rootView.findViewById(R.id.btnDevide);
        buttonDivide.setOnClickListener(this);
        buttonMultiply = rootView.findViewById(R.id.btnInto);
        buttonMultiply.setOnClickListener(this);
        buttonPlus = rootView.findViewById(R.id.btnPlus);
        buttonPlus.setOnClickListener(this);
        buttonMinus = rootView.findViewById(R.id.btnMinus);
        buttonMinus.setOnClickListener(this);

        buttonZero = rootView.findViewById(R.id.btnZero);
        buttonZero.setOnClickListener(this);
        buttonDecimal = rootView.findViewById(R.id.btnDecimal);
        buttonDecimal.setOnClickListener(this);
        buttonEquals = rootView.findViewById(R.id.btnEquals);
        buttonEquals.setOnClickListener(this);
        buttonPercent = rootView.findViewById(R.id.btnPercent);
        buttonPercent.setOnClickListener(this);
        buttonBack = rootView.findViewById(R.id.btnBack);
        buttonBack.setOnClickListener(this);
        buttonOn = rootView.findViewById(R.id.btnOn);
        buttonOn.setOnClickListener(this);
        buttonCheck = rootView.findViewById(R.id.btnCheck);
        buttonCheck.setOnClickListener(this);

        // These four fields are read at the start of every click, so they must be bound before any
        // key can be pressed.
        displayText = rootView.findViewById(R.id.textSum);
        secondaryText = rootView.findViewById(R.id.textSum1);
        counterEdit = rootView.findViewById(R.id.editCounter);
        answerEdit = rootView.findViewById(R.id.editAns);

        // The display starts at 0 because onClick parses it as a number before it dispatches the
        // key.
        displayText.setText("0");
        displayText.setTextSize(50);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The button's label serves both as the operator symbol and as the digit to type, so each
        // label must match the symbols compared in the branches below.
        TextView clickedButton = (TextView) v;
        currentOperator = clickedButton.getText().toString();
        currentInput = clickedButton.getText().toString();
        // lastOperand keeps the display text from before this key acts; handleOperator stores it
        // as a tape value, and the back key writes it into the row being edited.
        lastOperand = displayText.getText().toString();
        String historyText = secondaryText.getText().toString();
        // TYPE_NULL keeps the soft keyboard from editing these fields, so their text changes only
        // through the keys.
        displayText.setInputType(InputType.TYPE_NULL);
        secondaryText.setInputType(InputType.TYPE_NULL);
        // This parse runs before the try block, so the display must hold text that
        // Double.parseDouble accepts, such as 12, 0. or Infinity, whenever any key is pressed.
        operandValue = Double.parseDouble(displayText.getText().toString());
        counterEdit.setInputType(InputType.TYPE_NULL);
        answerEdit.setInputType(InputType.TYPE_NULL);

        // An exception inside the switch, such as the check key reading an empty tape, is only
        // logged, and any state changed before it stays changed.
        try {
            switch (v.getId()) {
                // Digits one to nine share one path; zero has its own case because it is ignored
                // at the start of a number.
                case R.id.btnOne:
                case R.id.btnTwo:
                case R.id.btnThree:
                case R.id.btnFour:
                case R.id.btnFive:
                case R.id.btnSix:
                case R.id.btnSevan:
                case R.id.btnEight:
                case R.id.btnNine:
                    inputDigit();
                    break;

                case R.id.btnDecimal:
                    selectedIndex = 0;
                    // A new number starts as 0. and counts as a new entry, so the counter
                    // advances. Later presses in the same number append a point only if the text
                    // has none yet.
                    if (isNewEntry && !hasResult) {
                        String firstDecimalText = "0" + buttonDecimal.getText();
                        displayText.setText(firstDecimalText);
                        counterValue++;
                        updateCounter();
                        isNewEntry = false;
                        isOperatorPressed = true;
                        hasResult = false;
                    } else if (isNewEntry && hasResult) {
                        // While a result or tape row is shown and no entry has started, the
                        // decimal key does nothing.
                        return;
                    } else if (!(isNewEntry) && !(hasResult) && !(displayText.getText().toString().contains("."))) {
                        displayText.append(buttonDecimal.getText());
                    }
                    break;

                case R.id.btnZero:
                    selectedIndex = 0;
                    // At the start of a number, zero is ignored, so the display stays 0 and the
                    // counter does not advance; inside a number it is appended.
                    if ((isNewEntry) && !(hasResult)) {
                        hasResult = false;
                    } else if (!(isNewEntry) && !(hasResult)) {
                        displayText.append(buttonZero.getText());
                    }
                    break;

                case R.id.btnEquals:
                    isAfterPercent = false;
                    // With no running value and no pending operator, equals changes neither the
                    // display nor the tape. Only the two flags after this block are set.
                    if (currentValue != 0 || !pendingOperator.equals("")) {
                        // With a result or tape row on the display and no operator just pressed,
                        // equals applies the pending operator to that displayed value and shows
                        // the total, but writes no tape rows.
                        if (hasResult && !(isOperatorPressed)) {
                            if (pendingOperator.equals("+")) {
                                currentValue = currentValue + operandValue;
                            } else if (pendingOperator.equals("-")) {
                                currentValue = currentValue - operandValue;
                            } else if (pendingOperator.equals("x")) {
                                currentValue = currentValue * operandValue;
                            } else if (pendingOperator.equals("÷")) {
                                currentValue = currentValue / operandValue;
                            }
                            displayText.setText(decimalFormat.format(currentValue));
                            updateCounter();
                            secondaryText.setText("=");
                        } else if (!(hasResult) && !(isOperatorPressed)) {
                            // Trace: for 5 + 3 =, the plus leaves currentValue 5 and
                            // pendingOperator +. Equals then adds the row 3 marked = and the row 8
                            // marked =, and the counter moves from 02 to 03.
                            if (!(hasResult) && !(isOperatorPressed)) {
                                if (pendingOperator.equals("+")) {
                                    currentValue = currentValue + operandValue;
                                } else if (pendingOperator.equals("-")) {
                                    currentValue = currentValue - operandValue;
                                } else if (pendingOperator.equals("x")) {
                                    currentValue = currentValue * operandValue;
                                } else if (pendingOperator.equals("÷")) {
                                    currentValue = currentValue / operandValue;
                                }
                                operators.add("=");
                                values.add(decimalFormat.format(operandValue));
                                // The operand row takes the counter already shown, and the result
                                // row below takes that counter plus one, which matches
                                // counterValue after its increment.
                                counters.add(decimalFormat.format(Double.parseDouble(counterEdit.getText().toString())));
                                displayText.setText(decimalFormat.format(currentValue));
                                entryCount++;
                                totalCount++;
                                counterValue++;
                                operators.add("=");
                                values.add(decimalFormat.format(currentValue));
                                String rowCounter = decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()) + 1);
                                counters.add(rowCounter);
                                updateCounter();
                                secondaryText.setText("");
                                answerEdit.setText("Ans");
                                // Clearing pendingOperator closes the chain; the next operator
                                // goes through the fresh-display branch of handleOperator and
                                // continues from currentValue.
                                pendingOperator = "";
                                currentOperator = "";
                            } else if (isNewEntry && !(hasResult)) {
                            }
                        } else {
                            // Right after an operator or equals key, equals only shows the running
                            // total again and marks it with =.
                            displayText.setText(decimalFormat.format(currentValue));
                            secondaryText.setText("=");
                            updateCounter();
                        }
                    }
                    // With isNewEntry set, the next digit starts a new number instead of appending
                    // to the result.
                    isOperatorPressed = true;
                    isNewEntry = true;
                    break;

                // The four arithmetic keys differ only in the label handleOperator reads through
                // currentOperator. isOperatorPressed is set again here because handleOperator
                // clears it before returning.
                case R.id.btnDevide:
                    handleOperator();
                    isOperatorPressed = true;
                    break;

                case R.id.btnInto:
                    handleOperator();
                    isOperatorPressed = true;
                    break;

                case R.id.btnPlus:
                    handleOperator();
                    isOperatorPressed = true;
                    break;

                case R.id.btnMinus:
                    handleOperator();
                    isOperatorPressed = true;
                    break;

                case R.id.btnPercent:
                    selectedIndex = 0;
                    // A second percent in a row is ignored. Percent also does nothing while the
                    // running total is zero, as it is right after clear.
                    if (isAfterPercent) {
                        return;
                    } else if (currentValue > 0 || currentValue < 0) {
                        handleOperator();
                        isOperatorPressed = true;
                    }
                    break;

                case R.id.btnBack:
                    // The back key has three roles: with a result or tape row shown, it opens that
                    // row for editing; while typing, it deletes the last character; while editing,
                    // it commits the new value and recomputes the tape.
                    String currentText = displayText.getText().toString();
                    if (hasResult) {
                        // The next digit then replaces the display without advancing the counter,
                        // because inputDigit skips the counter while isEditingHistory is set, so
                        // the counter keeps naming the row being edited.
                        isEditingHistory = true;
                        hasResult = false;
                        isNewEntry = true;
                        isDeleting = true;
                    } else if (!(hasResult) && !(isDeleting) && !(isNewEntry)) {
                        if (currentText.length() > 1) {
                            String lastCharText = displayText.getText().toString();
                            // A last digit after a decimal point is removed together with the
                            // point, so 12.5 becomes 12, and 0.5 becomes 0, which then counts as a
                            // new entry.
                            if (lastCharText.charAt(lastCharText.length() - 2) == '.') {
                                displayText.setText(currentText.substring(0, currentText.length() - 2));
                                String zeroCheck = displayText.getText().toString();
                                if (zeroCheck.equals("0")) {
                                    isNewEntry = true;
                                }
                            } else {
                                displayText.setText(currentText.substring(0, currentText.length() - 1));
                            }
                        } else {
                            // A single character is replaced by 0 rather than left empty, so the
                            // display stays parsable for the next click.
                            displayText.setText("0");
                        }
                    } else if (!(hasResult) && isEditingHistory) {
                        // Replace the edited history entry and recompute the whole tape
                        values.set(Integer.parseInt(counterEdit.getText().toString()) - 1, lastOperand);
                        isEditingHistory = false;
                        isDeleting = false;
                        isCalculated = true;
                        hasResult = true;
                        // runningOperator carries the previous row's operator, and each value is
                        // combined with it. A row that follows a row marked = gets the running
                        // total written at the index its counter names. Trace: rows 5 +, 4 =, 8 =
                        // after editing 3 to 4 give totals 5, then 9, and the third row becomes 9.
                        double totalValue = 0.0;
                        for (int i = 0; i < operators.size(); i++) {
                            double currentNumber = Double.parseDouble(values.get(i).toString());
                            if (runningOperator.equals("")) {
                                runningOperator = operators.get(i).toString();
                                totalValue = currentNumber;
                            } else if (runningOperator.equals("+")) {
                                totalValue = totalValue + currentNumber;
                            } else if (runningOperator.equals("-")) {
                                totalValue = totalValue - currentNumber;
                            } else if (runningOperator.equals("x")) {
                                totalValue = totalValue * currentNumber;
                            } else if (runningOperator.equals("÷")) {
                                totalValue = totalValue / currentNumber;
                            } else if (runningOperator.equals("=")) {
                                values.set(Integer.parseInt(counters.get(i).toString()) - 1, decimalFormat.format(totalValue));
                            }
                            runningOperator = operators.get(i).toString();
                            // currentValue follows the total, so a later equals or operator
                            // continues from the recomputed value.
                            currentValue = totalValue;
                        }
                        // Both are cleared, so the next recompute starts again from the first row
                        // and the next operator opens a fresh chain.
                        runningOperator = "";
                        pendingOperator = "";
                    }
                    break;

                case R.id.btnOn:
                    // Clear empties the three tape lists and resets the totals, counters, flags
                    // and visible fields to the state onCreateView sets up, with the counter shown
                    // as 00.
                    values.removeAll(values);
                    operators.removeAll(operators);
                    counters.removeAll(counters);
                    hasResult = false;
                    isEditingHistory = false;
                    isDeleting = false;
                    isCalculated = false;
                    counterValue = 0;
                    selectedIndex = 0;
                    displayText.setText("0");
                    secondaryText.setText("");
                    currentValue = 0.0;
                    operandValue = 0.0;
                    isNewEntry = true;
                    isOperatorPressed = false;
                    totalCount = 0;
                    entryCount = 0;
                    lastOperand = "";
                    memoryTotal = 0;
                    counterEdit.setText("00");
                    answerEdit.setText("");
                    pendingOperator = "";
                    currentOperator = "";
                    isAfterPercent = false;
                    lastResult = "";
                    break;

                case R.id.btnCheck:
                    // Steps through the history tape one entry per press
                    answerEdit.setText("");
                    // An entry typed under a pending operator is first committed as a tape row
                    // with that operator and the current counter, so browsing includes it.
                    if (!(isNewEntry) && !(hasResult) && !(isCalculated)) {
                        if (pendingOperator.equals("+")) {
                            operandValue = Double.parseDouble(displayText.getText().toString());
                            lastResult = decimalFormat.format(operandValue);
                            String rowCounter = decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()));
                            counters.add(rowCounter);
                            values.add(decimalFormat.format(operandValue));
                            operators.add("+");
                        } else if (pendingOperator.equals("-")) {
                            operandValue = Double.parseDouble(displayText.getText().toString());
                            values.add(decimalFormat.format(operandValue));
                            operators.add("-");
                            String rowCounter = decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()));
                            counters.add(rowCounter);
                            lastResult = decimalFormat.format(operandValue);
                        } else if (pendingOperator.equals("x")) {
                            operandValue = Double.parseDouble(displayText.getText().toString());
                            values.add(decimalFormat.format(operandValue));
                            operators.add("x");
                            String rowCounter = decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()));
                            counters.add(rowCounter);
                            lastResult = decimalFormat.format(operandValue);
                        } else if (pendingOperator.equals("÷")) {
                            operandValue = Double.parseDouble(displayText.getText().toString());
                            values.add(decimalFormat.format(operandValue));
                            operators.add("÷");
                            String rowCounter = decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()));
                            counters.add(rowCounter);
                            lastResult = decimalFormat.format(operandValue);
                        } else {
                            // Nothing is pending, so no row is committed and the typed entry
                            // carries on after browsing.
                            lastResult = displayText.getText().toString();
                        }
                        hasResult = true;
                    }
                    // hasResult is set whichever branch ran, so the next digit takes the
                    // after-browsing path in inputDigit.
                    hasResult = true;
                    // On an empty tape, this get throws IndexOutOfBoundsException, which the catch
                    // logs, leaving the display as it was.
                    displayText.setText((String) values.get(selectedIndex));
                    String rowOperator = (String) operators.get(selectedIndex);
                    // The counter shows the row's own number, which counts from 1.
                    if (counters.size() > 0)
                        counterEdit.setText(String.valueOf(selectedIndex + 1));
                    else
                        counterEdit.setText("0" + String.valueOf(selectedIndex));
                    // When the last row is the result written by equals, the operator field is
                    // cleared and Ans is shown instead of =.
                    if (selectedIndex == values.size() - 1 && rowOperator == "=") {
                        secondaryText.setText("");
                        answerEdit.setText("Ans");
                    } else
                        secondaryText.setText(rowOperator);
                    selectedIndex++;
                    // After the last row the index wraps to the first row.
                    if (selectedIndex == values.size())
                        selectedIndex = 0;
                    break;
            }
        } catch (Exception e) {
            Log.i(logTag, "Exception Found :" + e);
        }
    }

    /**
     * Applies the key in currentOperator to the chain. With a typed entry, it appends that entry
     * as a row and folds it into currentValue using pendingOperator. Otherwise it restarts a chain
     * from a shown value or only swaps the last row's operator. Callers set isOperatorPressed
     * after it returns.
     */
    public void handleOperator() {
        Log.i(logTag, "NE =\t" + isNewEntry + "\tCE=\t" + hasResult + "\tEB=\t" + isOperatorPressed + "\tPB=\t" + isAfterPercent);
        isOperatorPressed = true;
        // Browsing with the check key starts again from the first row after any operator.
        selectedIndex = 0;
        isCalculated = false;
        answerEdit.setText("");
        // A number has been typed since the last operator, so it becomes a tape row labelled with
        // the operator just pressed before any arithmetic runs.
        if (!(hasResult) && !(isNewEntry)) {
            selectedIndex = 0;
            if (!(isNewEntry)) {
                values.add(lastOperand);
                operators.add(currentOperator);
                String rowCounter = decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()));
                counters.add(rowCounter);
                // First operator of a chain: the typed number becomes the running total, and
                // nothing is computed yet.
                if (pendingOperator == "") {
                    currentValue = operandValue;
                    pendingOperator = currentOperator;
                    secondaryText.setText(pendingOperator);
                } else if (currentOperator.equals("%") && !(isAfterPercent)) {
                    // Percentage of the running value, applied with the pending operator
                    if (pendingOperator.equals("+") || pendingOperator.equals("-") || pendingOperator.equals("x") || pendingOperator.equals("÷")) {
                        // Trace with running total 200 and 10 typed: + gives 220, - gives 180, x
                        // gives 20 and ÷ gives 2000. Each result is added as an extra row marked
                        // Ans with the next counter, so a percent adds two rows: the typed number
                        // with % and the result.
                        if (pendingOperator.equals("+")) {
                            currentValue = currentValue + (currentValue * operandValue) / 100;
                            displayText.setText(decimalFormat.format(currentValue));
                            pendingOperator = currentOperator;
                            secondaryText.setText("%");
                            values.add(decimalFormat.format(currentValue));
                            operators.add("Ans");
                            counters.add(decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()) + 1));
                            counterValue++;
                        } else if (pendingOperator.equals("-")) {
                            currentValue = currentValue - (currentValue * operandValue) / 100;
                            displayText.setText(decimalFormat.format(currentValue));
                            pendingOperator = currentOperator;
                            secondaryText.setText("%");
                            values.add(decimalFormat.format(currentValue));
                            operators.add("Ans");
                            counters.add(decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()) + 1));
                            counterValue++;
                        } else if (pendingOperator.equals("x")) {
                            currentValue = (currentValue * operandValue) / 100;
                            displayText.setText(decimalFormat.format(currentValue));
                            pendingOperator = currentOperator;
                            secondaryText.setText("%");
                            values.add(decimalFormat.format(currentValue));
                            operators.add("Ans");
                            counters.add(decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()) + 1));
                            counterValue++;
                        } else if (pendingOperator.equals("÷")) {
                            currentValue = (currentValue * 100) / operandValue;
                            displayText.setText(decimalFormat.format(currentValue));
                            pendingOperator = currentOperator;
                            secondaryText.setText("%");
                            values.add(decimalFormat.format(currentValue));
                            operators.add("Ans");
                            counters.add(decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()) + 1));
                            counterValue++;
                        }
                        updateCounter();
                        // lastResult keeps the percent result, so the next operator can start a
                        // new chain from it.
                        lastResult = decimalFormat.format(currentValue);
                    }
                    // The chain is closed after a percent. Because isNewEntry is now true, the
                    // next operator reaches the else branch, where isAfterPercent reopens a chain
                    // from lastResult.
                    isAfterPercent = true;
                    pendingOperator = "";
                    isNewEntry = true;
                } else if (pendingOperator.equals("%")) {
                    displayText.setText(String.valueOf(operandValue));
                    pendingOperator = currentOperator;
                    secondaryText.setText(pendingOperator);
                } else if (pendingOperator.equals("+")) {
                    // Chaining folds the previous operator in first: 5 + 3 - makes currentValue 8,
                    // shows 8 and leaves - pending.
                    currentValue = currentValue + operandValue;
                    pendingOperator = currentOperator;
                    displayText.setText(decimalFormat.format(currentValue));
                    secondaryText.setText(pendingOperator);
                    // While isAddMode or isSubtractMode is true, each new running total is added
                    // to or subtracted from memoryTotal.
                    if (isAddMode == true) {
                        memoryTotal = memoryTotal + currentValue;
                    } else if (isSubtractMode == true) {
                        memoryTotal = memoryTotal - currentValue;
                    }
                } else if (pendingOperator.equals("-")) {
                    currentValue = currentValue - operandValue;
                    pendingOperator = currentOperator;
                    displayText.setText(decimalFormat.format(currentValue));
                    secondaryText.setText(pendingOperator);
                    if (isAddMode == true) {
                        memoryTotal = memoryTotal + currentValue;
                    } else if (isSubtractMode == true) {
                        memoryTotal = memoryTotal - currentValue;
                    }
                } else if (pendingOperator.equals("x")) {
                    currentValue = currentValue * operandValue;
                    pendingOperator = currentOperator;
                    displayText.setText(decimalFormat.format(currentValue));
                    secondaryText.setText(pendingOperator);
                    if (isAddMode == true) {
                        memoryTotal = memoryTotal + currentValue;
                    } else if (isSubtractMode == true) {
                        memoryTotal = memoryTotal - currentValue;
                    }
                } else if (pendingOperator.equals("÷")) {
                    currentValue = currentValue / operandValue;
                    pendingOperator = currentOperator;
                    displayText.setText(decimalFormat.format(currentValue));
                    secondaryText.setText(pendingOperator);
                    if (isAddMode == true) {
                        memoryTotal = memoryTotal + currentValue;
                    } else if (isSubtractMode == true) {
                        memoryTotal = memoryTotal - currentValue;
                    }
                }
                // The typed number has been consumed, so the next digit starts a fresh one.
                isNewEntry = true;
                isOperatorPressed = false;
                entryCount++;
                totalCount++;
            } else if (isNewEntry) {

            }
        } else {
                // No number has been typed since the last key. After a percent, the chain restarts
                // from lastResult, which becomes both the running total and a new row with the
                // next counter.
                if (!(hasResult) && isNewEntry && isAfterPercent) {
                    Log.i(logTag, "Enter:");
                    values.add(lastResult);
                    operators.add(currentOperator);
                    double rowCounter = Double.parseDouble(counterEdit.getText().toString()) + 1;
                    Log.i(logTag, "Add Counter value is:\t" + rowCounter);
                    counters.add(decimalFormat.format(rowCounter));
                    currentValue = Double.parseDouble(lastResult);
                    displayText.setText(lastResult);
                    secondaryText.setText(currentOperator);
                    counterValue++;
                    entryCount++;
                    totalCount++;
                    updateCounter();
                    pendingOperator = currentOperator;
                    lastResult = "";
                    isAfterPercent = false;
                } else if (hasResult && isNewEntry && isAfterPercent) {
                    values.add(lastResult);
                    operators.add(currentOperator);
                    double rowCounter = Double.parseDouble(counterEdit.getText().toString());
                    counters.add(decimalFormat.format(rowCounter));
                    currentValue = Double.parseDouble(lastResult);
                    displayText.setText(lastResult);
                    secondaryText.setText(currentOperator);
                    entryCount++;
                    totalCount++;
                    updateCounter();
                    pendingOperator = currentOperator;
                    lastResult = "";
                    isAfterPercent = false;
                    hasResult = false;
                } else if (hasResult && isNewEntry && isAfterPercent) {
                    values.add(lastResult);
                    operators.add(currentOperator);
                    double rowCounter = Double.parseDouble(counterEdit.getText().toString());
                    Log.i(logTag, "Add counter Value=" + rowCounter);
                    counters.add(decimalFormat.format(rowCounter));
                    currentValue = Double.parseDouble(lastResult);
                    displayText.setText(lastResult);
                    secondaryText.setText(currentOperator);
                    entryCount++;
                    totalCount++;
                    updateCounter();
                    pendingOperator = currentOperator;
                    lastResult = "";
                    isAfterPercent = false;
                    hasResult = false;
                } else if (!(hasResult) && isNewEntry && pendingOperator.equals("")) {
                    displayText.setText(decimalFormat.format(operandValue));
                    secondaryText.setText(currentOperator);
                    values.add(lastOperand);
                    operators.add(currentOperator);
                    String rowCounter = decimalFormat.format(Double.parseDouble(counterEdit.getText().toString()) + 1);
                    counters.add(rowCounter);
                    counterValue++;
                    updateCounter();
                    pendingOperator = currentOperator;
                } else {
                    // Otherwise, an operator pressed with no new number replaces the last row's
                    // operator, so 5 + then - leaves - pending on the same row.
                    operators.set(operators.size() - 1, currentOperator);
                    secondaryText.setText(currentOperator);
                    updateCounter();
                    pendingOperator = currentOperator;
                    isOperatorPressed = false;
                }
            }
        isOperatorPressed = false;
    }

    // Shows the entry counter, padded to two digits
    public final void updateCounter() {
        // Example: counterValue 7 shows as 07 and 12 as 12. answerEdit is cleared here, so Ans
        // stays only when a caller sets it after this call, as equals does.
        answerEdit.setText("");
        String counterResult = String.valueOf(counterValue);
        if (counterValue > 9) {
            counterEdit.setText(counterResult);
        } else {
            counterEdit.setText("0" + String.valueOf(counterValue));
        }
    }

    /**
     * Types currentInput into the display; hasResult and isNewEntry choose the path, and the
     * method ends with isNewEntry false so later digits append.
     */
    public final void inputDigit() {
        selectedIndex = 0;
        isAfterPercent = false;
        secondaryText.setText("");
        answerEdit.setText("");
        isOperatorPressed = false;
        if (!(hasResult)) {
            if (!(isNewEntry)) {
                if (isNewEntry) {
                } else {
                    // A lone 0 is replaced, so typing 7 on 0 shows 7, not 07.
                    if (displayText.getText().toString().equals("0")) {
                        displayText.setText(currentInput);
                    } else {
                        displayText.append(currentInput);
                    }
                }
            } else {
                // The first digit of a new number replaces the display and advances the counter,
                // except while a tape row is being edited, where the counter must keep naming that
                // row.
                displayText.setText(currentInput);
                isAfterPercent = false;
                if (!(isEditingHistory)) {
                    counterValue++;
                    updateCounter();
                }
            }
        } else if (!(hasResult)) {
        } else if (isAfterPercent) {
            displayText.setText(currentInput);
            currentValue = 0.0;
            isAfterPercent = false;
            isNewEntry = false;
            counterValue++;
            updateCounter();
            pendingOperator = "";
            hasResult = false;
            isNewEntry = false;
        } else {
            if (!(isNewEntry)) {
                if (!(isNewEntry)) {
                    // Typing after the check key committed an entry removes that last tape row;
                    // the check key commits one only under a pending operator. Entry then
                    // continues from lastResult, so "12" followed by 3 shows "123".
                    displayText.setText(lastResult);
                    displayText.append(currentInput);
                    updateCounter();
                    hasResult = false;
                    if (pendingOperator.equals("+") || pendingOperator.equals("-") || pendingOperator.equals("x") || pendingOperator.equals("÷")) {
                        counters.remove(counters.size() - 1);
                        operators.remove(operators.size() - 1);
                        values.remove(values.size() - 1);
                    }
                }
            } else {
                // A digit pressed while a tape row is shown and no entry was in progress starts a
                // new number with the next counter.
                displayText.setText(currentInput);
                counterValue++;
                updateCounter();
                hasResult = false;
                isNewEntry = false;
            }
        }
        isNewEntry = false;
    }
}

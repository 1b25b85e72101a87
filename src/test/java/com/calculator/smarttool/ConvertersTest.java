/*
 * Opens each converter from its tab button, picks a unit in spinner_unit and types a value into
 * edittext_input. It then reads the rows of listview_converted_value as "value symbol name"
 * strings. Expected rows are checked by membership rather than order, together with the total row
 * count.
 */
package com.calculator.smarttool;

import static com.calculator.smarttool.AppDriver.FINANCE;
import static com.calculator.smarttool.AppDriver.LIFE;
import static com.calculator.smarttool.AppDriver.open;
import static com.calculator.smarttool.AppDriver.rows;
import static com.calculator.smarttool.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The converters: a value and a unit give the value in every unit of the kind.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    private MainActivity main;

    @Before
    public void launch() {
        main = AppDriver.launch();
    }

    private Activity converter(int tab, int button) {
        return open(main, tab, button);
    }

    /**
     * setSelection without animation posts the selection, and idling the looper delivers
     * onItemSelected, so the rates are rebased before the next step. A symbol that is not in the
     * spinner fails the test.
     */
    private static void choose(Activity converter, String unit) {
        Spinner spinner = converter.findViewById(R.id.spinner_unit);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(unit)) {
                spinner.setSelection(i, false);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no unit " + unit);
    }

    /**
     * Choosing the unit before typing means the typed value is read in that unit; typing then
     * refreshes the list through the field's TextWatcher.
     */
    private Activity convert(int tab, int button, String value, String unit) {
        Activity converter = converter(tab, button);
        choose(converter, unit);
        type(converter, R.id.edittext_input, value);
        return converter;
    }

    private static List<String> list(Activity converter) {
        return rows(converter, R.id.listview_converted_value);
    }

    /** Checks that the list holds each row, given as "value symbol name". */
    private static void shows(Activity converter, int size, String... expected) {
        List<String> rows = list(converter);
        // The listed rows form the failure message, so a wrong count shows what was actually
        // listed.
        assertEquals(rows.toString(), size, rows.size());
        for (String row : expected) {
            assertTrue(row + " not in " + rows, rows.contains(row));
        }
    }

    @Test
    public void length() {
        shows(convert(LIFE, R.id.btnlength, "2", "m"), 11,
                "2000 mm Millimetre", "200 cm Centimetre", "78.74 in Inch", "0.002 km Kilometre", "2.1872 yd Yard");
    }

    @Test
    public void area() {
        shows(convert(LIFE, R.id.btnarea, "2", "m²"), 9,
                "20000 cm² Square centimetre", "21.528 ft² Square foot", "0.0002 ha Hectare", "0.00049421 ac Acre");
    }

    @Test
    public void volume() {
        shows(convert(LIFE, R.id.btnvolume, "2", "L"), 13,
                "2000 mL Millilitre", "2000 cm³ Cubic centimetre", "0.52834 gal (US) US gallon", "67.628 fl oz US fluid ounce");
    }

    @Test
    public void temperature() {
        // 100 °C equals 212 °F and 373.15 K.
        shows(convert(LIFE, R.id.btntemp, "100", "°C"), 3, "100 °C Celsius", "212 °F Fahrenheit", "373.15 K Kelvin");
    }

    @Test
    public void speed() {
        shows(convert(LIFE, R.id.btnspeed, "100", "km/h"), 9,
                "27.778 m/s Metre per second", "62.137 mph Mile per hour", "53.996 kn Knot");
    }

    @Test
    public void time() {
        shows(convert(LIFE, R.id.btntime, "2", "h"), 8, "120 min Minute", "7200 s Second", "2 h Hour");
    }

    @Test
    public void mass() {
        shows(convert(LIFE, R.id.btnmass, "1", "kg"), 12, "1000 g Gram", "2.2046 lb Pound", "35.274 oz Ounce", "0.001 t Tonne");
    }

    @Test
    public void data() {
        shows(convert(FINANCE, R.id.btndata, "1", "KB"), 12, "1024 B Byte", "8192 bit Bit", "8 Kb Kilobit", "0.00097656 MB Megabyte");
    }

    @Test
    public void power() {
        // 2 W is 2000 mW, and 10 × log10(2000) ≈ 33.0103, so the dBm row is expected unrounded.
        shows(convert(FINANCE, R.id.btnpower, "2", "W"), 10,
                "0.002 kW Kilowatt", "0.002682 hp Horsepower", "6.8243 BTU/h BTU per hour", "33.01029995663981 dBm Decibel-milliwatt");
    }

    @Test
    public void angle() {
        // 180° is π rad, 10800 minutes of arc, half a revolution and 200 gradians.
        shows(convert(FINANCE, R.id.btnangle, "180", "°"), 8, "3.1416 rad Radian", "10800 ′ Minute of arc", "0.5 rev Revolution", "200 grad Gradian");
    }

    @Test
    public void currency() {
        // With USD chosen the factors stay per dollar: 100 × 0.92 = 92 EUR and 100 × 83 = 8300
        // INR.
        shows(convert(FINANCE, R.id.btncurrency, "100", "USD"), 10, "92 EUR Euro", "8300 INR Indian rupee", "100 USD US dollar");
        Activity currency = convert(FINANCE, R.id.btncurrency, "166", "INR");
        // Choosing INR divides every factor by 83: 166 / 83 = 2 USD and 166 × 0.92 / 83 = 1.84
        // EUR.
        shows(currency, 10, "2 USD US dollar", "1.84 EUR Euro");
    }

    @Test
    public void rebasingOnAnotherUnitKeepsTheRatios() {
        // Each choice rebases the factors left by the previous one. After km, in and back to m,
        // the rows match a fresh metre list, and choosing km then reads the 2 as 2 km = 2000 m.
        Activity length = converter(LIFE, R.id.btnlength);
        type(length, R.id.edittext_input, "2");
        choose(length, "km");
        choose(length, "in");
        choose(length, "m");
        shows(length, 11, "2000 mm Millimetre", "78.74 in Inch");
        choose(length, "km");
        shows(length, 11, "2000 m Metre", "78740 in Inch");
    }

    @Test
    public void largerValuesKeepMoreSignificantDigits() {
        // The exact results are 123456.789 g, 123456789 mg and 123456.789 mm, and the expected
        // texts fix how each of them is shortened.
        shows(convert(LIFE, R.id.btnmass, "123.456789", "kg"), 12, "123456.8 g Gram", "123456789 mg Milligram", "272.18 lb Pound");
        shows(convert(LIFE, R.id.btnlength, "123.456789", "m"), 11, "123460 mm Millimetre");
    }

    @Test
    public void aNumberTooLargeForADoubleListsInfinity() {
        // One followed by 400 zeros exceeds the largest double, so parsing it gives Infinity,
        // which DecimalFormat writes as ∞.
        String huge = "1" + "0".repeat(400);
        int[][] converters = {{LIFE, R.id.btnlength}, {LIFE, R.id.btnarea}, {LIFE, R.id.btnvolume}, {LIFE, R.id.btntemp},
                {LIFE, R.id.btnspeed}, {LIFE, R.id.btntime}, {LIFE, R.id.btnmass}, {FINANCE, R.id.btndata},
                {FINANCE, R.id.btnpower}, {FINANCE, R.id.btnangle}, {FINANCE, R.id.btncurrency}};
        for (int[] c : converters) {
            Activity converter = converter(c[0], c[1]);
            type(converter, R.id.edittext_input, huge);
            String row = list(converter).get(1);
            // The message names the converter's activity class, so a failing converter is
            // identified.
            assertTrue(converter.getClass().getSimpleName() + ": " + row, row.startsWith("∞ "));
        }
    }

    @Test
    public void unparsableInputShowsZeros() {
        // A lone point cannot be parsed, and every row falls back to 0.
        Activity volume = convert(LIFE, R.id.btnvolume, ".", "L");
        for (String row : list(volume)) {
            assertTrue(row, row.startsWith("0 "));
        }
    }

    @Test
    public void temperatureBelowAbsoluteZeroWarns() {
        Activity temperature = convert(LIFE, R.id.btntemp, "-300", "°C");
        // Each unit has its own floor, checked through the latest toast.
        assertEquals("Input cannot be less than -273.15 °C", ShadowToast.getTextOfLatestToast());
        choose(temperature, "°F");
        type(temperature, R.id.edittext_input, "-500");
        assertEquals("Input cannot be less than -459.67 °F", ShadowToast.getTextOfLatestToast());
        choose(temperature, "K");
        type(temperature, R.id.edittext_input, "-1");
        assertEquals("Input cannot be less than 0 K", ShadowToast.getTextOfLatestToast());
        // 0 K is absolute zero, listed as −273.15 °C and −459.67 °F.
        type(temperature, R.id.edittext_input, "0");
        shows(temperature, 3, "-273.15 °C Celsius", "-459.67 °F Fahrenheit", "0 K Kelvin");
    }

    @Test
    public void powerFromDecibelMilliwatts() {
        // 30 dBm is 10^(30/10) = 1000 mW = 1 W, and 0 dBm is 1 mW = 0.001 W.
        Activity power = convert(FINANCE, R.id.btnpower, "30", "dBm");
        shows(power, 10, "1 W Watt", "0.001 kW Kilowatt", "30 dBm Decibel-milliwatt");
        type(power, R.id.edittext_input, "0");
        shows(power, 10, "0.001 W Watt", "0 dBm Decibel-milliwatt");
    }
}

package shared.state;

/**
 * Values shared between screens.
 */
public class Data {
    /**
     * The label of the loan term's radio button, "Years" or "Months".
     */
    public static String loanTermUnit = "";
}

/*
 * Holds the single static count that screens increment, compare with 4 and reset themselves.
 */
package app.common.tools.counter;

/**
 * One count for the whole app: tool launches from the tabs and back presses from the tools add to
 * it, and every fourth one tries an interstitial.
 */
public class BackPressCounter {
    public static int count = 0;
}

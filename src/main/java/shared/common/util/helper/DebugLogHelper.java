/*
 * Holds static helpers. loadAd starts an interstitial request with a default AdRequest, and the
 * builder helpers let callers log list entries one line at a time.
 */
package shared.common.util.helper;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

/**
 * Small helpers for the converters' debug lines and for starting an interstitial load.
 */
public class DebugLogHelper {

    public static void loadAd(InterstitialAd interstitialAd) {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends entry index of the list to the builder, logs the line under the tag and returns a
     * new builder that starts with next.
     */
    public static StringBuilder logAndStartNext(List<?> list, int index, StringBuilder builder, String tag, String next) {
        // append changes the passed builder. With the builder "len: ", the list [a, b] and index
        // 1, this logs "len: b" and returns a builder holding next.
        Log.d(tag, builder.append(list.get(index)).toString());
        return new StringBuilder(next);
    }
}

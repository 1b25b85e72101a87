/*
 * Ad listener whose load-failure callback does nothing, so a failed load leaves the container
 * unchanged.
 */
package app.tools.ui;

import com.google.android.gms.ads.AdListener;

public class FinanceAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    public FinanceAdListener(FinanceFragment fragment) {
    }
}

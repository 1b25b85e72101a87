/*
 * Launches the main screen and checks that its pager has three tabs, that the tab strip shows the
 * right titles, and that each position holds the right fragment type. Moving to the last tab
 * shifts the titles within the strip.
 */
package com.calculator.smarttool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.PagerTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tools.ui.CalculatorFragment;
import app.tools.ui.CalculatorFragment2;
import app.tools.ui.FinanceFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String title(PagerTabStrip strip, int child) {
        // the strip shows the previous, the current and the next page's title
        return ((TextView) strip.getChildAt(child)).getText().toString();
    }

    @Test
    public void startShowsThreeTitledTabsWithTheirPages() {
        MainActivity main = AppDriver.launch();
        PagerTabStrip strip = main.findViewById(R.id.pager_tab_strip);
        assertEquals(3, main.viewPager.getAdapter().getCount());
        // On the first page there is no previous title, so child 1 is Calculator and child 2 is
        // the next tab.
        assertEquals("Calculator", title(strip, 1));
        assertEquals("Finance", title(strip, 2));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof CalculatorFragment);

        AppDriver.tab(main, AppDriver.LIFE);
        // On the last page, Finance becomes the previous title and Life the current one.
        assertEquals("Finance", title(strip, 0));
        assertEquals("Life", title(strip, 1));
        assertTrue(fragment(main, AppDriver.FINANCE) instanceof FinanceFragment);
        assertTrue(fragment(main, AppDriver.LIFE) instanceof CalculatorFragment2);
    }

    private static Object fragment(MainActivity main, int position) {
        // FragmentPagerAdapter tags each page as "android:switcher:" followed by the pager id and
        // the position.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }
}

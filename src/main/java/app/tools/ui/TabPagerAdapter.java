package app.tools.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Matches the three titled positions 0 to 2 in getPageTitle().
     */
    public int pageCount = 3;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    // tab pages by position, in the order of their titles
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CalculatorFragment();
        }
        if (position == 1) {
            return new FinanceFragment();
        }
        return new CalculatorFragment2();
    }

    // tab titles by position
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Calculator";
        }
        if (position == 1) {
            return "Finance";
        }
        // Any position outside 0 to 2 gets a null title.
        if (position != 2) {
            return null;
        }
        return "Life";
    }
}

package app.tools.ui;

import b.l.a.n;

public class TabPagerAdapter extends n {
    /**
     * Matches the three titled positions 0 to 2 in a().
     */
    public int pageCount = 3;

    public TabPagerAdapter(b.l.a.h fm) {
        super(fm);
    }

    // tab titles by position
    @Override
    public CharSequence a(int position) {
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

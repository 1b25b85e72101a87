/*
 * Hosts a ViewPager whose pages come from TabPagerAdapter through the support fragment manager.
 */
package com.calculator.smarttool;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.tools.ui.TabPagerAdapter;

/**
 * The launcher: three titled tabs, Calculator, Finance and Life.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Public so that the tests' AppDriver can switch tabs and look up the pager's fragments.
     */
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
    }
}

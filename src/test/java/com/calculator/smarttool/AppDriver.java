/*
 * Wraps Robolectric so that tests act through the real UI. launch builds MainActivity, tab
 * switches the pager, and open clicks a tool button and builds the screen it asked for. type, tap,
 * rows and text change or read views by id, idling the main looper wherever queued work must run
 * before the next read.
 */
package com.calculator.smarttool;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: start MainActivity, pick a tab, tap a tool, type and read.
 */
public class AppDriver {
    public static final int CALCULATOR = 0, FINANCE = 1, LIFE = 2;

    public static MainActivity launch() {
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the tab and returns the tab page's view. */
    public static View tab(MainActivity main, int position) {
        main.viewPager.setCurrentItem(position, false);
        // Runs the queued fragment work, so the page's view exists before it is looked up.
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags each page with the pager's id and the page's position.
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    /** Taps a tool button on a tab and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(MainActivity main, int position, int buttonId) {
        tab(main, position).findViewById(buttonId).performClick();
        // Robolectric records started intents instead of launching them; this takes the most
        // recent one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the button started no screen", intent);
        Class<T> screen;
        try {
            screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Building with the recorded intent gives the screen the same getIntent() the app would; T
        // must match that class, or the caller's assignment throws ClassCastException.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * setText fires the field's TextWatchers at once, so converters refresh without idling the
     * looper.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The rows a list shows, each as its texts joined by spaces. */
    public static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates no rows until it is measured and laid out; rows that fit in the
        // 10000-pixel height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder texts = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                // Each row must be a ViewGroup whose children are all TextViews, or the casts
                // throw.
                texts.append(j == 0 ? "" : " ").append(((TextView) row.getChildAt(j)).getText());
            }
            rows.add(texts.toString());
        }
        return rows;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

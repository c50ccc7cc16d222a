package com.ralvanix.smartcalculator;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ralvanix.smartcalculator.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: opens a screen from MainActivity's list as a user would. */
public class Screens {

    public static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Taps the list entry with this title and returns the screen's view. */
    public static View open(MainActivity activity, String title) {
        ListView list = activity.findViewById(R.id.screen_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.screen_container);
                return screen == null ? null : screen.requireView();
            }
        }
        throw new AssertionError("no entry " + title);
    }
}

/*
 * Checks that with grouping disabled in the app's default preferences, formatResult returns "2.0"
 * as given, keeping its fraction.
 */
package com.ralvanix.smartcalculator.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorHelperTest {

    @Test
    public void resultWithoutGroupingKeepsItsWholeFraction() {
        Context context = RuntimeEnvironment.getApplication();
        // This is the file PreferenceManager's default preferences use; commit writes it before
        // the helper is created and reads it.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("disable_grouping", true).commit();
        assertEquals("2.0", new CalculatorHelper(context).formatResult("2.0"));
    }
}

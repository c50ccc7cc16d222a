/*
 * Robolectric tests for the Average screen, opened by title through Screens on a started
 * MainActivity before each test. Values typed into the EditText children of the container grid are
 * expected to update the arithmetic, geometric and harmonic results straight away, with no button
 * pressed. One test also checks that back returns to the screen list, and the other that the add
 * button appends a field.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AverageFragmentTest {

    MainActivity activity;
    View screen;
    GridLayout fields;

    @Before
    public void open() {
        activity = Screens.start();
        assertTrue(activity.getSupportActionBar().isShowing());
        screen = Screens.open(activity, "Average");
        fields = screen.findViewById(R.id.container);
    }

    /**
     * Reads a result TextView as a String, so assertions compare the shown text, with its
     * formatting, rather than a number.
     */
    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void computesTheThreeMeansAndBackReturnsToTheList() {
        assertEquals("Average", activity.getSupportActionBar().getTitle());
        ((EditText) fields.getChildAt(0)).setText("2");
        ((EditText) fields.getChildAt(1)).setText("8");
        // For 2 and 8: (2+8)/2 = 5, √(2·8) = 4 and 2/(1/2 + 1/8) = 3.2.
        assertEquals("5", text(R.id.arithmetic_avg));
        assertEquals("4", text(R.id.geometric_avg));
        assertEquals("3.2", text(R.id.harmonic_avg));

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The back press is handled through the main looper, so the looper is drained before the
        // list's visibility is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_list).getVisibility());
    }

    @Test
    public void skipsEmptyAndUnparseableFieldsAndAddsFields() {
        screen.findViewById(R.id.addButton).performClick();
        // The grid starts with two fields, so one tap makes three.
        assertEquals(3, fields.getChildCount());
        ((EditText) fields.getChildAt(0)).setText("2");
        ((EditText) fields.getChildAt(1)).setText(".");
        ((EditText) fields.getChildAt(2)).setText("8");
        // The "." field is skipped, which leaves 2 and 8 and the same mean of 5.
        assertEquals("5", text(R.id.arithmetic_avg));
        ((EditText) fields.getChildAt(0)).setText("");
        ((EditText) fields.getChildAt(2)).setText("");
        // With no parseable value left, the result is blank rather than 0.
        assertEquals("", text(R.id.arithmetic_avg));
    }
}

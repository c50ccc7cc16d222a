/*
 * Robolectric tests for the Due date screen, which takes one date picked through a dialog and a
 * mode chosen on a spinner: last period, conception date, or an ultrasound date with the
 * gestational age at the scan. The tests check the due date and the related dates the screen
 * shows. They also check that the cycle-length spinner moves the due date in last-period mode but
 * not in conception or ultrasound mode, and that a picked date still drives the results when
 * saving of inputs is off.
 */
package app.interest;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DueDateFragmentTest {

    MainActivity activity;
    View screen;

    @Before
    public void open() {
        activity = Screens.start();
        screen = Screens.open(activity, "Due date");
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets a spinner position and idles the looper so the selection callback runs before results
     * are read.
     */
    void select(int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    // Taps the date field and picks the date (month 1-12) in the dialog it opens.
    void pickDate(int year, int month, int day) {
        screen.findViewById(R.id.date).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dueDateFromTheLastPeriodMovesWithTheCycle() {
        pickDate(2024, 1, 1);
        assertEquals("01 Jan 2024", text(R.id.date));
        // 1 Jan 2024 + 280 days (through 29 Feb) = 07 Oct 2024, and conception is 14 days after
        // the period.
        assertEquals("07 Oct 2024", text(R.id.due_date));
        assertEquals("15 Jan 2024", text(R.id.conception_date));
        assertEquals("01 Jan 2024 to 31 Mar 2024", text(R.id.trimester1_period));
        assertEquals("01 Apr 2024 to 07 Jul 2024", text(R.id.trimester2_period));

        select(R.id.cycle_duration_option, 14); // 35 days
        // The due date moves 7 days later, as for a cycle 7 days longer than 28.
        assertEquals("14 Oct 2024", text(R.id.due_date));
    }

    @Test
    public void pickedDateStaysWhenSavingIsOff() {
        // Writes to the same preferences file that Settings reads; commit, not apply, stores the
        // value before the screen is reopened.
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("save_inputs", false).commit();
        activity.getOnBackPressedDispatcher().onBackPressed();
        screen = Screens.open(activity, "Due date");
        pickDate(2024, 1, 1);
        select(R.id.cycle_duration_option, 14); // 35 days
        // The cycle change recomputes from the picked date, so the date was kept on the screen
        // even with save_inputs false.
        assertEquals("14 Oct 2024", text(R.id.due_date));
    }

    @Test
    public void dueDateFromConceptionAndFromUltrasound() {
        select(R.id.target_value_option, 1);
        assertEquals("Conceived on", text(R.id.date_text));
        pickDate(2024, 1, 15);
        // Conception on 15 Jan + 266 days = 07 Oct, and the last period is 14 days earlier.
        assertEquals("07 Oct 2024", text(R.id.due_date));
        assertEquals("01 Jan 2024", text(R.id.lmp_date));
        // The conception or scan date fixes the due date, whatever the cycle length.
        select(R.id.cycle_duration_option, 14);
        assertEquals("07 Oct 2024", text(R.id.due_date));

        // A scan on 11 Mar 2024 at 10 weeks 0 days.
        select(R.id.target_value_option, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ultrasound_age_ly).getVisibility());
        select(R.id.ultrasound_weeks, 9);
        pickDate(2024, 3, 11);
        // 11 Mar 2024 − 70 days (10 weeks) = 1 Jan 2024, so the due date is the same 07 Oct.
        assertEquals("07 Oct 2024", text(R.id.due_date));
    }
}

/*
 * Robolectric tests for the Date difference screen in its three modes, chosen by radio buttons:
 * date span, time span and date-and-time span. Inputs are set only through the picker dialogs that
 * the fields open. The tests check the spelled-out duration, the totals in days, weeks, months,
 * years, hours, minutes or milliseconds, the include-end-date box, the start-after-end notice, the
 * share intent, and what the screen shows after back and reopening. Each tap and dialog button is
 * followed by idling the main looper, so queued handlers have run before any assertion.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DateDiffFragmentTest {

    MainActivity activity;
    View screen;

    @Before
    public void open() {
        activity = Screens.start();
        screen = Screens.open(activity, "Date difference");
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A tap shows its dialog through the looper, so the looper is idled before the latest dialog
     * is fetched.
     */
    void click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Taps the field and picks the date (month 1-12) in the dialog it opens.
    void pickDate(int field, int year, int month, int day) {
        click(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run 0-11, hence month − 1. The positive button then hands the
        // date to the screen, as a user's OK would.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Leaves the screen with back and opens it afresh, so the assertions that follow see only the
     * state the screen restores.
     */
    void reopen() {
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        screen = Screens.open(activity, "Date difference");
    }

    /**
     * Works like pickDate but for the time dialog; the hour passed is 0-23, whatever clock the
     * field shows.
     */
    void pickTime(int field, int hour, int minute) {
        click(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void dateSpanIncludesTheEndDateAndIsRestoredOnReopening() {
        // The milliseconds row starts hidden in date mode.
        assertEquals(View.GONE, screen.findViewById(R.id.noOfMilliSecondsText).getVisibility());
        pickDate(R.id.date_from, 2024, 1, 15);
        pickDate(R.id.date_to, 2025, 3, 20);
        // 15 Jan 2024 to 15 Jan 2025 is 1 year, to 15 Mar 2025 is 2 more months, and to 20 Mar is
        // 5 more days.
        assertEquals("1 year 2 months 5 days", text(R.id.result));
        // 366 days through leap 2024 plus 64 days to 20 Mar 2025 make 430, and 430/7 = 61.4 gives
        // 61 whole weeks.
        assertEquals("430", text(R.id.noOfdays));
        assertEquals("61", text(R.id.noOfweeks));
        assertEquals("14", text(R.id.noOfMonths));
        assertEquals("1", text(R.id.noOfYears));

        click(R.id.includeEndDateCheck);
        // Counting the end day adds one: 6 days, and 431 in all.
        assertEquals("1 year 2 months 6 days", text(R.id.result));
        assertEquals("431", text(R.id.noOfdays));

        // Reopened, the screen shows the dates as picked and their span.
        reopen();
        assertEquals("15 Jan 2024", text(R.id.date_from));
        assertEquals("20 Mar 2025", text(R.id.date_to));
        // The dates come back but the count is 430 again, so the include-end box is not kept
        // across reopening.
        assertEquals("430", text(R.id.noOfdays));
    }

    @Test
    public void startAfterEndGivesTheNoticeAndZeros() {
        pickDate(R.id.date_from, 2025, 3, 20);
        pickDate(R.id.date_to, 2024, 1, 15);
        // Dates in reverse order give a toast and zeros instead of a negative span.
        assertEquals("The start is after the end", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.result));
        assertEquals("0", text(R.id.noOfdays));
    }

    @Test
    public void timeSpan() {
        click(R.id.time_duration_rd);
        // Switching to time mode relabels the start field.
        assertEquals("Start time", text(R.id.date_from_txt));
        pickTime(R.id.date_from, 9, 30);
        pickTime(R.id.date_to, 17, 45);
        // With 24-hour time off by default, the picked 9:30 is shown in 12-hour form.
        assertEquals("09:30 AM", text(R.id.date_from));
        assertEquals("8 hours 15 minutes", text(R.id.result));
        assertEquals("8", text(R.id.noOfHours));
        assertEquals("495", text(R.id.noOfMinutes));
        // 8 h 15 min = 495 minutes, and 495 · 60,000 = 29,700,000 ms, shown here without grouping.
        assertEquals("29700000", text(R.id.noOfMilliSeconds));

        reopen();
        assertEquals("09:30 AM", text(R.id.date_from));
        assertEquals("8 hours 15 minutes", text(R.id.result));
        // The time mode is restored, with the separate time row still hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.time_from_cv).getVisibility());
    }

    @Test
    public void dateTimeSpanIsShared() {
        click(R.id.date_time_duration_rd);
        pickDate(R.id.date_from, 2024, 1, 15);
        pickDate(R.id.date_to, 2024, 1, 16);
        pickTime(R.id.time_from, 9, 30);
        pickTime(R.id.time_to, 17, 45);
        // 15 Jan 09:30 to 16 Jan 17:45 is 1 day 8 h 15 min: 32 hours, 32·60 + 15 = 1,935 minutes
        // and 116,100 seconds.
        assertEquals("1 day 8 hours 15 minutes", text(R.id.result));
        assertEquals("32", text(R.id.noOfHours));
        assertEquals("1,935", text(R.id.noOfMinutes));

        shadowOf(activity).clickMenuItem(R.id.mnu_share);
        // The share item starts a chooser, and the ACTION_SEND intent it wraps sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Period: 15 Jan 2024, 09:30 AM To 16 Jan 2024, 05:45 PM\n"
                + "Duration: 1 day 8 hours 15 minutes\n\n"
                + "More results: \n"
                + "Total hours: 32\nTotal minutes: 1,935\nTotal seconds: 116,100",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // With the end date included, a time picked on either side still counts the end day.
        click(R.id.includeEndDateCheck);
        pickTime(R.id.time_from, 22, 30);
        // With the end day counted, the end moves to 17 Jan 17:45, so from 15 Jan 22:30 the span
        // is 43 h 15 min.
        assertEquals("1 day 19 hours 15 minutes", text(R.id.result));
        pickTime(R.id.time_to, 1, 15);
        // 15 Jan 22:30 to 17 Jan 01:15 is 26 h 45 min.
        assertEquals("1 day 2 hours 45 minutes", text(R.id.result));

        // Reopened, the dates and times come back as picked.
        reopen();
        assertEquals("15 Jan 2024 10:30 PM", text(R.id.date_from) + " " + text(R.id.time_from));
        assertEquals("16 Jan 2024 01:15 AM", text(R.id.date_to) + " " + text(R.id.time_to));
        // The include-end box is not restored, so the span is back to 15 Jan 22:30 through 16 Jan
        // 01:15.
        assertEquals("2 hours 45 minutes", text(R.id.result));
    }
}

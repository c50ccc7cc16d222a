/*
 * Drives the ROI screen through its views under Robolectric: amounts typed into the fields, dates
 * set through the date picker's callback, then the share and clear buttons, checking the shown
 * text after each step. The one test runs as a single sequence, so each assertion depends on the
 * state the earlier steps left behind.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoiFragmentTest {

    /**
     * Set by the test before text or pickDate is called; both read their views from it.
     */
    View screen;

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the field must open a DatePickerDialog, taken here as the latest dialog; calling
     * its listener directly acts as the user confirming. The month is zero-based as in
     * DatePickerDialog, so 2 is March.
     */
    void pickDate(int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), year, month, day);
    }

    @Test
    public void computesRoiAndAnnualisedRoiFromPickedDates() {
        MainActivity activity = Screens.start();
        screen = Screens.open(activity, "ROI");
        ((TextView) screen.findViewById(R.id.amnt_invested)).setText("1000");
        ((TextView) screen.findViewById(R.id.amnt_returned)).setText("1500");
        // A gain of 500 on 1000 invested gives 500 / 1000 = 50%.
        assertEquals("50%", text(R.id.roi));

        pickDate(R.id.start_date, 2020, 2, 15);
        pickDate(R.id.end_date, 2023, 2, 15);
        // The expected figure equals (1500 / 1000)^(1/3) − 1 ≈ 0.1447 over the three years from 15
        // March 2020 to 15 March 2023.
        assertEquals("14.47%", text(R.id.annualized_roi));
        assertEquals("3 years", text(R.id.investment_length));

        screen.findViewById(R.id.share_result).performClick();
        // The started intent carries the share intent itself in EXTRA_INTENT, as a chooser intent
        // does, so the text is read from that inner intent.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Amount invested: 1000\nAmount returned: 1500\nInvestment length: 3 years\nROI: 50%\n"
                + "Annualized ROI: 14.47%", shared.getStringExtra(Intent.EXTRA_TEXT));

        // A start of 1 January 2024 falls after the end date of 15 March 2023, so a toast is
        // expected and the annualised figure is emptied.
        pickDate(R.id.start_date, 2024, 0, 1);
        assertEquals("The end date should be after the start date", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.annualized_roi));

        screen.findViewById(R.id.clearAll).performClick();
        // Concatenating both texts checks in one assertion that each is empty.
        assertEquals("", text(R.id.amnt_invested) + text(R.id.roi));
    }
}

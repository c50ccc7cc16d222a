/*
 * Tests the loan EMI screen: figures typed on the keypad or set with setText, in years or in
 * months, the details intent, the copied summary, what survives leaving and reopening, and saved
 * loan profiles through the save and list menu dialogs. The reference case is 100000 at 12% over
 * 12 months, checked by assertFigures. Every test starts MainActivity and opens the Loan screen in
 * setup. The menu and dialog helpers idle the main looper, because the dialogs and their listeners
 * run through it.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.LoanDetailsActivity;
import com.ralvanix.smartcalculator.activities.MainActivity;
import com.ralvanix.smartcalculator.helpers.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoanFragmentTest {

    MainActivity activity;
    View screen;

    @Before
    public void open() {
        activity = Screens.start();
        screen = Screens.open(activity, "Loan");
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Focuses the field and types the keys on the screen's keypad.
    void type(int field, int... keys) {
        screen.findViewById(field).requestFocus();
        for (int key : keys)
            screen.findViewById(key).performClick();
    }

    void enter(String amount, String rate, String period, int unit) {
        ((Spinner) screen.findViewById(R.id.period_option)).setSelection(unit);
        // Idling here lets the spinner's selection take effect before the fields change, so the
        // figures are computed with the new unit.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.loan_amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.rate_of_interest)).setText(rate);
        ((EditText) screen.findViewById(R.id.period)).setText(period);
    }

    /**
     * EMI of 100000 at 1% a month for 12 months: 100000 × 0.01 × 1.01^12 / (1.01^12 − 1) =
     * 8884.88; 12 payments total 106618.55, of which 6618.55 is interest.
     */
    void assertFigures() {
        assertEquals("8,884.88", text(R.id.monthly_pay));
        assertEquals("6,618.55", text(R.id.total_interest));
        assertEquals("106,618.55", text(R.id.total_pay));
    }

    AlertDialog menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // Dialog buttons run their listeners through the main looper.
    void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void computesTheEmiFromTheKeypadInYearsAndInMonths() {
        // Keys 1, 00, 0 and 00 make 100000; a period of 1 in the default unit, years, gives the
        // same figures as 12 months.
        type(R.id.loan_amount, R.id.one, R.id.double_zero, R.id.zero, R.id.double_zero);
        type(R.id.rate_of_interest, R.id.one, R.id.two);
        type(R.id.period, R.id.one);
        assertFigures();

        // Unit position 1 is months.
        enter("100000", "12", "12", 1);
        assertFigures();
        // At 0% the EMI is 120000 / 12, with no interest.
        enter("120000", "0", "12", 1);
        assertEquals("10,000|0|120,000", text(R.id.monthly_pay) + "|" + text(R.id.total_interest) + "|" + text(R.id.total_pay));
        // clearAll empties the inputs and the results.
        screen.findViewById(R.id.clearAll).performClick();
        assertEquals("", text(R.id.loan_amount) + text(R.id.monthly_pay) + text(R.id.total_pay));
    }

    @Test
    public void detailsStartsLoanDetailsActivityWithTheFigures() {
        enter("100000", "12", "12", 1);
        screen.findViewById(R.id.loan_detail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(100000, intent.getDoubleExtra("loan_amount", 0), 0);
        assertEquals(12, intent.getDoubleExtra("rate_of_interest", 0), 0);
        assertEquals(8884.88, intent.getDoubleExtra("monthly_pay", 0), 0.005);
        // The term goes in months whichever unit was chosen, with the unit's label in period_text.
        assertEquals(12, intent.getDoubleExtra("num_of_months", 0), 0);
        assertEquals(6618.55, intent.getDoubleExtra("tot_interest", 0), 0.005);
        assertEquals(106618.55, intent.getDoubleExtra("tot_pay", 0), 0.005);
        assertEquals("Months", intent.getStringExtra("period_text"));
    }

    @Test
    public void reopeningKeepsTheUnitAndAnUnfinishedAmountLeavesNoFigures() {
        enter("100000", "12", "12", 1);
        // Back leaves the screen; reopening it must restore the months unit and the same figures.
        activity.getOnBackPressedDispatcher().onBackPressed();
        screen = Screens.open(activity, "Loan");
        assertEquals(1, ((Spinner) screen.findViewById(R.id.period_option)).getSelectedItemPosition());
        assertFigures();

        ((EditText) screen.findViewById(R.id.loan_amount)).setText(".");
        assertEquals("", text(R.id.monthly_pay) + text(R.id.total_interest) + text(R.id.total_pay));
        screen.findViewById(R.id.loan_detail).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Enter the required details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAsksForTheFirstEmptyFieldThenCopiesTheSummary() {
        enter("100000", "12", "", 0);
        screen.findViewById(R.id.copy_result).performClick();
        assertEquals("Enter the period", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.period)).setText("1");
        screen.findViewById(R.id.copy_result).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The summary ends with the tenure in the chosen unit, position 0 reading as Years, then
        // the three figures.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .endsWith("Tenure: 1 Years\nEMI: 8,884.88\nTotal interest: 6,618.55\nTotal payment: 106,618.55"));
    }

    @Test
    public void aSavedProfileIsRestoredFromTheListAndDeleteAllEmptiesIt() {
        enter("100000", "12", "12", 1);
        // The save dialog takes the profile name; confirming with Home stores the current inputs.
        AlertDialog save = menu(R.id.mnu_save_item);
        ((EditText) save.findViewById(R.id.editNote)).setText("Home");
        press(save, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Loan profile saved", ShadowToast.getTextOfLatestToast());

        // The fields are emptied and the unit reset, so the restore below is seen to bring
        // everything back.
        enter("", "", "", 0);
        AlertDialog list = menu(R.id.mnu_list_items);
        ListView lv = list.findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        // Tapping the single saved row refills amount, rate, period and unit, and the figures
        // follow.
        lv.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("100000|12|12", text(R.id.loan_amount) + "|" + text(R.id.rate_of_interest) + "|" + text(R.id.period));
        assertEquals(1, ((Spinner) screen.findViewById(R.id.period_option)).getSelectedItemPosition());
        assertFigures();

        // lv is read from this dialog before deleting, so the count below checks that the same
        // adapter empties.
        list = menu(R.id.mnu_list_items);
        lv = list.findViewById(R.id.lv);
        list.findViewById(R.id.btnDelHis).performClick();
        // Delete all asks for confirmation; after the positive button, both the list and the
        // stored LOAN_PROFILE list are empty.
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(new Settings(activity).getList(activity, "LOAN_PROFILE").isEmpty());
        // A second delete on the empty list only shows a toast.
        list.findViewById(R.id.btnDelHis).performClick();
        assertEquals("No items to delete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingNeedsAResultAndAName() {
        // With no figures yet, saving is refused with a toast.
        menu(R.id.mnu_save_item);
        assertEquals("Enter the required details", ShadowToast.getTextOfLatestToast());

        enter("100000", "12", "1", 0);
        // Confirming with the name left empty is refused, and nothing is stored.
        press(menu(R.id.mnu_save_item), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter a name for the loan", ShadowToast.getTextOfLatestToast());
        assertTrue(new Settings(activity).getList(activity, "LOAN_PROFILE").isEmpty());
    }
}

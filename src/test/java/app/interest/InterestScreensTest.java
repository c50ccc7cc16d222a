/*
 * Drives the simple interest, compound interest, recurring deposit and SIP screens the way a user
 * would. Each test opens one screen from the started MainActivity, types through that screen's own
 * keypad, and checks the formatted figures, toasts, clipboard text and the extras of the details
 * intent. The helpers all read the shared activity and screen fields, so a test must set screen
 * with Screens.open before calling any of them. click and select idle the main looper so that
 * queued work has landed before the next assertion.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.InterestDetailsActivity;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterestScreensTest {

    /**
     * Key ids indexed by digit value, so DIGITS[c - '0'] maps a typed character such as '7' to
     * R.id.seven.
     */
    static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    MainActivity activity;
    View screen;

    @Before
    public void start() {
        activity = Screens.start();
    }

    /** Focuses the field (0 = the one that has focus) and types on the screen's keypad. */
    void type(int fieldId, String keys) {
        // Passing 0 skips requestFocus, so keys go to whichever field the previous step left
        // focused, such as the one btnDown moved to.
        if (fieldId != 0) screen.findViewById(fieldId).requestFocus();
        // Each character picks a key: '.' the dot, 'D' the double-zero key, and a digit its entry
        // in DIGITS; any other character makes c - '0' fall outside 0 to 9, and the lookup throws.
        for (char c : keys.toCharArray())
            click(c == '.' ? R.id.dot : c == 'D' ? R.id.double_zero : DIGITS[c - '0']);
    }

    void click(int id) {
        screen.findViewById(id).performClick();
        // Idling after every key lets posted work finish before the next key or assertion reads
        // the fields.
        ShadowLooper.idleMainLooper();
    }

    void select(int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    Intent details() {
        click(R.id.interest_detail);
        // Reads and consumes the next intent the activity started, and fails unless the details
        // button launched InterestDetailsActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterestDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    String infoMessage() {
        shadowOf(activity).clickMenuItem(R.id.mnu_info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void simpleInterestFromTheKeypadAndItsDetails() {
        screen = Screens.open(activity, "Simple interest");
        // Copying before any input is refused with a toast that names the principal, the first
        // field still empty.
        click(R.id.copy_result);
        assertEquals("Enter the principal amount", ShadowToast.getTextOfLatestToast());

        // '1D00' types 1, double zero, 0 and 0, giving 10000; btnDown then moves focus on to the
        // rate and then to the period.
        type(R.id.principle_amount, "1D00");
        click(R.id.btnDown);
        type(0, "10");
        click(R.id.btnDown);
        type(0, "2");
        assertEquals("10000", text(R.id.principle_amount));
        // Keys typed over a selection replace it, and the next key follows the first.
        ((EditText) screen.findViewById(R.id.period)).selectAll();
        type(0, "18");
        assertEquals("18", text(R.id.period));
        // The 100-year limit is checked on the text the key leaves: "2" in place of a selected "18".
        ((EditText) screen.findViewById(R.id.period)).selectAll();
        type(0, "2");
        assertEquals("2", text(R.id.period));
        // Two back presses empty the period before 2 is typed again; at 2 years, 10000 × 10% × 2
        // gives 2000 interest and 12000 at maturity.
        click(R.id.back);
        click(R.id.back);
        type(0, "2");
        assertEquals("2,000", text(R.id.total_interest));
        assertEquals("12,000", text(R.id.maturity_amount));

        Intent intent = details();
        assertEquals("SI", intent.getStringExtra("inv_type"));
        assertEquals(2000, intent.getDoubleExtra("tot_interest", 0), 1e-9);
        assertEquals(12000, intent.getDoubleExtra("maturity_amount", 0), 1e-9);
        // The term is sent in months, so 2 years become 24.
        assertEquals(24, intent.getDoubleExtra("num_of_months", 0), 1e-9);

        // Position 1 reads the same 2 as months: 10000 × 10% × 2 / 12 = 166.67.
        select(R.id.period_option, 1);
        assertEquals("166.67", text(R.id.total_interest));
        // With the period's digit deleted, the figures blank instead of showing zero.
        click(R.id.back);
        assertEquals("", text(R.id.maturity_amount));
    }

    @Test
    public void compoundInterestYearlyAndMonthly() {
        screen = Screens.open(activity, "Compound interest");
        // Position 4 compounds once a year: 1000 × 12% = 120.
        select(R.id.interest_frequency, 4);
        type(R.id.principle_amount, "1000");
        type(R.id.rate_of_interest, "12");
        type(R.id.period, "1");
        assertEquals("120", text(R.id.total_interest));
        assertEquals("1,120", text(R.id.maturity_amount));

        // Position 1 compounds monthly: 1000 × (1.01^12 − 1) = 126.83, and the details carry that
        // frequency as 12.
        select(R.id.interest_frequency, 1);
        assertEquals("126.83", text(R.id.total_interest));
        assertEquals("1,126.83", text(R.id.maturity_amount));
        click(R.id.copy_result);
        assertTrue(clipboard().contains("Interest earned: 126.83"));
        assertEquals(12, details().getIntExtra("compounding_frequency", 0));

        // Leaving and reopening the screen must bring back the monthly choice and the figure it
        // gives.
        activity.getOnBackPressedDispatcher().onBackPressed();
        screen = Screens.open(activity, "Compound interest");
        assertEquals(1, ((Spinner) screen.findViewById(R.id.interest_frequency)).getSelectedItemPosition());
        assertEquals("126.83", text(R.id.total_interest));
    }

    @Test
    public void recurringDepositOverMonths() {
        // With input limits off, the chosen unit still sets the term.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("unlimited_input", true).commit();
        screen = Screens.open(activity, "Recurring deposit");
        assertTrue(infoMessage().startsWith("A fixed amount is deposited every month"));
        // Position 1 reads the term as 12 months, so the details report 1 year.
        select(R.id.period_option, 1);
        type(R.id.monthly_payment, "1000");
        type(R.id.rate_of_interest, "8");
        type(R.id.period, "12");
        // Deposit k months before maturity grows to 1000 * 1.02^(k/3); summed over k = 1..12.
        assertEquals("12,000", text(R.id.tot_amnt_invested));
        // Interest is the matured sum less the 12 × 1000 deposited.
        assertEquals("529.33", text(R.id.total_interest));
        assertEquals("12,529.33", text(R.id.maturity_amount));

        Intent intent = details();
        assertEquals(8, intent.getDoubleExtra("rate_of_interest", 0), 1e-9);
        assertEquals(1, intent.getDoubleExtra("num_of_years", 0), 1e-9);

        // clearAll empties the derived totals as well as the inputs.
        click(R.id.clearAll);
        assertEquals("", text(R.id.tot_amnt_invested));
    }

    @Test
    public void sipMaturity() {
        screen = Screens.open(activity, "Systematic investment plan (SIP)");
        assertTrue(infoMessage().startsWith("A fixed amount is invested"));
        type(R.id.monthly_amount, "1000");
        type(R.id.expected_return_rate, "12");
        // Share with no period is refused by a toast that names the missing field.
        click(R.id.share_result);
        assertEquals("Enter the period", ShadowToast.getTextOfLatestToast());
        type(R.id.period_year, "1");
        // 1000 * 1.01 * (1.01^12 - 1) / 0.01
        assertEquals("12,809.33", text(R.id.expected_amount));
        // Invested is 12 × 1000, and the gain is 12809.33 − 12000.
        assertEquals("12,000", text(R.id.amount_invested));
        assertEquals("809.33", text(R.id.wealth_gain));

        Intent intent = details();
        assertEquals("SIP", intent.getStringExtra("inv_type"));
        assertEquals(12000, intent.getDoubleExtra("deposit_amount", 0), 1e-9);

        // At a rate of 0 the maturity is what was invested.
        type(R.id.expected_return_rate, "");
        // The empty key string above only focuses the rate field, so this long press on back acts
        // on that field before 0 is typed.
        screen.findViewById(R.id.back).performLongClick();
        type(0, "0");
        assertEquals("12,000", text(R.id.expected_amount));
        assertEquals("0", text(R.id.wealth_gain));
    }
}

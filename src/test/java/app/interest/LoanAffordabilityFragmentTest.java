/*
 * Checks the loan affordability screen, which turns a monthly payment, a rate and a term in years
 * into the largest loan that payment repays, plus the interest and the total paid. Each test
 * starts MainActivity and opens the screen in setup. It then fills the fields either through the
 * keypad or with setText, and reads the formatted results or the details intent.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.LoanDetailsActivity;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoanAffordabilityFragmentTest {

    MainActivity activity;
    View screen;

    @Before
    public void open() {
        activity = Screens.start();
        screen = Screens.open(activity, "Loan affordability");
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets all three fields directly, in the order payment, rate, term.
     */
    void enter(String payment, String rate, String years) {
        ((EditText) screen.findViewById(R.id.monthly_payment)).setText(payment);
        ((EditText) screen.findViewById(R.id.rate_of_interest)).setText(rate);
        ((EditText) screen.findViewById(R.id.loan_term)).setText(years);
    }

    @Test
    public void computesTheLargestLoanAndBlanksWhenAFieldIsEmpty() {
        // One, zero and double zero on the keypad type 1000 into the focused payment field.
        screen.findViewById(R.id.monthly_payment).requestFocus();
        for (int key : new int[]{R.id.one, R.id.zero, R.id.double_zero})
            screen.findViewById(key).performClick();
        ((EditText) screen.findViewById(R.id.rate_of_interest)).setText("12");
        ((EditText) screen.findViewById(R.id.loan_term)).setText("1");
        // At 1% a month for 12 months, 1000 × (1 − 1.01^−12) / 0.01 = 11255.08; the interest is
        // the 12000 paid less that loan.
        assertEquals("11,255.08", text(R.id.max_affordable_loan));
        assertEquals("744.92", text(R.id.total_interest));
        assertEquals("12,000", text(R.id.total_pay));

        ((EditText) screen.findViewById(R.id.rate_of_interest)).setText("0");
        // At 0% the loan is simply 12 × 1000, and no interest accrues.
        assertEquals("12,000|0|12,000", text(R.id.max_affordable_loan) + "|" + text(R.id.total_interest) + "|" + text(R.id.total_pay));

        ((EditText) screen.findViewById(R.id.loan_term)).setText("");
        // An empty term blanks all three results; share names the missing field, and details
        // starts no activity.
        assertEquals("", text(R.id.max_affordable_loan) + text(R.id.total_interest) + text(R.id.total_pay));
        screen.findViewById(R.id.share_discount_result).performClick();
        assertEquals("Enter the loan term", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.loan_detail).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void detailsSendsTheAffordableLoanAndThePayment() {
        enter("1000", "12", "1");
        screen.findViewById(R.id.loan_detail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoanDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11255.08, intent.getDoubleExtra("loan_amount", 0), 0.005);
        assertEquals(12, intent.getDoubleExtra("rate_of_interest", 0), 0);
        assertEquals(1000, intent.getDoubleExtra("monthly_pay", 0), 0);
        // One year is sent as 12 months, with the unit label as a separate extra.
        assertEquals(12, intent.getDoubleExtra("num_of_months", 0), 0);
        assertEquals(744.92, intent.getDoubleExtra("tot_interest", 0), 0.005);
        assertEquals(12000, intent.getDoubleExtra("tot_pay", 0), 0);
        assertEquals("years", intent.getStringExtra("period_text"));
    }
}

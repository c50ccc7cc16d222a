/*
 * Robolectric test for the Doubling time screen, which has three fields: rate, years to double and
 * years to triple. The screen's own key buttons type into whichever field has focus, and typing
 * into one field recomputes the other two. The test also checks the summary text, the copied text,
 * clearing by a long press on back and by clearAll, and the toast shown when copying with no rate.
 */
package app.interest;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoublingTimeFragmentTest {

    View screen;

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks each key button in turn, as a user tapping the keypad would.
     */
    void press(int... keys) {
        for (int key : keys)
            screen.findViewById(key).performClick();
    }

    @Test
    public void eachFieldRecomputesTheOtherTwo() {
        MainActivity activity = Screens.start();
        screen = Screens.open(activity, "Doubling time");
        screen.findViewById(R.id.rate_of_interest).requestFocus();
        press(R.id.eight);
        // The figures match 72 divided by the other value: 72/8 = 9 here, and 72/12 = 6 below.
        assertEquals("9", text(R.id.doubling_period));
        assertEquals("14.3", text(R.id.tripling_period));
        assertEquals("At 8.0% a year, money doubles in about 9 years and triples in about 14.3 years.",
                text(R.id.result_text));

        press(R.id.copy_result);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The copied text starts with a newline and adds "Years" after each period.
        assertEquals("\nAnnual interest rate: 8\nYears to double: 9 Years\nYears to triple: 14.3 Years",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A long press on back empties all three fields; then 12 years to double is typed.
        screen.findViewById(R.id.doubling_period).requestFocus();
        screen.findViewById(R.id.back).performLongClick();
        assertEquals("", text(R.id.rate_of_interest) + text(R.id.tripling_period) + text(R.id.result_text));
        press(R.id.one, R.id.two);
        // 12 years to double gives a rate of 72/12 = 6.
        assertEquals("6", text(R.id.rate_of_interest));
        assertEquals("19", text(R.id.tripling_period));

        press(R.id.clearAll, R.id.copy_result);
        assertEquals("", text(R.id.rate_of_interest) + text(R.id.doubling_period));
        // With the fields empty, copy shows a prompt instead of copying.
        assertEquals("Enter the interest rate", ShadowToast.getTextOfLatestToast());
    }
}

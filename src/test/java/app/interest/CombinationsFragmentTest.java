/*
 * Robolectric test for the Combinations screen. With n = total_items and r = chosen_number, two
 * switches pick among the four counts: ordered or unordered selection, with or without repetition.
 * The result updates as inputs or switches change. The test also checks copying by tapping the
 * result, the message when r exceeds n without repetition, and a blank result for a count beyond
 * int range.
 */
package app.interest;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CombinationsFragmentTest {

    @Test
    public void countsTheFourKindsOfSelectionAndCopiesTheResult() {
        MainActivity activity = Screens.start();
        View screen = Screens.open(activity, "Combinations");
        TextView result = screen.findViewById(R.id.combination_result);
        CompoundButton order = screen.findViewById(R.id.isOrderImportant);
        CompoundButton repetition = screen.findViewById(R.id.isRepetitionAllowed);
        ((EditText) screen.findViewById(R.id.total_items)).setText("5");
        ((EditText) screen.findViewById(R.id.chosen_number)).setText("2");
        // With n = 5 and r = 2, unordered and without repetition: 5!/(2!·3!) = 10.
        assertEquals("10", result.getText().toString());
        order.setChecked(true);
        // Ordered: 5·4 = 20.
        assertEquals("20", result.getText().toString());
        repetition.setChecked(true);
        // Ordered with repetition: 5^2 = 25.
        assertEquals("25", result.getText().toString());
        order.setChecked(false);
        // Unordered with repetition: C(5+2−1, 2) = C(6,2) = 15.
        assertEquals("15", result.getText().toString());

        // Tapping the result TextView copies its text.
        result.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        repetition.setChecked(false);
        ((EditText) screen.findViewById(R.id.chosen_number)).setText("6");
        // With repetition off, choosing 6 of 5 gives the range message instead of a count.
        assertEquals("Enter amounts with n \u2265 r \u2265 0", result.getText().toString());

        // A count beyond int range gives no result.
        ((EditText) screen.findViewById(R.id.total_items)).setText("3000000000");
        assertEquals("", result.getText().toString());
    }
}

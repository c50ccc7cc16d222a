/*
 * Robolectric test for the Compound annual growth rate screen, whose spinner switches among three
 * input layouts: the rate from start, end and period; the end value from start, rate and period;
 * and absolute growth from start and end. The test types into each layout's own fields and reads
 * its result field. It then checks that the copy button puts a text built from the layout in view
 * on the clipboard, and that the info menu item opens a dialog titled with the screen's name.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CagrFragmentTest {

    View screen;

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Results are read right after this, so the screen is expected to recalculate on each text
     * change.
     */
    void type(int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /**
     * Selects a mode and idles the main looper so the spinner's selection callback runs. It then
     * checks that the mode's layout is shown and the first layout hidden, so it suits positions 1
     * and 2 only.
     */
    void pick(int position, int shownLayout) {
        ((Spinner) screen.findViewById(R.id.target_value_option)).setSelection(position);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(shownLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lay1).getVisibility());
    }

    @Test
    public void computesTheThreeModesCopiesAndShowsInfo() {
        MainActivity activity = Screens.start();
        screen = Screens.open(activity, "Compound annual growth rate");
        type(R.id.initial_value1, "1000");
        type(R.id.final_value1, "2000");
        type(R.id.period1, "5");
        // (2000/1000)^(1/5) − 1 = 2^0.2 − 1 ≈ 0.1487, shown as 14.87.
        assertEquals("14.87", text(R.id.cagr1));

        pick(1, R.id.lay2);
        type(R.id.initial_value2, "1000");
        type(R.id.cagr2, "14.87");
        type(R.id.period2, "5");
        // 1000 · 1.1487^5 lands just short of 2000 because the rate is rounded, so the value is
        // compared within 0.1 after the grouping commas are removed.
        assertEquals(2000, Double.parseDouble(text(R.id.final_value2).replace(",", "")), 0.1);
        screen.findViewById(R.id.copy_result).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("Initial value: 1000\nCAGR: 14.87%\nPeriod: 5\nFinal value: " + text(R.id.final_value2),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        pick(2, R.id.lay3);
        type(R.id.initial_value3, "1000");
        type(R.id.final_value3, "1500");
        // (1500 − 1000)/1000 = 50%; this mode takes no period.
        assertEquals("50", text(R.id.cagr3));

        // Copy takes the template shown.
        screen.findViewById(R.id.copy_result).performClick();
        assertEquals("Initial value: 1000\nFinal value: 1500\nAbsolute growth: 50%",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.mnu_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("Compound annual growth rate", shadowOf(info).getTitle().toString());
    }
}

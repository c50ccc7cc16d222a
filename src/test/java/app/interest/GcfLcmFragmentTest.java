/*
 * Robolectric test for the GCF / LCM screen. The values in the container grid's EditText fields,
 * two at first and one more after each add-button tap, give a greatest common factor and a least
 * common multiple that update as the fields change. The LCM stays exact and grouped even when it
 * exceeds int and long range.
 */
package app.interest;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GcfLcmFragmentTest {

    @Test
    public void computesGcfAndLcmOverAllFields() {
        View screen = Screens.open(Screens.start(), "GCF / LCM");
        GridLayout fields = screen.findViewById(R.id.container);
        TextView gcf = screen.findViewById(R.id.gcf);
        TextView lcm = screen.findViewById(R.id.lcm);
        ((EditText) fields.getChildAt(0)).setText("12");
        ((EditText) fields.getChildAt(1)).setText("18");
        assertEquals("6", gcf.getText().toString());
        // 12 = 2²·3 and 18 = 2·3², so the GCF is 6 and the LCM is 2²·3² = 36.
        assertEquals("36", lcm.getText().toString());

        screen.findViewById(R.id.addButton).performClick();
        ((EditText) fields.getChildAt(2)).setText("8");
        assertEquals("2", gcf.getText().toString());
        // Adding 8 = 2³ gives a GCF of 2 and an LCM of 2³·3² = 72.
        assertEquals("72", lcm.getText().toString());

        // An LCM beyond int range
        ((EditText) fields.getChildAt(0)).setText("100000");
        ((EditText) fields.getChildAt(1)).setText("99999");
        // 100000 and 99999 share no factor, and 8 divides 100000, so the LCM is their product,
        // past int's 2,147,483,647.
        assertEquals("9,999,900,000", lcm.getText().toString());

        // Four six-digit values: an LCM beyond long range
        ((EditText) fields.getChildAt(2)).setText("99998");
        screen.findViewById(R.id.addButton).performClick();
        ((EditText) fields.getChildAt(3)).setText("99997");
        // 99998 = 2·49999 adds a factor of 49999, and 99997 shares no factor with the rest. The
        // result is about 5·10^19, past long's 9.22·10^18.
        assertEquals("49,997,000,054,999,700,000", lcm.getText().toString());
    }
}

/*
 * Tests the quadratic equation screen. Coefficients are typed on its keypad, moving from field to
 * field with the right arrow, and Solve starts EquationResultActivity with the equation text and
 * the roots as extras. Each test starts MainActivity and opens the screen in setup. The first test
 * also builds the result activity from that intent, to check what it displays.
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
import com.ralvanix.smartcalculator.activities.EquationResultActivity;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuadraticEquationFragmentTest {

    /**
     * KEYS and KEY_IDS are parallel: the character at index i of KEYS is typed by the key at index
     * i, so '*' maps to R.id.mul.
     */
    static final String KEYS = "0123456789+-*/^";
    static final int[] KEY_IDS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine, R.id.add, R.id.sub, R.id.mul, R.id.div, R.id.pow};

    MainActivity activity;
    View screen;

    @Before
    public void open() {
        activity = Screens.start();
        screen = Screens.open(activity, "Quadratic equation");
    }

    /** Types a, b and c on the keypad, moving on with the right arrow, and taps Solve. */
    void solve(String a, String b, String c) {
        screen.findViewById(R.id.coeff_a).requestFocus();
        for (String coefficient : new String[]{a, b, c}) {
            for (char key : coefficient.toCharArray())
                screen.findViewById(KEY_IDS[KEYS.indexOf(key)]).performClick();
            // The right arrow after each coefficient moves focus to the next field, from a to b to
            // c.
            screen.findViewById(R.id.btnRight).performClick();
        }
        screen.findViewById(R.id.solve).performClick();
    }

    @Test
    public void solveShowsTheEquationAndRootsOnTheResultScreen() {
        // x² − 3x + 2 factors as (x − 2)(x − 1), so the roots are 2 and 1, each shown as a double.
        solve("1", "-3", "2");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquationResultActivity.class.getName(), intent.getComponent().getClassName());
        EquationResultActivity result = Robolectric.buildActivity(EquationResultActivity.class, intent).setup().get();
        assertEquals("x² - 3x + 2 = 0", ((TextView) result.findViewById(R.id.equation)).getText().toString());
        assertEquals("x₁ = 2.0", ((TextView) result.findViewById(R.id.root1)).getText().toString());
        assertEquals("x₂ = 1.0", ((TextView) result.findViewById(R.id.root2)).getText().toString());
    }

    @Test
    public void evaluatesACoefficientTypedAsAnExpression() {
        // 2*3 is evaluated to 6, so x² − 5x + 6 has roots 3 and 2.
        solve("1", "-5", "2*3");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("x² - 5x + 6 = 0", intent.getStringExtra("eq1"));
        assertEquals("3.0", intent.getStringExtra("root1"));
        assertEquals("2.0", intent.getStringExtra("root2"));
    }

    @Test
    public void constantOfOneIsShownInTheEquation() {
        // A coefficient of 1 is dropped from the x² term, but a constant of 1 is still written.
        solve("1", "2", "1");
        assertEquals("x² + 2x + 1 = 0", shadowOf(activity).getNextStartedActivity().getStringExtra("eq1"));
    }

    @Test
    public void zeroAOpensNothingAndAnEmptyBCountsAsZero() {
        // a = 0 is refused with a toast, and nothing starts.
        solve("0", "1", "1");
        assertEquals("The value of a cannot be zero", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.coeff_a)).setText("1");
        ((EditText) screen.findViewById(R.id.coeff_b)).setText("");
        screen.findViewById(R.id.solve).performClick();
        assertEquals("x² + 1 = 0", shadowOf(activity).getNextStartedActivity().getStringExtra("eq1"));
    }
}

/*
 * Exercises the percentage, percentage change, percentage point and markup & margin screens of
 * MainActivity, typing through each screen's keypad after tapping the target field. The activity
 * comes from an ActivityController held per test instance, so recreate can rebuild it from saved
 * state as a rotation would. reopen instead goes back and opens the screen again by title. Both
 * replace the screen field, which every helper reads. The tests check the result lines, the
 * clipboard and share text, toasts and the info dialog title.
 */
package app.interest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;
import com.ralvanix.smartcalculator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The percent screens, opened from MainActivity and typed through their keypad. */
@RunWith(RobolectricTestRunner.class)
public class PercentScreensTest {

    static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /**
     * JUnit makes a new instance for each test, so every test gets its own started activity;
     * activity and screen are reassigned later by recreate.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    View screen;

    void open(String title) {
        screen = Screens.open(activity, title);
    }

    void reopen(String title) {
        // Back closes the current screen before the same title is opened afresh.
        activity.getOnBackPressedDispatcher().onBackPressed();
        open(title);
    }

    /** As on rotation: the activity and its screen are made anew from their saved state. */
    void recreate() {
        // recreate returns the controller's new activity, which replaces the old reference as the
        // one shown.
        activity = controller.recreate().get();
        // The new screen is found as the view of the fragment in screen_container, since
        // Screens.open is not called again.
        screen = activity.getSupportFragmentManager().findFragmentById(R.id.screen_container).requireView();
    }

    void click(int id) {
        screen.findViewById(id).performClick();
    }

    /** Taps the field, then the keys of the text. */
    void type(int field, String keys) {
        screen.findViewById(field).requestFocus();
        // Only '.' and digits are mapped; any other character falls outside DIGITS and throws.
        for (char c : keys.toCharArray())
            click(c == '.' ? R.id.dot : DIGITS[c - '0']);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    String infoDialogTitle() {
        shadowOf(activity).clickMenuItem(R.id.mnu_info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void percentageOfIncreaseAndDecrease() {
        open("Percentage");
        type(R.id.number_et, "150");
        type(R.id.percent_value_et, "20");
        // The plain button gives 20% of 150 = 30.
        click(R.id.simple_percent_btn);
        assertEquals("20% of 150", text(R.id.percent_result_txt));
        assertEquals("30", text(R.id.percent_result_tv));
        // Increase adds that 30 for 180; decrease subtracts it for 120.
        click(R.id.percent_increase_btn);
        assertEquals("180", text(R.id.percent_result_tv));
        assertEquals("Difference = 30", text(R.id.additional_txt));
        click(R.id.percent_decrease_btn);
        assertEquals("120", text(R.id.percent_result_tv));
    }

    @Test
    public void percentageRestoresItsLastActionOnEveryReopen() {
        open("Percentage");
        type(R.id.number_et, "150");
        type(R.id.percent_value_et, "20");
        click(R.id.percent_increase_btn);
        // The screen is reopened twice, to show that the restored result survives a second round
        // and not only the first.
        for (int i = 0; i < 2; i++) {
            reopen("Percentage");
            assertEquals("180", text(R.id.percent_result_tv));
        }
    }

    @Test
    public void percentageCopiesItsResultValueAndClearEmptiesIt() {
        open("Percentage");
        type(R.id.number_et, "250");
        type(R.id.percent_value_et, "12");
        click(R.id.simple_percent_btn);
        click(R.id.copy_result);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the label line, a newline, then the result.
        assertEquals("12% of 250\n30", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Clear empties the result after an increase too, not only after the plain action.
        click(R.id.percent_increase_btn);
        click(R.id.clearAll);
        assertEquals("", text(R.id.percent_result_tv));
    }

    @Test
    public void percentageEmptyFieldGivesNoResultAndANotice() {
        open("Percentage");
        type(R.id.number_et, "150");
        // With the percent field empty, the action shows nothing, and copy names both fields.
        click(R.id.simple_percent_btn);
        assertEquals("", text(R.id.percent_result_tv));
        click(R.id.copy_result);
        assertEquals("Enter the number and the percent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void percentChangeWhatPercentAndFraction() {
        open("Percentage change");
        click(R.id.clearAll);
        type(R.id.from_value, "50");
        type(R.id.to_value, "75");
        // From 50 to 75 is a rise of 25 / 50 = 50%, shown in green.
        assertEquals("50%", text(R.id.percent_result_tv));
        assertEquals("Difference = 25", text(R.id.additional_txt));
        assertEquals(activity.getColor(R.color.colorGreen), ((TextView) screen.findViewById(R.id.percent_result_tv)).getCurrentTextColor());

        // The what-percent mode: 1 of 8 is 12.5%.
        click(R.id.what_per);
        click(R.id.clearAll);
        type(R.id.value1, "1");
        type(R.id.value2, "8");
        assertEquals("1 is what % of 8", text(R.id.result_txt));
        assertEquals("12.5%", text(R.id.what_percent_result_tv));

        // The fraction mode: 1/4 is 25%, and a zero denominator blanks both lines instead of
        // dividing.
        click(R.id.fraction_rd);
        click(R.id.clearAll);
        type(R.id.numerator, "1");
        type(R.id.denominator, "4");
        assertEquals("25%", text(R.id.fraction_result_tv));
        assertEquals("Decimal equivalent = 0.25", text(R.id.additional_txt));
        ((EditText) screen.findViewById(R.id.denominator)).setText("0");
        assertEquals("", text(R.id.fraction_result_tv) + text(R.id.additional_txt));
    }

    @Test
    public void percentChangeLinesFollowOnlyTheirOwnMode() {
        open("Percentage change");
        click(R.id.clearAll);
        type(R.id.from_value, "50");
        type(R.id.to_value, "62");
        ((EditText) screen.findViewById(R.id.from_value)).setText("0");
        assertEquals("", text(R.id.percent_result_tv) + text(R.id.additional_txt));

        ((EditText) screen.findViewById(R.id.from_value)).setText("50");
        // Switching to fraction and back, then recreating, must show the change lines again: 50 to
        // 62 is 12 / 50 = 24%.
        click(R.id.fraction_rd);
        click(R.id.percent_change_rd);
        recreate();
        assertEquals("24%", text(R.id.percent_result_tv));
        assertEquals("Difference = 12", text(R.id.additional_txt));
    }

    @Test
    public void percentPointInputsComeBackOnReopenAndRecreate() {
        open("Percentage point");
        click(R.id.clearAll);
        type(R.id.from_per, "5");
        type(R.id.to_per, "6");
        // The inputs of the rise mode come back after reopening.
        reopen("Percentage point");
        assertEquals("5 6", text(R.id.from_per) + " " + text(R.id.to_per));

        // In the percentage point mode, 50 basis points come back on reopen and after recreate,
        // with the rise line empty: 50 / 100 = 0.5%.
        click(R.id.per_point_rd);
        click(R.id.clearAll);
        type(R.id.basis_point, "50");
        reopen("Percentage point");
        assertEquals("50", text(R.id.basis_point));
        recreate();
        assertEquals("", text(R.id.percent_rise_txt));
        assertEquals("Percentage point =  0.5%", text(R.id.percent_point_result_tv));
    }

    @Test
    public void percentPointRiseAndInfo() {
        open("Percentage point");
        click(R.id.clearAll);
        type(R.id.from_per, "8.25");
        type(R.id.to_per, "8.75");
        // 8.25 to 8.75 is a rise of 0.5 / 8.25 = 6.06%, a difference of 0.5 points, and 0.5 × 100
        // = 50 basis points.
        assertEquals("6.06%", text(R.id.percent_rise_result_tv));
        assertEquals("Percentage point = 0.5%", text(R.id.percent_point_result_tv));
        assertEquals("Basis point = 50 bps", text(R.id.basis_point_result_tv));
        assertEquals("Basis point", infoDialogTitle());
    }

    @Test
    public void percentPointClearsTheShownModeAndConvertsToBasisPoints() {
        open("Percentage point");
        // Before clearing, this mode already shows a result of 100 bps; clear then empties both
        // its input and its result.
        click(R.id.basis_point_rd);
        assertEquals("Basis point = 100 bps", text(R.id.basis_point_result_tv));
        click(R.id.clearAll);
        assertEquals("", text(R.id.per_point) + text(R.id.basis_point_result_tv));
        click(R.id.one); // no field focused: the key is dropped
        // 0.25 points × 100 = 25 bps.
        type(R.id.per_point, "0.25");
        assertEquals("Basis point = 25 bps", text(R.id.basis_point_result_tv));
    }

    @Test
    public void markupAndMargin() {
        open("Markup & margin");
        // Profit is 100 − 80 = 20, markup is 20 / 80 = 25%, and margin is 20 / 100 = 20%.
        type(R.id.cost_of_goods, "80");
        type(R.id.revenue, "100");
        assertEquals("25%", text(R.id.markup_percent));
        assertEquals("20%", text(R.id.margin_percent));
        assertEquals("20", text(R.id.profit));
        String lines = "Cost price: 80\nMarkup %: 25%\nMargin %: 20%\nSelling price: 100\nProfit: 20";
        click(R.id.copy_result);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(lines, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share starts a chooser; the text sits on the intent it wraps under EXTRA_INTENT, with
        // the same lines as the copy.
        click(R.id.share_result);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(lines, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Markup & margin", infoDialogTitle());

        // After clear, copy asks for the cost price first, and the results are empty.
        click(R.id.clearAll);
        click(R.id.copy_result);
        assertEquals("Enter the cost price", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.markup_percent));
    }
}

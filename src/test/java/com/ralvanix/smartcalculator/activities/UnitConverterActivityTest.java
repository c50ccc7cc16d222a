/*
 * Walks the unit converter from the home screen: @Before opens Unit converter from MainActivity's
 * list and follows the started intent to ConverterHomeActivity. Each test taps a category, follows
 * to the converter activity, types a value and reads the result and the list of other units. The
 * helpers are static so that other test classes can use them, as InterestDetailsActivityTest does
 * with follow.
 */
package com.ralvanix.smartcalculator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterActivityTest {

    ConverterHomeActivity home;

    @Before
    public void openHome() {
        MainActivity main = Screens.start();
        Screens.open(main, "Unit converter");
        home = follow(main, ConverterHomeActivity.class);
    }

    /**
     * Takes the next intent the activity started, checks that it targets the expected class and
     * builds that activity from it; the intent is consumed, so a second call sees the one started
     * after it.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Taps a category on the home screen and returns the converter activity it started.
     */
    UnitConverterActivity category(int id) {
        home.findViewById(id).performClick();
        return follow(home, UnitConverterActivity.class);
    }

    /**
     * Sets the value, idles the main looper so posted work runs, then reads unit_result for a
     * UnitConverterActivity and converted_amount for any other screen, such as the currency one.
     */
    static String type(Activity screen, int field, String value) {
        ((EditText) screen.findViewById(field)).setText(value);
        ShadowLooper.idleMainLooper();
        return ((TextView) screen.findViewById(screen instanceof UnitConverterActivity ? R.id.unit_result : R.id.converted_amount)).getText().toString();
    }

    static String selected(Activity screen, int spinner) {
        return (String) ((Spinner) screen.findViewById(spinner)).getSelectedItem();
    }

    /**
     * Rows are maps with "unit_name" and "unit_value"; null means the unit is not listed.
     */
    static String row(Activity screen, String unit) {
        ListView list = screen.findViewById(R.id.unit_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
            if (row.get("unit_name").equals(unit))
                return (String) row.get("unit_value");
        }
        return null;
    }

    @Test
    public void lengthConvertsKilometresToMetresAndEveryOtherUnit() {
        UnitConverterActivity screen = category(R.id.length_distance);
        assertEquals("Length", screen.getTitle().toString());
        assertEquals("Kilometer (km)", selected(screen, R.id.from_unit));
        assertEquals("Meter (m)", selected(screen, R.id.to_unit));
        // 2 km is 2000 m, shown with a grouping comma.
        assertEquals("2,000", type(screen, R.id.unit_value, "2"));
        assertEquals(14, ((ListView) screen.findViewById(R.id.unit_list)).getAdapter().getCount());
        assertEquals("200,000", row(screen, "Centimeter (cm)"));
        // 2 km in miles, to eight decimals.
        assertEquals("1.24274238", row(screen, "Mile (mi)"));
        // The from unit itself has no row.
        assertNull(row(screen, "Kilometer (km)"));

        // 3 m is 9 ft 10 in, shown with both inch digits in the list and in the result.
        ((Spinner) screen.findViewById(R.id.to_unit)).setSelection(11);
        assertEquals("9.10", type(screen, R.id.unit_value, "0.003"));
        assertEquals("9.10", row(screen, "Feet+Inch"));
    }

    @Test
    public void temperatureAndNumberBaseConvert() {
        // 100 in the default temperature pair gives 212, the Fahrenheit value of 100 °C.
        assertEquals("212", type(category(R.id.temperature), R.id.unit_value, "100"));
        UnitConverterActivity bases = category(R.id.number_base);
        // 255 is 11111111 in binary and FF in hexadecimal.
        assertEquals("11111111", type(bases, R.id.unit_value, "255"));
        assertEquals("FF", row(bases, "Hexadecimal"));
    }

    @Test
    public void powerAndFuelOpenWithTheirOwnDefaultUnits() {
        // Length is opened first so the test shows that power's default units do not follow from
        // the category opened before.
        category(R.id.length_distance);
        UnitConverterActivity power = category(R.id.power);
        assertEquals("Megawatt (MW)", selected(power, R.id.from_unit));
        assertEquals("Kilowatt (kW)", selected(power, R.id.to_unit));
        // 3 MW is 3000 kW.
        assertEquals("3,000", type(power, R.id.unit_value, "3"));
        UnitConverterActivity fuel = category(R.id.fuel);
        assertEquals("Kilometer/Liter (km/\u2113)", selected(fuel, R.id.from_unit));
        assertEquals("Mile/Liter (mi/\u2113)", selected(fuel, R.id.to_unit));
        // 10 km/ℓ is 10 × 0.621371 = 6.21371 mi/ℓ.
        assertEquals("6.21371", type(fuel, R.id.unit_value, "10"));
    }

    @Test
    public void emptyOrNonNumericValueShowsNoResult() {
        UnitConverterActivity screen = category(R.id.weight);
        assertEquals("1,000", type(screen, R.id.unit_value, "1"));
        // A valid value is shown first, so each case also checks that an empty, alphabetic or lone
        // minus value clears both the result and the list.
        for (String value : new String[]{"", "abc", "-"}) {
            assertEquals("", type(screen, R.id.unit_value, value));
            assertEquals(0, ((ListView) screen.findViewById(R.id.unit_list)).getAdapter().getCount());
        }
        // G is no digit of the number base in use, so no result is shown.
        assertEquals("", type(category(R.id.number_base), R.id.unit_value, "12G"));
    }

    @Test
    public void savedFavouriteIsListedAndReopensItsPair() {
        home.findViewById(R.id.fav_unit_converter).performClick();
        // With no favourites saved, a dialog shows the no_favourites message and no screen is
        // started.
        assertEquals(home.getString(R.string.no_favourites), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        UnitConverterActivity screen = category(R.id.temperature);
        ((Spinner) screen.findViewById(R.id.to_unit)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // The pair is saved through the options menu after the to unit is set to Kelvin.
        shadowOf(screen).clickMenuItem(R.id.mnu_save_item);

        home.findViewById(R.id.fav_unit_converter).performClick();
        UnitConverterFavListActivity favourites = follow(home, UnitConverterFavListActivity.class);
        ListView list = favourites.findViewById(R.id.fav_list);
        assertEquals(1, list.getAdapter().getCount());
        // A favourite is listed as "Category: From → To".
        assertEquals("Temperature: Celsius (\u00B0C) \u2192 Kelvin (K)", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        UnitConverterActivity reopened = follow(favourites, UnitConverterActivity.class);
        assertEquals("Temperature", reopened.getTitle().toString());
        assertEquals("Kelvin (K)", selected(reopened, R.id.to_unit));
        // 100 °C is 373.15 K, showing that the saved pair was restored.
        assertEquals("373.15", type(reopened, R.id.unit_value, "100"));
    }

    /**
     * Strips grouping commas so a shown amount can be compared as a number.
     */
    static double amount(String text) {
        return Double.parseDouble(text.replace(",", ""));
    }

    @Test
    public void currencyConvertsBothWaysWithTheTableRates() {
        home.findViewById(R.id.currency).performClick();
        CurrencyConverterActivity screen = follow(home, CurrencyConverterActivity.class);
        double[] usd = new double[4];
        for (int i = 0; i < 4; i++)
            usd[i] = Double.parseDouble(screen.getResources().getStringArray(R.array.currency_rates)[i]);
        assertEquals("Euro (EUR)", selected(screen, R.id.to_currency));
        // Converting from entry 0 multiplies by the target's rate: 100 × usd[1].
        assertEquals(100 * usd[1], amount(type(screen, R.id.currency_amount, "100")), 0.005);
        ((Spinner) screen.findViewById(R.id.from_currency)).setSelection(3);
        ((Spinner) screen.findViewById(R.id.to_currency)).setSelection(0);
        // Converting to entry 0 divides by the source's rate: 5000 / usd[3].
        assertEquals(5000 / usd[3], amount(type(screen, R.id.currency_amount, "5000")), 0.005);
        assertEquals("", type(screen, R.id.currency_amount, ""));
    }
}

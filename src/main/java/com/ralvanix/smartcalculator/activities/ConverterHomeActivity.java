/*
 * Shows the converter home screen, where each category view opens the unit converter with a
 * category name, the view id and a default from/to unit pair. Separate views open the currency
 * converter and the saved favourites list. onCreate builds the helpers and applies the saved theme
 * before inflating the layout. It then reads the purchase flag once and sets up the banner and
 * interstitial ads, passing that flag to each ad call. setupConverterButtons attaches all click
 * listeners in one pass, and the back and up paths both show the interstitial through the same
 * helper.
 */
package com.ralvanix.smartcalculator.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;
import com.ralvanix.smartcalculator.helpers.UnitConverter;

import com.google.android.gms.ads.AdView;

public class ConverterHomeActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Turns a clicked category view id into the category name sent as the "unit_category" extra.
     */
    private UnitConverter unitCategoryMapper;
    Settings settings;
    CalculatorHelper activityHelper;
    /**
     * Despite its type, this helper is used here only for loading and showing banner and
     * interstitial ads.
     */
    InputHelper adManager;
    private final String logTag = "ConvertHome";
    /**
     * Read once in onCreate from the "IS_PURCHASED" setting and not refreshed while the activity
     * lives; every ad call here receives it.
     */
    private boolean isPurchased;

    private FrameLayout adViewContainer;
    AdView adView;
    /**
     * Theme name from settings, compared with "Dark" to choose the dialog style for the
     * empty-favourites alert.
     */
    String theme;
    /**
     * Every id here gets the shared unit listener and has a matching case in its switch. Each id
     * must exist in the inflated layout, or findViewById returns null and setting the listener
     * throws. A new category needs both an entry here and a case that sets its default units.
     */
    private int[] categoryViewIds = {
            R.id.length_distance,
            R.id.area,
            R.id.weight,
            R.id.volume,
            R.id.speed,
            R.id.time,
            R.id.temperature,
            R.id.force,
            R.id.power,
            R.id.cooking,
            R.id.fuel,
            R.id.energy,
            R.id.digital_storage,
            R.id.data_transfer,
            R.id.angle_distance,
            R.id.pressure,
            R.id.density,
            R.id.torque,
            R.id.number_base,
            R.id.number_conversion,
            R.id.acceleration,
            R.id.frequency
    };

    @Override
    public void onBackPressed() {
        // The default back handling runs first; click feedback and the interstitial call follow
        // it.
        super.onBackPressed();
        settings.performClickFeedback();
        adManager.showInterstitial(isPurchased);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unitCategoryMapper = new UnitConverter(this);
        settings = new Settings(this);
        activityHelper = new CalculatorHelper(this);
        adManager = new InputHelper(this);
        // The theme is applied before setContentView so the layout is inflated with it; views that
        // are already inflated would not pick up a later theme change.
        setTheme(settings.getThemeResId());
        theme = settings.getThemeName();
        setContentView(R.layout.activity_converter_home);

        // Relies on the applied theme providing an action bar, since the result is used without a
        // null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isPurchased = settings.getBoolean(this, "IS_PURCHASED");

        adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner view is built in code, given its unit id from resources and placed in the
        // container before loadBanner receives both.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.unit_converter_home_banner));


        adViewContainer.addView(adView);
        adManager.loadBanner(adView, adViewContainer, isPurchased);
        // The interstitial is loaded here so it can be shown later from the back and up paths.
        adManager.loadInterstitial(getString(R.string.main_interstitial), isPurchased);
        setupConverterButtons();
        settings.setScreenIndex(this, -1);

        Log.d(logTag, "converter: ");
    }

    public void setupConverterButtons() {
        // One intent is reused for every category click. putExtra replaces values under the same
        // key, so each switch case sets both unit keys to avoid carrying over a pair from an
        // earlier click.
        final Intent intent = new Intent(this, UnitConverterActivity.class);

        View.OnClickListener unitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // The cast assumes each view in categoryViewIds is a TextView; any other view type
                // would throw ClassCastException on click.
                TextView clickedView = (TextView) v;
                intent.putExtra("unit_category", unitCategoryMapper.getCategoryName(clickedView.getId()));
                intent.putExtra("unit_category_id", clickedView.getId());
                // The unit strings are passed as they are, including Unicode escapes; for example,
                // clicking temperature sends "Celsius (°C)" as the from unit and "Fahrenheit (°F)"
                // as the to unit.
                switch (clickedView.getId()) {
                    case R.id.length_distance:
                        intent.putExtra("default_from_unit", "Kilometer (km)");
                        intent.putExtra("default_to_unit", "Meter (m)");
                        break;
                    case R.id.area:
                        intent.putExtra("default_from_unit", "Square meter (m\u00B2)");
                        intent.putExtra("default_to_unit", "Square feet (ft\u00B2)");
                        break;
                    case R.id.weight:
                        intent.putExtra("default_from_unit", "Kilogram (kg)");
                        intent.putExtra("default_to_unit", "Gram (gm)");
                        break;
                    case R.id.time:
                        intent.putExtra("default_from_unit", "Minute (m)");
                        intent.putExtra("default_to_unit", "Second (s)");
                        break;
                    case R.id.temperature:
                        intent.putExtra("default_from_unit", "Celsius (\u00B0C)");
                        intent.putExtra("default_to_unit", "Fahrenheit (\u00B0F)");
                        break;
                    case R.id.volume:
                        intent.putExtra("default_from_unit", "Liter (l)");
                        intent.putExtra("default_to_unit", "Milliliter (ml)");
                        break;
                    case R.id.number_conversion:
                        intent.putExtra("default_from_unit", "Million");
                        intent.putExtra("default_to_unit", "Lakh");
                        break;
                    case R.id.speed:
                        intent.putExtra("default_from_unit", "km/h");
                        intent.putExtra("default_to_unit", "km/s");
                        break;
                    case R.id.force:
                        intent.putExtra("default_from_unit", "Newton (N)");
                        intent.putExtra("default_to_unit", "Gram force (gf)");
                        break;
                    case R.id.power:
                        intent.putExtra("default_from_unit", "Megawatt (MW)");
                        intent.putExtra("default_to_unit", "Kilowatt (kW)");
                        break;

                    case R.id.cooking:
                        intent.putExtra("default_from_unit", "Tablespoon");
                        intent.putExtra("default_to_unit", "Milliliter (ml)");
                        break;

                    case R.id.fuel:
                        intent.putExtra("default_from_unit", "Kilometer/Liter (km/\u2113)");
                        intent.putExtra("default_to_unit", "Mile/Liter (mi/\u2113)");
                        break;

                    case R.id.energy:
                        intent.putExtra("default_from_unit", "Joule (J)");
                        intent.putExtra("default_to_unit", "Calorie (cal)");
                        break;

                    case R.id.digital_storage:
                        intent.putExtra("default_from_unit", "Megabyte (MB)");
                        intent.putExtra("default_to_unit", "Kilobyte (KB)");
                        break;

                    case R.id.data_transfer:
                        intent.putExtra("default_from_unit", "Megabit/Second (Mbps)");
                        intent.putExtra("default_to_unit", "Kilobit/Second (Kbps)");
                        break;

                    case R.id.angle_distance:
                        intent.putExtra("default_from_unit", "Degree (deg)");
                        intent.putExtra("default_to_unit", "Radian (rad)");
                        break;

                    case R.id.pressure:
                        intent.putExtra("default_from_unit", "Pascal (Pa)");
                        intent.putExtra("default_to_unit", "Bar (bar)");
                        break;

                    case R.id.density:
                        intent.putExtra("default_from_unit", "kg/cm\u00B3");
                        intent.putExtra("default_to_unit", "g/cm\u00B3");
                        break;

                    case R.id.torque:
                        intent.putExtra("default_from_unit", "Newton-meter (Nm)");
                        intent.putExtra("default_to_unit", "Newton-centimeter (Ncm)");
                        break;

                    case R.id.acceleration:
                        intent.putExtra("default_from_unit", "Meter/Second\u00B2 (m/s\u00B2)");
                        intent.putExtra("default_to_unit", "Gravity (g)");
                        break;

                    case R.id.frequency:
                        intent.putExtra("default_from_unit", "Kilohertz (kHz)");
                        intent.putExtra("default_to_unit", "Hertz (Hz)");
                        break;

                    case R.id.number_base:
                        intent.putExtra("default_from_unit", "Decimal");
                        intent.putExtra("default_to_unit", "Binary");
                        break;

                    // Adds no unit extras. Because every id in categoryViewIds has its own case,
                    // this branch is reached only for a view that is not in that array.
                    default: break;
                }
                // Starts UnitConverterActivity with the category name, the clicked view id and the
                // unit pair just stored.
                startActivity(intent);
            }
        };

        // Unlike the unit listener, this one gives no click feedback and sends no extras.
        View.OnClickListener currencyConverterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ConverterHomeActivity.this, CurrencyConverterActivity.class));
            }
        };

        // Registers the same unit listener on every category view, so the switch above tells the
        // categories apart by view id.
        for (int viewId : categoryViewIds) {
            findViewById(viewId).setOnClickListener(unitClickListener);
        }
        findViewById(R.id.currency).setOnClickListener(currencyConverterClickListener);

        findViewById(R.id.fav_unit_converter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty favourites list shows an alert and returns early, so the
                // favourites screen opens only when at least one entry is saved. The list is read
                // twice for the check.
                if (settings.getList(ConverterHomeActivity.this, "FAV_CONVERT_LIST") == null || settings.getList(ConverterHomeActivity.this, "FAV_CONVERT_LIST").isEmpty()) {
                    AlertDialog.Builder alertDialog;
                    // The match is exact and case-sensitive; any other theme name uses the default
                    // dialog style.
                    if (theme.equals("Dark")) {
                        alertDialog = new AlertDialog.Builder(ConverterHomeActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        alertDialog = new AlertDialog.Builder(ConverterHomeActivity.this);
                    }
                    alertDialog.setMessage(getString(R.string.no_favourites)).setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                // Left empty because the dialog closes itself when its button is
                                // tapped.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();

                    return;
                }
                // Reached only when the favourites list holds at least one entry.
                startActivity(new Intent(ConverterHomeActivity.this, UnitConverterFavListActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent upIntent = getIntent();
        Intent mainActivity = new Intent(this, MainActivity.class);

        switch (item.getItemId()) {
            // The up arrow only shows the interstitial and returns true to consume the event; this
            // method starts no navigation.
            case android.R.id.home:
                adManager.showInterstitial(isPurchased);
                return true;
            default:
                break;
        }
        // Returning false leaves every other menu item for other handlers to process.
        return false;
    }

}

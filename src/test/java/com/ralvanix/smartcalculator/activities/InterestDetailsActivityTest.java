/*
 * Tests the details screen reached from the Simple interest screen. The @Before step fills the
 * form, presses details, takes the intent MainActivity started and builds InterestDetailsActivity
 * from it, so each test starts from an activity launched with those inputs. The tests then switch
 * pages with the page buttons and check the summary figures, the schedule list, the chart's data
 * and that the content gets laid out with a height.
 */
package com.ralvanix.smartcalculator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterestDetailsActivityTest {

    /**
     * Built afresh before each test.
     */
    InterestDetailsActivity activity;

    // Details pressed on the Simple interest screen for 10000 at 10 % for 2 years.
    @Before
    public void start() {
        MainActivity main = Screens.start();
        View screen = Screens.open(main, "Simple interest");
        ((EditText) screen.findViewById(R.id.principle_amount)).setText("10000");
        ((EditText) screen.findViewById(R.id.rate_of_interest)).setText("10");
        ((EditText) screen.findViewById(R.id.period)).setText("2");
        screen.findViewById(R.id.interest_detail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records the started intent without starting the activity, so the test builds
        // it from that intent and runs its lifecycle with setup().
        activity = Robolectric.buildActivity(InterestDetailsActivity.class, intent).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void page(int button) {
        activity.findViewById(button).performClick();
        // Lets work posted by the page switch run before the caller looks at the new page.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstPageShowsTheFiguresThePieAndTheDates() {
        assertEquals("10,000", text(R.id.deposit_amount));
        // 10000 at 10 % for 2 years gives 10000 × 0.10 × 2 = 2,000 interest and 12,000 at
        // maturity.
        assertEquals("2,000", text(R.id.total_interest_earned));
        assertEquals("12,000", text(R.id.maturity_amount));
        assertEquals("2 Years | 24 Months", text(R.id.period));
        PieChart pie = activity.findViewById(R.id.piechartGain);
        assertEquals(10000f, pie.getData().getDataSet().getEntries().get(0).getValue(), 0);
        assertEquals(2000f, pie.getData().getDataSet().getEntries().get(1).getValue(), 0);
        // The expected end date is 24 months from today, formatted in the default locale, so it
        // follows the day the test runs on.
        Date end = Date.from(LocalDate.now().plusMonths(24).atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(end), text(R.id.investment_end_date));
    }

    @Test
    public void schedulePageListsMonthsOrYears() {
        page(R.id.table_page);
        ListAdapter rows = ((ListView) activity.findViewById(R.id.details_lv)).getAdapter();
        // 24 months, a row after each year and the total row, then the blank footer
        assertEquals(24 + 2 + 1 + 1, rows.getCount());
        // Months are stored as Integer values under "month", so row 0 holds 1 and not text.
        assertEquals(1, ((Map) rows.getItem(0)).get("month"));
        // Months 1 to 12 fill rows 0 to 11, so the first year's row is at row 12.
        assertEquals("Yr 1", ((Map) rows.getItem(12)).get("month"));

        activity.findViewById(R.id.yearly_amortization_rd).performClick();
        rows = ((ListView) activity.findViewById(R.id.details_lv)).getAdapter();
        // In yearly mode there are two year rows, the total row and the footer; row 1 is year 2,
        // whose balance is 12,000.
        assertEquals(2 + 1 + 1, rows.getCount());
        assertEquals("12,000", ((Map) rows.getItem(1)).get("balance"));
        assertEquals("Year", text(R.id.month_col));
    }

    // The banner stand-in takes no room: after layout the list and the chart have a height, and so
    // has the converter home's list of categories.
    @Test
    public void bannerLeavesTheRoomToEachScreensContent() {
        page(R.id.table_page);
        assertTrue(activity.findViewById(R.id.details_lv).getHeight() > 0);
        page(R.id.chart_page);
        assertTrue(activity.findViewById(R.id.line_chart_p_vs_i).getHeight() > 0);

        MainActivity main = Screens.start();
        Screens.open(main, "Unit converter");
        // follow also asserts that the list tap started ConverterHomeActivity.
        ConverterHomeActivity home = UnitConverterActivityTest.follow(main, ConverterHomeActivity.class);
        ShadowLooper.idleMainLooper();
        // The view two levels above the length category button must have a height after layout.
        assertTrue(((View) home.findViewById(R.id.length_distance).getParent().getParent()).getHeight() > 0);
    }

    @Test
    public void chartPageDrawsTheMonthlySchedule() {
        page(R.id.chart_page);
        LineChart chart = activity.findViewById(R.id.line_chart_p_vs_i);
        // Row 23 is month 24, the last of the schedule, so each line should end at these values
        // within 0.1.
        float[] last = {10000, 2000, 12000}; // principal, interest so far, balance
        for (int i = 0; i < 3; i++) {
            LineDataSet set = chart.getLineData().getDataSets().get(i);
            assertEquals(24, set.getEntries().size());
            assertEquals(last[i], set.getEntries().get(23).getY(), 0.1);
        }
    }
}

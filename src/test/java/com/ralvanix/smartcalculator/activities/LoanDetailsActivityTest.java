/*
 * Tests the loan details screen reached from the Loan screen. The @Before step picks the period
 * option, fills the form, presses details and builds LoanDetailsActivity from the intent
 * MainActivity started. The tests check the summary and pie, then switch pages to check the
 * schedule list in monthly and yearly mode and the chart's three lines.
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
import android.widget.Spinner;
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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailsActivityTest {

    LoanDetailsActivity activity;

    // Details pressed on the Loan screen for 100000 at 12 % over 12 months.
    @Before
    public void start() {
        MainActivity main = Screens.start();
        View screen = Screens.open(main, "Loan");
        ((Spinner) screen.findViewById(R.id.period_option)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.loan_amount)).setText("100000");
        ((EditText) screen.findViewById(R.id.rate_of_interest)).setText("12");
        ((EditText) screen.findViewById(R.id.period)).setText("12");
        screen.findViewById(R.id.loan_detail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(LoanDetailsActivity.class, intent).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void page(int button) {
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void summaryPageShowsTheFiguresAndThePie() {
        // At 1 % a month, 100000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈ 8,884.88; twelve of them make
        // 106,618.55, of which 6,618.55 is interest.
        assertEquals("8,884.88", text(R.id.emi));
        assertEquals("6,618.55", text(R.id.total_interest));
        assertEquals("106,618.55", text(R.id.tot_payment));
        assertEquals("1 Years | 12 Months", text(R.id.period));
        PieChart pie = activity.findViewById(R.id.piechart);
        assertEquals(100000f, pie.getData().getDataSet().getEntries().get(0).getValue(), 0);
        assertEquals(6618.55f, pie.getData().getDataSet().getEntries().get(1).getValue(), 0.01);
    }

    @Test
    public void tablePageListsMonthsOrTheYearUnderAMonthsHeader() {
        page(R.id.table_page);
        assertTrue(text(R.id.header_text).endsWith("12 Months"));
        ListAdapter rows = ((ListView) activity.findViewById(R.id.details_lv)).getAdapter();
        // 12 months and the year's row, then the blank footer
        assertEquals(12 + 1 + 1, rows.getCount());
        // Month 12 sits at row 11, just before the year's row.
        assertEquals(12, ((Map) rows.getItem(11)).get("month"));
        // The first month's interest is 1 % of the full 100000, that is 1,000.
        assertEquals("1,000", ((Map) rows.getItem(0)).get("interest"));

        activity.findViewById(R.id.yearly_amortization_rd).performClick();
        rows = ((ListView) activity.findViewById(R.id.details_lv)).getAdapter();
        // In yearly mode there is one year row and the footer.
        assertEquals(1 + 1, rows.getCount());
        assertEquals("6,618.5", ((Map) rows.getItem(0)).get("interest"));
    }

    @Test
    public void chartPageDrawsTheMonthlySchedule() {
        page(R.id.chart_page);
        LineChart chart = activity.findViewById(R.id.line_chart_p_vs_i);
        // After the twelfth payment the whole principal is repaid, so the balance line ends at 0.
        float[] last = {100000, 6618.55f, 0}; // principal and interest paid so far, balance
        for (int i = 0; i < 3; i++) {
            LineDataSet set = chart.getLineData().getDataSets().get(i);
            assertEquals(12, set.getEntries().size());
            assertEquals(last[i], set.getEntries().get(11).getY(), 0.1);
        }
    }
}

package com.ralvanix.smartcalculator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.ralvanix.smartcalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailsActivityTest {

    LoanDetailsActivity activity;

    // What LoanFragment sends for 100000 at 12 % over 12 months.
    @Before
    public void start() {
        double emi = 100000 * 0.01 * Math.pow(1.01, 12) / (Math.pow(1.01, 12) - 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanDetailsActivity.class);
        intent.putExtra("loan_amount", (Double) 100000.0);
        intent.putExtra("rate_of_interest", (Double) 12.0);
        intent.putExtra("monthly_pay", (Double) emi);
        intent.putExtra("num_of_months", (Double) 12.0);
        intent.putExtra("tot_interest", (Double) (emi * 12 - 100000));
        intent.putExtra("tot_pay", (Double) (emi * 12));
        intent.putExtra("period_text", "Months");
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
        assertEquals(12, ((Map) rows.getItem(11)).get("month"));
        assertEquals("1,000", ((Map) rows.getItem(0)).get("interest"));

        activity.findViewById(R.id.yearly_amortization_rd).performClick();
        rows = ((ListView) activity.findViewById(R.id.details_lv)).getAdapter();
        assertEquals(1 + 1, rows.getCount());
        assertEquals("6,618.5", ((Map) rows.getItem(0)).get("interest"));
    }

    @Test
    public void chartPageDrawsTheMonthlySchedule() {
        page(R.id.chart_page);
        LineChart chart = activity.findViewById(R.id.line_chart_p_vs_i);
        float[] last = {100000, 6618.55f, 0}; // principal and interest paid so far, balance
        for (int i = 0; i < 3; i++) {
            LineDataSet set = chart.getLineData().getDataSets().get(i);
            assertEquals(12, set.getEntries().size());
            assertEquals(last[i], set.getEntries().get(11).getY(), 0.1);
        }
    }
}

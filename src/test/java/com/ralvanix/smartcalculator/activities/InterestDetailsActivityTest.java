package com.ralvanix.smartcalculator.activities;

import static org.junit.Assert.assertEquals;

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

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterestDetailsActivityTest {

    InterestDetailsActivity activity;

    // What SimpleInterestFragment sends for 10000 at 10 % for 2 years.
    @Before
    public void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterestDetailsActivity.class);
        intent.putExtra("inv_type", "SI");
        intent.putExtra("deposit_amount", (Double) 10000.0);
        intent.putExtra("monthly_deposit_amount", 0);
        intent.putExtra("rate_of_interest", (Double) 10.0);
        intent.putExtra("num_of_years", (Double) 2.0);
        intent.putExtra("num_of_months", 2.0 * 12);
        intent.putExtra("tot_interest", (Double) 2000.0);
        intent.putExtra("monthly_interest", (Double) (2000.0 / 24));
        intent.putExtra("maturity_amount", (Double) 12000.0);
        intent.putExtra("period_text", "Years");
        intent.putExtra("compounding_frequency", 0);
        activity = Robolectric.buildActivity(InterestDetailsActivity.class, intent).setup().get();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void page(int button) {
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstPageShowsTheFiguresThePieAndTheDates() {
        assertEquals("10,000", text(R.id.deposit_amount));
        assertEquals("2,000", text(R.id.total_interest_earned));
        assertEquals("12,000", text(R.id.maturity_amount));
        assertEquals("2 Years | 24 Months", text(R.id.period));
        PieChart pie = activity.findViewById(R.id.piechartGain);
        assertEquals(10000f, pie.getData().getDataSet().getEntries().get(0).getValue(), 0);
        assertEquals(2000f, pie.getData().getDataSet().getEntries().get(1).getValue(), 0);
        Date end = Date.from(LocalDate.now().plusMonths(24).atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(end), text(R.id.investment_end_date));
    }

    @Test
    public void schedulePageListsMonthsOrYears() {
        page(R.id.table_page);
        ListAdapter rows = ((ListView) activity.findViewById(R.id.details_lv)).getAdapter();
        // 24 months, a row after each year and the total row, then the blank footer
        assertEquals(24 + 2 + 1 + 1, rows.getCount());
        assertEquals(1, ((Map) rows.getItem(0)).get("month"));
        assertEquals("Yr 1", ((Map) rows.getItem(12)).get("month"));

        activity.findViewById(R.id.yearly_amortization_rd).performClick();
        rows = ((ListView) activity.findViewById(R.id.details_lv)).getAdapter();
        assertEquals(2 + 1 + 1, rows.getCount());
        assertEquals("12,000", ((Map) rows.getItem(1)).get("balance"));
        assertEquals("Year", text(R.id.month_col));
    }

    @Test
    public void chartPageDrawsTheMonthlySchedule() {
        page(R.id.chart_page);
        LineChart chart = activity.findViewById(R.id.line_chart_p_vs_i);
        float[] last = {10000, 2000, 12000}; // principal, interest so far, balance
        for (int i = 0; i < 3; i++) {
            LineDataSet set = chart.getLineData().getDataSets().get(i);
            assertEquals(24, set.getEntries().size());
            assertEquals(last[i], set.getEntries().get(23).getY(), 0.1);
        }
    }
}

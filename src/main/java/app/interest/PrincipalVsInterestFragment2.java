/*
 * Plots principal, interest and balance for each period of the loan schedule on a line chart, with
 * a spinner to switch between monthly and yearly rows. onCreateView reads the loan from the
 * launching Intent, builds the monthly schedule and draws it right away. The spinner listener
 * rebuilds chartData in the chosen mode, records the position in selectedChartIndex and redraws.
 * drawChart reads both fields, so they must be set before it runs. Errors in the listener or in
 * drawing are caught and logged rather than thrown.
 */
package app.interest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.AmortizationCalculator;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.DateHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;
import com.google.android.gms.ads.AdView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PrincipalVsInterestFragment2 extends Fragment {

    final private String title = "Principal Vs Interest";

    /**
     * Spinner position of the current chart, 0 for monthly and 1 for yearly. drawChart uses it to
     * choose the description text.
     */
    int themeColor, selectedChartIndex = 0;
    int decimalDigits;
    String theme;

    Context context;
    Intent intent;

    CalculatorHelper formatter;
    AmortizationCalculator loanCalculator;
    Settings settings;
    DateHelper dateHelper;
    SimpleDateFormat dateFormat;

    private boolean isPurchased;

    // ads
    AdView adView;
    InputHelper adHelper;

    LineChart lineChart;
    Spinner chartTypeSpinner;
    private FrameLayout adContainer;
    View rootView;

    double loanAmount, rateOfInterest, numYears, numMonths, monthlyPay, totalInterest, totalPay;

    // chart types
    String[] chartTypes;

    private ArrayList chartData;

    @Override
    public void onAttach(Context ctx){
        super.onAttach(ctx);
        context = ctx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_loan_p_vs_i, container, false);

        settings = new Settings(context);
        formatter = new CalculatorHelper(context);
        adHelper = new InputHelper(context);
        dateHelper = new DateHelper(context);
        loanCalculator = new AmortizationCalculator(context);
        dateFormat = dateHelper.getDateFormat();
        themeColor = getResources().getColor(settings.getThemeColorRes());
        theme = settings.getThemeName();
        decimalDigits = theme.equals("Dark") ? 2 : 3;
        // Array order fixes the spinner positions, 0 for monthly and 1 for yearly, which
        // onItemSelected relies on.
        chartTypes = new String[]{getString(R.string.monthly), getString(R.string.yearly)};

        intent = getActivity().getIntent();

        // read if ads purchased
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");

        // ads view
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.loan_details_banner));
        adContainer.addView(adView);
        adHelper.loadBannerAd(adView, adContainer, isPurchased);

        // Each missing numeric extra falls back to 0.0 before being handed to buildEmiSchedule.
        loanAmount = intent.getDoubleExtra("loan_amount", 0.0);
        rateOfInterest = intent.getDoubleExtra("rate_of_interest", 0.0);
        monthlyPay = intent.getDoubleExtra("monthly_pay", 0.0);
        numMonths = intent.getDoubleExtra("num_of_months", 0.0);
        numYears = numMonths / 12;
        totalInterest = intent.getDoubleExtra("tot_interest", 0.0);
        totalPay = intent.getDoubleExtra("tot_pay", 0.0);

        chartTypeSpinner = rootView.findViewById(R.id.chart_type);
        // A Spinner normally reports its initial position 0 as well, which rebuilds and redraws
        // the same monthly schedule drawn below.
        chartTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // Any position other than 0 is treated as yearly.
                    if (position == 0){
                        chartData = loanCalculator.buildEmiSchedule("monthly", "chart", loanAmount, monthlyPay, rateOfInterest, numMonths, true);
                    }
                    else{
                        chartData = loanCalculator.buildEmiSchedule("yearly", "chart", loanAmount, monthlyPay, rateOfInterest, numMonths, true);
                    }

                    // The index is stored before refreshChart so that the description drawn with
                    // this data names the matching unit.
                    selectedChartIndex = position;

                    refreshChart();
                }
                catch (Exception ex){
                    Log.d("Principal Vs Interest", ex.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // prepare period list
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.spin_item_light, chartTypes);
        adapter.setDropDownViewResource(R.layout.spin_item_light);
        chartTypeSpinner.setAdapter(adapter);

        lineChart = rootView.findViewById(R.id.line_chart_p_vs_i);
        // Built directly so the chart has data even before the spinner reports a selection.
        chartData = loanCalculator.buildEmiSchedule("monthly", "chart", loanAmount, monthlyPay, rateOfInterest, numMonths, true);

        // A null schedule leaves the chart empty instead of letting drawChart fail on size().
        if (chartData != null)
        {
            drawChart();
        }

        return rootView;
    }

    private void refreshChart()
    {
        drawChart();
    }

    /**
     * Each schedule row is a HashMap whose "principal", "interest" and "balance" values are read
     * as text. They pass through parseNums first because Float.parseFloat accepts only a plain
     * number such as 1234.5, not one with grouping like 1,234.50.
     */
    private void drawChart()
    {
        try
        {
            float principal;
            float interest;
            float balance;

            ArrayList<Entry> principalEntry = new ArrayList<>();
            ArrayList<Entry> interestEntry = new ArrayList<>();
            ArrayList<Entry> closingEntry = new ArrayList<>();

            // X values start at 1, so a 24-month schedule plots months 1 to 24, and its yearly
            // form plots years 1 and 2.
            for (int index = 0; index < chartData.size(); ++index) {
                // A row missing one of these keys throws here. The catch below only logs it, and
                // because setData comes after the loop, the chart keeps its earlier data.
                String strPrincipal = formatter.parseNums(((HashMap)chartData.get(index)).get("principal").toString());
                String strInterest = formatter.parseNums(((HashMap)chartData.get(index)).get("interest").toString());
                String strBalance = formatter.parseNums(((HashMap)chartData.get(index)).get("balance").toString());

                // A value that is still not a plain number after parseNums throws
                // NumberFormatException, which is handled the same way.
                principal = Float.parseFloat(strPrincipal);
                interest =  Float.parseFloat(strInterest);
                balance = Float.parseFloat(strBalance);

                principalEntry.add(new Entry(index + 1, principal));
                interestEntry.add(new Entry(index + 1, interest));
                closingEntry.add(new Entry(index + 1, balance));
            }

            ArrayList<LineDataSet> allDataSets = new ArrayList<>();

            LineDataSet dataSet;
            LineData lineData;

            // Principal
            dataSet = new LineDataSet(principalEntry, getString(R.string.principle));
            allDataSets.add(dataSet);
            dataSet.setColor(Color.GREEN);
            dataSet.setCircleColor(Color.GREEN);
            dataSet.setLineWidth(1.75f);
            dataSet.setCircleRadius(5f);
            dataSet.setCircleHoleRadius(2.5f);

            // Interest
            dataSet = new LineDataSet(interestEntry, getString(R.string.interest));
            allDataSets.add(dataSet);
            dataSet.setColor(Color.RED);
            dataSet.setCircleColor(Color.RED);
            dataSet.setLineWidth(1.75f);
            dataSet.setCircleRadius(5f);
            dataSet.setCircleHoleRadius(2.5f);

            // Balance
            dataSet = new LineDataSet(closingEntry, getString(R.string.balance));
            allDataSets.add(dataSet);
            dataSet.setColor(getResources().getColor(R.color.colorChartBlue));
            dataSet.setCircleColor(getResources().getColor(R.color.colorChartBlue));
            dataSet.setLineWidth(1.75f);
            dataSet.setCircleRadius(5f);
            dataSet.setCircleHoleRadius(2.5f);

            lineData = new LineData(allDataSets.get(0), allDataSets.get(1), allDataSets.get(2));

            lineChart.setData(lineData);
            // New data sweeps in along the x axis over 500 ms.
            lineChart.animateX(500);

            //Styling x axis
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(7f);
            // Black is the light-theme default; the Dark branch below replaces it with white.
            xAxis.setTextColor(Color.BLACK);
            xAxis.G(true);
            xAxis.H(false);
            xAxis.I(0f);
            xAxis.F(true);

            // The description names the x unit, "month" for position 0 and "year" otherwise.
            lineChart.getDescription().setText(selectedChartIndex == 0 ? getString(R.string.month) : getString(R.string.year));
            // Offsets of 5 on the left, top and right and 15 at the bottom leave room below the x
            // axis.
            lineChart.setExtraOffsets(5, 5, 5, 15);

            // black x axis text for light theme
            int chartFontColor = Color.BLACK;

            // component that finally takes the font color: the x axis, or the description in dark theme
            ComponentBase fontColorTarget = xAxis;

            // dark theme
            if (theme.equals("Dark")){
                chartFontColor = Color.WHITE;
                xAxis.setTextColor(chartFontColor);

                Legend legend = lineChart.getLegend();
                legend.setTextColor(chartFontColor);

                // set y axis labels color to be white
                lineChart.getAxisLeft().setTextColor(chartFontColor);
                lineChart.getAxisRight().setTextColor(chartFontColor);

                // data value color should be white
                lineChart.getLineData().setValueTextColor(chartFontColor);

                fontColorTarget = lineChart.getDescription();
            }

            // Applies the chosen colour to the chosen component: black x axis text in light
            // themes, white description in Dark.
            fontColorTarget.setTextColor(chartFontColor);

            if (!isPurchased) {
                // adjust legend when ads are shown
                Legend legend = lineChart.getLegend();
                legend.j(30f);
            }

            // Forces a redraw so the new data and colours show even though setData ran earlier.
            lineChart.invalidate();
        }
        catch(Exception ex)
        {
            // Log the error
            Log.d("Principal Vs Interest", ex.getMessage());
        }
    }

}

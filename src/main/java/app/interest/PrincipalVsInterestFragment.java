/*
 * Shows a line chart of principal, interest and balance per period for an investment whose figures
 * arrive as extras on the hosting activity's intent. onCreateView reads those extras, sets up
 * helpers and a banner ad, then asks AmortizationCalculator.buildSchedule for monthly rows and
 * passes them to drawChart. A spinner switches between monthly and yearly schedules: its listener
 * replaces the shared chartData and periodIndex fields and then redraws. drawChart reads only
 * these two fields, so they must be set before it is called. onAttach must run first, because
 * every helper is built from the context it stores.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PrincipalVsInterestFragment extends Fragment {
    View rootView;
    LineChart lineChart;
    Spinner chartTypeSpinner;
    AdView adView;
    Settings settings;
    InputHelper bannerAdHelper;
    DateHelper dateHelper;
    private boolean isPurchased;
    AmortizationCalculator amortizationCalculator;
    CalculatorHelper numberHelper;
    String[] periodOptions;
    private FrameLayout adContainer;
    int themeColor;
    String theme;
    int legendStyle;
    /**
     * Rows returned by buildSchedule, each read as a HashMap holding "principal", "interest" and
     * "balance" values. onCreateView and the spinner listener write it, and drawChart reads it.
     */
    private ArrayList chartData;
    Context context;
    SimpleDateFormat dateFormat;
    Intent intent;
    double depositAmount;
    double monthlyDeposit;
    double interestRate;
    double numYears;
    double numMonths;
    double totalInterest;
    double maturityAmount;
    int compoundingFrequency;
    /**
     * Serves as the log tag for exceptions caught in the spinner listener and in drawChart.
     */
    private final String chartTitle = "Principal Vs Interest";
    String periodText = "";
    String investmentType;
    /**
     * 0 means monthly and any other value means yearly, matching the order of periodOptions.
     * drawChart uses it to choose the chart's description label.
     */
    int periodIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because onCreateView builds every helper, the ad view and the spinner adapter
        // from this context.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_interest_p_vs_i, container, false);
        settings = new Settings(context);
        numberHelper = new CalculatorHelper(context);
        bannerAdHelper = new InputHelper(context);
        dateHelper = new DateHelper(context);
        amortizationCalculator = new AmortizationCalculator(context);
        dateFormat = dateHelper.getDateFormat();
        themeColor = getResources().getColor(settings.getThemeColorRes());
        theme = settings.getThemeName();
        periodOptions = new String[]{getString(R.string.monthly), getString(R.string.yearly)};

        // Legend size code is 3 for any theme name other than "Dark" and 2 for "Dark".
        int legendTextSize = 3; // for Light theme
        if(theme.equals("Dark")){
            legendTextSize = 2;
        }
        legendStyle = legendTextSize;

        // Get Bundle values
        intent = getActivity().getIntent();
        // Missing numeric extras fall back to 0, so the schedule is built from zeros instead of
        // failing.
        depositAmount = intent.getDoubleExtra("deposit_amount", 0);
        monthlyDeposit = intent.getDoubleExtra("monthly_deposit_amount", 0);
        interestRate = intent.getDoubleExtra("rate_of_interest", 0);
        numYears = intent.getDoubleExtra("num_of_years", 0);
        numMonths = intent.getDoubleExtra("num_of_months", 0);
        totalInterest = intent.getDoubleExtra("tot_interest", 0);
        maturityAmount = intent.getDoubleExtra("maturity_amount", 0);
        periodText = intent.getStringExtra("period_text");
        investmentType = intent.getStringExtra("inv_type");
        compoundingFrequency = intent.getIntExtra("compounding_frequency", 0);

        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        // Banner Ad
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_details_banner));
        adContainer.addView(adView);
        bannerAdHelper.loadBannerAd(adView, adContainer, isPurchased);
        // end Banner Ad
        periodText = periodText == null ? "" : periodText;
        investmentType = investmentType == null ? "" : investmentType;

        // Recurring types RD and SIP chart the monthly instalment, so depositAmount is overwritten
        // with it, while other types keep the lump sum. For example, an RD with deposit 0 and
        // monthly deposit 500 passes 500 to buildSchedule.
        if(investmentType.equals("RD") || investmentType.equals("SIP")){
            depositAmount = monthlyDeposit;
        }

        // Spinner
        chartTypeSpinner = rootView.findViewById(R.id.chart_type);
        chartTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 requests a monthly schedule with the final flag false, and any other
                // position requests a yearly one with it true. periodIndex is stored before
                // drawChart so that the description label matches the new data. Exceptions are
                // only logged, and the previous chart stays on screen.
                try {
                    if(position == 0){
                        chartData = amortizationCalculator.buildSchedule(investmentType, "monthly", "chart", depositAmount, interestRate, totalInterest, numMonths, compoundingFrequency, false);
                    }else{
                        chartData = amortizationCalculator.buildSchedule(investmentType, "yearly", "chart", depositAmount, interestRate, totalInterest, numMonths, compoundingFrequency, true);
                    }
                    periodIndex = position;
                    drawChart();
                }catch(Exception e){
                    Log.d(chartTitle, e.getMessage());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Creating adapter for spinner
        ArrayAdapter<String> pOptionsAdapter = new ArrayAdapter<>(context, R.layout.spin_item_light, periodOptions);
        pOptionsAdapter.setDropDownViewResource(R.layout.spin_item_light);

        // attaching data adapter to spinner
        chartTypeSpinner.setAdapter(pOptionsAdapter);

        /**
         * Line Chart
         */
        // the LineChart is initialized from xml
        lineChart = rootView.findViewById(R.id.line_chart_p_vs_i);
        // Draws the monthly schedule once here so the chart has data before any spinner selection.
        // periodIndex is still 0 at this point, so the label reads as monthly.
        chartData = amortizationCalculator.buildSchedule(investmentType, "monthly", "chart", depositAmount, interestRate, totalInterest, numMonths, compoundingFrequency, false);

        // Skips the first draw when the calculator returns no schedule, leaving the chart empty.
        if(chartData != null){
            drawChart();
        }

        return rootView;
    }

    /**
     * Rebuilds all three series from chartData on each call, so new lines replace the previous
     * ones instead of being added to them. Any failure, such as a missing key or an unparsable
     * number, is logged and the chart keeps its last data.
     */
    private void drawChart(){
        try{
            ArrayList<Entry> values1 = new ArrayList<>();
            ArrayList<Entry> values2 = new ArrayList<>();
            ArrayList<Entry> values3 = new ArrayList<>();

            // X positions start at 1. Twelve monthly rows put points at x = 1 to 12, and a
            // five-row yearly schedule puts them at x = 1 to 5.
            for (int i = 0; i < chartData.size(); i++) {
                // Each value is a string that goes through parseNums before Float.parseFloat.
                // Float precision is enough for plotting but rounds large totals.
                float principal = Float.parseFloat(numberHelper.parseNums(((HashMap) chartData.get(i)).get("principal").toString()));
                float interest = Float.parseFloat(numberHelper.parseNums(((HashMap) chartData.get(i)).get("interest").toString()));
                float balance = Float.parseFloat(numberHelper.parseNums(((HashMap) chartData.get(i)).get("balance").toString()));
                values1.add(new Entry(i + 1, principal));
                values2.add(new Entry(i + 1, interest));
                values3.add(new Entry(i + 1, balance));
            }

            ArrayList<LineDataSet> dataSets = new ArrayList<>();

            // The three datasets share line width 1.75, circle radius 5 and hole radius 2.5, and
            // differ only in colour: red for principal, green for interest and the chart-blue
            // resource for the balance total.
            LineDataSet set1 = new LineDataSet(values1, getString(R.string.principle));
            dataSets.add(set1); // add the datasets
            // Principle
            set1.setColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(1.75f);
            set1.setCircleRadius(5f);
            set1.setCircleHoleRadius(2.5f);

            // create a dataset and give it a type
            LineDataSet set2 = new LineDataSet(values2, getString(R.string.interest));
            dataSets.add(set2);
            // Interest
            set2.setColor(Color.GREEN);
            set2.setCircleColor(Color.GREEN);
            set2.setLineWidth(1.75f);
            set2.setCircleRadius(5f);
            set2.setCircleHoleRadius(2.5f);

            // create a dataset and give it a type
            LineDataSet set3 = new LineDataSet(values3, getString(R.string.total));
            dataSets.add(set3);
            // Total
            set3.setColor(getResources().getColor(R.color.colorChartBlue));
            set3.setCircleColor(getResources().getColor(R.color.colorChartBlue));
            set3.setLineWidth(1.75f);
            set3.setCircleRadius(5f);
            set3.setCircleHoleRadius(2.5f);

            // create a data object with the datasets
            LineData data = new LineData(set1, set2, set3);

            // set data
            lineChart.setData(data);
            lineChart.animateX(500);
            XAxis xAxis = lineChart.getXAxis();

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(7f);
            xAxis.G(true);
            xAxis.H(false);
            xAxis.I(0f);
            xAxis.F(true);
            // Follows the last spinner choice through periodIndex, reading month for the monthly
            // view and year otherwise.
            lineChart.getDescription().setText(periodIndex == 0 ? getString(R.string.month) : getString(R.string.year));
            lineChart.setExtraOffsets(5f, 5f, 5f, 15f);

            // The Dark theme turns axis, legend, description and value text white. The light
            // branch only sets the x-axis text to black and leaves the other colours at the
            // chart's defaults.
            if(theme.equals("Dark")) {
                xAxis.setTextColor(Color.WHITE);
                lineChart.getLegend().setTextColor(Color.WHITE);
                lineChart.getAxisLeft().setTextColor(Color.WHITE);
                lineChart.getAxisRight().setTextColor(Color.WHITE);
                lineChart.getLineData().setValueTextColor(Color.WHITE);
                lineChart.getDescription().setTextColor(Color.WHITE);
            }else{
                xAxis.setTextColor(Color.BLACK);
            }

            // Applied only when the IS_PURCHASED setting read in onCreateView is false.
            if(!isPurchased){
                lineChart.getLegend().j(30f);
            }
            // Needed after changing the data and styling so the view draws with the new values
            // instead of its cached state.
            lineChart.invalidate(); // refresh
        }catch(Exception e){
            Log.d(chartTitle, e.getMessage());
        }
    }
}

/*
 * Shows a summary of one loan from the values the hosting activity put in its launching Intent.
 * onCreateView reads those values once, shows them as formatted text, and draws them as a
 * principal-versus-interest pie. setupPieChart styles the chart before drawPieChart gives it data.
 * setupStartDate fills the start field with today's date and derives the end date from the term,
 * then recomputes the end whenever the user picks a new start. computeEndDate overwrites
 * startDate, endDate and endCalendar on each call, while the picked date is kept in startCalendar.
 */
package app.interest;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.DateHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.PieChartValueFormatter;
import com.ralvanix.smartcalculator.helpers.Settings;
import com.google.android.gms.ads.AdView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.time.LocalDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LoanDetailsFragment extends Fragment {

    final private String title = "EMI Details";
    /**
     * Set in onAttach and used to build every helper in onCreateView, so view creation relies on
     * the fragment already being attached.
     */
    Context context;

    private boolean isPurchased;

    // ads
    AdView adView;
    InputHelper adHelper;
    private FrameLayout adContainer;

    Settings settings;
    DateHelper dateHelper;
    CalculatorHelper formatter;
    Intent intent;

    // Chart
    PieChart pieChart;

    // Dates
    DatePickerDialog datePicker;
    /**
     * Starts at the moment the fragment is created, so until the user picks a date the loan is
     * taken to begin today; the click handler later replaces it with a fresh instance.
     */
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    SimpleDateFormat dateFormat;
    int datePickerTheme;
    LocalDate startDate, endDate;
    /**
     * Month is zero-based, as DatePickerDialog reports it and as Calendar.MONTH stores it.
     */
    int pickedYear, pickedMonth, pickedDay; // last date picked by the user

    //params
    double loanAmount, rateOfInterest, numYears, numMonths, monthlyPay, totalInterest, totalPay;
    int themeColor;
    String theme;
    View rootView;
    TextView loanAmountText, interestText, periodText, totalInterestText, totalPaymentText, emiText, startDateText, endDateText;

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
        rootView = inflater.inflate(R.layout.fragment_loan_details, container, false);

        settings = new Settings(context);
        formatter = new CalculatorHelper(context);
        adHelper = new InputHelper(context);
        dateHelper = new DateHelper(context);
        dateFormat = dateHelper.getDateFormat();
        themeColor = getResources().getColor(settings.getThemeColorRes());
        theme = settings.getThemeName();
        // Only the exact name "Dark" selects the dark dialog theme; any other name, including
        // another casing of it, gets the light one.
        datePickerTheme = theme.equals("Dark") ? android.app.AlertDialog.THEME_HOLO_DARK : android.app.AlertDialog.THEME_HOLO_LIGHT;   //datePicker's theme should vary depending on whether the app is light or dark.

        intent = getActivity().getIntent();
        // A missing extra falls back to 0.0, so an Intent without loan data shows zeros and an
        // empty pie instead of failing.
        loanAmount = intent.getDoubleExtra("loan_amount", 0.0);
        rateOfInterest = intent.getDoubleExtra("rate_of_interest", 0.0);
        monthlyPay = intent.getDoubleExtra("monthly_pay", 0.0);
        // The whole term arrives in months and years are derived as a fraction: 30 months gives
        // numYears 2.5, which the period label then rounds to zero digits.
        numMonths = this.intent.getDoubleExtra("num_of_months", 0.0);
        numYears = numMonths / 12;
        totalInterest = intent.getDoubleExtra("tot_interest", 0.0);
        totalPay = intent.getDoubleExtra("tot_pay", 0.0);

        loanAmountText = rootView.findViewById(R.id.loan_amount);
        interestText = rootView.findViewById(R.id.interest);
        periodText = rootView.findViewById(R.id.period);
        emiText = rootView.findViewById(R.id.emi);
        totalInterestText = rootView.findViewById(R.id.total_interest);
        totalPaymentText = rootView.findViewById(R.id.tot_payment);
        startDateText = rootView.findViewById(R.id.loan_start_date);
        endDateText = rootView.findViewById(R.id.loan_end_date);
        pieChart = rootView.findViewById(R.id.piechart);

        // read if ads purchased
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");

        // ads view
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_details_banner));
        adContainer.addView(adView);
        // The ad view is attached to its container before loading, and the purchase flag read
        // above is passed along with both.
        adHelper.loadBannerAd(adView, adContainer, isPurchased);

        // Chart styling is applied before the data, so drawPieChart only has to set the data,
        // invalidate and animate.
        setupPieChart();
        drawPieChart();

        // set fetched values on textviews
        loanAmountText.setText(formatter.formatRounded(loanAmount, 2));
        interestText.setText(formatter.formatRounded(rateOfInterest, 2) + "%");
        // Both parts come from the same term, e.g. 30 months shows the rounded 2.5 years followed
        // by "30 months", with unit words taken from string resources.
        periodText.setText(formatter.formatRounded(numYears, 0) + " " + getString(R.string.years) + " | " + formatter.formatRounded(numMonths, 0) + " " + getString(R.string.months));
        emiText.setText(formatter.formatRounded(monthlyPay, 2));
        totalInterestText.setText(formatter.formatRounded(totalInterest, 2));
        totalPaymentText.setText(formatter.formatRounded(totalPay, 2));

        // set start date
        setupStartDate();

        return rootView;
    }

    private void drawPieChart()
    {
        // PieEntry takes floats, so the doubles are narrowed. With percent values turned on in
        // setupPieChart, a principal of 100000 and interest of 25000 are drawn as 80% and 20%.
        float totalPrin = (float) loanAmount;
        float totalInt = (float) totalInterest;

        ArrayList<PieEntry> pieChartValues = new ArrayList<>();
        pieChartValues.add(new PieEntry(totalPrin, getString(R.string.principle)));
        pieChartValues.add(new PieEntry(totalInt, getString(R.string.interest)));

        PieDataSet dataset = new PieDataSet(pieChartValues, "");
        // Colours are applied in entry order: green for the principal slice, red for the interest
        // slice.
        final int[] MATERIAL_COLORS = {
                getResources().getColor(R.color.colorGreen),
                Color.RED
        };
        dataset.setColors(MATERIAL_COLORS);

        PieData data = new PieData(dataset);
        data.setDrawValues(true);
        data.setValueFormatter(new PieChartValueFormatter(context, pieChart));
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        pieChart.setData(data);
        pieChart.invalidate();

        // The slices sweep in over 1400 ms with an ease-in-out curve.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
    }

    private void setupStartDate()
    {
        // The term is truncated to whole months for LocalDate.plusMonths, e.g. 12.9 becomes 12.
        // The anonymous listener below also captures this local.
        int numMonths = (int) this.numMonths;
        // The format is read again here so the start and end fields use the helper's current
        // format.
        dateFormat = dateHelper.getDateFormat();
        dateHelper.setCalendarText(startDateText, startCalendar, dateFormat);
        computeEndDate(startCalendar, numMonths);  //This is done to set the end date, if start date is not changed.
        endDate = startDate.plusMonths(numMonths);

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Each tap resets startCalendar to now, so the dialog always opens on today's date
                // rather than on the last date picked.
                startCalendar = Calendar.getInstance();
                final int day = startCalendar.get(Calendar.DAY_OF_MONTH),     // Set default values for the date dialog.
                month = startCalendar.get(Calendar.MONTH),
                year = startCalendar.get(Calendar.YEAR);

                datePicker=new DatePickerDialog(context,
                        datePickerTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        dateHelper.setDate(startCalendar, year, month, day);  // When the user chooses a date here, first update the calendar's most significant fields i.e. day, month, year
                        dateHelper.setCalendarText(startDateText, startCalendar, dateFormat);
                        pickedDay = day;
                        pickedMonth = month;
                        pickedYear = year;
                        if (!startDateText.getText().toString().isEmpty())   // update the end date as well
                            computeEndDate(startCalendar, numMonths);
                    }
                }, year, month, day);
                datePicker.show();
            }
        });
    }

    // Updates the end date, given a start date and terms in months
    private void computeEndDate(Calendar startCalendar, int numMonths) {

        endCalendar = Calendar.getInstance();
        startDate = dateHelper.toLocalDate(startCalendar);

        // Calculate end date
        endDate = startDate.plusMonths(numMonths);
        endCalendar =  dateHelper.toCalendar(endDate);

        dateHelper.setCalendarText(endDateText, endCalendar, dateFormat);
    }

    private void setupPieChart()
    {
        //Creating the pie chart
        pieChart.setDrawHoleEnabled(true);
        // With percent values on, each slice shows its share of principal plus interest rather
        // than the raw amount.
        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(14);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText(getString(R.string.total_amount));
        pieChart.setCenterTextSize(12);

        pieChart.getDescription().setEnabled(false);

        // Offsets of 25 on the left and right, 5 on top and none at the bottom keep extra space
        // beside the pie.
        pieChart.setExtraOffsets(25 , 5, 25, 0);

        // The transparent ring has the same radius as the hole, so no translucent band shows
        // around it.
        pieChart.setTransparentCircleRadius(30f);
        pieChart.setHoleRadius(30f);

        // Styling the legend
        Legend legend = pieChart.getLegend();

        // Dark theme
        if (theme.equals("Dark"))
            legend.setTextColor(Color.WHITE);

        // The legend is drawn outside the pie area, in the top-right corner, with its two entries
        // stacked vertically.
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(true);
    }
}

/*
 * Shows the summary of a deposit calculation: the input and result amounts, a pie chart of the
 * deposit against the total interest, and a start date with its derived end date. onCreateView
 * reads the figures from the host activity's intent extras, styles and fills the chart, and writes
 * each amount through CalculatorHelper.formatRounded. It then hides the monthly interest row for
 * CI, RD and SIP and calls setupStartDate. setupStartDate shows the start date and has
 * computeEndDate place the end date numMonths whole months later, and a date-picker listener
 * repeats that step when the user picks a new start. The start and end calendars and LocalDates
 * are fields shared by these two methods.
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.time.LocalDate;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class InterestDetailsFragment extends Fragment {
    
    View rootView;

    Context context;
    InputHelper adHelper;
    Settings settings;
    DateHelper dateHelper;

    DatePickerDialog datePicker;
    TextView depositAmountText, monthlyDepositText, rateText, durationText, monthlyInterestText, totalInterestText, maturityText, startDateText, endDateText;
    PieChart pieChart;

    Intent intent;
    /**
     * All figures default to 0 when their extra is missing; numMonths is truncated to whole months
     * for the date calculation.
     */
    double depositAmount, monthlyDeposit, interestRate, totalInterest, monthlyInterestRate, monthlyInterest, maturityAmount, numYears, numMonths;
    String theme, periodText, investmentType;

    private final String title = "Interest Details";
    /**
     * Both start at the current date and time when the fragment is created; startCalendar is
     * replaced by a fresh instance each time the start date is tapped.
     */
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    /**
     * Assigned by computeEndDate; startDate stays null until that method has run once.
     */
    LocalDate startDate, endDate;

    /**
     * Hold the last date picked in the dialog, with the month zero-based as DatePickerDialog
     * reports it.
     */
    int selectedYear, selectedMonth, selectedDay;

    int textColor, datePickerTheme;
    SimpleDateFormat dateFormat;

    // Ads Data
    private FrameLayout adContainer;
    private boolean isPurchased;
    AdView adBanner;
    
    CalculatorHelper amountFormatter;

    /**
     * Builds two slices in a fixed order, deposit then total interest, and colors them by
     * position: red for the deposit and colorGreen for the interest. The doubles are narrowed to
     * float because PieEntry takes floats. With percent values turned on in styleChart, a deposit
     * of 10000 and interest of 2500 give shares of 80 and 20 percent.
     */
    private void loadPieData() {
        float deposit = (float) depositAmount;
        float interest = (float) totalInterest;

        ArrayList entries = new ArrayList();
        entries.add(new PieEntry(deposit, getString(R.string.deposit)));
        entries.add((new PieEntry(interest, getString(R.string.interest))));

        PieDataSet dataSet = new PieDataSet(entries, "");

        int[] colorsData = new int[] { Color.RED, getResources().getColor(R.color.colorGreen) };
        dataSet.setColors(colorsData);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueFormatter(new PieChartValueFormatter(context, pieChart));
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);

        // invalidate redraws the chart with the new data, and animateY then grows the slices in
        // over 1400 ms.
        pieChart.setData(data);
        pieChart.invalidate();
        pieChart.animateY(1400, Easing.EaseInOutQuad);

    }

    /**
     * The cast truncates numMonths, so 18.9 becomes 18 months. computeEndDate must run before the
     * plusMonths line below because it is what assigns startDate; the later assignment produces
     * the same end date again.
     */
    private void setupStartDate() {
        final int numOfMonths = (int) numMonths;

        dateFormat = dateHelper.getDateFormat();
        dateHelper.setCalendarText(startDateText, startCalendar, dateFormat);
        computeEndDate(startCalendar, numOfMonths);

        endDate = startDate.plusMonths(numOfMonths);

        // Each tap resets startCalendar to now, so the picker always opens on today's date rather
        // than on the previously chosen one.
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                startCalendar = Calendar.getInstance();

                int day = startCalendar.get(Calendar.DAY_OF_MONTH);
                int month = startCalendar.get(Calendar.MONTH);
                int year = startCalendar.get(Calendar.YEAR);

                datePicker = new DatePickerDialog(context, datePickerTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picked date goes into startCalendar and its text before the end date
                        // is recomputed from that calendar.
                        dateHelper.setDate(startCalendar, year, month, day);
                        dateHelper.setCalendarText(startDateText, startCalendar, dateFormat);
                        selectedDay = day;
                        selectedMonth = month;
                        selectedYear = year;

                        // The end date is recomputed only when the formatted start text is not
                        // empty.
                        if (!startDateText.getText().toString().isEmpty())
                            computeEndDate(startCalendar, numOfMonths);
                    }
                }, year, month, day);
                datePicker.show();
            }
        });
    }

    /**
     * The parameter shadows the startCalendar field, though both callers here pass that field.
     * LocalDate.plusMonths keeps the day of month and clamps it to the last valid day, so 31
     * January plus 1 month gives the last day of February. The result is converted back to a
     * Calendar and written to endDateText with the current dateFormat.
     */
    private void computeEndDate(Calendar startCalendar, int numOfMonths) {
        endCalendar = Calendar.getInstance();
        startDate = dateHelper.toLocalDate(startCalendar);
        endDate = startDate.plusMonths(numOfMonths);
        endCalendar = dateHelper.toCalendar(endDate);
        dateHelper.setCalendarText(endDateText, endCalendar, dateFormat);
    }

    /**
     * Configures the chart before loadPieData sets its data. Percent values make the slice values
     * show shares of the total rather than the raw amounts.
     */
    private void styleChart() {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setEntryLabelTextSize(14f);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setCenterText(getString(R.string.total));
        pieChart.setCenterTextSize(12);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(25, 5, 25, 0);
        pieChart.setTransparentCircleRadius(30f);
        pieChart.setHoleRadius(30f);

        Legend legend = pieChart.getLegend();
        // Only the legend text changes for Dark; entry labels and values are set to white on every
        // theme.
        if (theme.equals("Dark")) {
            legend.setTextColor(Color.WHITE);
        }
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used by the helpers, the ad view and the date picker that are created after attachment.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_interest_details, container, false);
        settings = new Settings(context);
        amountFormatter = new CalculatorHelper(context);
        adHelper = new InputHelper(context);

        dateHelper = new DateHelper(context);
        dateFormat = dateHelper.getDateFormat();

        textColor = getResources().getColor(settings.getThemeColorRes());

        // choose date picker theme
        theme = settings.getThemeName();
        // The picker dialog theme follows the app theme: Holo dark for "Dark" and Holo light for
        // every other theme.
        datePickerTheme = theme.equals("Dark")? DatePickerDialog.THEME_HOLO_DARK :
                        DatePickerDialog.THEME_HOLO_LIGHT;

        // GET Extra data from Intent Activity
        intent = getActivity().getIntent();
        // Figures come from the host activity's intent under the same keys the schedule fragment
        // reads. Missing extras leave numbers at 0 and strings null.
        depositAmount = intent.getDoubleExtra("deposit_amount", 0);
        monthlyDeposit = intent.getDoubleExtra("monthly_deposit_amount", 0);
        interestRate = intent.getDoubleExtra("rate_of_interest", 0);
        monthlyInterestRate = intent.getDoubleExtra("monthly_rate_of_interest", 0);
        numYears = intent.getDoubleExtra("num_of_years",0);
        numMonths = intent.getDoubleExtra("num_of_months", 0);
        totalInterest = intent.getDoubleExtra("tot_interest", 0);
        monthlyInterest = intent.getDoubleExtra("monthly_interest", 0);
        maturityAmount = intent.getDoubleExtra("maturity_amount", 0);
        periodText = intent.getStringExtra("period_text");
        investmentType = intent.getStringExtra("inv_type");

        depositAmountText = rootView.findViewById(R.id.deposit_amount);
        monthlyDepositText = rootView.findViewById(R.id.monthly_deposit_amount);
        rateText = rootView.findViewById(R.id.interest_rate);
        durationText = rootView.findViewById(R.id.period);
        totalInterestText = rootView.findViewById(R.id.total_interest_earned);
        monthlyInterestText = rootView.findViewById(R.id.monthly_interest);
        maturityText = rootView.findViewById(R.id.maturity_amount);
        startDateText = rootView.findViewById(R.id.investment_start_date);
        endDateText = rootView.findViewById(R.id.investment_end_date);
        pieChart = rootView.findViewById(R.id.piechartGain);

        // The purchase flag is passed to loadBanner once the banner has been placed in its
        // container.
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);

        // Create a new ad view.
        adBanner = new AdView(context);
        adBanner.setAdUnitId(getResources().getString(R.string.loan_details_banner));
        adContainer.addView(adBanner);
        adHelper.loadBanner(adBanner, adContainer, isPurchased);

        // styleChart runs first so the chart settings are in place when loadPieData sets the data
        // and starts the animation.
        styleChart();
        loadPieData();

        depositAmountText.setText(amountFormatter.formatRounded(depositAmount,2));
        monthlyDepositText.setText(amountFormatter.formatRounded(monthlyDeposit, 2));
        rateText.setText(amountFormatter.formatRounded(interestRate, 2) + "%");
        // Shows numYears and numMonths side by side, each rounded to 0 decimals.
        durationText.setText(amountFormatter.formatRounded(numYears, 0) + " " + getString(R.string.years) + " | " + amountFormatter.formatRounded(numMonths, 0) + " " + getString(R.string.months));
        totalInterestText.setText(amountFormatter.formatRounded(totalInterest,2));
        monthlyInterestText.setText(amountFormatter.formatRounded(monthlyInterest,2));
        maturityText.setText(amountFormatter.formatRounded(maturityAmount,2));

        // The null check comes first because investmentType stays null when the extra is missing.
        // For CI, RD and SIP the monthly interest row is removed from the layout, while other
        // types, or no type, keep it.
        if (investmentType != null && (investmentType.equals("CI") || investmentType.equals("RD") || investmentType.equals("SIP")))
            rootView.findViewById(R.id.monthly_interest_earned_ly).setVisibility(View.GONE);

        // Called last, after the date text views and numMonths have been set, because it reads
        // both.
        setupStartDate();

        return rootView;
    }

}

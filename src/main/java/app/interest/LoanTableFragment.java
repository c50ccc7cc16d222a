/*
 * Shows an amortization table for the loan passed in the launching Intent. A header line sums up
 * the loan, and a list shows rows from AmortizationCalculator.buildEmiSchedule in monthly or
 * yearly mode. Each radio button rebuilds entries in its own mode and hands them to populateList,
 * which puts a new AmortizationAdapter on the list. Without a purchase, one blank footer row that
 * cannot be selected is added under the rows. Only the Dark theme recolours the column headers.
 */
package app.interest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import adapters.AmortizationAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.color.MaterialColors;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.AmortizationCalculator;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.util.ArrayList;

public class LoanTableFragment extends Fragment {

    final private String title = "EMI Details";

    CalculatorHelper formatter;
    Context context;
    Settings settings;
    private boolean isPurchased;

    // ads
    AdView adView;
    InputHelper adHelper;
    private FrameLayout adContainer;

    Intent intent;

    int themeColor;
    String theme;
    View rootView;
    TextView headerText, monthColumn;
    ListView listView;
    RadioGroup radioGroup;
    RadioButton monthlyRadio, yearlyRadio;

    AmortizationCalculator loanCalculator;

    double loanAmount, rateOfInterest, numMonths, numYears, monthlyPay, totalPayment, totalInterest, totalPay;
    String periodText;

    /**
     * Raw list replaced on each mode switch; when buildEmiSchedule gives null, populateList leaves
     * the previous adapter in place.
     */
    private ArrayList entries;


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
        rootView = inflater.inflate(R.layout.fragment_loan_amortization, container, false);

        settings = new Settings(context);
        formatter = new CalculatorHelper(context);
        adHelper = new InputHelper(context);
        loanCalculator = new AmortizationCalculator(context);
        themeColor = getResources().getColor(settings.getThemeColorRes());
        theme = settings.getThemeName();

        radioGroup = rootView.findViewById(R.id.radioGroup);
        monthlyRadio = rootView.findViewById(R.id.monthly_amortization_rd);
        yearlyRadio = rootView.findViewById(R.id.yearly_amortization_rd);
        monthColumn = rootView.findViewById(R.id.month_col);
        headerText = rootView.findViewById(R.id.header_text);

        // read if ads purchased
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");

        // ads view
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.loan_details_banner));
        adContainer.addView(adView);
        adHelper.loadBannerAd(adView, adContainer, isPurchased);

        intent = getActivity().getIntent();
        // Each missing numeric extra falls back to 0.0, which feeds straight into the header and
        // the schedule.
        loanAmount = intent.getDoubleExtra("loan_amount", 0.0);
        rateOfInterest = intent.getDoubleExtra("rate_of_interest", 0.0);
        monthlyPay = intent.getDoubleExtra("monthly_pay", 0.0);
        numMonths = intent.getDoubleExtra("num_of_months", 0.0);
        totalInterest = intent.getDoubleExtra("tot_interest", 0.0);
        totalPay = intent.getDoubleExtra("tot_pay", 0.0);
        // This extra must be present because equalsIgnoreCase is called on it directly below. Only
        // "months", in any case, selects the months header; anything else shows years.
        periodText = intent.getStringExtra("period_text");
        // Years are fractional: 18 months gives 1.5, which the years header then rounds to zero
        // digits.
        numYears = numMonths / 12;
        // One year of instalments: a monthlyPay of 1500 gives 18000.
        totalPayment = monthlyPay * 12;

        // The two branches differ only in the period shown: the month count as entered, or
        // numMonths / 12 followed by the years label.
        if (periodText.equalsIgnoreCase("months"))
            headerText.setText(getString(R.string.emi) + ": " + formatter.formatRounded(monthlyPay, 2) + ", "
                    + getString(R.string.loan_amnt) + ": " + formatter.formatRounded(loanAmount, 2) +
                    getString(R.string.head_interest) + formatter.formatRounded(rateOfInterest, 2) + "%" +
                    getString(R.string.head_period) + formatter.formatRounded(numMonths, 0) + " " +
                    getString(R.string.months));
        else
            headerText.setText(getString(R.string.emi) + ": " + formatter.formatRounded(monthlyPay, 2) + ", "
                    + getString(R.string.loan_amnt) + ": " + formatter.formatRounded(loanAmount, 2) +
                    getString(R.string.head_interest) + formatter.formatRounded(rateOfInterest, 2) + "%" +
                    getString(R.string.head_period) + formatter.formatRounded(numYears, 0) + " " +
                    getString(R.string.years));

        listView = rootView.findViewById(R.id.details_lv);
        // The first build follows whichever radio button the layout has checked, and otherwise
        // passes the same arguments the click handlers use.
        entries = loanCalculator.buildEmiSchedule(monthlyRadio.isChecked() ? "monthly" : "yearly", "table", loanAmount, monthlyPay, rateOfInterest, numMonths, true);
        populateList();

        // This is a click listener rather than a check-change listener, so tapping the already
        // selected button rebuilds the same schedule again.
        monthlyRadio.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.performClickFeedback();

                entries = loanCalculator.buildEmiSchedule("monthly", "table", loanAmount, monthlyPay, rateOfInterest, numMonths, true);
                refreshEntries();
            }
        });

        yearlyRadio.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.performClickFeedback();

                entries = loanCalculator.buildEmiSchedule("yearly", "table", loanAmount, monthlyPay, rateOfInterest, numMonths, true);
                refreshEntries();
            }
        });

        tintColumns();

        return rootView;
    }

    /**
     * Both radio handlers come through here; populateList does all the work.
     */
    private void refreshEntries()
    {
        populateList();
    }

    /**
     * A new adapter is created on every call, so the list always shows the rows of the latest
     * schedule.
     */
    private void populateList(){
        if (entries != null){
            AmortizationAdapter adapter = new AmortizationAdapter(context, entries);
            listView.setAdapter(adapter);

            // The footer count check keeps repeated mode switches from stacking more than one
            // blank row.
            if (!isPurchased && listView.getFooterViewsCount() == 0){
                // Create a "blank" footer view
                LayoutInflater inflaterAd = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, since the list takes ownership of the view when it is
                // added as a footer.
                View footerView = inflaterAd.inflate(R.layout.footer_blank_row, null);
                // Passing false for isSelectable makes the blank row ignore taps and selection.
                listView.addFooterView(footerView, null, false);
            }
        }
    }

    /**
     * Only the Dark theme recolours the four column headers (month, principal, interest and
     * balance); other themes keep the layout colours.
     */
    private void tintColumns()
    {
        if (theme.equals("Dark")) {
            // Resolves the theme's result-field colour attribute, falling back to white when the
            // theme does not define it.
            int fieldTextColor =  MaterialColors.getColor(context, R.attr.GlobalResultFieldColor, Color.WHITE);
            TextView monthCol = rootView.findViewById(R.id.month_col);
            TextView principalCol = rootView.findViewById(R.id.principal_col);
            TextView interestCol = rootView.findViewById(R.id.interest_col);
            TextView balanceCol = rootView.findViewById(R.id.balance_col);
            monthCol.setTextColor(fieldTextColor);
            interestCol.setTextColor(fieldTextColor);
            principalCol.setTextColor(fieldTextColor);
            balanceCol.setTextColor(fieldTextColor);
        }
    }

}

/*
 * Shows a deposit's interest schedule as a table that the user can switch between monthly and
 * yearly rows. onCreateView reads the calculation inputs from the host activity's intent extras
 * and writes a one-line summary header. It then asks AmortizationCalculator.buildSchedule for rows
 * in the mode of the checked radio button and hands them to populateList, which binds them to the
 * ListView. The two radio buttons' listeners repeat the build-and-bind step in their own mode,
 * reusing the deposit, rate, months and frequency fields that onCreateView filled. The context
 * stored in onAttach feeds every helper, and the fragment lifecycle calls onAttach before
 * onCreateView.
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

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.AmortizationCalculator;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import adapters.AmortizationAdapter;
import com.google.android.material.color.MaterialColors;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

public class AmortizationFragment extends Fragment {

    View rootView;

    Context context;
    InputHelper adHelper;
    Settings settings;
    RadioGroup periodRadioGroup;
    RadioButton yearlyRadio, monthlyRadio;
    TextView monthHeader, interestHeader;
    ListView detailsList;
    Intent intent;
    /**
     * Inputs from the intent extras; each is 0 when its extra is absent. For RD and SIP,
     * onCreateView overwrites depositAmount with monthlyDeposit.
     */
    double depositAmount, monthlyDeposit, interestRate, totalInterest, monthlyInterest, maturityAmount, numYears, numMonths;
    String periodText, theme, investmentType, depositLabel;
    int textColor;

    private final String title = "EMI Details";

    AmortizationCalculator amortizationCalculator;
    /**
     * Passed unchanged to buildSchedule; 0 when the intent carries no compounding_frequency extra.
     */
    int compoundingFrequency;
    /**
     * Rows returned by buildSchedule for the current mode; replaced on each radio click and read
     * by populateList.
     */
    private ArrayList amortizationRows;

    // Ads Data
    private FrameLayout adContainer;
    private boolean isPurchased;
    AdView adBanner;
    
    CalculatorHelper amountFormatter;

    /**
     * Binds the current rows by creating a fresh AmortizationAdapter each time, so switching modes
     * replaces the whole list rather than updating it. When amortizationRows is null nothing
     * happens, and any previously bound adapter stays on screen.
     */
    private void populateList() {
        if (amortizationRows != null) {
            AmortizationAdapter amortizationListAdapter = new AmortizationAdapter(context, amortizationRows);
            detailsList.setAdapter(amortizationListAdapter);
            // blank footer row when ads are shown, added only once
            if (!isPurchased && detailsList.getFooterViewsCount() == 0) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View footer = inflater.inflate(R.layout.footer_blank_row, null);
                // Passing false for isSelectable keeps the spacer row from being selected or
                // clicked like a data row.
                detailsList.addFooterView(footer, null, false);
            }
        }
    }

    // dark mode text color for the table header columns
    private void themeChange() {
        // Only the Dark theme changes anything; other themes keep the header colors from the
        // layout. The attribute lookup falls back to white when the theme does not define
        // GlobalResultFieldColor.
        if (theme.equals("Dark")) {
            TextView rowTextView;
            int darkThemeResultColor = MaterialColors.getColor(context, R.attr.GlobalResultFieldColor, Color.WHITE);
            // rootView must already be inflated, which is why onCreateView calls this only at its
            // end; month_col is the same view that is held in monthHeader.
            rowTextView = rootView.findViewById(R.id.month_col);
            rowTextView.setTextColor(darkThemeResultColor);
            rowTextView = rootView.findViewById(R.id.deposit_col);
            rowTextView.setTextColor(darkThemeResultColor);
            rowTextView = rootView.findViewById(R.id.interest_col);
            rowTextView.setTextColor(darkThemeResultColor);
            rowTextView = rootView.findViewById(R.id.total_col);
            rowTextView.setTextColor(darkThemeResultColor);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the helpers and system services created later in onCreateView, which runs after
        // onAttach.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_interest_amortization, container, false);
        settings = new Settings(context);
        amountFormatter = new CalculatorHelper(context);
        adHelper = new InputHelper(context);

        amortizationCalculator = new AmortizationCalculator(context);

        textColor = getResources().getColor(settings.getThemeColorRes());
        // theme is read once here; themeChange compares it against "Dark" at the end of this
        // method.
        theme = settings.getThemeName();

        periodRadioGroup = rootView.findViewById(R.id.radioGroup);
        monthlyRadio = rootView.findViewById(R.id.monthly_amortization_rd);
        yearlyRadio = rootView.findViewById(R.id.yearly_amortization_rd);
        monthHeader = rootView.findViewById(R.id.month_col);
        interestHeader = rootView.findViewById(R.id.interest_amorz_header_text);

        // The purchase flag is passed to loadBanner and also decides whether populateList adds the
        // blank footer row.
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);

        // Create a new ad view.
        adBanner = new AdView(context);
        adBanner.setAdUnitId(getResources().getString(R.string.interest_details_banner));
        adContainer.addView(adBanner);
        adHelper.loadBanner(adBanner, adContainer, isPurchased);

        // GET Extra data from Intent Activity
        intent = getActivity().getIntent();
        // Values come from the host activity's intent rather than fragment arguments, so this
        // fragment reads whatever extras that activity was started with.
        depositAmount = intent.getDoubleExtra("deposit_amount", 0);
        monthlyDeposit = intent.getDoubleExtra("monthly_deposit_amount", 0);
        interestRate = intent.getDoubleExtra("rate_of_interest", 0);
        numYears = intent.getDoubleExtra("num_of_years",0);
        numMonths = intent.getDoubleExtra("num_of_months", 0);
        totalInterest = intent.getDoubleExtra("tot_interest", 0);
        monthlyInterest = intent.getDoubleExtra("monthly_interest", 0);
        maturityAmount = intent.getDoubleExtra("maturity_amount", 0);
        periodText = intent.getStringExtra("period_text");
        investmentType = intent.getStringExtra("inv_type");
        compoundingFrequency = intent.getIntExtra("compounding_frequency", 0);
        // Missing string extras become empty strings, so the equals and toLowerCase calls below
        // cannot throw on null.
        periodText = (periodText == null)? "" : periodText;
        investmentType = (investmentType != null)? investmentType : "";
        // The label prefix follows the investment type: SIP and RD get their monthly labels, and
        // anything else, including an empty type, uses the lump-sum deposit label.
        if (investmentType.equals("SIP"))
            depositLabel = getString(R.string.monthly_sip) + ": ";
        else if (investmentType.equals("RD"))
            depositLabel = getString(R.string.monthly_rd) + ": ";
        else
            depositLabel = getString(R.string.deposit_amnt) + ": ";

        // For recurring types both the header and the schedule use the monthly installment instead
        // of the lump sum; for example, an RD with monthly_deposit_amount 1000 and deposit_amount
        // 0 is built and shown with depositAmount 1000.
        if (investmentType.equals("RD") || investmentType.equals("SIP"))
            depositAmount = monthlyDeposit;

        // Matches periodText against the localized months and years strings while ignoring case.
        // The years branch and the final else build the same text, so any other period text,
        // including the empty string substituted above, shows numYears with the years unit.
        if (periodText.toLowerCase().equals(getString(R.string.months).toLowerCase(Locale.ROOT)))
            interestHeader.setText(
                    depositLabel + amountFormatter.formatRounded(depositAmount, 2) +
                    getString(R.string.head_interest) + amountFormatter.formatRounded(interestRate, 2) + "%" +
                    getString(R.string.head_period) + amountFormatter.formatRounded(numMonths, 0) + " " + getString(R.string.months));
        else if (periodText.toLowerCase().equals(getString(R.string.years).toLowerCase(Locale.ROOT)))
            interestHeader.setText(
                    depositLabel + amountFormatter.formatRounded(depositAmount, 2) +
                    getString(R.string.head_interest) + amountFormatter.formatRounded(interestRate, 2) + "%" +
                    getString(R.string.head_period) + amountFormatter.formatRounded(numYears, 0) + " " + getString(R.string.years));
        else
            interestHeader.setText(
                    depositLabel + amountFormatter.formatRounded(depositAmount, 2) +
                    getString(R.string.head_interest) + amountFormatter.formatRounded(interestRate, 2) + "%" +
                    getString(R.string.head_period) + amountFormatter.formatRounded(numYears, 0) + " " + getString(R.string.years));

        detailsList = rootView.findViewById(R.id.details_lv);

        // Display Amortization Data
        if (monthlyRadio.isChecked()) {
            monthHeader.setText(getString(R.string.month));
            amortizationRows = amortizationCalculator.buildSchedule(investmentType, "monthly", "table",
                    depositAmount, interestRate,
                    totalInterest, numMonths, compoundingFrequency, true);
        } else {
            monthHeader.setText(getString(R.string.year));
            amortizationRows = amortizationCalculator.buildSchedule(investmentType, "yearly", "table",
                    depositAmount, interestRate,
                    totalInterest, numMonths, compoundingFrequency, true);
        }

        populateList();

        // Each click rebuilds the schedule from the same stored inputs, so switching back and
        // forth gives the same rows, while the footer check in populateList keeps the spacer from
        // being added twice.
        monthlyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                monthHeader.setText(getString(R.string.month));
                amortizationRows = amortizationCalculator.buildSchedule(
                        investmentType, "monthly", "table",
                        depositAmount, interestRate,
                        totalInterest, numMonths, compoundingFrequency, true);
                populateList();
            }
        });

        // Mirrors the monthly listener, using the yearly mode and the year column title.
        yearlyRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                monthHeader.setText(getString(R.string.year));
                amortizationRows = amortizationCalculator.buildSchedule(
                        investmentType, "yearly", "table",
                        depositAmount, interestRate,
                        totalInterest, numMonths, compoundingFrequency, true);
                populateList();
            }
        });

        themeChange();  // dark mode text color for the table header columns

        return rootView;
    }
}

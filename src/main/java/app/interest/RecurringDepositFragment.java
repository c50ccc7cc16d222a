/*
 * Computes the maturity of a recurring deposit from a monthly deposit, an annual rate and a term
 * in years or months, typed on an in-screen keypad instead of the system keyboard. onCreateView
 * builds the helpers and wires the spinner, length filters, keypad, arrow, backspace, clear, copy
 * and share controls, then the text watchers. After that, every edit to one of the three inputs
 * ends in recalculate, which reads all three fields, writes the three result texts and, when input
 * saving is on, stores fields and results through saveInputs. The numeric fields that recalculate
 * fills are the state the details button later sends to another screen.
 */
package app.interest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.activities.InterestDetailsActivity;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.ClipboardHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.MaxLengthFilter;
import com.ralvanix.smartcalculator.helpers.Settings;

/**
 * Fragment holding the recurring deposit screen; all wiring happens in onCreateView, so no
 * listener exists before the view is built.
 */
public class RecurringDepositFragment extends Fragment {

    /**
     * Tag for the debug log lines written when restoring or calculating fails.
     */
    private final String TAG = "RD";

    View rootView;
    EditText depositInput, rateInput, periodInput;
    EditText focusedInput;
    TextView investedText, maturityText, interestText;
    ImageButton downButton, upButton, copyButton, shareButton;
    Button interestDetailButton;
    String currentTheme, periodText;
    Context context;
    Spinner periodSpinner;
    String[] periodOptions;

    Settings settings;
    CalculatorHelper numberHelper;
    InputHelper inputHelper;
    boolean valueEdited;
    AdView adView;
    private FrameLayout adContainer;
    private boolean isPurchased, rememberInputs;

    /**
     * The twelve keys whose label text is inserted as typed into the focused input, including the
     * double zero and decimal point keys.
     */
    private int[] digitButtonIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
            R.id.double_zero, R.id.dot
    };

    /**
     * Parsed inputs and results of the latest recalculate; the details button reads them, so they
     * must match the result texts on screen.
     */
    Double monthlyDeposit = 0.0;
    Double rateDecimal = 0.0;
    Double yearsValue = 0.0;
    Double monthsValue = 0.0;
    /**
     * Starts null, unlike its neighbours, and stays so until the first calculation reaches the
     * subtraction.
     */
    Double totalInterest;
    Double totalDeposited = 0.0;
    Double maturityAmount = 0.0;
    int periodOptionIndex = 0;
    /**
     * Quarterly compounding; recalculate sets it to 4 again on each run, and the details screen
     * receives it.
     */
    int compoundingFrequency = 4;
    int numPeriods;
    double yearsFraction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's menu callbacks below are not called, and the info item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; returning false lets other menu items pass on to
        // other handlers.
        if (item.getItemId() == R.id.mnu_info) {
            settings.performClickFeedback();
            inputHelper.showInfoDialog(getString(R.string.recurring_deposit),
                    R.string. rd_info, currentTheme);
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the helpers, preferences and toasts; onAttach runs before onCreateView, so the
        // helpers built there get a non-null context.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rd, container, false);
        // Helpers are built before any listener is set, because every listener below calls
        // settings or inputHelper.
        settings = new Settings(context);
        numberHelper = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);
        currentTheme = settings.getThemeName();
        rememberInputs = settings.isSaveInputsEnabled();
        // The spinner offers two entries, so its positions are 0 for years and 1 for months.
        periodOptions = new String[] {getString(R.string.years), getString(R.string.months)};
        periodText = getString(R.string.years);
        
        depositInput = rootView.findViewById(R.id.monthly_payment);
        rateInput = rootView.findViewById(R.id.rate_of_interest);
        periodInput = rootView.findViewById(R.id.period);
        investedText = rootView.findViewById(R.id.tot_amnt_invested);
        maturityText = rootView.findViewById(R.id.maturity_amount);
        interestText = rootView.findViewById(R.id.total_interest);
        interestDetailButton = rootView.findViewById(R.id.interest_detail);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        Button decimalButton = rootView.findViewById(R.id.dot);
        inputHelper.setupDotButton(decimalButton);

        periodSpinner = rootView.findViewById(R.id.period_option);
        // Choosing a period unit changes the length limit of the period field and recalculates at
        // once, because the same number means a different term in years than in months.
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    periodText = periodOptions[position];
                    periodOptionIndex = position;
                    // Length filters are applied only when unlimited input is off; otherwise any
                    // earlier filters on the field stay in place.
                    if (!settings.isUnlimitedInput()) {
                        if (position == 0) {
                            periodInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().
                                    getString(R.string.period_years_max))});
                        } else if (position == 1) {
                            periodInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().
                                    getString(R.string.period_months_max))});
                        } else {
                            periodInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().
                                    getString(R.string.period_days_max))});
                        }
                    }

                    // On the dark theme the selected item's text, the spinner's first child view,
                    // is turned white; if that child is missing, the cast fails and the catch
                    // below skips the rest, including the recalculation.
                    if (currentTheme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    recalculate();
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                periodOptions);
        // The closed spinner uses the platform item layout while the open list uses the app's own
        // row layout.
        dataAdapter.setDropDownViewResource(R.layout.spin_item);
        periodSpinner.setAdapter(dataAdapter);

        // Deposit length limits come from the helper while the rate uses a single max-length
        // filter; both are skipped with unlimited input.
        if (!settings.isUnlimitedInput()) {
            depositInput.setFilters(inputHelper.lengthFilters(getResources().
                    getString(R.string.max_amount_length)));
            rateInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().
                    getString(R.string.compound_interest_rate_max))});
        }

        // The system keyboard is disabled on all three inputs so only the on-screen keypad edits
        // them; focus handling is set up for each.
        inputHelper.disableSystemKeyboard(depositInput);
        inputHelper.disableSystemKeyboard(rateInput);
        inputHelper.disableSystemKeyboard(periodInput);
        inputHelper.setupFieldFocus(depositInput);
        inputHelper.setupFieldFocus(rateInput);
        inputHelper.setupFieldFocus(periodInput);

        // The purchase flag is passed to the banner loader together with the ad view and its
        // container.
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_cal_banner));
        adContainer.addView(adView);
        inputHelper.loadBannerAd(adView, adContainer, isPurchased);
        interestDetailButton.setVisibility(View.VISIBLE);

        // Restoring happens before the text watchers are added, so the restored texts do not
        // trigger recalculate; the saved result texts are shown as they were stored.
        if (rememberInputs) restoreInputs();
        // Keypad, buttons and watchers are wired after restoring, so the watchers only react to
        // later edits.
        setupKeypad();
        setupListeners();
        addTextWatchers();
        setupActions();
        setupCopyShare();

        return rootView;
    }

    /**
     * Reads back every value saveInputs writes, under the same keys. If any call throws, for
     * example when the stored period option is not a number, the remaining fields keep their empty
     * state and only a debug line is logged.
     */
    private void restoreInputs() {
        try {
            depositInput.setText(settings.getString(context,"rd_deposit"));
            rateInput.setText(settings.getString(context,"rd_interest"));
            periodInput.setText(settings.getString(context,"rd_period"));
            // The period unit is stored as the spinner position in text form and parsed back to an
            // int here.
            periodSpinner.setSelection(Integer.parseInt(settings.getString(context,"rd_period_option")));
            investedText.setText(settings.getString(context,"rd_amnt_invested"));
            interestText.setText(settings.getString(context,"rd_tot_interest"));
            maturityText.setText(settings.getString(context,"rd_maturity_amount"));
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Writes the three inputs, the spinner position and the three result texts to preferences
     * under the rd_ keys read by restoreInputs.
     */
    private void saveInputs() {
        settings.putString(context,"rd_deposit", depositInput.getText().toString());
        settings.putString(context,"rd_interest", rateInput.getText().toString());
        settings.putString(context,"rd_period", periodInput.getText().toString());
        settings.putString(context,"rd_period_option", String.valueOf(periodSpinner.getSelectedItemPosition()));
        settings.putString(context,"rd_amnt_invested", investedText.getText().toString());
        settings.putString(context,"rd_tot_interest", interestText.getText().toString());
        settings.putString(context,"rd_maturity_amount", maturityText.getText().toString());
    }

    private void setupKeypad() {
        // One shared listener for all digit keys: it inserts the key's label into whichever input
        // has focus, checked in order deposit, rate, period; with no input focused the press only
        // gives feedback.
        View.OnClickListener buttonClickListener = view -> {
            settings.performClickFeedback();

            Button clickedButton = (Button) view;
            // Marks the current value as being typed rather than edited by other means before the
            // text is inserted.
            valueEdited = false;

            if (depositInput.hasFocus()) {
                inputHelper.insertText(depositInput, clickedButton.getText().toString());
            } else if (rateInput.hasFocus()) {
                inputHelper.insertText(rateInput, clickedButton.getText().toString());
            } else if (periodInput.hasFocus()) {
                inputHelper.insertText(periodInput, clickedButton.getText().toString());
            }
        };

        for (int id : digitButtonIds) {
            rootView.findViewById(id).setOnClickListener(buttonClickListener);
        }

        // Further keypad setup from the helper, given the deposit field and five of the digit
        // keys.
        inputHelper.setupKeypadButtons(depositInput,
                rootView.findViewById(R.id.three),
                rootView.findViewById(R.id.four),
                rootView.findViewById(R.id.five),
                rootView.findViewById(R.id.six),
                rootView.findViewById(R.id.nine));
    }

    /**
     * Backspace removes one character before the cursor in the focused input; a long press empties
     * that input instead.
     */
    private void setupBackspace() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                focusedInput = depositInput.hasFocus() ? depositInput :
                        rateInput.hasFocus() ? rateInput :
                                periodInput.hasFocus() ? periodInput : null;
                try {
                    if (focusedInput != null && focusedInput.hasFocus() &&
                            focusedInput.getText().toString().length() > 0) {
                        // The character removed is the one just before the cursor, so position is
                        // moved back by one, and the cursor is put back at that index after the
                        // text is replaced. With the cursor at 4 in "12345", index 3 goes and the
                        // result is "1235" with the cursor at 3.
                        int position = focusedInput.getSelectionStart();
                        position--;
                        focusedInput.setText(CalculatorHelper.removeCharAt(focusedInput.getText().toString(),
                                position));
                        focusedInput.setSelection(position);
                    }
                } catch (Exception ignored) {

                }
            }
        });
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                focusedInput = depositInput.hasFocus() ? depositInput :
                        rateInput.hasFocus() ? rateInput :
                                periodInput.hasFocus() ? periodInput : null;
                // Setting empty text also fires the text watcher, which blanks the results through
                // recalculate.
                if (focusedInput != null && focusedInput.hasFocus()) {
                    focusedInput.setText("");
                }
                return true;
            }
        });
    }

    /**
     * Every watcher ends in recalculate, so each key press, backspace or clear recomputes the
     * results and, with saving on, rewrites preferences.
     */
    public void addTextWatchers() {
        depositInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // Only the deposit field passes its text to the input helper before and during
                // changes; it also receives this watcher itself.
                inputHelper.beforeInputChanged(depositInput, sequence);
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                inputHelper.onInputChanged(depositInput, this, sequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                recalculate();
            }
        });
        rateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                recalculate();
            }
        });
        periodInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                recalculate();
            }
        });
    }

    /**
     * Clear all empties the three inputs plus the interest and maturity texts; each empty input
     * already triggers recalculate through its watcher, and the inputs are saved once more at the
     * end.
     */
    public void setupClearAll() {
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                depositInput.setText("");
                periodInput.setText("");
                rateInput.setText("");
                interestText.setText("");
                maturityText.setText("");
                if (rememberInputs) saveInputs();
            }
        });
    }

    /**
     * Down moves focus deposit to rate to period, up goes the other way; at either end the press
     * only gives feedback.
     */
    public void setupArrowButtons() {
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (depositInput.hasFocus()) {
                    inputHelper.moveFocusTo(rateInput);
                } else if (rateInput.hasFocus()) {
                    inputHelper.moveFocusTo(periodInput);
                }
            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (periodInput.hasFocus()) {
                    inputHelper.moveFocusTo(rateInput);
                } else if (rateInput.hasFocus()) {
                    inputHelper.moveFocusTo(depositInput);
                }
            }
        });
    }

    /**
     * Groups the button wiring called once from onCreateView.
     */
    public void setupListeners() {
        setupBackspace();
        setupArrowButtons();
        setupClearAll();
    }

    public void recalculate() {
        // All three fields must be non-empty to calculate. Otherwise the three result texts are
        // blanked.
        if (!depositInput.getText().toString().isEmpty() && !rateInput.getText().toString().isEmpty()
                && !periodInput.getText().toString().isEmpty()) {
            try {
                // Text is parsed through the number helper before Double.valueOf; a value it
                // cannot parse throws and lands in the catch, which blanks the results.
                monthlyDeposit = Double.valueOf(numberHelper.parseNumbers(depositInput.getText().toString()));

                // The rate is typed as a percentage and kept as a fraction, so 8 becomes 0.08.
                rateDecimal = Double.valueOf(numberHelper.parseNumbers(rateInput.getText().toString())) / 100;

                // Years are turned into months and months into years, so both values exist for the
                // details screen; 1.5 years gives 18 months.
                if (periodOptionIndex == 0) {
                    yearsValue = Double.valueOf(numberHelper.parseNumbers(periodInput.getText().toString()));
                    monthsValue = yearsValue * 12;
                } else if (periodOptionIndex == 1) {
                    monthsValue = Double.valueOf(numberHelper.parseNumbers(periodInput.getText().toString()));
                    yearsValue = monthsValue / 12;
                } else {
                    // Days converted to months using the average month length
                    monthsValue = Double.valueOf(numberHelper.parseNumbers(periodInput.getText().toString())) / 30.417;
                }

                compoundingFrequency = 4;

                // Only whole months are summed: 18.9 months gives 18 deposits, and a term under
                // one month gives none, so all three results become 0.
                numPeriods = monthsValue.intValue();
                maturityAmount = 0.0;
                // Each monthly deposit compounds quarterly for the time it remains invested
                for (int i = 0; i < numPeriods; i++) {
                    // The deposit made in month i stays invested for the remaining (numPeriods -
                    // i) months. Example with 1000 a month at 8% for 12 months: the first deposit
                    // earns 1000 * 1.02^4, about 1082.43, while the last, one month, earns 1000 *
                    // 1.02^(1/3), about 1006.62.
                    yearsFraction = (numPeriods - i) / 12.0;
                    maturityAmount += monthlyDeposit * Math.pow(1 + rateDecimal / compoundingFrequency, compoundingFrequency * yearsFraction);

                }

                // The total deposited counts the same whole months as the loop.
                totalDeposited = monthlyDeposit * numPeriods;
                // Interest is whatever the compounded sum exceeds the plain deposits by; in the
                // 12-month example above deposits total 12000.
                totalInterest = maturityAmount - totalDeposited;

                // All three results are rounded to two decimals for display only; the unrounded
                // values stay in the fields.
                investedText.setText(numberHelper.formatRounded(totalDeposited, 2));
                interestText.setText(numberHelper.formatRounded(totalInterest, 2));
                maturityText.setText(numberHelper.formatRounded(maturityAmount, 2));
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
                investedText.setText("");
                interestText.setText("");
                maturityText.setText("");
            }
        } else {
            investedText.setText("");
            interestText.setText("");
            maturityText.setText("");
        }
        // Saving runs on every call, also after blanking, so preferences always mirror the screen
        // when saving is enabled.
        if (rememberInputs) saveInputs();
    }

    /**
     * Tapping a result text copies it to the clipboard when that result is not empty; each result
     * view then gets further setup from the input helper.
     */
    public void setupCopyShare() {
        investedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!maturityText.getText().toString().isEmpty()) {
                    new ClipboardHelper(context).copyToClipboard(investedText.getText().toString());
                }
            }
        });
        maturityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!maturityText.getText().toString().isEmpty()) {
                    new ClipboardHelper(context).copyToClipboard(maturityText.getText().toString());
                }
            }
        });
        interestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!interestText.getText().toString().isEmpty()) {
                    new ClipboardHelper(context).copyToClipboard(interestText.getText().toString());
                }
            }
        });

        inputHelper.setupResultView(investedText);
        inputHelper.setupResultView(maturityText);
        inputHelper.setupResultView(interestText);
    }

    /**
     * Builds the text used by both copy and share: one "label: value" line each for deposit, rate
     * with a percent sign, term with its unit word, interest and maturity.
     */
    public String buildResultText() {
        String word;
        // The unit word is chosen by comparing periodText with the localized strings, so it
        // follows the spinner's current entry.
        if (periodText.equals(getString(R.string.years))) {
            word = getString(R.string.years);
        } else if (periodText.equals(getString(R.string.months))) {
            word = getString(R.string.months);
        } else {
            word = getString(R.string.days);
        }

        return getString(R.string.deposit_amnt) + ": " + depositInput.getText().toString() + "\n"
                + getString(R.string.interest_rate) + ": " + rateInput.getText().toString() + "%" + "\n"
                + getString(R.string.term) + ": " + periodInput.getText().toString() + " " + word + "\n"
                + getString(R.string.interest_earned) + ": " + interestText.getText().toString() + "\n"
                + getString(R.string.maturity_amount) + ": " + maturityText.getText().toString();
    }

    public void setupActions() {
        interestDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                // The extras come from the last successful recalculate, so the screen opens only
                // while its result is shown.
                if (maturityText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The screen type is marked as RD, and the rate is sent back as a percentage by
                // multiplying the stored fraction by 100.
                Intent interestDetailIntent = new Intent(getActivity(), InterestDetailsActivity.class);
                interestDetailIntent.putExtra("inv_type", "RD");
                interestDetailIntent.putExtra("deposit_amount", totalDeposited);
                interestDetailIntent.putExtra("monthly_deposit_amount", monthlyDeposit);
                interestDetailIntent.putExtra("rate_of_interest", rateDecimal * 100);
                interestDetailIntent.putExtra("num_of_years", yearsValue);
                interestDetailIntent.putExtra("num_of_months", monthsValue);
                interestDetailIntent.putExtra("tot_interest", totalInterest);
                interestDetailIntent.putExtra("maturity_amount", maturityAmount);
                interestDetailIntent.putExtra("period_text", periodText);
                interestDetailIntent.putExtra("compounding_frequency", compoundingFrequency);
                startActivity(interestDetailIntent);
            }
        });
        // Copy and share first check the three inputs in order and show a toast for the first
        // empty one; only when all are filled is the result text built.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (depositInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_monthly_payment), Toast.LENGTH_SHORT).show();
                } else if (rateInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (periodInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    inputHelper.copyText(buildResultText());
                }
            }
        });
        // Same checks as copy, but the text goes to the helper's share action.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (depositInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_loan_amnt), Toast.LENGTH_SHORT).show();
                } else if (rateInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (periodInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    inputHelper.shareText(buildResultText());
                }
            }
        });
    }

}

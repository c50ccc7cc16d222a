/*
 * Runs a compound-interest calculator screen with three text fields filled from an on-screen
 * keypad, two spinners for the term unit and compounding frequency, and two result views.
 * onCreateView builds the helpers, wires the spinners, length filters and banner ad, and restores
 * saved inputs when auto-save is on. It then installs the keypad, step, clear, text-watcher and
 * action listeners. Every field edit and spinner pick leads to calculate, which reads
 * selectedPeriodUnit and frequencyIndex and writes principal, rate, years, periodsPerYear,
 * totalInterest and maturityAmount. The details intent uses those stored numbers, while copy and
 * share use buildSummary's text taken from the views.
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

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.activities.InterestDetailsActivity;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.ClipboardHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.MaxLengthFilter;
import com.ralvanix.smartcalculator.helpers.Settings;

public class CompoundInterestFragment extends Fragment {

    CalculatorHelper numberFormatter;
    Settings settings;
    InputHelper inputHelper;
    private FrameLayout adContainer;
    AdView adView;
    private final String logTag = "CompoundInterest";
    private boolean isPurchased, autoSave;
    Context context;
    View rootView;
    String selectedPeriodUnit, selectedFrequency, theme;
    String[] frequencyOptions, periodUnits;
    /**
     * frequencyIndex starts at 1, so calculate compounds monthly before any spinner selection
     * arrives, which matches the default selectedFrequency. periodsPerYear holds n from the last
     * successful calculation and is 0 until one runs.
     */
    int selectedPeriodIndex, frequencyIndex = 1, periodsPerYear;
    boolean inputPending;
    /**
     * These start at 0 and are only ever reassigned from Double.valueOf or arithmetic on them, so
     * the details intent never receives a null box.
     */
    Double principal = 0d, rate = 0d, years = 0d, maturityAmount = 0d, totalInterest = 0d, defaultAmount = 0d;
    EditText principalInput, rateInput, periodInput, focusedInput;
    TextView maturityText, totalInterestText;
    Spinner periodSpinner;
    Spinner frequencySpinner;
    Button detailsButton;
    ImageButton copyButton, shareButton, incrementButton, decrementButton;
    /**
     * Each of these keys types its own label into the focused input: the ten digits, the
     * double-zero key and the decimal point.
     */
    private int[] digitButtonIds = new int[]{
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
            R.id.double_zero, R.id.dot
    };

    public CompoundInterestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept because onCreateView builds Settings, CalculatorHelper, InputHelper
        // and both adapters from it. onAttach runs before onCreateView, so the context is set by
        // then.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compound_interest, container, false);
        settings = new Settings(context);
        numberFormatter = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);

        theme = settings.getThemeName();
        autoSave = settings.isSaveInputsEnabled();
        // The order years, months, days is the spinner position that saveInputs stores and
        // restoreInputs selects. calculate, however, picks its branch by comparing the unit text,
        // not the index.
        periodUnits = new String[]{getString(R.string.years), getString(R.string.months), getString(R.string.days)};
        // An item's position here becomes frequencyIndex, which calculate maps to 365, 12, 4, 2
        // and 1 periods per year in this order, so reordering the array changes the compounding
        // used.
        frequencyOptions = new String[]{
                getString(R.string.compounding_daily),
                getString(R.string.compounding_monthly),
                getString(R.string.compounding_quarterly),
                getString(R.string.compounding_half_yearly),
                getString(R.string.compounding_yearly)
        };
        // These defaults appear in the copied or shared summary until a spinner reports a
        // selection.
        selectedPeriodUnit = getString(R.string.years);
        selectedFrequency = getString(R.string.compounding_monthly);

        principalInput = rootView.findViewById(R.id.principle_amount);
        rateInput = rootView.findViewById(R.id.rate_of_interest);
        periodInput = rootView.findViewById(R.id.period);
        maturityText = rootView.findViewById(R.id.maturity_amount);
        totalInterestText = rootView.findViewById(R.id.total_interest);
        detailsButton = rootView.findViewById(R.id.interest_detail);
        decrementButton = rootView.findViewById(R.id.btnDown);
        incrementButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);
        periodSpinner = rootView.findViewById(R.id.period_option);
        frequencySpinner = rootView.findViewById(R.id.interest_frequency);

        inputHelper.setupDotButton(rootView.findViewById(R.id.dot));
        // Text for all three fields comes through the keypad wired in setupKeypad.
        inputHelper.disableSystemKeyboard(principalInput);
        inputHelper.disableSystemKeyboard(rateInput);
        inputHelper.disableSystemKeyboard(periodInput);

        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // position indexes periodUnits, the same array the adapter shows, so it is
                    // also the value saveInputs later stores as compound_period_option.
                    selectedPeriodUnit = periodUnits[position];
                    selectedPeriodIndex = position;

                    // The period length cap depends on the unit, with separate resource maxima for
                    // years, months and days. Any unit that is neither years nor months gets the
                    // days limit. setFilters replaces the whole filter array on each pick rather
                    // than adding to it.
                    if (!settings.isUnlimitedInput()) {
                        if (selectedPeriodUnit.equals(getString(R.string.years))) {
                            periodInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.period_years_max))});
                        } else if (selectedPeriodUnit.equals(getString(R.string.months))) {
                            periodInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.period_months_max))});
                        } else {
                            periodInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.period_days_max))});
                        }
                    }
                    // In the dark theme, the collapsed spinner's first child is recoloured white.
                    // If that child is missing or is not a TextView, the exception also skips the
                    // calculate call below, because both share one try block.
                    if (theme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    calculate();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                try {
                    if (theme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // position indexes frequencyOptions and becomes frequencyIndex, the switch key
                    // in calculate. Changing the frequency recalculates at once.
                    selectedFrequency = frequencyOptions[position];
                    frequencyIndex = position;
                    if (theme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    calculate();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                try {
                    if (theme.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // The collapsed spinner uses the platform item layout and the open list uses spin_item.
        // Both adapters show the arrays built above, in order, so positions line up with those
        // arrays.
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, periodUnits);
        periodAdapter.setDropDownViewResource(R.layout.spin_item);
        periodSpinner.setAdapter(periodAdapter);
        ArrayAdapter<String> frequencyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, frequencyOptions);
        frequencyAdapter.setDropDownViewResource(R.layout.spin_item);
        frequencySpinner.setAdapter(frequencyAdapter);

        if (!settings.isUnlimitedInput()) {
            // Length limits apply only when unlimited input is off. The principal uses the
            // helper's length filters, and the rate uses a single length filter.
            principalInput.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            rateInput.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.compound_interest_rate_max))});
        }

        // Focus handling is set up after the filters above are installed on the fields.
        inputHelper.setupFieldFocus(principalInput);
        inputHelper.setupFieldFocus(rateInput);
        inputHelper.setupFieldFocus(periodInput);

        // The purchase flag is read from settings and passed with the container to loadBannerAd.
        // The AdView gets its unit id and is added to the container before that call.
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_cal_banner));
        adContainer.addView(adView);
        inputHelper.loadBannerAd(adView, adContainer, isPurchased);

        // Restoring happens before setupTextWatchers attaches the watchers, so setting the saved
        // field text here does not itself trigger calculate.
        if (autoSave) {
            restoreInputs();
        }
        detailsButton.setVisibility(View.VISIBLE);

        setupKeypad();
        setupListeners();
        setupTextWatchers();
        setupActions();
        setupResultActions();
        return rootView;
    }

    private void setupResultActions() {
        maturityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a result view copies its formatted text as shown; an empty view copies
                // nothing.
                if (!maturityText.getText().toString().isEmpty()) {
                    new ClipboardHelper(context).copyToClipboard(maturityText.getText().toString());
                }
            }
        });
        totalInterestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!totalInterestText.getText().toString().isEmpty()) {
                    new ClipboardHelper(context).copyToClipboard(totalInterestText.getText().toString());
                }
            }
        });
        inputHelper.setupResultView(maturityText);
        inputHelper.setupResultView(totalInterestText);
    }

    private void setupKeypad() {
        View.OnClickListener digitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                Button button = (Button) v;
                // The key's label is what gets inserted, so the double-zero key adds two
                // characters in one press. If no field has focus, the press only gives click
                // feedback.
                inputPending = false;
                if (principalInput.hasFocus()) {
                    inputHelper.insertText(principalInput, button.getText().toString());
                } else if (rateInput.hasFocus()) {
                    inputHelper.insertText(rateInput, button.getText().toString());
                } else if (periodInput.hasFocus()) {
                    inputHelper.insertText(periodInput, button.getText().toString());
                }
            }
        };
        for (int id : digitButtonIds) {
            rootView.findViewById(id).setOnClickListener(digitListener);
        }
        inputHelper.setupKeypadButtons(
                principalInput,
                rootView.findViewById(R.id.three),
                rootView.findViewById(R.id.four),
                rootView.findViewById(R.id.five),
                rootView.findViewById(R.id.six),
                rootView.findViewById(R.id.nine)
        );
    }

    private void restoreInputs() {
        // If a saved spinner index is missing or not numeric, parseInt throws. The catch logs the
        // message and stops, so the result strings after that point are not restored.
        try {
            principalInput.setText(settings.getString(context, "compound_amount"));
            rateInput.setText(settings.getString(context, "compound_interest"));
            periodInput.setText(settings.getString(context, "compound_period"));
            // setSelection fires the spinner listeners, which set the unit and frequency and
            // recalculate, saving the inputs; so the saved frequency is read before any is set.
            String frequencyOption = settings.getString(context, "compound_frequency_option");
            periodSpinner.setSelection(Integer.parseInt(settings.getString(context, "compound_period_option")));
            frequencySpinner.setSelection(Integer.parseInt(frequencyOption));
            // The result texts are set from storage last, after the spinner selections, rather
            // than being recomputed here.
            totalInterestText.setText(settings.getString(context, "compound_tot_interest"));
            maturityText.setText(settings.getString(context, "compound_maturity_amount"));
        } catch (Exception e) {
            Log.d(logTag, e.getMessage());
        }
    }

    /**
     * Every value is stored as a string: spinner positions as decimal text and the other values
     * exactly as displayed. restoreInputs therefore parses only the two positions and sets the
     * rest verbatim.
     */
    private void saveInputs() {
        settings.putString(context, "compound_amount", principalInput.getText().toString());
        settings.putString(context, "compound_interest", rateInput.getText().toString());
        settings.putString(context, "compound_period", periodInput.getText().toString());
        settings.putString(context, "compound_period_option", String.valueOf(periodSpinner.getSelectedItemPosition()));
        settings.putString(context, "compound_frequency_option", String.valueOf(frequencySpinner.getSelectedItemPosition()));
        settings.putString(context, "compound_tot_interest", totalInterestText.getText().toString());
        settings.putString(context, "compound_maturity_amount", maturityText.getText().toString());
    }

    private void setupBackspace() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // The focused field is looked up in principal, rate, period order. A null result
                // means none of the three has focus, and the press does nothing more.
                focusedInput = principalInput.hasFocus() ? principalInput : rateInput.hasFocus() ? rateInput : periodInput.hasFocus() ? periodInput : null;
                try {
                    if (focusedInput != null && focusedInput.hasFocus() && focusedInput.getText().toString().length() > 0) {
                        // removeCharAt receives the index just before the cursor, and the cursor
                        // is then placed at that index. With the cursor at 0 the index is -1. Any
                        // exception from removal or setSelection is swallowed.
                        int selectionIndex = focusedInput.getSelectionStart() - 1;
                        focusedInput.setText(CalculatorHelper.removeCharAt(focusedInput.getText().toString(), selectionIndex));
                        focusedInput.setSelection(selectionIndex);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // A long press empties the focused field. Returning true consumes the event, so the
        // short-click handler does not also run.
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                focusedInput = principalInput.hasFocus() ? principalInput : rateInput.hasFocus() ? rateInput : periodInput.hasFocus() ? periodInput : null;
                if (focusedInput != null && focusedInput.hasFocus()) {
                    // Emptying the field fires its watcher, and calculate then clears both results
                    // because a field is empty.
                    focusedInput.setText("");
                }
                return true;
            }
        });
    }

    public void setupListeners() {
        setupBackspace();
        setupStepButtons();
        setupClearButton();
    }

    public void setupClearButton() {
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each emptied field fires its watcher, so calculate clears the results before the
                // explicit blanking below. With auto-save on, the empty state is stored, so that
                // is what restoreInputs brings back.
                settings.performClickFeedback();
                principalInput.setText("");
                periodInput.setText("");
                rateInput.setText("");
                totalInterestText.setText("");
                maturityText.setText("");
                if (autoSave) {
                    saveInputs();
                }
            }
        });
    }

    public void setupStepButtons() {
        // The down button moves focus forward from principal to rate to period, and the up button
        // moves it back from period to rate to principal. At either end, or with no field focused,
        // a press only gives feedback.
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if (principalInput.hasFocus()) {
                    inputHelper.moveFocusTo(rateInput);
                } else if (rateInput.hasFocus()) {
                    inputHelper.moveFocusTo(periodInput);
                }
            }
        });

        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if (periodInput.hasFocus()) {
                    inputHelper.moveFocusTo(rateInput);
                } else if (rateInput.hasFocus()) {
                    inputHelper.moveFocusTo(principalInput);
                }
            }
        });
    }

    public void setupTextWatchers() {
        principalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only the principal field routes its before-change and on-change events through
                // the helper, which also receives this watcher. The rate and period watchers below
                // only recalculate.
                inputHelper.beforeInputChanged(principalInput, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(principalInput, this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each completed edit recalculates, so the results follow every keypress.
                calculate();
            }
        });

        rateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        periodInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });
    }

    /**
     * Recomputes interest and maturity from the three inputs using A = P·(1 + r/100/n)^(n·t),
     * where n is periodsPerYear and t is the term in years. It runs only when all three fields are
     * non-empty; otherwise both result views are cleared. Any parse or math exception is printed
     * and clears both result views too; the principal, rate, years and periodsPerYear fields keep
     * their last successful values.
     */
    public void calculate() {
        try {
            // A field that Double.valueOf cannot parse after parseNumbers throws into the catch
            // below, which clears both results.
            if (!principalInput.getText().toString().isEmpty() && !rateInput.getText().toString().isEmpty() && !periodInput.getText().toString().isEmpty()) {
                principal = Double.valueOf(numberFormatter.parseNumbers(principalInput.getText().toString()));
                rate = Double.valueOf(numberFormatter.parseNumbers(rateInput.getText().toString()));
                // The term is converted to years: months are divided by 12 and days by 365. For
                // example, 18 months gives 1.5 and 730 days gives 2.0. Any unit that is neither
                // years nor months is treated as days.
                years = selectedPeriodUnit.equals(getString(R.string.years)) ? Double.valueOf(numberFormatter.parseNumbers(periodInput.getText().toString()))
                        : selectedPeriodUnit.equals(getString(R.string.months)) ? Double.valueOf(Double.valueOf(numberFormatter.parseNumbers(periodInput.getText().toString())) / 12)
                        : Double.valueOf(Double.valueOf(numberFormatter.parseNumbers(periodInput.getText().toString())) / 365);

                // Each case sets n and applies the same formula. For monthly compounding with
                // principal 10000, rate 12 and a 1-year term, the interest is 10000·(1.01^12 − 1)
                // ≈ 1268.25 and the maturity is 11268.25. A frequencyIndex outside 0 to 4 matches
                // no case, so the previous totals are displayed again.
                switch (frequencyIndex) {
                    case 0:
                        periodsPerYear = 365;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / periodsPerYear), periodsPerYear * years) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 1:
                        periodsPerYear = 12;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / periodsPerYear), periodsPerYear * years) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 2:
                        periodsPerYear = 4;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / periodsPerYear), periodsPerYear * years) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 3:
                        periodsPerYear = 2;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / periodsPerYear), periodsPerYear * years) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                    case 4:
                        periodsPerYear = 1;
                        totalInterest = principal * (Math.pow(1 + (rate / 100 / periodsPerYear), periodsPerYear * years) - 1);
                        maturityAmount = principal + totalInterest;
                        break;
                }

                // Only the display is rounded to two places; the unrounded totals stay in the
                // fields for the details screen.
                totalInterestText.setText(numberFormatter.formatRounded(totalInterest, 2));
                maturityText.setText(numberFormatter.formatRounded(maturityAmount, 2));

                // Inputs are saved only after a successful calculation, so empty or unparseable
                // input is not written by this path; the clear button saves on its own.
                if (autoSave) {
                    saveInputs();
                }
            } else {
                totalInterestText.setText("");
                maturityText.setText("");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            totalInterestText.setText("");
            maturityText.setText("");
        }
    }

    /**
     * The summary is built from the visible field and result text, not the stored numbers. The
     * rate is suffixed with % and the term is followed by the selected unit label, one item per
     * line.
     */
    public String buildSummary() {
        return getString(R.string.deposit_amnt) + ": " + principalInput.getText().toString() +
                "\n" + getString(R.string.interest_rate) + ": " + rateInput.getText().toString() + "%" +
                "\n" + getString(R.string.compounding_frequency) + ": " + selectedFrequency +
                "\n" + getString(R.string.term) + ": " + periodInput.getText().toString() + " " + selectedPeriodUnit +
                "\n" + getString(R.string.interest_earned) + ": " + totalInterestText.getText().toString() +
                "\n" + getString(R.string.maturity_amount) + ": " + maturityText.getText().toString();
    }

    public void setupActions() {
        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Empty maturity text blocks the details screen. Otherwise the screen receives the
                // numbers held in the fields, not the displayed strings.
                if (maturityText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The extras are raw numbers. num_of_months is derived from years, so a 730-day
                // term sends 2.0 years and 24.0 months. monthly_deposit_amount is fixed at 0 for
                // the CI type, and compounding_frequency is n from the last calculation.
                Intent intent = new Intent(getActivity(), InterestDetailsActivity.class);
                intent.putExtra("inv_type", "CI");
                intent.putExtra("deposit_amount", principal);
                intent.putExtra("monthly_deposit_amount", 0);
                intent.putExtra("rate_of_interest", rate);
                intent.putExtra("num_of_years", years);
                intent.putExtra("num_of_months", years * 12);
                intent.putExtra("tot_interest", totalInterest);
                intent.putExtra("maturity_amount", maturityAmount);
                intent.putExtra("period_text", selectedPeriodUnit);
                intent.putExtra("compounding_frequency", periodsPerYear);
                startActivity(intent);
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Copy and share check the fields in principal, rate, period order and name only
                // the first empty one in a toast. Only the inputs are checked, so the summary's
                // result lines may be empty.
                if (principalInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_principle_amnt), Toast.LENGTH_SHORT).show();
                } else if (rateInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (periodInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    inputHelper.copyText(buildSummary());
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if (principalInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_principle_amnt), Toast.LENGTH_SHORT).show();
                } else if (rateInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (periodInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    inputHelper.shareText(buildSummary());
                }
            }
        });
    }
}

/*
 * Runs a simple-interest calculator screen driven by an in-app keypad instead of the system
 * keyboard. onCreateView inflates the layout, builds the helpers, looks up the views, sets up the
 * period spinner, length filters and banner, and optionally restores saved values before wiring
 * every listener. Every text change in the principal, rate or period field runs calculate, which
 * converts the period to years, computes interest and maturity, and writes rounded results. The
 * numeric fields from the last successful calculate feed the details screen, and periodOption, set
 * by the spinner, drives both the year conversion and the share text.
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

public class SimpleInterestFragment extends Fragment {

    InputHelper inputHelper;
    Context context;
    /**
     * focusedInput is scratch state for the back key only; both back handlers reset it and pick
     * whichever of the three inputs currently has focus.
     */
    EditText principalInput, rateInput, periodInput, focusedInput;
    Button detailsButton;
    TextView interestView, maturityView;
    ImageButton decrementButton, incrementButton;
    ImageButton copyButton, shareButton;
    Spinner periodSpinner;
    Settings settings;
    String theme;
    String[] periodNames;
    String periodText;
    CalculatorHelper formatter;
    private final String logTag = "SimpleInterest";
    boolean keyPressed;
    View rootView;
    private FrameLayout adContainer;
    private boolean saveInputs;
    AdView adView;
    private boolean isPurchased;

    /**
     * Digit, double-zero and dot keys; setupKeypad gives each one the same click listener, which
     * inserts the button's own label into the focused field.
     */
    private int[] keypadButtonIds = {
        R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
        R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
        R.id.double_zero, R.id.dot
    };

    /**
     * These Doubles hold the results of the last successful calculate and are read later by the
     * details button rather than recomputed.
     */
    Double principal = 0.00;
    Double rate = 0.00;
    Double monthlyInterest = 0.00;
    /**
     * Only years gets the 0.00 initializer on this line; totalInterest stays null until calculate
     * first succeeds.
     */
    Double totalInterest, years = 0.00;
    Double maturityAmount = 0.00;
    /**
     * 0 means years, 1 months and any other value days, matching the order of periodNames and the
     * spinner positions.
     */
    int periodOption = 0;

    /**
     * A tap deletes the character left of the cursor in the focused field, and a long press
     * empties that field; each edit fires the field's text watcher and so recalculates.
     */
    private void bindBackButton(){
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Start with a safe default
                focusedInput = null;

                // The checks run in field order, and if no input has focus focusedInput stays null
                // and the key does nothing.
                if (principalInput.hasFocus()) {
                    focusedInput = principalInput;
                } else if (rateInput.hasFocus()) {
                    focusedInput = rateInput;
                } else if (periodInput.hasFocus()) {
                    focusedInput = periodInput;
                }

                try {
                    if (focusedInput != null && focusedInput.hasFocus() && focusedInput.getText().toString().length() > 0) {
                        // Index of the character just left of the cursor: with the cursor after
                        // "125", start is 2, and the cursor is put back at 2 after the removal.
                        // With the cursor at 0, start is -1, and any exception from the removal or
                        // selection is caught and ignored.
                        int start = focusedInput.getSelectionStart() - 1;
                        focusedInput.setText(formatter.removeCharAt(focusedInput.getText().toString(), start));
                        focusedInput.setSelection(start);
                    }
                } catch (Exception e) {
                }
            }
        });

        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Start with a safe default
                focusedInput = null;

                if (principalInput.hasFocus()) {
                    focusedInput = principalInput;
                } else if (rateInput.hasFocus()) {
                    focusedInput = rateInput;
                } else if (periodInput.hasFocus()) {
                    focusedInput = periodInput;
                }

                // Setting empty text fires afterTextChanged, so calculate sees an empty field and
                // clears both results.
                if (focusedInput != null && focusedInput.hasFocus()) {
                    focusedInput.setText("");
                }

                // Returning true consumes the long press, so the tap handler above does not also
                // run and delete a character.
                return true;
            }
        });
    }

    /**
     * Called before the text watchers are attached, so filling the fields here does not run
     * calculate; the saved result strings are shown as they were stored.
     */
    private void restoreValues(){
        try {
            principalInput.setText(settings.getString(context, "simple_int_amount"));
            rateInput.setText(settings.getString(context, "simple_int_interest"));
            periodInput.setText(settings.getString(context, "simple_int_period"));
            // If the saved option is missing or not an integer, parseInt throws, and the two
            // result views below are left unrestored while the fields above keep their values.
            periodSpinner.setSelection(Integer.parseInt(settings.getString(context, "simple_int_period_option")));
            interestView.setText(settings.getString(context, "simple_int_tot_interest"));
            maturityView.setText(settings.getString(context, "simple_int_maturity_amount"));
        } catch (Exception ignored) {
            Log.d(logTag, ignored.getMessage());
        }
    }

    /**
     * Writes the same six keys restoreValues reads, all as strings, with the spinner position
     * stored as its decimal index.
     */
    private void saveValues(){
        settings.putString(context, "simple_int_amount", principalInput.getText().toString());
        settings.putString(context, "simple_int_interest", rateInput.getText().toString());
        settings.putString(context, "simple_int_period", periodInput.getText().toString());
        settings.putString(context, "simple_int_period_option", String.valueOf(periodSpinner.getSelectedItemPosition()));
        settings.putString(context, "simple_int_tot_interest", interestView.getText().toString());
        settings.putString(context, "simple_int_maturity_amount", maturityView.getText().toString());
    }

    /**
     * Each key press inserts its label into whichever input has focus, checked in principal, rate,
     * period order; a press with no focused input is ignored.
     */
    private void setupKeypad() {
        View.OnClickListener keyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                Button button = (Button)view;

                keyPressed = false;

                // target input based on what is focused
                if (principalInput.hasFocus()) {
                    inputHelper.insertText(principalInput, button.getText().toString());
                } else if (rateInput.hasFocus()) {
                    inputHelper.insertText(rateInput, button.getText().toString());
                } else if (periodInput.hasFocus()) {
                    inputHelper.insertText(periodInput, button.getText().toString());
                }
            }
        };

        for (int id : keypadButtonIds) {
            rootView.findViewById(id).setOnClickListener(keyClickListener);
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

    /**
     * Emptying the fields already clears the results through the watchers, but calculate saves
     * only on success, so the explicit saveValues is what stops the old inputs from being restored
     * next time.
     */
    public void bindClearAll(){
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                principalInput.setText("");
                periodInput.setText("");
                rateInput.setText("");
                interestView.setText("");
                maturityView.setText("");

                if (saveInputs) saveValues();
            }
        });
    }

    /**
     * Builds five labelled lines from the field and result text as shown, not from the parsed
     * numbers. With periodOption 1 and period "6", the term line reads the localized term label,
     * then ": 6 ", then the localized months name.
     */
    public String buildShareText(){
        // localized period name
        String periodName = periodOption == 0
                ? getString(R.string.years)
                : periodOption == 1
                ? getString(R.string.months)
                : getString(R.string.days);

        // split into segments 
        String amount = getString(R.string.deposit_amnt) + ": " + principalInput.getText().toString();
        // This local rate shadows the Double field, so building the text leaves the calculation
        // state untouched.
        String rate   = getString(R.string.annual_interest_rate) + ": " + rateInput.getText().toString() + "%";
        String period = getString(R.string.term) + ": " + periodInput.getText().toString() + " " + periodName;

        return amount
                + "\n" + rate
                + "\n" + period
                + "\n" + getString(R.string.interest_earned) + ": " + interestView.getText().toString()
                + "\n" + getString(R.string.maturity_amount) + ": " + maturityView.getText().toString();
    }

    /**
     * The down button moves focus forward through principal, rate, period and the up button moves
     * it back; neither wraps, so down on period and up on principal do nothing.
     */
    public void bindStepButtons(){
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                // move focus to the next input
                if (principalInput.hasFocus()) {
                    inputHelper.moveFocusTo(rateInput);
                } else if (rateInput.hasFocus()) {
                    inputHelper.moveFocusTo(periodInput);
                }
            }
        });

        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                // move focus to the previous input
                if (periodInput.hasFocus()) {
                    inputHelper.moveFocusTo(rateInput);
                } else if (rateInput.hasFocus()) {
                    inputHelper.moveFocusTo(principalInput);
                }
            }
        });
    }

    /**
     * Tapping a result copies its displayed text to the clipboard, and an empty result is not
     * copied.
     */
    public void bindResultButtons(){
        maturityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!maturityView.getText().toString().isEmpty())
                    new ClipboardHelper(context).copyToClipboard(
                            maturityView.getText().toString());
            }
        });

        interestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!interestView.getText().toString().isEmpty())
                    new ClipboardHelper(context).copyToClipboard(
                            interestView.getText().toString());
            }
        });

        inputHelper.setupResultView(maturityView);
        inputHelper.setupResultView(interestView);
    }

    public void setupListeners(){
        bindBackButton();
        bindStepButtons();
        bindClearAll();
    }

    /**
     * Converts the period to years by unit, then applies interest = principal × rate/100 × years.
     * Example: principal 10000, rate 5, period 18 in months gives years 1.5, interest 750,
     * maturity 10750 and monthly interest 750 / 18 ≈ 41.67.
     */
    public void calculate() {
        // Any empty field clears both results without touching the saved state.
        if (principalInput.getText().toString().isEmpty() ||
                rateInput.getText().toString().isEmpty() ||
                periodInput.getText().toString().isEmpty()) {
            interestView.setText("");
            maturityView.setText("");
        } else {
            try {
                principal = Double.valueOf(formatter.parseNumbers(principalInput.getText().toString()));
                rate = Double.valueOf(formatter.parseNumbers(rateInput.getText().toString()));
                // Months are divided by 12 and days by 365, so 365 days counts as exactly one year
                // and 12 days as 12/365.
                years = periodOption == 0 ? Double.valueOf(formatter.parseNumbers(periodInput.getText().toString())) :
                        periodOption == 1 ? Double.valueOf(formatter.parseNumbers(periodInput.getText().toString())) / 12 :
                        Double.valueOf(formatter.parseNumbers(periodInput.getText().toString())) / 365;

                // Double arithmetic does not throw, so a zero period gives zero interest and a NaN
                // monthly interest instead of reaching the catch.
                totalInterest = (principal * (rate / 100) * years);
                maturityAmount = principal + totalInterest;
                // Spreads the total over the term in months, the same value later sent to the
                // details screen as num_of_months.
                monthlyInterest = totalInterest / (years * 12);

                interestView.setText(formatter.formatRounded(totalInterest, 2));
                maturityView.setText(formatter.formatRounded(maturityAmount, 2));

                // Inputs are saved only after a successful computation. A parse failure clears the
                // results.
                if (saveInputs) saveValues();
            } catch (Exception e) {
                // Parse failures from parseNumbers or Double.valueOf land here, and blanking the
                // results keeps the details button from opening on stale numbers.
                System.out.println(e.getMessage());
                interestView.setText("");
                maturityView.setText("");
            }
        }
    }

    /**
     * Wires the details, copy and share buttons; details depends on the fields written by the last
     * successful calculate.
     */
    public void bindActionButtons(){
        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                // An empty maturity view means no successful result, so a toast is shown instead
                // of opening the screen.
                if (maturityView.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_required_details),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent interestDetailsIntent = new Intent(getActivity(), InterestDetailsActivity.class);
                interestDetailsIntent.putExtra("inv_type", "SI");
                // These values come from the last successful calculate, not from the current field
                // text; the screen opens only while that result is shown. As Double objects they
                // are stored as Serializable extras.
                interestDetailsIntent.putExtra("deposit_amount", principal);
                // This literal 0 is stored as an int extra, unlike the Double extras around it;
                // compounding_frequency below is stored the same way.
                interestDetailsIntent.putExtra("monthly_deposit_amount", 0);
                interestDetailsIntent.putExtra("rate_of_interest", rate);
                interestDetailsIntent.putExtra("num_of_years", years);
                // Term in months as a Double, for example 1.5 years gives 18.0.
                interestDetailsIntent.putExtra("num_of_months", years * 12);
                interestDetailsIntent.putExtra("tot_interest", totalInterest);
                interestDetailsIntent.putExtra("monthly_interest", monthlyInterest);
                interestDetailsIntent.putExtra("maturity_amount", maturityAmount);
                interestDetailsIntent.putExtra("period_text", periodText);
                interestDetailsIntent.putExtra("compounding_frequency", 0);
                startActivity(interestDetailsIntent);
            }
        });

        // Copy and share check the same fields in the same order and toast only the first empty
        // one. Only emptiness is checked, so the text can still go out with blank result lines
        // when parsing failed.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (principalInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_principle_amnt),
                            Toast.LENGTH_SHORT).show();
                } else if (rateInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate),
                            Toast.LENGTH_SHORT).show();
                } else if (periodInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_period),
                            Toast.LENGTH_SHORT).show();
                } else {
                    inputHelper.copyText(buildShareText());
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (principalInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_principle_amnt),
                            Toast.LENGTH_SHORT).show();
                } else if (rateInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate),
                            Toast.LENGTH_SHORT).show();
                } else if (periodInput.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_period),
                            Toast.LENGTH_SHORT).show();
                } else {
                    inputHelper.shareText(buildShareText());
                }
            }
        });
    }

    /**
     * All three watchers recompute in afterTextChanged, but only the principal watcher also passes
     * each change through the input helper, handing it the watcher itself.
     */
    public void addTextWatchers() {
        principalInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                inputHelper.beforeInputChanged(principalInput, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                inputHelper.onInputChanged(principalInput, this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        // The rate and period watchers need only the recomputation, so their other callbacks are
        // empty.
        rateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        periodInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });
    }

    /**
     * The context is kept here because onCreateView builds all helpers from it, and the fragment
     * lifecycle runs onAttach before onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: helpers are built before the views are configured, the spinner listener is
     * attached before its adapter, and restoreValues runs before the text watchers exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_simple_interest, container, false);

        settings = new Settings(context);
        formatter = new CalculatorHelper(context);

        // initiate input helper
        inputHelper = new InputHelper(context);

        theme = settings.getThemeName();

        saveInputs = settings.isSaveInputsEnabled();

        // Order must match periodOption: index 0 years, 1 months, 2 days.
        periodNames = new String[] { getString(R.string.years), getString(R.string.months), getString(R.string.days) };
        // Default shown in the details screen until the spinner reports a selection, matching
        // position 0.
        periodText = getString(R.string.years);

        principalInput = rootView.findViewById(R.id.principle_amount);
        rateInput = rootView.findViewById(R.id.rate_of_interest);
        periodInput = rootView.findViewById(R.id.period);
        maturityView = rootView.findViewById(R.id.maturity_amount);
        interestView = rootView.findViewById(R.id.total_interest);
        detailsButton = rootView.findViewById(R.id.interest_detail);
        decrementButton = rootView.findViewById(R.id.btnDown);
        incrementButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        inputHelper.setupDotButton(rootView.findViewById(R.id.dot));
        inputHelper.disableSystemKeyboard(principalInput);
        inputHelper.disableSystemKeyboard(rateInput);
        inputHelper.disableSystemKeyboard(periodInput);

        periodSpinner = rootView.findViewById(R.id.period_option);
        // Runs on the spinner's initial selection as well as on user changes, so the years filter
        // and a first calculation are applied without user input.
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    periodText = periodNames[position];
                    periodOption = position;

                    // Unless unlimited input is on, a unit-specific maximum from resources is
                    // applied; setFilters replaces the whole filter array each time, so the limits
                    // never stack.
                    if (!settings.isUnlimitedInput()) {

                        if (periodOption == 0) {
                            periodInput.setFilters(new InputFilter[]{
                                new MaxLengthFilter(getResources().getString(R.string.period_years_max))
                            });
                        } else if (periodOption == 1) {
                            periodInput.setFilters(new InputFilter[]{
                                new MaxLengthFilter(getResources().getString(R.string.period_months_max))
                            });
                        } else {
                            periodInput.setFilters(new InputFilter[]{
                                new MaxLengthFilter(getResources().getString(R.string.period_days_max))
                            });
                        }
                    }
                    // In the Dark theme the spinner's displayed item, its first child, is
                    // recoloured white.
                    if (theme.equals("Dark")) {
                        ((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    // Recalculating is needed because the same period text means a different span
                    // per unit, for example "12" is 1 year as months but 12/365 as days.
                    calculate();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // set the spinner adapter
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_item, periodNames);

        // The closed spinner uses the platform item layout while the open list uses the app's own
        // row layout.
        spinnerAdapter.setDropDownViewResource(R.layout.spin_item);
        periodSpinner.setAdapter(spinnerAdapter);

        // The maximum principal length comes from a resource string passed to the input helper.
        principalInput.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));

        inputHelper.setupFieldFocus(principalInput);
        inputHelper.setupFieldFocus(rateInput);
        inputHelper.setupFieldFocus(periodInput);

        // Get purchase status, passed on to the banner setup
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");

        // The banner is created in code, placed in its container, and handed to the helper with
        // the purchase flag read just above.
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_cal_banner));

        adContainer.addView(adView);
        inputHelper.loadBanner(adView, adContainer, isPurchased);

        // Saved values are restored only when the save-inputs setting is on, the same flag that
        // gates every saveValues call.
        if(saveInputs) {
            restoreValues();
        }

        detailsButton.setVisibility(View.VISIBLE);

        // The keypad, back, step and clear handlers are bound after the views and saved values are
        // in place.
        setupKeypad();

        setupListeners();

        // Watchers are attached only after restoreValues, so restored text does not trigger a
        // recalculation or a save.
        addTextWatchers();

        bindActionButtons();

        bindResultButtons();

        return rootView;
    }
}

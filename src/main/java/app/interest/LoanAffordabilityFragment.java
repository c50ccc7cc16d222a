/*
 * Works out the largest loan a monthly payment can repay at a yearly interest rate over a term in
 * years, and shows that amount with the total interest and total paid. onCreateView takes the
 * context stored by onAttach, builds the helpers, restores saved input when that setting is on,
 * and wires the on-screen keypad, the field watchers and the action buttons. Every edit to any
 * field runs recalculate, which parses the three fields, fills the result views, and may save
 * everything to Settings. The Double fields keep the last successful calculation, and the detail
 * button passes them to LoanDetailsActivity.
 */
package app.interest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.activities.LoanDetailsActivity;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.ClipboardHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.MaxLengthFilter;
import com.ralvanix.smartcalculator.helpers.Settings;

public class LoanAffordabilityFragment extends Fragment {

    /**
     * Inflated layout that every findViewById lookup in this fragment searches.
     */
    View rootView;
    EditText focusedField; // Track the currently focused EditText

    EditText monthlyPaymentField, loanTermField, interestRateField;

    TextView maxLoanView, totalInterestView, totalPayView;

    Button loanDetailButton;

    ImageButton decrementButton, incrementButton, copyResultButton, shareResultButton;

    CalculatorHelper numberHelper;
    InputHelper inputHelper;
    Settings settings;
    Context context;
    boolean pendingEdit;

    /**
     * Read once in onCreateView, so a change to the save setting takes effect only when the view
     * is next created.
     */
    private boolean isPurchased, saveEnabled;


    AdView adView;
    private FrameLayout adContainer;

    private int[] digitButtonIds = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.double_zero, R.id.dot};

    /**
     * Filled only by a successful recalculate. totalInterest and totalPayment stay null until
     * then, and the detail button reads all of these values.
     */
    Double monthlyPayment = 0.0, interestRate = 0.0, monthlyRate = 0.0, termYears = 0.0, numMonths = 0.0, loanAmount = 0.0, totalInterest, totalPayment;

    public LoanAffordabilityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers below use context, which onAttach sets before the framework calls
        // onCreateView.
        rootView = inflater.inflate(R.layout.fragment_loan_affordability, container, false);

        settings = new Settings(context);
        numberHelper = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);
        saveEnabled = settings.isSaveInputsEnabled();

        // Get the EditText fields from the fragment's layout
        monthlyPaymentField = rootView.findViewById(R.id.monthly_payment);
        interestRateField = rootView.findViewById(R.id.rate_of_interest);
        loanTermField = rootView.findViewById(R.id.loan_term);

        maxLoanView = rootView.findViewById(R.id.max_affordable_loan);
        totalInterestView = rootView.findViewById(R.id.total_interest);
        totalPayView = rootView.findViewById(R.id.total_pay);

        loanDetailButton = rootView.findViewById(R.id.loan_detail);
        decrementButton = rootView.findViewById(R.id.btnDown);
        incrementButton = rootView.findViewById(R.id.btnUp);

        copyResultButton = rootView.findViewById(R.id.copy_discount_result);
        shareResultButton = rootView.findViewById(R.id.share_discount_result);

        // With unlimited input off, each field gets a length filter, and the payment field's limit
        // comes from a string resource.
        if (!settings.isUnlimitedInput()) {
            String maxAmountLength = getResources().getString(R.string.max_amount_length);
            monthlyPaymentField.setFilters(inputHelper.lengthFilters(maxAmountLength));
            loanTermField.setFilters(new InputFilter[]{new MaxLengthFilter("50")});
            interestRateField.setFilters(new InputFilter[]{new MaxLengthFilter("100")});
        }

        inputHelper.setupDotButton(rootView.findViewById(R.id.dot));
        inputHelper.disableSystemKeyboard(monthlyPaymentField);

        inputHelper.disableSystemKeyboard( loanTermField);
        inputHelper.disableSystemKeyboard( interestRateField);

        inputHelper.setupFieldFocus(monthlyPaymentField);
        inputHelper.setupFieldFocus(interestRateField);
        inputHelper.setupFieldFocus(loanTermField);

        // Check if the user has purchased premium features
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");

        adContainer = rootView.findViewById(R.id.ad_view_container);

        // The ad view is added to its container before loadBannerAd runs, and the purchase flag is
        // passed so the helper can act on it.
        adView = new AdView(context);
        // Set the ad unit ID to the banner unit ID from the string resources
        adView.setAdUnitId(getResources().getString(R.string.loan_cal_banner));

        adContainer.addView(adView);
        inputHelper.loadBannerAd(adView, adContainer, isPurchased);

        // Inputs are restored before addInputWatchers runs, so these setText calls do not trigger
        // recalculate. The recalculate call at the end then recomputes the results once from the
        // restored fields.
        if (saveEnabled) {
            restoreInputs();
        }
        setupDigitButtons();
        setupListeners();
        addInputWatchers();
        setupActionButtons();
        setupResultCopyListeners();
        recalculate();

        return rootView;
    }

    private void setupBackButton() {
        // The focused field is found by checking the payment field first, then the rate, then the
        // term, and the first match is edited.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                focusedField = null;

                if (monthlyPaymentField.hasFocus()) focusedField = monthlyPaymentField;
                else if (interestRateField.hasFocus()) focusedField = interestRateField;
                else if (loanTermField.hasFocus()) focusedField = loanTermField;

                try {
                    if (focusedField != null) {
                        // Remove the added digit on back press
                        if (focusedField.length() > 0 && focusedField.hasFocus()) {
                            // Get the current cursor position
                            int start = focusedField.getSelectionStart(); // Backspace means getSelectionStart()-1
                            // The deleted character is the one just before the cursor, and the
                            // cursor is then put back at that index.
                            int backPos = start - 1; // Adjust for back position

                            // Remove the character at the back position
                            EditText activeEdit = focusedField;
                            String newStr = CalculatorHelper.removeCharAt(activeEdit.getText().toString(), backPos);
                            activeEdit.setText(newStr);

                            // Set the cursor position to start after removing the character
                            activeEdit.setSelection(backPos);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // Remove all digits on long back press
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                settings.performClickFeedback();

                focusedField = null;

                if (monthlyPaymentField.hasFocus()) focusedField = monthlyPaymentField;
                else if (interestRateField.hasFocus()) focusedField = interestRateField;
                else if (loanTermField.hasFocus()) focusedField = loanTermField;

                if (focusedField != null && focusedField.hasFocus()) {
                    // Clear all text in the focused EditText
                    focusedField.setText("");
                }
                // Returning true consumes the long press, so the single-character delete does not
                // also run on release.
                return true; // Consume the click event
            }

        });
    }

    private void restoreInputs() {
        // The result texts are restored as well as the inputs, because keys that were never saved
        // load as whatever Settings returns.
        monthlyPaymentField.setText(settings.getString(context, "afford_emi"));
        loanTermField.setText(settings.getString(context, "afford_term"));
        interestRateField.setText(settings.getString(context, "afford_interest"));

        maxLoanView.setText(settings.getString(context, "afford_max_loan"));
        totalInterestView.setText(settings.getString(context, "afford_tot_interest"));
        totalPayView.setText(settings.getString(context, "afford_tot_pay"));
    }

    private void saveInputs() {
        // Six keys are written: the three inputs and the three result texts, taken as the views
        // currently show them.
        settings.putString(context, "afford_emi", monthlyPaymentField.getText().toString());
        settings.putString(context, "afford_term", loanTermField.getText().toString());
        settings.putString(context, "afford_interest", interestRateField.getText().toString());

        settings.putString(context, "afford_max_loan", maxLoanView.getText().toString());
        settings.putString(context, "afford_tot_interest", totalInterestView.getText().toString());
        settings.putString(context, "afford_tot_pay", totalPayView.getText().toString());
    }

    private void setupDigitButtons() {
        View.OnClickListener digitClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                // The button's label is the text inserted, so the double-zero and dot keys insert
                // their own labels. Only the first focused field, in payment, rate, term order,
                // receives it.
                Button btn = (Button) v;
                pendingEdit = false;

                if (monthlyPaymentField.hasFocus()) {
                    inputHelper.insertText(monthlyPaymentField, btn.getText().toString());
                    return;
                }
                if (interestRateField.hasFocus()) {
                    inputHelper.insertText(interestRateField, btn.getText().toString());
                    return;
                }
                if (loanTermField.hasFocus()) {
                    inputHelper.insertText(loanTermField, btn.getText().toString());
                }

            }
        };

        // One shared listener serves all twelve keypad buttons.
        for (int id : digitButtonIds) {
            rootView.findViewById(id).setOnClickListener(digitClickListener);
        }
        inputHelper.setupKeypadButtons(monthlyPaymentField, rootView.findViewById(R.id.three), rootView.findViewById(R.id.four), rootView.findViewById(R.id.five), rootView.findViewById(R.id.six), rootView.findViewById(R.id.nine));
    }

    public void addInputWatchers() {
        monthlyPaymentField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(monthlyPaymentField, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the payment field passes its own watcher to the input helper, and its
                // before and after hooks run around every change.
                inputHelper.onInputChanged(monthlyPaymentField, this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers recomputes after any change, so typing, deleting,
                // clearing and keypad input all update the results at once.
                recalculate();
            }
        });

        interestRateField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recalculate();
            }
        });


        loanTermField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                recalculate();
            }
        });
    }

    public void setupClearButton() {
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                // Each setText fires a watcher and runs recalculate, which blanks all three
                // results and saves them when saving is on.
                monthlyPaymentField.setText("");
                loanTermField.setText("");
                interestRateField.setText("");

                maxLoanView.setText("");

                if (saveEnabled) {
                    saveInputs(); // Save the cleared inputs
                }
            }
        });
    }

    public String buildSummary() {
        // Builds a six-line summary from the texts on screen: the three inputs, then the three
        // results. The rate gets a "%" suffix and the term is always labelled in years.
        String summary = getString(R.string.max_monthly_pay) + ": " + monthlyPaymentField.getText().toString();

        summary += "\n" + getString(R.string.interest_per_year) + ": " + interestRateField.getText().toString() + "%";

        String terms = " " + getString(R.string.years);
       summary += "\n" + getString(R.string.loan_term) + ": " + loanTermField.getText().toString() + terms;

        summary += "\n" + getString(R.string.max_affordable_loan) + ": " + maxLoanView.getText().toString();
        summary += "\n" + getString(R.string.total_interest) + ": " + totalInterestView.getText().toString();
        summary +=  "\n" + getString(R.string.total_payment) + ": " + totalPayView.getText().toString();

        return summary;
    }

    public void setupStepButtons() {
        // Down moves focus payment to rate to term, and up moves it back. Pressing either at the
        // end of the chain, or with no field focused, only gives click feedback.
        decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                if (monthlyPaymentField.hasFocus()) {
                    inputHelper.moveFocusTo(interestRateField);
                } else if (interestRateField.hasFocus()) {
                    inputHelper.moveFocusTo(loanTermField);
                }
            }
        });

        incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                if (loanTermField.hasFocus()) {
                    inputHelper.moveFocusTo(interestRateField);
                } else if (interestRateField.hasFocus()) {
                    inputHelper.moveFocusTo(monthlyPaymentField);
                }
            }
        });
    }

    public void setupResultCopyListeners() {
        // Each result view copies its text when tapped, but only if it is non-empty. recalculate
        // later replaces the maximum-loan listener with one that behaves the same way.
        maxLoanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = maxLoanView.getText().toString();
                if (!result.isEmpty()) {
                    ClipboardHelper clipboardHelper = new ClipboardHelper(context);
                    clipboardHelper.copyToClipboard(maxLoanView.getText().toString());
                }
            }
        });

        totalInterestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = totalInterestView.getText().toString();
                if (!result.isEmpty()) {
                    ClipboardHelper clipboardHelper = new ClipboardHelper(context);
                    clipboardHelper.copyToClipboard(totalInterestView.getText().toString());
                }
            }
        });

        totalPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = totalPayView.getText().toString();
                if (!result.isEmpty()) {
                    ClipboardHelper clipboardHelper = new ClipboardHelper(context);
                    clipboardHelper.copyToClipboard(totalPayView.getText().toString());
                }
            }
        });
    }

    public void setupListeners() {
        // Set the click listener for the back button
        setupBackButton();
        setupStepButtons();
        setupClearButton();

    }

    public void recalculate() {
        // Add click listener to copy result to clipboard
        maxLoanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardHelper clipboardHelper = new ClipboardHelper(context);
                String textToCopy = maxLoanView.getText().toString();
                if (!textToCopy.isEmpty()) {
                    clipboardHelper.copyToClipboard(textToCopy);
                }
            }
        });

        inputHelper.setupResultView(maxLoanView);
        inputHelper.setupResultView(totalInterestView);
        inputHelper.setupResultView(totalPayView);

        try {
            // All three fields must be non-empty. Otherwise the else branch blanks the results and
            // skips the Double fields, which keep their earlier values.
            if (!monthlyPaymentField.getText().toString().isEmpty() && !loanTermField.getText().toString().isEmpty() && !interestRateField.getText().toString().isEmpty()) {

                // Getting numbers from their specific fields
                monthlyPayment = Double.valueOf(numberHelper.parseNums(monthlyPaymentField.getText().toString()));
                termYears = Double.valueOf(numberHelper.parseNums(loanTermField.getText().toString()));
                interestRate = Double.valueOf(numberHelper.parseNums(interestRateField.getText().toString()));

                // Convert to monthly
                numMonths = termYears * 12;
                // For example, 12% a year gives 12 / 100 / 12 = 0.01 a month.
                monthlyRate = interestRate / 100 / 12;

                // Calculate PV (maximum affordable loan). At 0% the factor is the month count.
                double factor = monthlyRate == 0 ? numMonths : (Math.pow(1 + monthlyRate, numMonths) - 1) / (monthlyRate * Math.pow(1 + monthlyRate, numMonths));

                // monthlyPayment holds the entered payment, and loanAmount receives the maximum
                // affordable loan, the payment times the factor. With a payment of 1000 and
                // factor 11.2551 this is about 11255.08.
                loanAmount = monthlyPayment * factor;
                // In the 12-month example the total paid is 1000 × 12 = 12000, and the interest is
                // 12000 − 11255.08 = 744.92.
                totalPayment = monthlyPayment * numMonths;
                totalInterest = totalPayment - loanAmount;

                // show the output to the text views
                maxLoanView.setText(numberHelper.formatNumber(loanAmount, 2));
                totalInterestView.setText(numberHelper.formatNumber(totalInterest, 2));
                totalPayView.setText(numberHelper.formatNumber(totalPayment, 2));

            } else {
                maxLoanView.setText("");
                totalInterestView.setText("");
                totalPayView.setText("");
            }

            // Saving happens on both branches, so a cleared or incomplete set of fields is also
            // stored.
            if (saveEnabled) {
                // Save the inputs to preferences if saving is enabled
                saveInputs();
            }
        } catch (Exception e) {
            // A field that does not parse, such as a lone ".", blanks the results as an empty one
            // does.
            maxLoanView.setText("");
            totalInterestView.setText("");
            totalPayView.setText("");
            if (saveEnabled) {
                saveInputs();
            }
            System.out.println(e.getMessage());
        }
    }

    public void setupActionButtons() {
        // A non-empty maximum-loan text means the last recalculate succeeded, so the Double fields
        // hold values that match the screen.
        loanDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // An empty result means the fields hold no complete calculation.
                if (maxLoanView.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                    return;
                }
                String periodText = "years";

                // Create an Intent to navigate to the LoanDetailsActivity
                Intent i = new Intent(getActivity(), LoanDetailsActivity.class);

                // Pass the calculated loan values to the LoanDetailsActivity
                i.putExtra("loan_amount", loanAmount);
                i.putExtra("rate_of_interest", interestRate);
                i.putExtra("monthly_pay", monthlyPayment);
                i.putExtra("num_of_months", numMonths);
                i.putExtra("tot_interest", totalInterest);
                i.putExtra("tot_pay", totalPayment);
                i.putExtra("period_text", periodText);

                startActivity(i);
            }
        });

        copyResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();

                String message = "";
                // Only emptiness is checked, one field at a time, and a toast names the first
                // empty field. A field holding text that cannot be parsed still passes, and its
                // summary shows blank results.
                if (monthlyPaymentField.getText().toString().isEmpty()) {
                    message = getString(R.string.enter_monthly_payment);
                } else if (interestRateField.getText().toString().isEmpty()) {
                    message = getString(R.string.enter_interest_rate);
                } else if (loanTermField.getText().toString().isEmpty()) {
                    message = getString(R.string.enter_loan_term);
                } else {
                    inputHelper.copyText(buildSummary());
                    return;
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });

        shareResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                String message = "";
                // Same check order and messages as the copy button. The only difference is that
                // the summary is handed to shareText instead of copyText.
                if (monthlyPaymentField.getText().toString().isEmpty()) {
                    message = getString(R.string.enter_monthly_payment);
                } else if (interestRateField.getText().toString().isEmpty()) {
                    message = getString(R.string.enter_interest_rate);
                } else if (loanTermField.getText().toString().isEmpty()) {
                    message = getString(R.string.enter_loan_term);
                } else {
                    inputHelper.shareText(buildSummary());
                    return;
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Kept for the helpers, toasts and clipboard created later, since these all need a context
        // once the fragment is attached.
        context = ctx;
    }
}

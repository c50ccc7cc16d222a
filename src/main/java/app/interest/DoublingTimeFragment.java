/*
 * Builds a three-field calculator that links an annual interest rate to the years needed to double
 * and to triple money, using 72 / rate and 114 / rate. onCreateView wires views and helpers, then
 * seeds the fields either from saved settings or from a default rate of 6.5. Only after that does
 * it attach click handlers and text watchers. Editing the focused field makes recalculate derive
 * the other two fields and the result sentence from it, and the four texts are saved when input
 * saving is enabled. Copy and share send a text built from the current field contents.
 */
package app.interest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.MaxLengthFilter;
import com.ralvanix.smartcalculator.helpers.Settings;

public class DoublingTimeFragment extends Fragment {

    View rootView;
    /**
     * Set in onAttach and passed to Settings, CalculatorHelper, InputHelper and AdView in
     * onCreateView, so it must be non-null before the view is created.
     */
    Context context;

    AdView adView;
    private FrameLayout adContainer;
    private boolean purchased;

    private final String
            tag = "DoublingAmount";

    CalculatorHelper
            numberHelper;

    InputHelper inputHelper;

    Settings settings;

    boolean inputPending;
    /**
     * Read once per view creation; it decides both whether inputs are restored at startup and
     * whether recalculate and the clear button write them back.
     */
    private boolean savedStateEnabled;

    /**
     * focusedInput is reassigned on every back-button tap from whichever field currently has
     * focus, and is null when none does.
     */
    EditText focusedInput, rateInput, doublingPeriodInput, triplingPeriodInput;
    TextView resultText;
    ImageButton downButton, upButton, copyButton, shareButton;


    private int[] digitButtonIds = {
            R.id.zero,
            R.id.one,
            R.id.two,
            R.id.three,
            R.id.four,
            R.id.five,
            R.id.six,
            R.id.seven,
            R.id.eight,
            R.id.nine,
            R.id.double_zero,
            R.id.dot,
    };

    /**
     * Last computed values, shared by loadDefaultRate and recalculate; whichever field has focus
     * is parsed, and the other two values are derived from it.
     */
    Double rate = 0.0, doublingTime = 0.0, triplingTime = 0.0;

    public DoublingTimeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for later use, since onCreateView relies on it being already set.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doubing_amnt, container, false);
        settings = new Settings(context);
        numberHelper = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);

        // Read before restoreInputs or loadDefaultRate runs, because it chooses between them
        // further down.
        savedStateEnabled = settings.isSaveInputsEnabled();

        rateInput = rootView.findViewById(R.id.rate_of_interest);
        doublingPeriodInput = rootView.findViewById(R.id.doubling_period);
        triplingPeriodInput = rootView.findViewById(R.id.tripling_period);
        resultText = rootView.findViewById(R.id.result_text);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        inputHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));

        inputHelper.moveFocusTo(rateInput);
        // With unlimited input on, no length filter is set. Otherwise each field's setFilters
        // replaces any existing filters, and both period fields use the same period maximum
        // string.
        if (!settings.isUnlimitedInput()) {
            rateInput.setFilters(new InputFilter[] {
                    new MaxLengthFilter(getResources()
                            .getString(R.string.compound_interest_rate_max)) });

            doublingPeriodInput.setFilters(new InputFilter[] {
                    new MaxLengthFilter(getResources()
                            .getString(R.string.period_doubling_years_max)) });

            triplingPeriodInput.setFilters(new InputFilter[] {
                    new MaxLengthFilter(getResources()
                            .getString(R.string.period_doubling_years_max)) });
        }

        inputHelper.moveCursorToEnd(rateInput);
        inputHelper.disableSystemKeyboard(rateInput);
        inputHelper.disableSystemKeyboard(doublingPeriodInput);
        inputHelper.disableSystemKeyboard(triplingPeriodInput);

        // The stored purchase flag is handed to loadBannerAd together with the container.
        purchased = settings.getSavedBoolean(context, "IS_PURCHASED");

        // Initialize ad views
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);

        // The AdView is built in code and added to the container before loadBannerAd is called
        // with it.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_cal_banner));
        adContainer.addView(adView);

        inputHelper.loadBannerAd(adView, adContainer, purchased);


        // Fields are seeded before addTextWatchers runs, so restoring or setting defaults fires no
        // recalculation and does not overwrite the saved values.
        if (savedStateEnabled) {
            restoreInputs();
        } else {
            loadDefaultRate();
        }

        setupDigitButtons();

        setupListeners();

        addTextWatchers();

        setupActionButtons();

        return rootView;
    }

    private void setupBackButton() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                // Works out which field to edit at tap time. Digits and deletes always go to the
                // field that currently has focus.
                if (rateInput.hasFocus())
                    focusedInput = rateInput;
                else if (doublingPeriodInput.hasFocus())
                    focusedInput = doublingPeriodInput;
                else if (triplingPeriodInput.hasFocus())
                    focusedInput = triplingPeriodInput;
                else
                    focusedInput = null;

                // Any exception from the edit, for example with the cursor at the start of the
                // text, is swallowed so the tap simply does nothing instead of crashing.
                try {
                    if (focusedInput != null && focusedInput.hasFocus() && focusedInput.getText().toString().length() > 0) {
                        // Deletes the character just before the cursor and then puts the cursor
                        // back one step left. With text "6.5" and the cursor at 3, index 2 is
                        // removed and the cursor goes to 2. Setting the text fires the field's
                        // watcher, which recalculates from the shortened value.
                        int currentIndex = focusedInput.getSelectionStart();

                        // Delete the item at index (currentIndex - 1)
                        focusedInput.setText(CalculatorHelper.removeCharAt(focusedInput.getText().toString(), currentIndex - 1));

                        // To make the cursor stay in the same position
                        focusedInput.setSelection(currentIndex - 1);
                    }
                } catch (Exception e) {

                }
            }
        });

        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press clears every field and the result only while one of the three inputs
                // has focus. Returning true consumes the press so the single-delete click does not
                // also run; nothing is saved here.
                if (rateInput.hasFocus() || doublingPeriodInput.hasFocus() || triplingPeriodInput.hasFocus()) {
                    rateInput.setText("");
                    doublingPeriodInput.setText("");
                    triplingPeriodInput.setText("");
                    resultText.setText("");
                }

                return true;
            }
        });
    }

    private void restoreInputs() {
        // Keys match those written by saveInputs; the result sentence is restored as stored rather
        // than recomputed.
        rateInput.setText(settings.getString(context, "doubling_time_interest"));
        doublingPeriodInput.setText(settings.getString(context, "doubling_time_period"));
        triplingPeriodInput.setText(settings.getString(context, "doubling_time_triple_period"));
        resultText.setText(settings.getString(context, "doubling_time_result"));
    }

    private void saveInputs() {
        // Stores the raw texts exactly as they are shown, including the full result sentence.
        settings.putString(context, "doubling_time_interest", rateInput.getText().toString());
        settings.putString(context, "doubling_time_period", doublingPeriodInput.getText().toString());
        settings.putString(context, "doubling_time_triple_period", triplingPeriodInput.getText().toString());
        settings.putString(context, "doubling_time_result", resultText.getText().toString());
    }

    private void loadDefaultRate() {
        try
        {
            // Runs before the watchers exist, so setting this text triggers nothing and the values
            // below are computed by hand.
            rateInput.setText("6.5");
            inputHelper.moveCursorToEnd(rateInput);

            rate = Double.valueOf(rateInput.getText().toString());
            // With rate 6.5, 72 / 6.5 ≈ 11.08 and 114 / 6.5 ≈ 17.54; both are passed to
            // formatRounded with 1 before being shown.
            doublingTime = 72 / rate;
            triplingTime = 114 / rate;
            doublingPeriodInput.setText(numberHelper.formatRounded(doublingTime, 1));
            triplingPeriodInput.setText(numberHelper.formatRounded(triplingTime, 1));
            // The rate is inserted through String.valueOf of the Double, so it appears
            // unformatted, as "6.5" here, while the two periods use formatRounded.
            resultText.setText(getString(R.string.doubling_money_result_text, String.valueOf(rate),
                    numberHelper.formatRounded(doublingTime, 1), numberHelper.formatRounded(triplingTime, 1)));

        } catch(Exception e){
            e.printStackTrace();
            resultText.setText("");
        }
    }

    private void setupDigitButtons() {
        View.OnClickListener digitButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                Button b = (Button) v;
                inputPending = false;

                // Button text is inserted into whichever field has focus; when none has focus the
                // tap is ignored apart from the feedback.
                if (rateInput.hasFocus()) {
                    inputHelper.insertText(rateInput,
                            b.getText().toString());
                } else if (doublingPeriodInput.hasFocus()) {
                    inputHelper.insertText(doublingPeriodInput,
                            b.getText().toString());
                } else if (triplingPeriodInput.hasFocus()) {
                    inputHelper.insertText(triplingPeriodInput,
                            b.getText().toString());
                }
            }
        };

        // One shared listener serves all twelve ids, including the double-zero and dot buttons.
        for (int i: digitButtonIds)
            rootView.findViewById(i).setOnClickListener(digitButtonListener);
    }

    public void setupClearButton() {
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                rateInput.setText("");
                doublingPeriodInput.setText("");
                triplingPeriodInput.setText("");
                resultText.setText("");

                // Saving here keeps the stored state empty too, so a later restore does not bring
                // the old values back.
                if (savedStateEnabled)
                    saveInputs();
            }
        });
    }



    public String buildShareText() {
        // The text begins with a newline and reads the three fields as displayed, not the Double
        // values. It is used only by copy and share.
        String shareText = "\n" + getString(R.string.annual_interest_rate) + ": " + rateInput.getText().toString();

        shareText += "\n" + getString(R.string.years_required_to_double) + ": "
                + doublingPeriodInput.getText().toString() + " "
                + getString(R.string.years);
        shareText += "\n" + getString(R.string.years_required_to_triple) + ": "
                + triplingPeriodInput.getText().toString() + " "
                + getString(R.string.years);

        return shareText;
    }

    public void setupArrowButtons() {
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                // Down moves focus from rate to doubling to tripling, and does nothing from
                // tripling. Up walks the same chain in reverse and does nothing from rate.
                if (rateInput.hasFocus())
                    doublingPeriodInput.requestFocus(KeyEvent.KEYCODE_ENTER);
                else if (doublingPeriodInput.hasFocus())
                    triplingPeriodInput.requestFocus(KeyEvent.KEYCODE_ENTER);
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (triplingPeriodInput.hasFocus())
                    doublingPeriodInput.requestFocus(KeyEvent.KEYCODE_ENTER);
                else if (doublingPeriodInput.hasFocus())
                    rateInput.requestFocus(KeyEvent.KEYCODE_ENTER);
            }
        });
    }

    public void addTextWatchers() {
        rateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The focus check is what stops feedback loops: recalculate calls setText on the
                // two unfocused fields, and their watchers skip because those fields lack focus.
                // An emptied field is also skipped, so the other fields keep their last values.
                if (rateInput.hasFocus() && !rateInput.getText().toString().isEmpty()) {
                    recalculate();
                }
            }
        });

        doublingPeriodInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (doublingPeriodInput.hasFocus() && !doublingPeriodInput.getText().toString().isEmpty()) {
                    recalculate();
                }
            }
        });

        triplingPeriodInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (triplingPeriodInput.hasFocus() && !triplingPeriodInput.getText().toString().isEmpty()) {
                    recalculate();
                }
            }
        });
    }

    public void setupListeners() {
        setupBackButton();
        setupArrowButtons();
        setupClearButton();
    }

    /**
     * Only the focused field is parsed, and the other two values are derived from it using the
     * ratio 114 / 72 between tripling and doubling. If no field has focus, the previously stored
     * values are reused for the result sentence.
     */
    public void recalculate() {
        try
        {
            if (rateInput.hasFocus()) {
                // A rate of 0 gives Infinity from the Double division rather than an exception, so
                // the catch block below does not handle that case.
                rate = Double.valueOf(numberHelper.parseNumbers(rateInput.getText().toString()));
                doublingTime = 72 / rate;
                triplingTime = 114 / rate;
                doublingPeriodInput.setText(numberHelper.formatRounded(doublingTime, 1));
                triplingPeriodInput.setText(numberHelper.formatRounded(triplingTime, 1));
            } else if (doublingPeriodInput.hasFocus()) {
                doublingTime = Double.valueOf(numberHelper.parseNumbers(doublingPeriodInput.getText().toString()));
                // Doubling time 12 gives a rate of 72 / 12 = 6, then a tripling time of 114 / 6 =
                // 19.
                rate = 72 / doublingTime;
                triplingTime = 114 / rate;
                rateInput.setText(numberHelper.formatRounded(rate, 1));
                triplingPeriodInput.setText(numberHelper.formatRounded(triplingTime, 1));
            } else if (triplingPeriodInput.hasFocus()) {
                triplingTime = Double.valueOf(numberHelper.parseNumbers(triplingPeriodInput.getText().toString()));
                // Tripling time 19 gives a rate of 114 / 19 = 6, then a doubling time of 72 / 6 =
                // 12.
                rate = 114 / triplingTime;
                doublingTime = 72 / rate;
                rateInput.setText(numberHelper.formatRounded(rate, 1));
                doublingPeriodInput.setText(numberHelper.formatRounded(doublingTime, 1));
            }

            // Rebuilt on every successful pass so the sentence always matches the values just
            // computed.
            resultText.setText(getString(R.string.doubling_money_result_text, String.valueOf(rate),
                    numberHelper.formatRounded(doublingTime, 1), numberHelper.formatRounded(triplingTime, 1)));

            // Runs after the result is set, so the saved result always goes with the saved inputs.
            if (savedStateEnabled)
                saveInputs();
        } catch (Exception e) {
            // A text the parser or Double.valueOf rejects, such as a lone dot, ends up here. The
            // result is blanked, but the other fields keep whatever they showed before.
            e.printStackTrace();
            resultText.setText("");
        }
    }

    public void setupActionButtons() {
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                // Only the rate field is checked; copy and share still proceed if the rate is
                // filled in but a period field is empty.
                if (rateInput.getText().toString().isEmpty())
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                else
                    inputHelper.copyText(buildShareText());
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (rateInput.getText().toString().isEmpty())
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                else
                    inputHelper.shareText(buildShareText());
            }
        });

        inputHelper.setupResultView(resultText);
    }
}

/*
 * Computes a percentage of a number, or that number raised or lowered by the percentage, from two
 * input fields typed into through an on-screen keypad. onCreateView inflates the layout, looks up
 * the views, sets up the keypad helper and the banner, restores saved inputs when saving is on,
 * and only then binds the listeners, because restoreState and every bind method use the views and
 * helpers set up there. Each calculation button records lastAction and calls showPercentOf,
 * showIncrease or showDecrease. These parse both fields, fill the result lines and, when saving is
 * on, persist the fields and lastAction through Settings. Copy and share read the shown result
 * through getResultText.
 */
package app.interest;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.ralvanix.smartcalculator.helpers.Settings;

/**
 * Simple percent calculator fragment.
 *
 */
public class PercentageFragment extends Fragment {

    /**
     * Tag for the Log.d calls in the catch blocks of restoreState and the calculation buttons.
     */
    private final String logTag = "Percentage";
    /**
     * Set in onAttach and used by onCreateView to build Settings and the helpers, so onAttach must
     * have run before the view is created.
     */
    Context context;
    CalculatorHelper numberHelper;
    Settings settings;
    InputHelper keypadHelper;
    ImageButton downButton, upButton, copyButton, shareButton;
    TextView resultText, resultValueText, additionalText;
    int decimalPlaces;
    /**
     * focusedField is worked out again from the current focus by each backspace handler, so its
     * value is not relied on between clicks.
     */
    EditText numberField, percentField, focusedField;
    Button simplePercentButton, increaseButton, decreaseButton;
    private FrameLayout adContainer;
    private AdView adView;
    private boolean isPurchased;

    /**
     * Read once in onCreateView, so a change to the save setting takes effect the next time the
     * view is created.
     */
    private boolean saveEnabled;
    View rootView;
    /**
     * Every id here gets the same click listener in bindDigitButtons, which inserts the button's
     * label text, so the label decides what is typed.
     */
    private int[] digitButtonIds = new int[]{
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
            R.id.dot
    };

    /**
     * Last parsed inputs and the computed amount, overwritten by each show method; percentAmount
     * stays null until one of them runs.
     */
    Double number = 0.0, percentValue = 0.0, percentAmount;
    String formattedNumber, formattedPercent, formattedResult;
    boolean replacingInput;
    /**
     * Holds "percentage", "percentage_increase" or "percentage_decrease" after a button press, or
     * the restored value; restoreState treats any other value as percent-of.
     */
    String lastAction = "";


    //Bind Backspace button to make character delete
    private void bindBackspace() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target field is chosen from the current focus on every press; with neither
                // field focused the press does nothing.
                if (numberField.hasFocus())
                    focusedField = numberField;
                else if (percentField.hasFocus())
                    focusedField = percentField;
                else
                    focusedField = null;

                try {
                    if (focusedField != null && focusedField.hasFocus()) {
                        if (focusedField.getText().toString().length() > 0) {
                            // Deletes the character before the cursor, e.g. "125" with the cursor
                            // at 3 gives cursor 2, leaves "12", and puts the cursor back at 2. At
                            // the start of the text cursor is -1, and any exception this raises is
                            // caught and ignored.
                            int cursor = focusedField.getSelectionStart() - 1;
                            // setText resets the cursor, which is why the selection is set again
                            // right after.
                            focusedField.setText(CalculatorHelper.removeCharAt(focusedField.getText().toString(), cursor));
                            focusedField.setSelection(cursor);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // A long press empties the focused field; returning true consumes the event so the
        // short-click delete does not also run.
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (numberField.hasFocus())
                    focusedField = numberField;
                else if (percentField.hasFocus())
                    focusedField = percentField;
                else
                    focusedField = null;

                if (focusedField != null && focusedField.hasFocus()) {
                    focusedField.setText("");
                }

                return true;
            }
        });
    }

    //Load saved values
    private void restoreState() {
        // Runs before bindInputs, so setting the field text here does not pass through the keypad
        // helper's text watchers.
        try {
            String number = settings.getString(context, "per_number");
            String percentage = settings.getString(context, "per_percentage");
            // lastAction is set from the saved value too, so a later save writes back the same
            // action.
            String action = lastAction = settings.getString(context, "last_action");

            numberField.setText(number);
            percentField.setText(percentage);

            // Recomputes only when both saved inputs are non-empty, e.g. "200", "15" and
            // "percentage_increase" show 230 with a difference of 30.
            if (!number.isEmpty() && !percentage.isEmpty()) {
                if (action.equals("percentage_increase"))
                    showIncrease(number, percentage);
                else if (action.equals("percentage_decrease"))
                    showDecrease(number, percentage);
                else
                    showPercentOf(number, percentage);
            }
        } catch (Exception e) {
            // Any failure while reading or parsing is logged, and whatever text was already set
            // stays in the fields.
            Log.d(logTag, e.getMessage());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_simple_percent, parent, false);

        settings = new Settings(context);
        numberHelper = new CalculatorHelper(context);
        keypadHelper = new InputHelper(context);
        saveEnabled = settings.isSaveInputsEnabled();

        numberField = rootView.findViewById(R.id.number_et);
        percentField = rootView.findViewById(R.id.percent_value_et);
        resultText = rootView.findViewById(R.id.percent_result_txt);
        resultValueText = rootView.findViewById(R.id.percent_result_tv);
        additionalText = rootView.findViewById(R.id.additional_txt);
        simplePercentButton = rootView.findViewById(R.id.simple_percent_btn);
        increaseButton = rootView.findViewById(R.id.percent_increase_btn);
        decreaseButton = rootView.findViewById(R.id.percent_decrease_btn);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        decimalPlaces = settings.getDecimalPlaces();

        keypadHelper.setupDotButton(rootView.findViewById(R.id.dot));
        keypadHelper.disableSystemKeyboard(numberField);
        keypadHelper.disableSystemKeyboard(percentField);

        keypadHelper.disableSystemKeyboard(numberField);
        // Each field gets a length limit from a string resource, a larger one for the number and a
        // smaller one for the percent.
        numberField.setFilters(keypadHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
        percentField.setFilters(keypadHelper.lengthFilters(getResources().getString(R.string.max_small_amount_length)));

        keypadHelper.disableSystemKeyboard(numberField);
        keypadHelper.disableSystemKeyboard(percentField);

        // The number field starts focused so the first digit presses go into it.
        keypadHelper.moveFocusTo(numberField);


        // The stored purchase flag is passed with the ad view and its container to setupBanner.
        isPurchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.percentage_cal_banner));
        adContainer.addView(adView);

        keypadHelper.setupBanner(adView, adContainer, isPurchased);

        // Restore comes before the bind calls below, see restoreState.
        if (saveEnabled)
            restoreState();

        bindDigitButtons();
        bindAll();
        bindInputs();
        bindCopyShare();

        return rootView;
    }


    //Digit buttons type into the focused field
    private void bindDigitButtons() {
        // One listener is shared by all digit buttons and types the pressed button's label into
        // whichever field has focus.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                Button btn = (Button) view;
                replacingInput = false;

                if (numberField.hasFocus()) {
                    keypadHelper.insertText(numberField, btn.getText().toString());
                } else if (percentField.hasFocus()) {
                    keypadHelper.insertText(percentField, btn.getText().toString());
                } else
                    return;
            }
        };

        for (int buttonId : digitButtonIds) {
            rootView.findViewById(buttonId).setOnClickListener(onClickListener);
        }

        keypadHelper.setupKeypadButtons(numberField,
                rootView.findViewById(R.id.three),
                rootView.findViewById(R.id.four),
                rootView.findViewById(R.id.five),
                rootView.findViewById(R.id.six),
                rootView.findViewById(R.id.nine)
        );
    }


    //Decrease the value by a percent
    private void showDecrease(String number, String percent) {
        // parseNums turns the field text into a string for Double.valueOf; a parse exception
        // propagates to the caller, and both callers catch it. Example: 200 and 15 give
        // percentAmount 30 and result 170.
        this.number = Double.valueOf(numberHelper.parseNums(number));
        percentValue = Double.valueOf(numberHelper.parseNums(percent));
        percentAmount = (this.number * percentValue) / 100.0;

        //format values
        formattedNumber = numberHelper.formatRounded(this.number, 9);
        formattedPercent = numberHelper.formatRounded(percentValue, 9);
        formattedResult = numberHelper.formatRounded((this.number - percentAmount), 9);

        resultText.setText(getString(R.string.per_decrease_in, formattedPercent, formattedNumber));
        resultValueText.setText(formattedResult);
        // The minus sign is added by hand because percentAmount is positive for positive inputs,
        // giving "-30" in the example.
        additionalText.setText(getString(R.string.diff_eq_to) + " -" + numberHelper.formatRounded(percentAmount, 9));
        additionalText.setVisibility(View.VISIBLE);
        // The result sits at the bottom because the difference line is shown under it.
        resultValueText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Saves the raw field text, not the parsed numbers.
        if (saveEnabled) saveState();
    }

    //increase the value by a percent
    private void showIncrease(String number, String percent) {
        // Same parsing as showDecrease but adds the amount, e.g. 200 and 15 give 230 with a
        // difference of 30; a negative percent lowers the result.
        this.number = Double.valueOf(numberHelper.parseNums(number));
        percentValue = Double.valueOf(numberHelper.parseNums(percent));
        percentAmount = (this.number * percentValue) / 100.0;

        //format values
        formattedNumber = numberHelper.formatRounded(this.number, 9);
        formattedPercent = numberHelper.formatRounded(percentValue, 9);
        formattedResult = numberHelper.formatRounded((this.number + percentAmount), 9);

        resultText.setText(String.format(getResources().getString(R.string.per_increase_in), formattedPercent, formattedNumber));
        resultValueText.setText(formattedResult);
        additionalText.setText(getString(R.string.diff_eq_to) + numberHelper.formatRounded(percentAmount, 9));
        additionalText.setVisibility(View.VISIBLE);
        resultValueText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (saveEnabled) saveState();
    }

    //Percent of the number
    private void showPercentOf(String number, String percent) {
        // Shows only the amount, e.g. 15 percent of 200 gives 30.
        this.number = Double.valueOf(numberHelper.parseNums(number));
        percentValue = Double.valueOf(numberHelper.parseNums(percent));
        percentAmount = (this.number * percentValue) / 100.0;

        //format values
        formattedNumber = numberHelper.formatRounded(this.number, 9);
        formattedPercent = numberHelper.formatRounded(percentValue, 9);
        formattedResult = numberHelper.formatRounded((percentAmount), 9);

        resultText.setText(getString(R.string.x_per_of_y, formattedPercent, formattedNumber));
        resultValueText.setText(formattedResult);
        // The difference line is emptied as well as hidden, so getResultText does not append it.
        additionalText.setText("");
        additionalText.setVisibility(View.GONE);
        resultValueText.setGravity(Gravity.CENTER);

        if (saveEnabled) saveState();
    }

    //Save the current values
    private void saveState() {
        // Writes the raw field text and lastAction under the same keys restoreState reads.
        settings.putString(context, "per_number", numberField.getText().toString());
        settings.putString(context, "per_percentage", percentField.getText().toString());
        settings.putString(context, "last_action", lastAction);
    }

    public void bindClear() {
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                // Clearing empties both inputs, the result and the description lines. When saving is
                // on, the empty fields are persisted as well, so nothing comes back after a restart.
                numberField.setText("");
                percentField.setText("");
                resultText.setText("");
                resultValueText.setText("");
                additionalText.setText("");

                // lastAction is not reset, so the saved action stays; with both fields empty
                // restoreState does not recompute anything.
                if (saveEnabled) saveState();
            }
        });
    }

    //Text of the result shown on the screen
    public String getResultText() {
        // The description comes first, then the result value, and the difference line is appended
        // on a new line only when it has text.
        String res = resultText.getText().toString() + "\n" + resultValueText.getText().toString();
        if (!additionalText.getText().toString().isEmpty())
            res += "\n" + additionalText.getText().toString();

        return res;
    }

    //Up Down click listener
    public void bindFieldSwitchers() {
        // Down only moves from the number field to the percent field and up only the other way;
        // pressing either one in the wrong field does nothing.
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (numberField.hasFocus())
                    keypadHelper.moveFocusTo(percentField);
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (percentField.hasFocus())
                    keypadHelper.moveFocusTo(numberField);
            }
        });
    }


    public void bindAll() {
        bindBackspace();
        bindFieldSwitchers();
        bindClear();
    }

    public void bindCopyShare() {
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                // An empty description means no result is shown, either before any calculation or
                // after clear, so a hint toast appears instead of copying.
                if (resultText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_number_per_value), Toast.LENGTH_SHORT).show();
                } else {
                    keypadHelper.copyText(getResultText());
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (resultText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_number_per_value), Toast.LENGTH_SHORT).show();
                } else {
                    keypadHelper.shareText(getResultText());
                }
            }
        });
    }


    public void bindInputs() {
        // Both watchers hand every change to keypadHelper, and onInputChanged also gets the
        // watcher itself through this.
        numberField.addTextChangedListener(new TextWatcher() {
                                                          @Override
                                                          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                              keypadHelper.beforeInputChanged(numberField, s);
                                                          }

                                                          @Override
                                                          public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                              keypadHelper.onInputChanged(numberField, this, s);
                                                          }

                                                          @Override
                                                          public void afterTextChanged(Editable s) {
                                                          }
                                                      }
        );
        percentField.addTextChangedListener(new TextWatcher() {
                                                              @Override
                                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                  keypadHelper.beforeInputChanged(percentField, s);
                                                              }

                                                              @Override
                                                              public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                  keypadHelper.onInputChanged(percentField, this, s);
                                                              }

                                                              @Override
                                                              public void afterTextChanged(Editable s) {
                                                              }
                                                          }
        );

        // Both fields must be non-empty or the press does nothing. lastAction is set before the
        // show call so the saveState inside it stores the new action.
        simplePercentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (!numberField.getText().toString().isEmpty() && !percentField.getText().toString().isEmpty()) {
                    try {
                        lastAction = "percentage";
                        showPercentOf(numberField.getText().toString(), percentField.getText().toString());
                    } catch (Exception e) {
                        Log.d(logTag, e.getMessage());
                    }
                }
            }
        });
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (!numberField.getText().toString().isEmpty() && !percentField.getText().toString().isEmpty()) {
                    try {
                        // Set before showIncrease for the same reason as in the percent-of
                        // handler.
                        lastAction = "percentage_increase";
                        showIncrease(numberField.getText().toString(), percentField.getText().toString());
                    } catch (Exception e) {
                        Log.d(logTag, e.getMessage());
                    }
                }
            }
        });

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if (!numberField.getText().toString().isEmpty() && !percentField.getText().toString().isEmpty()) {
                    try {
                        // Set before showDecrease so the decrease action is what gets saved.
                        lastAction = "percentage_decrease";
                        showDecrease(numberField.getText().toString(), percentField.getText().toString());
                    } catch (Exception e) {
                        Log.d(logTag, e.getMessage());
                    }
                }
            }
        });
    }
}

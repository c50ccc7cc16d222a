/*
 * Runs a percentage calculator screen with three modes picked by a radio group: the percent change
 * from one value to another, what percent one value is of another, and a fraction shown as a
 * percent. onCreateView inflates the layout and binds the views and helpers. It then restores the
 * last saved mode and inputs if saving is enabled, and wires the radio buttons, an on-screen
 * keypad, backspace, arrows, clear, copy and share. Keypad presses go into whichever of the six
 * input fields has focus, and a text watcher on each field reruns its own mode's calculation after
 * every edit. When saving is enabled, each successful calculation writes the current mode's inputs
 * and results to Settings, which restoreState reads back on the next creation. One extra-text line
 * and one result label are shared by all three modes, so a mode writes them only while it is
 * selected.
 */
package app.interest;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

/**
 * Holds its views, helpers and per-mode state in fields that are filled during onCreateView, so
 * every handler and calculation below assumes that method has already run.
 */
public class PercentChangeFragment extends Fragment {

    private final String TAG = "PercentChange";
    Settings settings;
    View rootView;
    Context context;
    /**
     * Used by every calculation to parse the typed text into numbers and to format results to a
     * fixed number of decimals.
     */
    CalculatorHelper numberFormatter;
    InputHelper inputHelper;
    String theme;
    /**
     * Input fields in mode pairs: from/to for percent change, value1/value2 for what percent,
     * numerator/denominator for fractions. focusedField is set by the backspace handlers to
     * whichever of the six currently has focus.
     */
    EditText fromValue, toValue,
            value1, value2,
            numerator, denominator,
            focusedField;
    boolean pendingReplace;
    /**
     * Result text colors for a non-negative or negative difference, chosen in onCreateView from
     * the theme name.
     */
    int positiveColor, negativeColor;
    /**
     * percentResult, whatPercentResult and fractionResult each belong to one mode, while
     * resultLabel and additionalText are shared by all three and rewritten when the mode changes.
     */
    TextView percentResult, resultLabel,
            whatPercentResult,
            fractionResult,
            additionalText,
            fromLabel, toLabel;
    ImageButton downButton,upButton,
            copyButton,
            shareButton;
    RadioGroup optionGroup;
    RadioButton percentChangeRadio,
            whatPercentRadio,
            fractionRadio;
    AdView adBanner;
    private FrameLayout adContainer;
    /**
     * Read from the IS_PURCHASED preference and passed to the banner helper along with the ad
     * container.
     */
    private boolean isPurchased = false;
    /**
     * Mirrors the save-inputs setting; while false, no calculation writes to Settings and
     * onCreateView skips restoreState.
     */
    private boolean persistEnabled = false;
    /**
     * Keypad buttons that share one click handler. Each inserts its own label text, so the
     * double-zero and dot keys go through the same path as the digits.
     */
    private int[] digitButtonIds = { R.id.zero, R.id.one,
            R.id.two,  R.id.three,  R.id.four,
            R.id.five, R.id.six,    R.id.seven,
            R.id.eight,R.id.nine,   R.id.double_zero, R.id.dot
    };

    public PercentChangeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for Settings, the helpers, resource lookups and toasts, all of which are created
        // later in onCreateView.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Initialize view
        rootView = inflater.inflate(R.layout.fragment_percent_change, container, false);

        // The helpers are built before any view setup because the keyboard, length-filter and
        // focus setup below all go through them and the settings they read.
        settings = new Settings(context);
        numberFormatter = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);
        theme = settings.getThemeName();
        persistEnabled = settings.isSaveInputsEnabled();

        fromLabel = rootView.findViewById(R.id.from_value_lable);
        toLabel = rootView.findViewById(R.id.to_value_lable);

        fromValue = rootView.findViewById(R.id.from_value);
        toValue = rootView.findViewById(R.id.to_value);
        value1 = rootView.findViewById(R.id.value1);
        value2 = rootView.findViewById(R.id.value2);
        percentResult = rootView.findViewById(R.id.percent_result_tv);
        resultLabel = rootView.findViewById(R.id.result_txt);
        whatPercentResult = rootView.findViewById(R.id.what_percent_result_tv);
        fractionResult = rootView.findViewById(R.id.fraction_result_tv);

        additionalText = rootView.findViewById(R.id.additional_txt);
        optionGroup = rootView.findViewById(R.id.radioGroup);
        percentChangeRadio = rootView.findViewById(R.id.percent_change_rd);
        whatPercentRadio = rootView.findViewById(R.id.what_per);
        fractionRadio = rootView.findViewById(R.id.fraction_rd);
        numerator = rootView.findViewById(R.id.numerator);
        denominator = rootView.findViewById(R.id.denominator);

        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        inputHelper.setupDotButton(rootView.findViewById(R.id.dot));
        //disable system keyboard pop up
        inputHelper.disableSystemKeyboard(fromValue);
        inputHelper.disableSystemKeyboard(toValue);
        inputHelper.disableSystemKeyboard(value1);
        inputHelper.disableSystemKeyboard(value2);
        inputHelper.disableSystemKeyboard(numerator);
        inputHelper.disableSystemKeyboard(denominator);

        //set max length
        if(!settings.isUnlimitedInput()) {
            // Length limits apply only when unlimited input is off. The from/to fields get the
            // larger big-amount limit and the other four get the regular limit, both read as
            // strings from resources.
            fromValue.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            toValue.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            value1.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_amount_length)));
            value2.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_amount_length)));
            numerator.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_amount_length)));
            denominator.setFilters(inputHelper.lengthFilters(getResources().getString(R.string.max_amount_length)));
        }
        //cursor to the end on focus
        inputHelper.setupFieldFocus(fromValue);
        inputHelper.setupFieldFocus(toValue);
        inputHelper.setupFieldFocus(value1);
        inputHelper.setupFieldFocus(value2);
        inputHelper.setupFieldFocus(numerator);
        inputHelper.setupFieldFocus(denominator);
        // The banner is built in code, given its unit id from resources and added to its container
        // before showBannerAd is called with the purchase flag.
        isPurchased = settings.getPrefBoolean(context, "IS_PURCHASED");
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adBanner = new AdView(context);
        //show banner ad
        adBanner.setAdUnitId(getResources().getString(R.string.percentage_cal_banner));
        adContainer.addView( adBanner );
        inputHelper.showBannerAd(adBanner, adContainer, isPurchased);

        // Restore runs before the text watchers are attached, so its setText calls trigger no
        // recalculation; restoreState calls the chosen mode's calculation itself instead.
        if(persistEnabled) {
            restoreState();
        }

        // Only the exact theme name Dark selects the lime green and pink pair; any other name uses
        // green and red.
        if(theme.equals("Dark")) {
            positiveColor = context.getResources().getColor(R.color.colorLimeGreen);
            negativeColor = context.getResources().getColor(R.color.colorPink);
        }else {
            positiveColor = context.getResources().getColor(R.color.colorGreen);
            negativeColor = context.getResources().getColor(R.color.colorRed);
        }
        //Set up radio group
        setupRadioGroup();

        //setup digit button actions
        setupDigitButtons();


        //setup listeners
        setupListeners();
        //handle text changes
        setupTextWatchers();

        //Setup action buttons
        setupActionButtons();

        return rootView;
    }

    //Restore option
    private void restoreState(){
        // Reads the saved mode key and, for a known key, checks that radio, shows its layout,
        // refills both fields from their saved keys and recomputes. A key matching none of the
        // three cases changes nothing.
        String option = settings.getString(context,"number_rd_option");
        switch (option){
            case "per_change":
                percentChangeRadio.setChecked(true);
                showPercentChangeLayout();
                fromValue.setText(settings.getString(context,"per_change_from_val"));
                toValue.setText(settings.getString(context,"per_change_to_val"));
                calcPercentChange();
                break;
            case "what_per":
                whatPercentRadio.setChecked(true);
                // showWhatPercentLayout puts the demo values 5 and 7 into the fields when both are
                // empty; the setText calls that follow replace them with the saved text.
                showWhatPercentLayout();
                value1.setText(settings.getString(context,"what_per_val1"));
                value2.setText(settings.getString(context,"what_per_val2"));
                calcWhatPercent();
                break;
            case "fraction":
                fractionRadio.setChecked(true);
                showFractionLayout();
                numerator.setText(settings.getString(context,"fra_numerator"));
                denominator.setText(settings.getString(context,"fra_denominator"));
                calcFraction();
                break;
        }
    }

    /**
     * Writes only the checked mode's two inputs, its result and the shared extra text under keys
     * specific to that mode, then records the mode key that restoreState switches on. Keys
     * belonging to the other modes keep whatever they held before.
     */
    private void saveState(){
        if(percentChangeRadio.isChecked()) {
            settings.putString(context, "per_change_from_val", fromValue.getText().toString());
            settings.putString(context, "per_change_to_val", toValue.getText().toString());
            settings.putString(context, "per_change_result", percentResult.getText().toString());
            settings.putString(context, "per_add_txt", additionalText.getText().toString());
            settings.putString(context, "number_rd_option", "per_change");
        }else if(whatPercentRadio.isChecked()){
            settings.putString(context, "what_per_val1", value1.getText().toString());
            settings.putString(context, "what_per_val2", value2.getText().toString());
            settings.putString(context, "what_per_result", whatPercentResult.getText().toString());
            settings.putString(context, "what_per_add_txt", additionalText.getText().toString());
            settings.putString(context,"number_rd_option","what_per");
        }else if(fractionRadio.isChecked()){
            settings.putString(context, "fra_numerator", numerator.getText().toString());
            settings.putString(context, "fra_denominator", denominator.getText().toString());
            settings.putString(context, "fra_result", fractionResult.getText().toString());
            settings.putString(context, "fra_add_txt", additionalText.getText().toString());
            settings.putString(context,"number_rd_option","fraction");
        }
        Log.d(TAG,"option: "+settings.getString(context,"number_rd_option"));
    }

    /**
     * Both handlers find the focused field by checking the six inputs in a fixed order. If none
     * has focus, focusedField becomes null and the press does nothing beyond feedback.
     */
    private void setupBackspace() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if (fromValue.hasFocus()) {
                    focusedField = fromValue;
                } else if (toValue.hasFocus()) {
                    focusedField = toValue;
                } else if (value1.hasFocus()) {
                    focusedField = value1;
                } else if (value2.hasFocus()) {
                    focusedField = value2;
                } else if (numerator.hasFocus()) {
                    focusedField = numerator;
                } else if (denominator.hasFocus()) {
                    focusedField = denominator;
                } else {
                    focusedField = null;
                }

                // Removes the character just before the cursor and leaves the cursor where that
                // character was. For example, text 123 with the cursor at 3 removes index 2,
                // giving 12 with the cursor at 2. The setText fires that field's watcher, so the
                // result updates. Any exception raised during the edit is caught and ignored.
                try {
                    if (focusedField != null && focusedField.hasFocus() && focusedField.getText().toString().length() > 0) {
                        int position = focusedField.getSelectionStart() - 1;
                        focusedField.setText(CalculatorHelper.removeCharAt(focusedField.getText().toString(), position));
                        focusedField.setSelection(position);
                    }
                }catch (Exception e){
                }
            }
        });


        // A long press clears the whole focused field, and its watcher then blanks that mode's
        // result through the empty-input path. Returning true consumes the event, so no ordinary
        // click follows.
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (fromValue.hasFocus()) {
                    focusedField = fromValue;
                } else if (toValue.hasFocus()) {
                    focusedField = toValue;
                } else if (value1.hasFocus()) {
                    focusedField = value1;
                } else if (value2.hasFocus()) {
                    focusedField = value2;
                } else if (numerator.hasFocus()) {
                    focusedField = numerator;
                } else if (denominator.hasFocus()) {
                    focusedField = denominator;
                } else {
                    focusedField = null;
                }

                if(focusedField != null && focusedField.hasFocus()) {
                    focusedField.setText("");
                }
                return true;
            }
        });
    }
    /**
     * Writes demo values only when both fields of a pair are empty; if either holds text, neither
     * is touched. Once the watchers are attached, each write fires that field's watcher and so
     * recalculates.
     */
    private void fillIfEmpty(EditText v1, String demoVal1, EditText v2,String demoVal2){
        if(v1.getText().toString().isEmpty() && v2.getText().toString().isEmpty()){
            v1.append(demoVal1);
            v2.setText(demoVal2);
        }
    }

    /**
     * Each press inserts the button's label into the first focused field in the order from, to,
     * value1, value2, numerator, denominator, and is ignored when none has focus. The text change
     * made by insertText is what drives recalculation.
     */
    private void setupDigitButtons(){

        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                TextView numberBtn = (Button) v;
                pendingReplace = false;
                //Append number into the field based on focus
                if (fromValue.hasFocus()) {
                    inputHelper.insertText(fromValue,numberBtn.getText().toString());
                }else if (toValue.hasFocus()) {
                    inputHelper.insertText(toValue,numberBtn.getText().toString());
                }else if (value1.hasFocus()) {
                    inputHelper.insertText(value1,numberBtn.getText().toString());
                }else if (value2.hasFocus()) {
                    inputHelper.insertText(value2,numberBtn.getText().toString());
                }else if (numerator.hasFocus()) {
                    inputHelper.insertText(numerator,numberBtn.getText().toString());
                }else if (denominator.hasFocus()) {
                    inputHelper.insertText(denominator,numberBtn.getText().toString());
                }else{
                    return;
                }

            }
        };

        // One shared handler serves all twelve keypad ids.
        for (int id : digitButtonIds){
            rootView.findViewById(id).setOnClickListener(handler);
        }
    }


    /**
     * Example: from 50 to 75 gives a difference of 25 and a change of 25 / 50 * 100 = 50%. A from
     * value of 0 gives Infinity or NaN, which formatRounded rejects, so both lines are emptied.
     * The difference line is shared with the fraction mode and is written only in this mode.
     */
    private void calcPercentChange(){
        // The from/to watchers call this in any mode, so percentResult stays current even while
        // another mode is shown.
        boolean shown = percentChangeRadio.isChecked();
        if(fromValue.getText().toString().isEmpty() || toValue.getText().toString().isEmpty()) {
            percentResult.setText("");
            if (shown) additionalText.setText("");
            return;
        }

        try {
            // parseNums converts the field text before Double.valueOf. An exception from either
            // step, or from formatting, lands in the catch below and blanks the results.
            Double val1 = Double.valueOf(numberFormatter.parseNums(fromValue.getText().toString()));
            Double val2 = Double.valueOf(numberFormatter.parseNums(toValue.getText().toString()));

            Double perChange = ((val2 - val1) / val1 * 100d);

            Double diffValue = (val2 - val1);

            // The sign of the difference, not of the percentage, picks the color, so a zero
            // difference shows in the positive color.
            if(diffValue < 0d){
                percentResult.setTextColor(negativeColor);
            }else {
                percentResult.setTextColor(positiveColor);
            }

            // The percentage is rounded to 2 decimals and the difference to 9.
            percentResult.setText(numberFormatter.formatRounded(perChange, 2) + "%");
            if (shown) additionalText.setText(getString(R.string.diff_eq_to)+numberFormatter.formatRounded(diffValue, 9));

            // Saving is reached only after a successful calculation, so empty or unparseable input
            // never overwrites the stored values.
            if(persistEnabled) {
                saveState();
            }

        }catch (Exception e) {
            percentResult.setText("");
            if (shown) additionalText.setText("");
        }

    }

    /**
     * Example: 1 / 4 shows "25%", with a decimal equivalent of 0.25. A zero denominator yields
     * Infinity or NaN, which formatRounded rejects, so both lines are emptied. The shared extra
     * line is written only in this mode.
     */
    private void calcFraction(){
        // Like calcPercentChange, this runs from its own field watchers in any mode and keeps
        // fractionResult current either way.
        boolean shown = fractionRadio.isChecked();
        if(numerator.getText().toString().isEmpty() || denominator.getText().toString().isEmpty()) {
            fractionResult.setText("");
            if (shown) additionalText.setText("");
            return;
        }

        try {
            Double val1 = Double.valueOf(numberFormatter.parseNums(numerator.getText().toString()));
            Double val2 = Double.valueOf(numberFormatter.parseNums(denominator.getText().toString()));

            // For example, 3 / 8 gives a percent of 37.5 and a decimal of 0.375, rounded to 2 and
            // 9 places.
            Double percent = (val1/val2 * 100d);
            Double decimal = (val1/val2);

            fractionResult.setText(numberFormatter.formatRounded(percent, 2)+"%");
            if (shown) additionalText.setText(getString(R.string.decimal_equivalent)+numberFormatter.formatRounded(decimal, 9));

            if(persistEnabled) {
                saveState();
            }
        }catch (Exception e) {
            fractionResult.setText("");
            if (shown) additionalText.setText("");
        }


    }

    /**
     * Example: 5 of 7 gives 5 / 7 * 100, shown as about 71.43%. This mode never writes the extra
     * line, which its layout hides, and its empty and failure paths clear only its own result. A
     * zero second value takes the same path as a zero denominator in calcFraction.
     */
    private void calcWhatPercent(){
        if(value1.getText().toString().isEmpty() || value2.getText().toString().isEmpty()) {
            whatPercentResult.setText("");
            return;
        }

        try {
            // The label uses the raw field text before parsing, so it still updates when parsing
            // later fails. It is shared with the other modes and written only in this one.
            if (whatPercentRadio.isChecked()) resultLabel.setText(getString(R.string.is_what_per_of, value1.getText().toString(), value2.getText().toString()));

            Double val1 = Double.valueOf(numberFormatter.parseNums(value1.getText().toString()));
            Double val2 = Double.valueOf(numberFormatter.parseNums(value2.getText().toString()));

            Double percent = (val1 / val2 * 100d);

            whatPercentResult.setText(numberFormatter.formatRounded(percent, 2) + "%");

            if(persistEnabled) {
                saveState();
            }

        }catch (Exception e) {
            whatPercentResult.setText("");
        }
    }


    /**
     * Each show method makes its own mode's input rows and result visible and hides the other two
     * modes' rows and results. This one first fills 1 and 4 when both fraction fields are empty.
     */
    private void showFractionLayout(){
        fillIfEmpty(numerator,"1",denominator,"4");
        rootView.findViewById(R.id.fraction_ly).setVisibility(View.VISIBLE);
        fractionResult.setVisibility(View.VISIBLE);
        additionalText.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.percent_change_from_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.percent_change_to_ly).setVisibility(View.GONE);
        percentResult.setVisibility(View.GONE);

        rootView.findViewById(R.id.what_percent_value1_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.what_percent_value2_ly).setVisibility(View.GONE);
        whatPercentResult.setVisibility(View.GONE);
    }

    /**
     * Percent change is the only mode whose show method fills no demo values; the 50 and 75 pair
     * is applied only by setupRadioGroup during creation.
     */
    private void showPercentChangeLayout(){
        rootView.findViewById(R.id.percent_change_from_ly).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.percent_change_to_ly).setVisibility(View.VISIBLE);
        percentResult.setVisibility(View.VISIBLE);
        additionalText.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.what_percent_value1_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.what_percent_value2_ly).setVisibility(View.GONE);
        whatPercentResult.setVisibility(View.GONE);

        rootView.findViewById(R.id.fraction_ly).setVisibility(View.GONE);
        fractionResult.setVisibility(View.GONE);

    }

    /**
     * The shared extra line is hidden here because what percent produces only a single result.
     */
    private void showWhatPercentLayout(){
        fillIfEmpty(value1,"5",value2,"7");
        rootView.findViewById(R.id.what_percent_value1_ly).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.what_percent_value2_ly).setVisibility(View.VISIBLE);
        whatPercentResult.setVisibility(View.VISIBLE);
        additionalText.setVisibility(View.GONE);

        rootView.findViewById(R.id.percent_change_from_ly).setVisibility(View.GONE);
        rootView.findViewById(R.id.percent_change_to_ly).setVisibility(View.GONE);
        percentResult.setVisibility(View.GONE);

        rootView.findViewById(R.id.fraction_ly).setVisibility(View.GONE);
        fractionResult.setVisibility(View.GONE);

    }

    /**
     * Clears the checked mode's inputs and result, then saves when persistence is on. The cleared
     * fields fire their watchers, whose calculations return early without saving, so the explicit
     * save is what stores the empty state for restoreState.
     */
    public void setupClearButton(){
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();

                if(percentChangeRadio.isChecked()){
                    fromValue.setText("");
                    toValue.setText("");
                    percentResult.setText("");
                    additionalText.setText("");
                }else if(whatPercentRadio.isChecked()){
                    value1.setText("");
                    value2.setText("");
                    whatPercentResult.setText("");
                }else if(fractionRadio.isChecked()){
                    numerator.setText("");
                    denominator.setText("");
                    percentResult.setText("");
                    additionalText.setText("");
                }

                if(isPersistEnabled(PercentChangeFragment.this)){
                    saveInputs(PercentChangeFragment.this);
                }
            }
        });
    }

    /**
     * Builds the copy and share text from the checked mode. Percent change gives the from value,
     * the to string and the to value on one line, then the percentage and the difference line.
     * Every branch adds fixed separators such as a line break or slash, so the text is empty only
     * when no mode is checked.
     */
    public String buildResultText(){
        String result = "";
        if(percentChangeRadio.isChecked()){
            result = fromValue.getText().toString()+" "+getString(R.string.to)+" "+toValue.getText().toString();
            result = result+"\n"+percentResult.getText().toString();
            result = result+"\n"+additionalText.getText().toString();
        }
        if(fractionRadio.isChecked()){
            result = result+numerator.getText().toString()+"/"+denominator.getText().toString();
            result = result+" "+fractionResult.getText().toString();
            result = result + "\n"+ additionalText.getText().toString();
        }
        if(whatPercentRadio.isChecked()){
            result = result+"\n"+whatPercentResult.getText().toString();
        }

        return  result;
    }

    /**
     * Static wrappers that the listeners and watchers call with the fragment instance. Each one
     * forwards to a single member and adds nothing else.
     */
    static boolean isPersistEnabled(PercentChangeFragment pf) { return pf.persistEnabled; }
    static void saveInputs(PercentChangeFragment pf){ pf.saveState(); }
    static void refreshPercentChange(PercentChangeFragment pf){ pf.calcPercentChange(); }
    static void refreshFraction(PercentChangeFragment pf){ pf.calcFraction(); }
    static void refreshWhatPercent(PercentChangeFragment pf){ pf.calcWhatPercent(); }
    static void onFractionSelected(PercentChangeFragment pf){ pf.showFractionLayout(); }
    static void onPercentChangeSelected(PercentChangeFragment pf){ pf.showPercentChangeLayout(); }
    static void onWhatPercentSelected(PercentChangeFragment pf){ pf.showWhatPercentLayout(); }

    /**
     * Down moves focus from each mode's first field to its second, and up moves it back. From any
     * other field, or when nothing has focus, a press only gives click feedback.
     */
    public void setupArrowButtons(){
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (fromValue.hasFocus()) {
                    inputHelper.moveFocusTo(toValue);
                } else if (value1.hasFocus()) {
                    inputHelper.moveFocusTo(value2);
                } else if (numerator.hasFocus()) {
                    inputHelper.moveFocusTo(denominator);
                }
            }
        });

        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if (toValue.hasFocus()) {
                    inputHelper.moveFocusTo(fromValue);
                } else if (value2.hasFocus()) {
                    inputHelper.moveFocusTo(value1);
                } else if (denominator.hasFocus()) {
                    inputHelper.moveFocusTo(numerator);
                }
            }
        });
    }

    /**
     * During creation this sets the label for whichever radio is checked, fills demo values into
     * an empty pair and computes once. The watchers are not attached yet, so these calculations
     * must be called directly. No show method runs here, so the starting layout comes from the XML
     * or from restoreState.
     */
    public void setupRadioGroup(){
        if(percentChangeRadio.isChecked()){
            resultLabel.setText(getString(R.string.percentage_change));
            fillIfEmpty(fromValue,"50",toValue,"75");
            additionalText.setVisibility(View.VISIBLE);
            calcPercentChange();
        }

        if(whatPercentRadio.isChecked()){
            // The what-percent label is built from the field values, so it is cleared here and
            // filled in by calcWhatPercent.
            resultLabel.setText("");
            fillIfEmpty(value1,"5",value2,"7");
            calcWhatPercent();
        }

        if(fractionRadio.isChecked()){
            resultLabel.setText(getString(R.string.is_same_as));
            fillIfEmpty(numerator,"1",denominator,"4");
            calcFraction();
        }

        // Each click sets the label, switches the layout and recomputes. The explicit refresh is
        // what updates the shared lines when the fields already held values, since no text change,
        // and so no watcher call, happens then.
        percentChangeRadio.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.performClickFeedback();
                resultLabel.setText(getString(R.string.percentage_change));
                onPercentChangeSelected(PercentChangeFragment.this);
                refreshPercentChange(PercentChangeFragment.this);
            }
        });
        // No label is set here because calcWhatPercent writes it from the current values.
        whatPercentRadio.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.performClickFeedback();
                onWhatPercentSelected(PercentChangeFragment.this);
                refreshWhatPercent(PercentChangeFragment.this);
            }
        });
        fractionRadio.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                settings.performClickFeedback();
                resultLabel.setText(getString(R.string.is_same_as));
                onFractionSelected(PercentChangeFragment.this);
                refreshFraction(PercentChangeFragment.this);
            }
        });
    }

    /**
     * Groups the backspace, arrow and clear wiring, all of which need rootView and the field
     * references already bound.
     */
    public void setupListeners(){
        setupBackspace();
        setupArrowButtons();
        setupClearButton();
    }

    /**
     * Both buttons build the same text, and the toast appears only when buildResultText returns an
     * empty string.
     */
    public void setupActionButtons(){
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                //Share result
                String resultPrint = buildResultText();
                if(resultPrint.isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                }else {
                    inputHelper.shareText(resultPrint);
                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                //Copy result
                String resultPrint = buildResultText();
                if(resultPrint.isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                }else {
                    inputHelper.copyText(resultPrint);
                }
            }
        });
    }

    /**
     * Each field's watcher reruns only its own mode's calculation after every change, including
     * programmatic setText calls. It passes its before and during callbacks to inputHelper with
     * the field, and the during callback also passes the watcher itself.
     */
    public void setupTextWatchers(){
        // Bind live update
        fromValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshPercentChange(PercentChangeFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(fromValue, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(fromValue,this, s);
            }
        });
        toValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshPercentChange(PercentChangeFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(toValue, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(toValue,this, s);
            }
        });
        value1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshWhatPercent(PercentChangeFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(value1, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(value1,this, s);
            }
        });
        value2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshWhatPercent(PercentChangeFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(value2, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(value2,this, s);
            }
        });
        numerator.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshFraction(PercentChangeFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(numerator, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(numerator,this, s);
            }
        });

        denominator.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshFraction(PercentChangeFragment.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputHelper.beforeInputChanged(denominator, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputHelper.onInputChanged(denominator,this, s);
            }
        });
    }
}

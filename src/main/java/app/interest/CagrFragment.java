/*
 * Runs a compound-growth calculator screen with three templates picked from a spinner: growth rate
 * from start value, end value and years; end value from start value, rate and years; and plain
 * percent change between two values. Digit, backspace, clear and arrow buttons edit whichever of
 * the eight inputs has focus, because the system keyboard is turned off for them. Every edit fires
 * a text watcher that recomputes the shown template's result at once. The index in selectedMode
 * links the spinner, the visible layout, clearing, copying and sharing. When auto-save is on, the
 * first template's three inputs are stored and then restored when the view is built.
 */
package app.interest;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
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
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

/**
 * A fragment that owns all views and listeners of the screen; every listener is wired in
 * onCreateView, so no view field is usable before that method has run.
 */
public class CagrFragment extends Fragment {
    /**
     * Set in onAttach, which runs before onCreateView, where the helpers and preferences wrapper
     * are built from it.
     */
    Context context;
    CalculatorHelper numberHelper;
    InputHelper uiHelper;
    Settings settings;

    Spinner targetOptionSpinner;
    View rootView;
    /**
     * The ids of the twelve keypad keys: ten digits, a double zero and the decimal point. All of
     * them share one click listener that inserts the key's label text.
     */
    private int[] buttonIds;
    String theme;
    private FrameLayout adContainer;
    /**
     * Holds the input that had focus at the last backspace press or long press; it is null when
     * none of the eight inputs has focus.
     */
    EditText focusedInput;
    AdView adView;
    private final String logTag = "CAGR";

    // fields for Template 1
    EditText initialValue1;
    EditText finalValue1;
    EditText period1;
    TextView cagr1Result;

    // fields for Template 2
    EditText initialValue2;
    EditText period2;
    EditText cagr2Input;
    TextView finalValue2Result;

    // fields for Template 3
    EditText initialValue3;
    EditText finalValue3;
    TextView cagr3Result;

    private boolean autoSave;
    private boolean isPurchased;

    /**
     * Scratch values shared by the three calculate methods; each method overwrites the ones it
     * uses, so after a call they hold only that template's last numbers.
     */
    Double initialAmount = 0.0;
    Double finalAmount = 0.0;
    Double periodYears = 0.0;
    Double growthRate = 0.0;

    /**
     * 0, 1 or 2, matching the spinner position and the layouts lay1, lay2 and lay3; the field
     * starts at 0, which is the first template.
     */
    int selectedMode = 0;
    boolean pendingEdit;

    ImageButton downButton;
    ImageButton upButton;

    ImageButton copyButton;
    ImageButton shareButton;

    String[] spinnerOptions;

    public CagrFragment() {
        // Required empty public constructor
        buttonIds=new int[]{
                R.id.zero,R.id.one,R.id.two,R.id.three,R.id.four,R.id.five,
                R.id.six,R.id.seven, R.id.eight,R.id.nine,R.id.double_zero,
                R.id.dot
        };

    }

    /**
     * The context must be kept here because onCreateView passes it to Settings, CalculatorHelper,
     * InputHelper and the AdView.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the menu callbacks below would not run, and the info item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu,menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_cagr, container, false);
        // The helpers are built again each time the view is built, so they always use the context
        // stored in onAttach.
        settings =new Settings(context);
        numberHelper =new CalculatorHelper(context);
        uiHelper=new InputHelper(context);

        theme=settings.getThemeName();
        // The order of these labels fixes the positions handled in onItemSelected: 0 shows lay1, 1
        // shows lay2 and 2 shows lay3.
        spinnerOptions=new String[]{"CAGR",
                getString(R.string.reverse_cagr),
                getString(R.string.absolute_cagr)};

        targetOptionSpinner = rootView.findViewById(R.id.target_value_option);

        // The selection listener is set before the adapter, so the spinner's first automatic
        // selection of position 0 also passes through it.
        targetOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Any exception from the visibility or colour steps is swallowed; the mode is
                // saved first, so it still changes if a later step fails.
                try {
                    selectedMode=pos;
                    if(pos==0){
                        rootView.findViewById(R.id.lay1).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.lay2).setVisibility(View.GONE);
                        rootView.findViewById(R.id.lay3).setVisibility(View.GONE);
                    }
                    else if (pos == 1) {
                        rootView.findViewById(R.id.lay1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.lay2).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.lay3).setVisibility(View.GONE);
                    }
                    else if (pos == 2) {
                        rootView.findViewById(R.id.lay1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.lay2).setVisibility(View.GONE);
                        rootView.findViewById(R.id.lay3).setVisibility(View.VISIBLE);
                    }
                    // In a Spinner the first child is the view that shows the chosen item; under
                    // the Dark theme its text is turned white after every selection.
                    if(theme.equals("Dark")){
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                }
                catch (Exception ignored){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Create an ArrayAdapter using a simple spinner layout and the options array
        ArrayAdapter adapter = new ArrayAdapter<>(context,R.layout.spinner_align_center_item,spinnerOptions);
        // Set layout to use when the list of choices appear
        adapter.setDropDownViewResource(R.layout.spin_item);
        // Set Adapter to Spinner
        targetOptionSpinner.setAdapter(adapter);

        // Read once per view build; the calculate methods and clear-all check this cached flag,
        // not the preferences.
        autoSave=settings.isSaveInputsEnabled();
        initialValue1 = rootView.findViewById(R.id. initial_value1);
        finalValue1 = rootView.findViewById(R.id. final_value1);
        period1 = rootView.findViewById(R.id.period1);
        cagr1Result = rootView.findViewById(R.id.cagr1);

        initialValue2 = rootView.findViewById(R.id. initial_value2);
        period2 = rootView.findViewById(R.id.period2);
        cagr2Input = rootView.findViewById(R.id.cagr2);
        finalValue2Result = rootView.findViewById(R.id.final_value2);

        initialValue3 = rootView.findViewById(R.id. initial_value3);
        finalValue3 = rootView.findViewById(R.id. final_value3);
        cagr3Result = rootView.findViewById(R.id.cagr3);

        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);

        // The length limit from a string resource is applied only to the five money fields; the
        // period fields and the rate input get no filter.
        if(!settings.isUnlimitedInput()) {
            initialValue1.setFilters(uiHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            initialValue2.setFilters(uiHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            finalValue1.setFilters(uiHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            finalValue3.setFilters(uiHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            initialValue3.setFilters(uiHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));
        }
        uiHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));
        // All eight inputs lose the system keyboard, so text reaches them only through the
        // on-screen keypad and the backspace and clear buttons.
        uiHelper.disableSystemKeyboard(initialValue1);
        uiHelper.disableSystemKeyboard(initialValue2);
        uiHelper.disableSystemKeyboard(finalValue1);
        uiHelper.disableSystemKeyboard(finalValue3);

        uiHelper.disableSystemKeyboard(initialValue3);
        uiHelper.disableSystemKeyboard(period1);
        uiHelper.disableSystemKeyboard(period2);
        uiHelper.disableSystemKeyboard(cagr2Input);
        // setupFieldFocus is applied to the same eight inputs; the keypad handlers depend on
        // hasFocus to find the target field.
        uiHelper.setupFieldFocus(initialValue1);
        uiHelper.setupFieldFocus(finalValue1);
        uiHelper.setupFieldFocus(period1);

        uiHelper.setupFieldFocus(initialValue2);
        uiHelper.setupFieldFocus(period2);
        uiHelper.setupFieldFocus(cagr2Input);

        uiHelper.setupFieldFocus(initialValue3);
        uiHelper.setupFieldFocus(finalValue3);

        // The purchase flag comes from preferences and is passed to setupBannerAd together with
        // the container.
        isPurchased=settings.getBoolean(context, "IS_PURCHASED");

        // setup ad
        adContainer=rootView.findViewById(R.id.ad_view_container);

        // The banner is built in code and gets its unit id before it is added to the container;
        // then the helper decides, from isPurchased, how to handle it.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_cal_banner));
        adContainer.addView(adView);

        uiHelper.setupBannerAd(adView, adContainer, isPurchased);

        // Values are restored before addTextWatchers runs, so the setText calls in loadValues fire
        // no watcher, and loadValues recomputes by itself.
        if(autoSave){
            loadValues();
        }

        // The listeners are attached only after loading, so restoring saved text does not feed
        // back into saving.
        setupDigitButtons();
        setupViews();
        addTextWatchers();
        setupShareAndCopy();
        formatFields();
        return rootView;
    }

    /**
     * Static accessors that read the auto-save flag and run saveInputs through a fragment
     * reference; the clear-all listener calls them with CagrFragment.this.
     */
    static boolean isAutoSave(CagrFragment fragment) {
        return fragment.autoSave;
    }

    static void triggerSave(CagrFragment fragment) {
        fragment.saveInputs();
    }

    /**
     * Backspace button: a click deletes the character before the cursor,
     * a long click clears the focused field.
     */
    private void setupBackspace() {
        rootView.findViewById(R.id.back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.performClickFeedback();
                        // The chain checks the eight inputs of all three templates; since only one
                        // view holds focus, at most one branch matches.
                        if(initialValue1.hasFocus()) {
                            focusedInput = initialValue1;
                        }
                        else if(finalValue1.hasFocus()) {
                            focusedInput = finalValue1;
                        }
                        else if(period1.hasFocus()) {
                            focusedInput = period1;
                        }
                        else if(initialValue2.hasFocus()) {
                            focusedInput = initialValue2;
                        }
                        else if(cagr2Input.hasFocus()) {
                            focusedInput = cagr2Input;
                        }
                        else if(period2.hasFocus()) {
                            focusedInput = period2;
                        }
                        else if(initialValue3.hasFocus()) {
                            focusedInput = initialValue3;
                        }
                        else if(finalValue3.hasFocus()) {
                            focusedInput = finalValue3;
                        }
                        else {
                            focusedInput = null;
                        }
                        try {
                            // Focus is checked again, because the chain above can leave
                            // focusedInput null when focus is on some other view.
                            if (focusedInput != null && focusedInput.hasFocus()) {
                                String input = focusedInput.getText().toString();

                                if (input.length() > 0) {
                                    // The character just left of the cursor is removed; for
                                    // example, "1234" with the cursor at 2 removes index 1, which
                                    // gives "134", and the cursor moves back to 1.
                                    int cursorPos = focusedInput.getSelectionStart();
                                    input = CalculatorHelper.removeCharAt(input, cursorPos - 1);
                                    // setText replaces the whole text and resets the cursor, so
                                    // the selection is put back one place left of the old cursor.
                                    // Any exception is logged, not passed on.
                                    focusedInput.setText(input);
                                    focusedInput.setSelection(cursorPos - 1);
                                }
                            }
                        } catch (Exception e) {
                            Log.d(logTag, e.getMessage());
                        }
                    }
                });

        // A long press returns true and so consumes the event; that is why no ordinary click also
        // fires to delete a character.
        rootView.findViewById(R.id.back)
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        settings.performClickFeedback();
                        if(initialValue1.hasFocus()) {
                            focusedInput = initialValue1;
                        }
                        else if(finalValue1.hasFocus()) {
                            focusedInput = finalValue1;
                        }
                        else if(period1.hasFocus()) {
                            focusedInput = period1;
                        }
                        else if(initialValue2.hasFocus()) {
                            focusedInput = initialValue2;
                        }
                        else if(cagr2Input.hasFocus()) {
                            focusedInput = cagr2Input;
                        }
                        else if(period2.hasFocus()) {
                            focusedInput = period2;
                        }
                        else if(initialValue3.hasFocus()) {
                            focusedInput = initialValue3;
                        }
                        else if(finalValue3.hasFocus()) {
                            focusedInput = finalValue3;
                        }
                        else {
                            focusedInput = null;
                        }
                        // Emptying the field fires its text watcher, which blanks the template's
                        // result because one input is now empty.
                        if(focusedInput!=null&&focusedInput.hasFocus()){
                            focusedInput.setText("");
                        }
                        return true;
                    }
                });
    }

    /**
     * Restores only the first template's inputs, and only while selectedMode is 0, its starting
     * value. It wraps the work so that a failure is logged and not thrown out of onCreateView.
     */
    private void loadValues() {
        try {
            if(selectedMode==0) {
                // load saved values
                initialValue1.setText(settings.getString(context, "cagr_initial_value"));
                finalValue1.setText(settings.getString(context, "cagr_final_value"));
                period1.setText(settings.getString(context, "cagr_period"));
                // An explicit call is needed, because no text watcher is attached yet when this
                // runs.
                calculateCagr();
            }
        }
        catch (Exception e){
            Log.d(logTag,e.getMessage());        }
    }

    /**
     * Writes the three first-template inputs as raw text, whichever template is shown; the
     * calculate methods call it when auto-save is on, and so does clear-all.
     */
    private void saveInputs() {
        settings.putString(context,"cagr_initial_value", initialValue1.getText().toString());
        settings.putString(context,"cagr_final_value", finalValue1.getText().toString());
        settings.putString(context,"cagr_period", period1.getText().toString());
    }

    // setup digit buttons
    private void setupDigitButtons() {
        View.OnClickListener digitButtonsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                Button button = (Button) v;
                // pendingEdit is reset to false on every keypad press, before the text is
                // inserted.
                pendingEdit=false;
                // The key's label text goes into whichever of the eight inputs has focus; when
                // none has focus, the press only gives click feedback.
                if(initialValue1.hasFocus()) {
                    uiHelper.insertText(initialValue1, button.getText().toString());
                }
                else if(finalValue1.hasFocus()) {
                    uiHelper.insertText(finalValue1, button.getText().toString());
                }
                else if(period1.hasFocus()) {
                    uiHelper.insertText(period1, button.getText().toString());
                }
                else if(initialValue2.hasFocus()) {
                    uiHelper.insertText(initialValue2, button.getText().toString());
                }
                else if(cagr2Input.hasFocus()) {
                    uiHelper.insertText(cagr2Input, button.getText().toString());
                }
                else if(period2.hasFocus()) {
                    uiHelper.insertText(period2, button.getText().toString());
                }
                else if(initialValue3.hasFocus()) {
                    uiHelper.insertText(initialValue3, button.getText().toString());
                }
                else if(finalValue3.hasFocus()) {
                    uiHelper.insertText(finalValue3, button.getText().toString());
                }
            }
        };

        // One shared listener serves every key in buttonIds, including the decimal key passed to
        // setupDotButton earlier. setOnClickListener replaces any click listener already on
        // that view.
        for(int idx:buttonIds){
            rootView.findViewById(idx).setOnClickListener(digitButtonsClickListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the info item is handled here; for any other item the method returns false, so
        // other handlers still get it.
        int id = item.getItemId();
        if (id == R.id.mnu_info) {
            settings.performClickFeedback();
            uiHelper.showInfoDialog(getString(R.string.cagr_full_form),
                    R.string.cagr_info,
                    theme);
            return true;
        }
        return false;
    }

    /**
     * Each of the eight inputs gets its own watcher, which hands the field, the watcher itself and
     * the text to InputHelper. It then recomputes the template that owns that field in
     * afterTextChanged, after the helper has handled the change.
     */
    void addTextWatchers(){
        initialValue1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(initialValue1,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(initialValue1, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change to a first-template input, typed or set in code, recomputes the
                // growth rate from all three inputs.
                calculateCagr();
            }
        });

        finalValue1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(finalValue1,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(finalValue1, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateCagr();
            }
        });
        
        period1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(period1,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(period1, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateCagr();
            }
        });

        // template 2 text watchers
        initialValue2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(initialValue2,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(initialValue2, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Template 2 inputs recompute the end value; each of its three watchers calls the
                // same method.
                calculateFinalValue();
            }
        });

        cagr2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(cagr2Input,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(cagr2Input, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateFinalValue();
            }
        });

        period2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(period2,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(period2, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateFinalValue();
            }
        });

        // template 3 text watchers
        initialValue3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(initialValue3,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(initialValue3, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both template 3 inputs recompute the percent change.
                calculateGrowthPercent();
            }
        });

        finalValue3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.beforeInputChanged(finalValue3,charSequence);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                uiHelper.onInputChanged(finalValue3, this, charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateGrowthPercent();
            }
        });
    }
    
    /**
     * Clears only the inputs and result of the template now shown, chosen by selectedMode.
     */
    public void setupClearAll(){
        rootView.findViewById(R.id.clearAll)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settings.performClickFeedback();
                        // Each setText("") fires that field's watcher, which blanks the result and
                        // skips saving, since an input is then empty.
                        if(selectedMode ==0) {
                            initialValue1.setText("");
                            period1.setText("");
                            finalValue1.setText("");
                            cagr1Result.setText("");
                        }
                        else if(selectedMode ==1){
                            initialValue2.setText("");
                            period2.setText("");
                            finalValue2Result.setText("");
                            cagr2Input.setText("");
                        }
                        else if(selectedMode ==2){
                            initialValue3.setText("");
                            finalValue3.setText("");
                            cagr3Result.setText("");
                        }
                        // The watchers never save empty inputs, so the cleared state has to be
                        // stored here. saveInputs writes the first-template fields, which mode 0
                        // has just emptied and modes 1 and 2 leave unchanged.
                        if(isAutoSave(CagrFragment.this)){
                            triggerSave(CagrFragment.this);
                        }
                    }
                });
    }

    /**
     * Built from the fields of the template shown, with one field per line.
     */
    public String buildResultText(){
        // For mode 1 the text has four lines: start value, rate with a percent sign, period and
        // computed end value.
        if(selectedMode==1){
            return getString(R.string.initial_value)+": "+ initialValue2.getText().toString()
                    +"\n"+"CAGR"+": "+ cagr2Input.getText().toString()+"%"
                    +"\n"+getString(R.string.period)+": "+ period2.getText().toString()
                    +"\n"+getString(R.string.final_value)+": "+ finalValue2Result.getText().toString();
        }
        // For mode 2 the text has three lines, with the percent change last.
        if(selectedMode==2){
            return getString(R.string.initial_value)+": "+ initialValue3.getText().toString()
                    +"\n"+getString(R.string.final_value)+": "+ finalValue3.getText().toString()
                    +"\n"+getString(R.string.absolute_cagr)+": "+ cagr3Result.getText().toString()+"%";
        }
        // For mode 0, the default, the text is start value, end value, period, then the growth
        // rate with a percent sign.
        String text=getString(R.string.initial_value)+": "+ initialValue1.getText().toString();

        text=text+"\n"+getString(R.string.final_value)+": "+ finalValue1.getText().toString();

        text=text+"\n"+getString(R.string.period)+": "+ period1.getText().toString();

        text=text+"\n"+"CAGR"+":"+ cagr1Result.getText().toString()+"%";

        return text;
    }

    /**
     * The inputs of the template shown, in screen order.
     */
    EditText[] shownInputs(){
        // The order here matches the field order used by the down and up buttons, and the copy and
        // share checks index into this array.
        if(selectedMode==1) return new EditText[]{initialValue2, cagr2Input, period2};
        if(selectedMode==2) return new EditText[]{initialValue3, finalValue3};
        return new EditText[]{initialValue1, finalValue1, period1};
    }

    // buttons that move the focus to the next or previous field
    void setupMoveButtons(){
        // The down arrow moves one field forward within the template that has focus; from the last
        // field of a template it does nothing.
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if(initialValue1.hasFocus()){
                    uiHelper.moveFocusTo(finalValue1);
                }
                else if(finalValue1.hasFocus()){
                    uiHelper.moveFocusTo(period1);
                }
                else if(initialValue2.hasFocus()){
                    uiHelper.moveFocusTo(cagr2Input);
                }
                else if(cagr2Input.hasFocus()){
                    uiHelper.moveFocusTo(period2);
                }
                else if(initialValue3.hasFocus()){
                    uiHelper.moveFocusTo(finalValue3);
                }
            }
        });

        // The up arrow walks the same order backwards; from the first field of a template it does
        // nothing.
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                if(period1.hasFocus()){
                    uiHelper.moveFocusTo(finalValue1);
                }
                else if(finalValue1.hasFocus()){
                    uiHelper.moveFocusTo(initialValue1);
                }
                else if(period2.hasFocus()){
                    uiHelper.moveFocusTo(cagr2Input);
                }
                else if(cagr2Input.hasFocus()){
                    uiHelper.moveFocusTo(initialValue2);
                }
                else if(finalValue3.hasFocus()){
                    uiHelper.moveFocusTo(initialValue3);
                }
            }
        });
    }

    /**
     * Calls setupResultView on the first template's three inputs and its result view only.
     */
    public void formatFields(){
        uiHelper.setupResultView(initialValue1);
        uiHelper.setupResultView(finalValue1);
        uiHelper.setupResultView(period1);
        uiHelper.setupResultView(cagr1Result);
    }

    // cagr = (((finalValue / initialValue) ^ (1 / years)) - 1) * 100
    public void calculateCagr() {
        // All three inputs must be non-empty, or the result is blanked. If parsing throws, the
        // result is blanked too and nothing is saved.
        if (!initialValue1.getText().toString().isEmpty() && !finalValue1.getText().toString().isEmpty() && !period1.getText().toString().isEmpty()) {
            try {
                initialAmount = numberHelper.parseNumbers(initialValue1.getText().toString());
                finalAmount = numberHelper.parseNumbers(finalValue1.getText().toString());
                periodYears = numberHelper.parseNumbers(period1.getText().toString());

                // For example, 1000 growing to 2000 over 5 years gives 2^(1/5) = 1.1487, minus 1,
                // times 100, which is 14.87. Double division does not throw, so a zero start value
                // or period gives Infinity or NaN here and is not caught below.
                growthRate = (Math.pow((finalAmount / initialAmount), (1.0 / periodYears)) - 1) * 100.0;

                cagr1Result.setText(numberHelper.formatRounded(growthRate, 2));
                // Saving happens only after a result has been computed and shown.
                if(autoSave){
                    saveInputs();
                }
            }
            catch(Exception e){
                // A parse failure from parseNumbers lands here, which blanks the result.
                cagr1Result.setText("");
                System.out.println(e.getMessage());
            }
        } else {
            cagr1Result.setText("");
        }
    }

    public void setupViews(){
        setupBackspace();
        setupMoveButtons();
        setupClearAll();
    }

    // final value from initial value, CAGR and period
    public void calculateFinalValue(){
        // All three inputs must hold text; if any is empty, the result is blanked and nothing is
        // parsed.
        if (!initialValue2.getText().toString().isEmpty() && !cagr2Input.getText().toString().isEmpty() && !period2.getText().toString().isEmpty()) {
            try {
                initialAmount = numberHelper.parseNumbers(initialValue2.getText().toString());
                // The rate is read as a percent number, so the formula below divides it by 100.
                growthRate = numberHelper.parseNumbers(cagr2Input.getText().toString()); // e.g., 20 for 20%
                periodYears = numberHelper.parseNumbers(period2.getText().toString());

                // FV = PV * (1 + rate/100)^Y
                finalAmount = initialAmount * Math.pow((1 + growthRate / 100.0), periodYears);

                finalValue2Result.setText(numberHelper.formatRounded(finalAmount, 2));
                if (autoSave) {
                    // saveInputs stores the first template's fields, so this call saves those and
                    // not the template 2 inputs.
                    saveInputs();
                }
            } catch (Exception e) {
                finalValue2Result.setText("");
                System.out.println(e.getMessage());
            }
        } else {
            finalValue2Result.setText("");
        }
    }

    public void calculateGrowthPercent(){
        // Template 3 needs only the start and end values; it has no period input.
        if (!initialValue3.getText().toString().isEmpty() && !finalValue3.getText().toString().isEmpty()) {
            try {
                initialAmount = numberHelper.parseNumbers(initialValue3.getText().toString());
                finalAmount = numberHelper.parseNumbers(finalValue3.getText().toString());

                // (finalValue - initialValue) / initialValue * 100
                growthRate = ((finalAmount - initialAmount) / initialAmount) * 100;

                cagr3Result.setText(numberHelper.formatRounded(growthRate, 2));
                if (autoSave) {
                    // As in the other templates, this saves the first template's inputs, not the
                    // two used here.
                    saveInputs();
                }
            } catch (Exception e) {
                cagr3Result.setText("");
                Log.d(logTag, e.getMessage());
            }
        } else {
            cagr3Result.setText("");
        }
    }

    /**
     * Copy and share run the same empty-input check on the template shown before they build the
     * result text.
     */
    public void setupShareAndCopy(){
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                // Checks the inputs of the template shown, in screen order, and stops at the first
                // empty one with a toast.
                EditText[] inputs=shownInputs();
                // The toast is chosen by the input's position in shownInputs: first, second or
                // third.
                if(inputs[0].getText().toString().isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_loan_amnt),Toast.LENGTH_SHORT).show();
                }
                else if(inputs[1].getText().toString().isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_interest_rate),Toast.LENGTH_SHORT).show();
                }
                else if(inputs.length>2 && inputs[2].getText().toString().isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_period),Toast.LENGTH_SHORT).show();
                }
                else{
                    // Only the inputs are checked, so the copied text can include an empty result
                    // if the computation failed.
                    uiHelper.copyText(buildResultText());
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.performClickFeedback();
                // The same checks as the copy button, in the same order, run before sharing.
                EditText[] inputs=shownInputs();
                if(inputs[0].getText().toString().isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_loan_amnt),Toast.LENGTH_SHORT).show();
                }
                else if(inputs[1].getText().toString().isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_interest_rate),Toast.LENGTH_SHORT).show();
                }
                else if(inputs.length>2 && inputs[2].getText().toString().isEmpty()){
                    Toast.makeText(context,getString(R.string.enter_period),Toast.LENGTH_SHORT).show();
                }
                else{
                    // Shares the same text that the copy button would place on the clipboard.
                    uiHelper.shareText(buildResultText());
                }
            }
        });
    }
}

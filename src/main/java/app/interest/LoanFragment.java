/*
 * Runs a loan instalment calculator screen. The loan amount, annual interest rate and tenure are
 * typed through an on-screen keypad, and every edit or change of tenure unit calls calculate(),
 * which derives the monthly payment, total payment and total interest and writes them to three
 * result views. The results are also kept in Double fields, which the details button hands to
 * LoanDetailsActivity. When input saving is enabled, each calculation writes the fields to
 * preferences, and onCreateView restores them before any text watcher is attached. Named loan
 * profiles are stored as '#'-joined strings under the "LOAN_PROFILE" key, and the options menu can
 * list, restore or clear them.
 */
package app.interest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import adapters.ProfileAdapter;
import com.google.android.gms.ads.AdView;
import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.activities.LoanDetailsActivity;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.ClipboardHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.MaxLengthFilter;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.util.ArrayList;

public class LoanFragment extends Fragment {

    View rootView;
    /**
     * Set in onAttach, which Android runs before onCreateView, so the helpers built there and
     * every dialog, toast and clipboard call can use it.
     */
    Context context;
    CalculatorHelper loanHelper;
    InputHelper uiHelper;
    Settings prefManager;
    String[] periodTypes;
    boolean userEditing;

    Double loanAmount = 0.0;
    Double monthlyRate = 0.0;
    Double annualInterest = 0.0;
    Double numMonths = 0.0;
    Double monthlyPay = 0.0;
    Double totalAmount = 0.0;
    /**
     * Has no initial value, so it stays null until calculate() first computes a result, while the
     * other five start at 0.0.
     */
    Double totalInterest;

    EditText loanAmountText;
    EditText interestText;
    EditText periodText;
    /**
     * Assigned by the back button's handlers to whichever input has focus, or null when none does;
     * it is only read inside those handlers.
     */
    EditText focusedField;
    TextView monthlyPayText;
    TextView totalPayText;
    TextView totalInterestText;

    Spinner periodTypeSpinner;
    /**
     * Spinner position of the tenure unit: 0 is years and 1 is months. calculate(),
     * buildShareText(), saveInputs() and the details button all branch on or store it.
     */
    int periodTypeIndex = 0;
    /**
     * Resolved once in onCreateView; createThemedTitleView uses this cached colour, while
     * createTitleView looks the resource up again each time.
     */
    int themeColor;
    String themeName;
    LayoutInflater mInflater;
    View titleView, msgView;
    private final String tag = "EMI";
    /**
     * Working list for save(). It is replaced by the stored profile list when one exists,
     * otherwise emptied; then one entry is appended and the whole list is written back.
     */
    ArrayList savedList = new ArrayList();
    /**
     * Profiles shown by showItems(); the item click indexes into it and the delete confirmation
     * clears it in place.
     */
    ArrayList favList;
    ListView mListView;
    /**
     * Display text of the chosen unit, taken from periodTypes by the spinner listener; save()
     * stores it and showItems() compares it with the same strings.
     */
    String periodUnit;
    ProfileAdapter mAdapter;
    Button LoanDetBtn;
    ImageButton DownBtn;
    ImageButton UpBtn;
    ImageButton CopyBtn;
	ImageButton ShareBtn;
    private FrameLayout adContainer;
    AdView mAdView;
    private boolean is_purchased;
    private boolean saveInputsEnabled;
    /**
     * Keys whose label text is inserted as it stands into the focused input, so the double-zero
     * key adds two characters and the dot key adds one.
     */
    private int[] numberIds = {
            R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.double_zero,R.id.dot,
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_loan, container, false);
        prefManager = new Settings(context);
        loanHelper = new CalculatorHelper(context);
        uiHelper = new InputHelper(context);
        // Read once here, so changing the setting only takes effect when the view is created
        // again.
        saveInputsEnabled = prefManager.isSaveInputsEnabled();

        // The spinner adapter is built from these two entries, so its positions are 0 for years
        // and 1 for months.
        periodTypes = new String[]{getString(R.string.years), getString(R.string.months)};
        // Matches position 0, the spinner's starting selection, until the listener reports a
        // choice.
        periodUnit = getString(R.string.years);
        themeColor = getResources().getColor(prefManager.getThemeColorRes());
        themeName = prefManager.getThemeName();

        loanAmountText = rootView.findViewById(R.id.loan_amount);
        interestText = rootView.findViewById(R.id.rate_of_interest);
        periodText = rootView.findViewById(R.id.period);
        monthlyPayText = rootView.findViewById(R.id.monthly_pay);
        totalPayText = rootView.findViewById(R.id.total_pay);
        totalInterestText = rootView.findViewById(R.id.total_interest);
        LoanDetBtn = rootView.findViewById(R.id.loan_detail);
        DownBtn = rootView.findViewById(R.id.btnDown);
        UpBtn = rootView.findViewById(R.id.btnUp);
        CopyBtn = rootView.findViewById(R.id.copy_result);
		ShareBtn = rootView.findViewById(R.id.share_result);

        uiHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));

        uiHelper.disableSystemKeyboard(loanAmountText);
        uiHelper.disableSystemKeyboard(interestText);
        uiHelper.disableSystemKeyboard(periodText);

        periodTypeSpinner = rootView.findViewById(R.id.period_option);
        // Runs on each selection, including the first one the spinner reports after its adapter is
        // set. It records the unit, resets the tenure length limit and recalculates, because the
        // same tenure text means 60 months when 5 is read as years but 5 months when read as
        // months.
        periodTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    periodUnit = periodTypes[position];
                    periodTypeIndex = position;
                    // When isPro() is false the tenure field gets a maximum length for the chosen
                    // unit; otherwise no filter is set on it here.
                    if(!prefManager.isPro()){
                        if (periodTypeIndex == 0) {
                            periodText.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.period_years_max))});
                        } else if (periodTypeIndex == 1) {
                            periodText.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.period_months_max))});
                        } else {
                            periodText.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.period_days_max))});
                        }
                    }
                    // In the dark theme, the spinner's first child, the view of the selected item,
                    // gets white text.
                    if (themeName.equals("Dark")) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    // Exceptions anywhere in this handler are ignored, so the unit fields keep
                    // whatever was assigned before the failure.
                    calculate();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The closed spinner uses the platform item layout, while the drop-down rows use the app's
        // spin_item layout.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, periodTypes);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spin_item);
        periodTypeSpinner.setAdapter(spinnerArrayAdapter);

        // The amount field always gets a length filter; the rate field gets one only when isPro()
        // is false.
        loanAmountText.setFilters(uiHelper.lengthFilters(getResources().getString(R.string.max_big_amount_length)));

        if(!prefManager.isPro()){
            interestText.setFilters(new InputFilter[]{new MaxLengthFilter(getResources().getString(R.string.interest_rate_max))});
        }

        uiHelper.setupFieldFocus(loanAmountText);
        uiHelper.setupFieldFocus(interestText);
        uiHelper.setupFieldFocus(periodText);

        is_purchased = prefManager.getBoolean(context,"IS_PURCHASED");
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
        // The banner is built in code with the unit id from resources and added to its container;
        // loadAd also receives the purchase flag read from preferences.
        mAdView = new AdView(context);
        mAdView.setAdUnitId(getResources().getString(R.string.loan_cal_banner));
        adContainer.addView(mAdView);
        uiHelper.loadAd(mAdView, adContainer,is_purchased);

        // Restoring runs before setupTextWatchers(), so these setText calls do not trigger
        // calculate(). If they did, saveInputs() would write the still-empty later fields over
        // their stored values before loadInputs() read them.
        if (saveInputsEnabled) {
            loadInputs();
        }

        // These calls only attach listeners; no calculation runs until an input changes or the
        // spinner reports a selection.
        setupKeypad();
        setupListeners();
        setupTextWatchers();
        setupButtons();
        setupResultCopy();

        return rootView;
    }


    private void setupKeypad() {
        // One shared listener serves the digit, double-zero and dot keys.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                Button b = (Button) v;
                userEditing = false;
                // Checks amount, then rate, then tenure and inserts the key's label into the first
                // one with focus; with none focused, the press only gives click feedback.
                if (loanAmountText.hasFocus()) {
                    uiHelper.insertText(loanAmountText, b.getText().toString());
                } else if (interestText.hasFocus()) {
                    uiHelper.insertText(interestText, b.getText().toString());
                } else if (periodText.hasFocus()){
                    uiHelper.insertText(periodText, b.getText().toString());
                }
            }
        };

        // Set click listeners for all number buttons
        for (int id : numberIds) {
            rootView.findViewById(id).setOnClickListener(listener);
        }

        uiHelper.setupKeypadButtons(loanAmountText,
                rootView.findViewById(R.id.three),
                rootView.findViewById(R.id.four),
                rootView.findViewById(R.id.five),
                rootView.findViewById(R.id.six),
                rootView.findViewById(R.id.nine));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // Without this flag, Android does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.favourite_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        prefManager.performClickFeedback();
        // Returns false for every item after handling it, so the menu event is not reported as
        // consumed.
        switch (item.getItemId()) {
            case R.id.mnu_save_item:
                save();
                break;
            case R.id.mnu_list_items:
                showItems();
                break;
        }
        return false;

    }


    /**
     * Every text change in any of the three inputs ends in calculate(), so the results follow each
     * keystroke. Only the amount and tenure watchers also pass the text to the input helper.
     */
    public void setupTextWatchers() {
        loanAmountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                uiHelper.beforeInputChanged(loanAmountText,s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                uiHelper.onInputChanged(loanAmountText,this,s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        interestText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        periodText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                uiHelper.onInputChanged(periodText,this,s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                uiHelper.onInputChanged(periodText,this,s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

                calculate();
            }
        });

    }

    public void setupListeners() {
        setupBackButton();
        setupScrollButtons();
        setupClearAll();
    }

    /**
     * Builds six lines, each a label and a value, from the text now in the fields rather than from
     * the Double fields. The unit word is years for index 0, months for 1 and days for any other
     * index.
     */
    public String buildShareText() {
        String monthyear = periodTypeIndex == 0 ? getString(R.string.years) : (periodTypeIndex == 1 ? getString(R.string.months) : getString(R.string.days));
        String res = "";
        res += getString(R.string.loan_amnt)+": "+loanAmountText.getText().toString();
        // The rate line gets a percent sign after the typed value, so 12 is shared as 12%.
        res += "\n"+getString(R.string.interest_per_year)+": "+interestText.getText().toString()+"%";
        res += "\n"+getString(R.string.tenure)+": "+periodText.getText().toString()+" "+monthyear;
        res += "\n"+getString(R.string.emi)+": "+monthlyPayText.getText().toString();
        res += "\n"+getString(R.string.total_interest)+": "+totalInterestText.getText().toString();
        res += "\n"+getString(R.string.total_payment)+": "+totalPayText.getText().toString();
        return res;
    }

     private void setupBackButton() {
        // A tap deletes the character before the cursor in the focused input; with no input
        // focused, only feedback is given.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                if(loanAmountText.hasFocus()){
                    focusedField = loanAmountText;
                } else if(interestText.hasFocus()){
                    focusedField = interestText;
                } else if(periodText.hasFocus()){
                    focusedField = periodText;
                } else {
                    focusedField = null;
                }
                // Any exception thrown while editing is caught and logged with its message.
                try {
                    if (focusedField != null) {
                        if (focusedField.length() > 0) {

                                if (focusedField.hasFocus()) {
                                    // The character before the cursor sits at selectionStart − 1:
                                    // for "123" with the cursor at the end, that is index 2. It is
                                    // passed to removeCharAt, and the cursor is put back at 2.
                                    int index = focusedField.getSelectionStart() - 1;
                                    // Setting the text fires this field's watcher, so the results
                                    // are recalculated after each deletion.
                                    focusedField.setText(CalculatorHelper.removeCharAt(focusedField.getText().toString(), index));
                                    focusedField.setSelection(index);
                                }

                        }

                    }

                } catch(Exception ex) {
                    Log.d(tag,ex.getMessage());
                }
            }
        });

        // A long press empties the focused input in one step.
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(loanAmountText.hasFocus()){
                    focusedField = loanAmountText;
                } else if(interestText.hasFocus()){
                    focusedField = interestText;
                } else if(periodText.hasFocus()){
                    focusedField = periodText;
                } else {
                    focusedField = null;
                }
                // Emptying the field also runs calculate() through its watcher, which blanks the
                // results because one input is now empty.
                if (focusedField != null && focusedField.hasFocus()) {
                    focusedField.setText("");
                }
                // Returning true consumes the long press, so no plain click is delivered for it.
                return true;
            }
        });

    }


    public void setupClearAll() {
        // Each input's setText runs calculate(), which blanks the results and, when saving is on,
        // stores the empty fields; the three result views are then blanked directly as well.
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                loanAmountText.setText("");
                periodText.setText("");
                interestText.setText("");
                monthlyPayText.setText("");
                totalInterestText.setText("");
                totalPayText.setText("");
            }
        });
    }


    public void setupScrollButtons() {
        // Down moves focus from amount to rate to tenure, and Up goes the other way. At either
        // end, or with no input focused, the press only gives feedback.
        DownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                if (loanAmountText.hasFocus()) {
                    uiHelper.moveFocusTo(interestText);
                } else if (interestText.hasFocus()){
                    uiHelper.moveFocusTo(periodText);
                }
            }
        });

        UpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                if (periodText.hasFocus()) {
                    uiHelper.moveFocusTo(interestText);
                } else if(interestText.hasFocus()){
                    uiHelper.moveFocusTo(loanAmountText);
                }
            }
        });
    }

    public void setupResultCopy() {
        // Tapping a non-empty total copies its shown text to the clipboard; calculate() sets these
        // same listeners again, along with one for the monthly payment.
        totalInterestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!totalInterestText.getText().toString().isEmpty()) {
                    ClipboardHelper clipboard = new ClipboardHelper(context);
                    clipboard.copyToClipboard(totalInterestText.getText().toString());
                }
            }
        });

        totalPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!totalPayText.getText().toString().isEmpty()) {
                    ClipboardHelper clipboard = new ClipboardHelper(context);
                    clipboard.copyToClipboard(totalPayText.getText().toString());
                }
            }
        });

        uiHelper.setupResultView(monthlyPayText);
        uiHelper.setupResultView(totalInterestText);
        uiHelper.setupResultView(totalPayText);
    }

    private void save() {
        // Saving is only offered while an EMI is shown, so a stored profile always carries
        // results. The name dialog uses the platform material alert style in the dark theme.
        if (!monthlyPayText.getText().toString().isEmpty()) {
            final View view = View.inflate(context, R.layout.layout_popup_note, null);
            AlertDialog.Builder builder;
            if(themeName.equals("Dark")){
                builder=new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
            }else{
                builder=new AlertDialog.Builder(context);
            }

            final EditText editNote = view.findViewById(R.id.editNote);
            editNote.setHint(getString(R.string.eg_home_loan));
            builder.setCustomTitle(createTitleView(getString(R.string.save_loan_as)));
            builder.setView(view);
            builder.setPositiveButton(getString(R.string.btn_save),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // An empty name only shows a toast; the dialog still closes, because
                            // an AlertDialog button dismisses its dialog after its click handler
                            // returns.
                            if (!editNote.getText().toString().isEmpty()) {
                                // Starts from the stored list when one exists, so the new entry is
                                // appended after earlier profiles; otherwise the in-memory list is
                                // emptied first.
                                if(prefManager.getList(context, "LOAN_PROFILE") != null){
                                    savedList = prefManager.getList(context, "LOAN_PROFILE");
                                }else{
                                    savedList.clear();
                                }

                                // Eight '#'-separated fields in this order: name, EMI, amount,
                                // rate, tenure, unit text, total interest, total payment.
                                // showItems() reads them back by indices 1 to 7, so the order here
                                // and there must stay the same.
                                savedList.add(editNote.getText().toString() + "#" +
                                        monthlyPayText.getText().toString() + "#" +
                                        loanAmountText.getText().toString() + "#" +
                                        interestText.getText().toString() + "#" +
                                        periodText.getText().toString() + "#" +
                                        periodUnit + "#" +
                                        totalInterestText.getText().toString() + "#" +
                                        totalPayText.getText().toString()
                                );
                                // The whole list is written back under the key, replacing what was
                                // stored.
                                prefManager.putList(context,savedList,"LOAN_PROFILE");
                                Toast.makeText(context, getString(R.string.loan_profile_saved_successfully), Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            } else {
                                Toast.makeText(context, getString(R.string.enter_loan_name), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            builder.setNegativeButton(getString(R.string.btn_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        } else {
            Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
        }
    }

    // Show items from history dialog
    private void showItems() {
        // Builds a list dialog of the stored profiles and makes the title's delete button visible
        // for it.
        mInflater=getLayoutInflater();
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        // Read again on each opening, from the same key that save() writes.
        favList = loanHelper.getHistoryReversed("LOAN_PROFILE");
        msgView = mInflater.inflate(R.layout.list_view, null, false);
        mListView = msgView.findViewById(R.id.lv);
        mListView.setDividerHeight(0);
        TextView emptyText = msgView.findViewById(R.id.emptyList);
        emptyText.setText(getString(R.string.list_empty));
        mListView.setEmptyView(emptyText);
        mAdapter = new ProfileAdapter(context, favList);
        mListView.setAdapter(mAdapter);
        builder.setView(msgView);
        titleView = createTitleView(getString(R.string.loan_profiles));
        titleView.findViewById(R.id.btnDelHis).setVisibility(View.VISIBLE);
        builder.setCustomTitle(titleView);
        final AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().setLayout(uiHelper.getDialogWidth(getActivity()),
                ViewGroup.LayoutParams.WRAP_CONTENT);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int i, long l) {

                // Position i indexes favList, the list the adapter shows, and the entry splits
                // into the eight fields save() joined.
                String[] arr = favList.get(i).toString().split("#");

                setupClearAll();
                // Each setText on an input below fires its watcher, so calculate() runs with the
                // fields as restored so far.
                monthlyPayText.setText(arr[1]);
                loanAmountText.setText(arr[2]);
                interestText.setText(arr[3]);
                periodText.setText(arr[4]);
                // Compares against the same string resources that save() stores as periodUnit.
                if(arr[5].equals(getString(R.string.years))) {
                    periodTypeSpinner.setSelection(0);
                } else if (arr[5].equals(getString(R.string.months))) {
                    periodTypeSpinner.setSelection(1);
                } else {
                    periodTypeSpinner.setSelection(2);
                }
                // The stored totals are written after the inputs and the spinner selection.
                totalInterestText.setText(arr[6]);
                totalPayText.setText(arr[7]);
                alert.dismiss();

            }

        });

        msgView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager.performClickFeedback();
                alert.dismiss();
            }
        });

        // Clearing needs a confirmation and acts on the list and key shown in this dialog.
        View delHisBtn = titleView.findViewById(R.id.btnDelHis);

        delHisBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager.performClickFeedback();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // Confirmation dialog width is 90% of the screen width, for example 972 px on a
                // 1080 px wide screen.
                int dw = (int)(displaymetrics.widthPixels * 0.9);
                // With no profiles, only a toast is shown and no confirmation opens.
                if (favList == null || favList.isEmpty()) {
                    Toast.makeText(context, getString(R.string.no_items_to_delete), Toast.LENGTH_SHORT).show();
                } else {
                    // This reassigns the titleView field to the confirmation dialog's title.
                    titleView = createThemedTitleView(getString(R.string.clear_all_loan_profiles));
                    AlertDialog.Builder alertDialogBuilder;
                    if(themeName.equals("Dark")){
                        alertDialogBuilder=new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                    }else{
                        alertDialogBuilder=new AlertDialog.Builder(context);
                    }
                    alertDialogBuilder.setCustomTitle(titleView);
                    alertDialogBuilder.setMessage(getString(R.string.delete_all_loans));
                    alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Clears the shown list in place and refreshes the adapter so the open
                            // dialog empties, then removes the stored key, so a later save()
                            // starts from an empty list.
                            favList.clear();
                            mAdapter.notifyDataSetChanged();
                            prefManager.remove(context,"LOAN_PROFILE");
                        }
                    });

                    // A null listener on No just lets the dialog close.
                    alertDialogBuilder.setNegativeButton(getString(R.string.no), null);

                    AlertDialog alertDialog = alertDialogBuilder.show();
                    alertDialog.getWindow().setLayout(dw, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    private void loadInputs() {
        // Reads the seven values saveInputs() writes; the keys must match there.
        loanAmountText.setText(prefManager.getString(context, "emi_loan_amount"));
        interestText.setText(prefManager.getString(context, "emi_rate_of_interest"));
        periodText.setText(prefManager.getString(context, "emi_period"));
        totalInterestText.setText(prefManager.getString(context, "emi_tot_interest"));
        totalPayText.setText(prefManager.getString(context, "emi_tot_payment"));
        monthlyPayText.setText(prefManager.getString(context, "emi_monthly_payment"));
        // Set last: the spinner's selection report calculates, and saves, in that unit.
        if (!prefManager.getString(context, "emi_period_option").isEmpty()) {
            // The stored value is the periodTypeIndex that saveInputs() wrote as text; when it is
            // empty, the spinner stays at position 0.
            periodTypeSpinner.setSelection(Integer.parseInt(prefManager.getString(context, "emi_period_option")));
        }
    }

    /**
     * Stores the text of the six views and the unit index as strings under the keys loadInputs()
     * reads. It is called at the end of each calculate() that does not throw, when saving is on.
     */
    private void saveInputs() {
        prefManager.putString(context, "emi_loan_amount", loanAmountText.getText().toString());
        prefManager.putString(context, "emi_rate_of_interest", interestText.getText().toString());
        prefManager.putString(context, "emi_period", periodText.getText().toString());
        prefManager.putString(context, "emi_period_option", String.valueOf(periodTypeIndex));
        prefManager.putString(context, "emi_tot_interest", totalInterestText.getText().toString());
        prefManager.putString(context, "emi_tot_payment", totalPayText.getText().toString());
        prefManager.putString(context, "emi_monthly_payment", monthlyPayText.getText().toString());
    }


    // Dialog title in the theme colour
    public View createTitleView(String title) {
        // Inflates custom_title with the colour resource looked up now; createThemedTitleView
        // differs only in using the fragment's inflater and the colour cached in onCreateView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.custom_title, null);
        titleView.setBackgroundColor(context.getResources().getColor(prefManager.getThemeColorRes()));
        TextView dTitle = titleView.findViewById(R.id.dialogTitle);
        dTitle.setText(title);
        return titleView;
    }

    public View createThemedTitleView(String title) {
        LayoutInflater inflater = getLayoutInflater();
        View titleView = inflater.inflate(R.layout.custom_title, null);
        titleView.setBackgroundColor(themeColor);
        TextView dTitle = titleView.findViewById(R.id.dialogTitle);
        dTitle.setText(title);
        return titleView;
    }

    public void calculate() {
        // Sets copy listeners on all three results on every call; setOnClickListener keeps one
        // listener per view, so these take the place of any set earlier. Each copies only
        // non-empty text.
        monthlyPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!monthlyPayText.getText().toString().isEmpty()) {
                    ClipboardHelper clipboard = new ClipboardHelper(context);
                    clipboard.copyToClipboard(monthlyPayText.getText().toString());
                }
            }
        });

        totalInterestText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!totalInterestText.getText().toString().isEmpty()) {
                    ClipboardHelper clipboard = new ClipboardHelper(context);
                    clipboard.copyToClipboard(totalInterestText.getText().toString());
                }
            }
        });

        totalPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!totalPayText.getText().toString().isEmpty()) {
                    ClipboardHelper clipboard = new ClipboardHelper(context);
                    clipboard.copyToClipboard(totalPayText.getText().toString());
                }
            }
        });

        try {
            Log.d(tag,"Char1:"+interestText.getText());
            // All three fields must be non-empty before anything is parsed. If any is empty, the
            // results are blanked, but the loanAmount, annualInterest, numMonths, monthlyPay,
            // totalInterest and totalAmount fields keep the values from the last successful run.
            if (!loanAmountText.getText().toString().isEmpty() &&
                    !interestText.getText().toString().isEmpty() && !periodText.getText().toString().isEmpty()) {

                // Double.valueOf throws NumberFormatException on text it cannot read, and the
                // catch below handles it.
                loanAmount = Double.valueOf(loanHelper.parseNums(loanAmountText.getText().toString()));
                annualInterest = Double.valueOf(loanHelper.parseNums(interestText.getText().toString()));

                // Tenure is turned into months: 5 years give 60, 18 months stay 18, and any other
                // index divides days by 30.4167, so 365 days give about 12.0. A tenure of 0 makes
                // the double division below yield Infinity or NaN, not an exception.
                if (periodTypeIndex == 0) {
                    Double pYear = Double.valueOf(loanHelper.parseNums(periodText.getText().toString()));
                    numMonths = pYear * 12;
                } else if (periodTypeIndex == 1) {
                    numMonths = Double.valueOf(loanHelper.parseNums(periodText.getText().toString()));
                } else {
                    Double pDays = Double.valueOf(loanHelper.parseNums(periodText.getText().toString()));
                    numMonths = pDays / 30.4167;

                }

                // The annual percentage becomes a monthly fraction, so 9 becomes 9/1200 = 0.0075.
                monthlyRate = annualInterest / 1200;
                // Standard annuity payment: P·r·(1+r)^n / ((1+r)^n − 1). For example, 100000 at
                // 12% over 12 months gives r = 0.01 and (1.01)^12 ≈ 1.126825, so the payment is
                // 100000·0.01·1.126825/0.126825 ≈ 8884.88. Math.pow takes a fractional n, so
                // tenures that are not whole months still give a result. At 0% the amount is
                // simply spread over the months.
                monthlyPay = monthlyRate == 0 ? loanAmount / numMonths : loanAmount * monthlyRate * Math.pow((monthlyRate + 1), numMonths) / (Math.pow((monthlyRate + 1), numMonths) - 1);

                // Totals come from the unrounded payment: for 100000 at 12% over 12 months,
                // 8884.8788 × 12 ≈ 106618.55 in all, of which about 6618.55 is interest.
                totalAmount = (monthlyPay * numMonths);
                totalInterest = totalAmount - loanAmount;

                // The views show values rounded to two places by the helper, while the Double
                // fields keep full precision.
                monthlyPayText.setText(loanHelper.formatRounded(monthlyPay, 2));
                totalInterestText.setText(loanHelper.formatRounded(totalInterest, 2));
                totalPayText.setText(loanHelper.formatRounded(totalAmount, 2));

            } else {
                monthlyPayText.setText("");
                totalInterestText.setText("");
                totalPayText.setText("");
            }

            // Runs after either branch, so emptied inputs are stored too.
            if (saveInputsEnabled) {
                saveInputs();
            }
        } catch (Exception ex) {
            // A field that does not parse, such as a lone ".", leaves no result standing.
            monthlyPayText.setText("");
            totalInterestText.setText("");
            totalPayText.setText("");
            Log.d(tag, ex.getMessage());
        }

    }

     public void setupButtons() {
        LoanDetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                // An empty EMI means the fields hold no complete calculation, as in save().
                if (monthlyPayText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_required_details), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The unit label passed on is years for index 0 and months for any other index.
                String periodTextValue = periodTypeIndex == 0 ? getString(R.string.years) : getString(R.string.months);

                // The amounts go as the full-precision fields, not as the rounded text in the
                // result views.
                Intent intent = new Intent(getActivity(), LoanDetailsActivity.class);
                // These are the values from the last successful calculate(), which the shown EMI
                // checked above belongs to.
                intent.putExtra("loan_amount", loanAmount);
                intent.putExtra("rate_of_interest", annualInterest);
                intent.putExtra("monthly_pay", monthlyPay);
                intent.putExtra("num_of_months", numMonths);
                intent.putExtra("tot_interest", totalInterest);
                intent.putExtra("tot_pay", totalAmount);
                intent.putExtra("period_text", periodTextValue);
                startActivity(intent);
            }
        });

        // Copy and Share check amount, then rate, then tenure and toast only the first empty one;
        // with all three filled, they hand the same buildShareText() result to the input helper.
        CopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                if (loanAmountText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_loan_amnt), Toast.LENGTH_SHORT).show();
                } else if (interestText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (periodText.getText().toString().isEmpty()) {
                     Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    uiHelper.copyText(buildShareText());
                }
            }
        });

		// Same checks as Copy; only the final call differs.
		ShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefManager.performClickFeedback();
                if (loanAmountText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_loan_amnt), Toast.LENGTH_SHORT).show();
                } else if (interestText.getText().toString().isEmpty()) {
                    Toast.makeText(context, getString(R.string.enter_interest_rate), Toast.LENGTH_SHORT).show();
                } else if (periodText.getText().toString().isEmpty()) {
                     Toast.makeText(context, getString(R.string.enter_period), Toast.LENGTH_SHORT).show();
                } else {
                    uiHelper.shareText(buildShareText());
                }
            }
        });
    }
}

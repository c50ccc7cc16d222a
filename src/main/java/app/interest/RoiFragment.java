/*
 * Computes return on investment for an amount invested and an amount returned over the span
 * between two dates. It shows the total ROI, the annualized ROI and the investment length in
 * years. Input comes from an on-screen keypad and from back, clear and arrow buttons that act on
 * whichever amount field has focus, plus date pickers for the two dates. Every amount edit and
 * every date pick runs updateResults, which reads the field text and the shared startDate and
 * endDate calendars, writes the three result views and, when saving inputs is enabled, stores
 * every input and result through Settings. onCreateView fixes the setup order: helpers, views,
 * default dates, stored values, then listeners.
 */
package app.interest;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.DateHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Android fragment that keeps its views, the two calendars and the last computed values as fields,
 * which every listener closure reads and writes.
 */
public class RoiFragment extends Fragment{
    /**
     * Set in onAttach. Every helper is built from it, so initializeComponents must run after
     * attachment, as it does from onCreateView.
     */
    Context context;
    String theme;
    int themeId;
    /**
     * Re-read from dateHelper on each date field click, so a picker writes its date in the format
     * current when it opened.
     */
    SimpleDateFormat dateFormat;

    // App Settings and helpers
    Settings settings;
    CalculatorHelper numberFormatter;
    InputHelper inputFieldHelper;
    DateHelper dateHelper;
    /**
     * Read once at setup. When true, updateResults and clear all write every input and result to
     * Settings, and onCreateView restores them.
     */
    boolean persistInputs;
    boolean inputChanged;

    View rootView;
    EditText
            amountInvestedField,
            amountReturnedField,
            startDateField,
            endDateField,
            focusedField;
    TextView
            roiView,
            annualizedRoiView,
            investmentLengthView;
    ImageButton
            downButton,
            upButton,
            copyButton,
            shareButton;

    private final String logTag = "ROI";

    /**
     * Last parsed amounts and computed values, overwritten by updateResults. The result views, not
     * these fields, are what gets saved and shared.
     */
    Double
            amountInvested=0.0,
            amountReturned=0.0,
            years=0.0,
            months=0.0,
            roiValue=0.0,
            annualizedRoiValue=0.0;


    // Ads
    AdView adView;
    private FrameLayout adContainer;
    private boolean isPurchased;

    /**
     * Twelve keypad buttons: ten digits, double zero and dot. bindKeypad gives each the same
     * listener, which inserts the button's own label text.
     */
    private @NonNull int[] keypadButtonIds = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
            R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,R.id.double_zero,R.id.dot};

    // Date variables
    DatePickerDialog datePickerDialog;
    /**
     * Both start at the moment the fragment object is created. initializeDateFields moves endDate
     * three years ahead, and restoreInputs may replace both. These same two objects are passed to
     * bindTextWatchers and updateResults, so a date picked earlier is used by later amount edits.
     */
    Calendar
            startDate = Calendar.getInstance(),
            endDate = Calendar.getInstance();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the info menu item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.info_menu,menu);
    }
    /**
     * Builds the helpers from the attached context and reads the theme and persistence settings.
     * bindViews and setupInputFields use these helpers, so this runs first.
     */
    private void initializeComponents() {
        settings = new Settings(context);
        numberFormatter = new CalculatorHelper(context);
        inputFieldHelper = new InputHelper(context);
        dateHelper = new DateHelper(context);
        theme = settings.getThemeName();
        // date picker dialog theme: holo dark (2) or holo light (3)
        themeId = theme.equals("Dark") ? android.app.AlertDialog.THEME_HOLO_DARK : android.app.AlertDialog.THEME_HOLO_LIGHT;
        persistInputs = settings.isSaveInputsEnabled();
    }

    private void bindViews() {
        amountInvestedField = rootView.findViewById(R.id.amnt_invested);
        amountReturnedField = rootView.findViewById(R.id.amnt_returned);
        roiView = rootView.findViewById(R.id.roi);
        annualizedRoiView = rootView.findViewById(R.id.annualized_roi);
        investmentLengthView = rootView.findViewById(R.id.investment_length);
        startDateField = rootView.findViewById(R.id.start_date);
        endDateField = rootView.findViewById(R.id.end_date);
        downButton = rootView.findViewById(R.id.btnDown);
        upButton = rootView.findViewById(R.id.btnUp);
        copyButton = rootView.findViewById(R.id.copy_result);
        shareButton = rootView.findViewById(R.id.share_result);
        inputFieldHelper.setupDotButton((Button) rootView.findViewById(R.id.dot));
    }

    private void setupInputFields() {
        inputFieldHelper.disableSystemKeyboard(amountInvestedField);
        inputFieldHelper.disableSystemKeyboard(amountReturnedField);
        inputFieldHelper.disableSystemKeyboard(endDateField);

        // Length limits come from a string resource and apply only when unlimited input is off;
        // otherwise the amount fields accept any length.
        if (!settings.isUnlimitedInput()) {
            amountInvestedField.setFilters(inputFieldHelper
                    .lengthFilters(getResources().getString(R.string.max_big_amount_length)));
            amountReturnedField.setFilters(inputFieldHelper
                    .lengthFilters(getResources().getString(R.string.max_big_amount_length)));
        }

        inputFieldHelper.setupFieldFocus(amountInvestedField);
        inputFieldHelper.setupFieldFocus(amountReturnedField);
    }

    private void initializeDateFields() {
        dateHelper.setCalendarText(startDateField, startDate, dateHelper.getDateFormat());
        // Example: opened on a given day, the start field shows that day and the end field the
        // same day three years later, a three-year default span.
        endDate.add(Calendar.YEAR, 3);
        dateHelper.setCalendarText(endDateField, endDate, dateHelper.getDateFormat());
    }


    private void bindBackButton() {
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Only the two amount fields are edited. If neither has focus, for example when a
                // date field does, the press gives click feedback and nothing else.
                focusedField = amountInvestedField.hasFocus() ? amountInvestedField : amountReturnedField.hasFocus() ? amountReturnedField : null;
                try {
                    if (focusedField != null && focusedField.hasFocus()) {
                        if (focusedField.getText().toString().length() > 0) {
                            // The index just before the cursor is passed to removeCharAt and the
                            // cursor is placed there; with the cursor at 3, index 2 is passed and
                            // the cursor ends at 2. The new text fires the text watcher, so
                            // results are recomputed. Exceptions from removing or placing the
                            // cursor are caught and ignored.
                            int selectionStart = focusedField.getSelectionStart();
                            int index = selectionStart - 1;
                            focusedField.setText(CalculatorHelper.removeCharAt(focusedField.getText().toString(), index));
                            focusedField.setSelection(index);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        rootView.findViewById(R.id.back).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                focusedField = amountInvestedField.hasFocus() ? amountInvestedField : amountReturnedField.hasFocus() ? amountReturnedField : null;
                if (focusedField != null && focusedField.hasFocus()) {
                    focusedField.setText("");
                }
                // Returning true consumes the long press, so the ordinary click handler does not
                // also run.
                return true;
            }
        });

    }

    private void restoreInputs() {
        try {
            String
                    startYear = settings.getString(context, "roi_start_date_year"),
                    startMonth = settings.getString(context, "roi_start_date_month"),
                    startDay = settings.getString(context, "roi_start_date_day"),
                    endYear = settings.getString(context, "roi_end_date_year"),
                    endMonth = settings.getString(context, "roi_end_date_month"),
                    endDay = settings.getString(context, "roi_end_date_day");
            // The start year alone signals that dates were saved. When it is present, all six
            // parts are parsed, and a part that fails to parse throws, which skips every later
            // restore step.
            if(!startYear.isEmpty()) {
                // Months are restored zero-based, as Calendar.MONTH gave them to saveInputs, and
                // Calendar.set takes them that way, so no adjustment is made.
                startDate.set(Integer.parseInt(startYear),Integer.parseInt(startMonth),Integer.parseInt(startDay));
                endDate.set(Integer.parseInt(endYear),Integer.parseInt(endMonth),Integer.parseInt(endDay));
            }
            dateHelper.setCalendarText(startDateField, startDate, dateHelper.getDateFormat());
            dateHelper.setCalendarText(endDateField, endDate, dateHelper.getDateFormat());
            // These run before bindTextWatchers in onCreateView, so restoring the amounts does not
            // recompute; the saved result strings are shown as stored.
            amountInvestedField.setText(settings.getString(context, "roi_amount_invested"));
            amountReturnedField.setText(settings.getString(context, "roi_amount_returned"));
            roiView.setText(settings.getString(context, "roi_roi"));
            annualizedRoiView.setText(settings.getString(context, "roi_annualized_roi"));
            investmentLengthView.setText(settings.getString(context, "roi_investment_length"));

        } catch (Exception e){
            Log.d(logTag, e.getMessage());
        }
    }

    /**
     * Stores the raw field text and the displayed result strings, not parsed numbers, and each
     * date as three separate strings. The keys match those read in restoreInputs. Called after
     * every recomputation that reaches the end and on clear all, when saving is enabled.
     */
    private void saveInputs() {
        int
                startYear = startDate.get(Calendar.YEAR),
                startMonth = startDate.get(Calendar.MONTH),
                startDay = startDate.get(Calendar.DATE),
                endYear = endDate.get(Calendar.YEAR),
                endMonth = endDate.get(Calendar.MONTH),
                endDay = endDate.get(Calendar.DATE);
        settings.putString(context, "roi_amount_invested", amountInvestedField.getText().toString());
        settings.putString(context, "roi_amount_returned", amountReturnedField.getText().toString());
        settings.putString(context, "roi_start_date_year", String.valueOf(startYear));
        settings.putString(context, "roi_start_date_month", String.valueOf(startMonth));
        settings.putString(context, "roi_start_date_day", String.valueOf(startDay));
        settings.putString(context, "roi_end_date_year", String.valueOf(endYear));
        settings.putString(context, "roi_end_date_month", String.valueOf(endMonth));
        settings.putString(context, "roi_end_date_day", String.valueOf(endDay));
        settings.putString(context, "roi_roi", roiView.getText().toString());
        settings.putString(context, "roi_annualized_roi", annualizedRoiView.getText().toString());
        settings.putString(context, "roi_investment_length", investmentLengthView.getText().toString());
    }

    private void bindKeypad() {
        View.OnClickListener numberListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                Button b = (Button) v;
                inputChanged = false;
                // Keypad text goes to whichever amount field has focus; with focus elsewhere the
                // press inserts nothing.
                if (amountInvestedField.hasFocus()) {
                    inputFieldHelper.insertText(amountInvestedField, b.getText().toString());
                    return;
                }

                if (amountReturnedField.hasFocus()) {
                    inputFieldHelper.insertText(amountReturnedField, b.getText().toString());
                    return;
                }
            }
        };

        for (int i = 0; i < keypadButtonIds.length; ++i) {
            (rootView.findViewById(keypadButtonIds[i])).setOnClickListener(numberListener);
        }
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.mnu_info) {
            settings.performClickFeedback();
            inputFieldHelper.showInfoDialog(getString(R.string.roi), R.string.roi_info, theme);
            return true;
        }
        // Other items return false so the host can handle them.
        return false;
    }


    /**
     * Both watchers hand the before and during phases of each change to InputHelper and recompute
     * after every change, using the calendar objects given here. onCreateView passes the
     * fragment's own startDate and endDate.
     */
    public void bindTextWatchers(Calendar startDate, Calendar endDate) {

        amountInvestedField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputFieldHelper.beforeInputChanged(amountInvestedField, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputFieldHelper.onInputChanged(amountInvestedField, this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for programmatic setText too (clear all, restore after binding,
                // moveFocusTo), so the results always follow the field contents.
                updateResults(startDate, endDate);
            }
        });

        amountReturnedField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                inputFieldHelper.beforeInputChanged(amountReturnedField, s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputFieldHelper.onInputChanged(amountReturnedField, this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateResults(startDate, endDate);
            }
        });

    }

    public void bindClearAll() {
        rootView.findViewById(R.id.clearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Each setText fires a text watcher and so updateResults, which blanks the results
                // and saves when enabled. The explicit blanking and save below repeat that same
                // end state.
                amountInvestedField.setText("");
                amountReturnedField.setText("");
                roiView.setText("");
                annualizedRoiView.setText("");
                investmentLengthView.setText("");
                if(persistInputs) {saveInputs();}
            }
        });
    }

    /**
     * Five lines of label and value, taken from the visible text, so figures appear as formatted
     * on screen; a blank result gives a label with nothing after it.
     */
    public String buildResultText() {
        String result = getString(R.string.amount_invested) + ": " + amountInvestedField.getText().toString();
        result += "\n" + getString(R.string.amount_returned) + ": " + amountReturnedField.getText().toString();
        result += "\n" + getString(R.string.investment_length) + ": " + investmentLengthView.getText().toString();
        result += "\n" + getString(R.string.roi) + ": " + roiView.getText().toString();
        result += "\n" + getString(R.string.annualized_roi) + ": " + annualizedRoiView.getText().toString();
        return result;
    }

    /**
     * Down moves focus from the invested field to the returned field, and up moves it back. A
     * press from any other focus does nothing, so there is no wrap-around.
     */
    public void bindAdjustButtons() {
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if(amountInvestedField.hasFocus()){
                    inputFieldHelper.moveFocusTo(amountReturnedField);
                }
            }
        });
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if(amountReturnedField.hasFocus()){
                    inputFieldHelper.moveFocusTo(amountInvestedField);
                }}
        });
    }

    public void bindAllListeners() {
        bindBackButton();
        bindAdjustButtons();
        bindClearAll();
    }

    public void updateResults(Calendar startDate, Calendar endDate) {
        // Normalization by dateHelper comes before the order check. When start is after end, a
        // short message is shown and annualized ROI and length are blanked. The total ROI text is
        // left as it was, and nothing is saved because the method returns early.
        dateHelper.normalizeDates(startDate, endDate);
        if (startDate.compareTo(endDate) > 0) {
            Toast.makeText(context, getString(R.string.end_date_should_greater_than_start_Date), Toast.LENGTH_SHORT).show();
            annualizedRoiView.setText("");
            investmentLengthView.setText("");
            return;
        }
        // The absolute value keeps the span non-negative.
        years = Math.abs(dateHelper.yearsBetween(startDate,endDate));
        // Both amounts must be non-empty to compute; otherwise all three results are blanked.
        if(!amountInvestedField.getText().toString().isEmpty() && !amountReturnedField.getText().toString().isEmpty()) {
            try {
                amountInvested = Double.valueOf(numberFormatter.parseNumbers(amountInvestedField.getText().toString()));
                amountReturned = Double.valueOf(numberFormatter.parseNumbers(amountReturnedField.getText().toString()));
                months = years * 12;
                // Worked example: 1000 invested and 1500 returned gives (1500 - 1000) / 1000 * 100
                // = 50%.
                roiValue = ((amountReturned - amountInvested)/ amountInvested)*100;
                roiView.setText(numberFormatter.formatRounded(roiValue, 2)
                        + "%");
                // Annualized ROI is the compound rate ((returned / invested)^(1/years) - 1) * 100.
                // For 1500 over 1000 in 2 years, 1.5^0.5 = 1.2247, shown as 22.47%. With a zero
                // span there is no yearly rate, so annualized ROI and length are blanked while
                // total ROI remains.
                if (years > 0) {
                    annualizedRoiValue = ((Math.pow((amountReturned / amountInvested), (1.0 / years))) - 1) * 100;
                    annualizedRoiView.setText(numberFormatter.formatRounded(annualizedRoiValue, 2)
                            + "%");
                    investmentLengthView.setText(numberFormatter.formatRounded(years, 2)
                            + " years");
                } else {
                    annualizedRoiView.setText("");
                    investmentLengthView.setText("");
                }
            } catch (Exception e) {
                // An amount that does not parse, such as a lone ".", blanks the results as an
                // empty one does, so no old result is shown or saved.
                roiView.setText("");
                annualizedRoiView.setText("");
                investmentLengthView.setText("");
                System.out.println(e.getMessage());
            }
        } else {
            roiView.setText("");
            annualizedRoiView.setText("");
            investmentLengthView.setText("");
        }
        // Reached after any computation or blanking, but not after the early return for reversed
        // dates.
        if(persistInputs) {saveInputs();}
    }

    public void bindCopyAndShare() {
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Copy and share both require the two amounts. The result views may still be
                // blank, as after a reversed date range, and are then sent empty.
                if(amountInvestedField.getText().toString().isEmpty()){
                    Toast.makeText(context,
                            getString(R.string.enter_investment_amount), Toast.LENGTH_SHORT).show();
                } else if (amountReturnedField.getText().toString().isEmpty()) {
                    Toast.makeText(context,
                            getString(R.string.enter_returned_amount), Toast.LENGTH_SHORT).show();
                } else {
                    inputFieldHelper.copyText(buildResultText());
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                if(amountInvestedField.getText().toString().isEmpty()){
                    Toast.makeText(context,
                            getString(R.string.enter_investment_amount), Toast.LENGTH_SHORT).show();
                } else if (amountReturnedField.getText().toString().isEmpty()) {
                    Toast.makeText(context,
                            getString(R.string.enter_returned_amount), Toast.LENGTH_SHORT).show();
                } else {
                    inputFieldHelper.shareText(buildResultText());
                }
            }
        });
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Order matters: helpers come before inflation and binding, and default dates come before
        // restoreInputs so saved dates replace them. Text watchers are bound after restoring, so
        // restored text does not trigger recomputation.
        initializeComponents();
        rootView = inflater.inflate(R.layout.fragment_roi, container, false);

        bindViews();
        setupInputFields();
        initializeDateFields();

        // start date click listener
        startDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // The picker opens on startDate's current day. On confirm, the date is stored, the
                // field is rewritten and results are recomputed.
                dateFormat = dateHelper.getDateFormat();

                int startDay= startDate.get(Calendar.DAY_OF_MONTH);
                int startMonth= startDate.get(Calendar.MONTH);
                int startYear= startDate.get(Calendar.YEAR);
                datePickerDialog = new DatePickerDialog(
                        context,
                        themeId,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,int year,int month,int dayOfMonth) {
                                dateHelper.setDate(startDate, year, month,dayOfMonth);
                                dateHelper.setCalendarText(startDateField, startDate, dateFormat);
                                updateResults(startDate, endDate);
                            }
                        },startYear,startMonth,startDay);
                datePickerDialog.show();
            }
        });

        // end date click listener
        endDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.performClickFeedback();
                // Same flow as the start picker, but for endDate. A picked end date before the
                // start date produces the order message in updateResults.
                dateFormat = dateHelper.getDateFormat();
                int endDay= endDate.get(Calendar.DAY_OF_MONTH);
                int endMonth= endDate.get(Calendar.MONTH);
                int endYear= endDate.get(Calendar.YEAR);
                datePickerDialog = new DatePickerDialog(
                        context,
                        themeId,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,int year,int month,int dayOfMonth) {
                                dateHelper.setDate(endDate, year, month,dayOfMonth);
                                dateHelper.setCalendarText(endDateField, endDate, dateFormat);
                                updateResults(startDate, endDate);
                            }
                        },endYear,endMonth,endDay);
                datePickerDialog.show();
            }
        });


        // Ad setup
        isPurchased = settings.getBooleanSetting(context,
                "IS_PURCHASED");
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
        // The ad view is added to its container before showAdIfAllowed, which receives the
        // purchase flag read from settings.
        adView = new AdView(context);
        adView.setAdUnitId(getResources().getString(R.string.interest_cal_banner));
        adContainer.addView(adView);
        inputFieldHelper.showAdIfAllowed(adView, adContainer, isPurchased);

        if(persistInputs) {restoreInputs();}

        bindKeypad();
        bindAllListeners();
        bindTextWatchers(startDate, endDate);
        bindCopyAndShare();
        inputFieldHelper.setupResultView(roiView);
        inputFieldHelper.setupResultView(annualizedRoiView);
        inputFieldHelper.setupResultView(investmentLengthView);

        return rootView;
    }

}

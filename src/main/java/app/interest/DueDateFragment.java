/*
 * Estimates a pregnancy due date from one chosen date and shows the derived dates, weeks, months,
 * days left and trimester ranges. The first spinner picks the basis (last period, conception or
 * ultrasound scan), and the cycle-length and scan-age spinners supply extra numbers. Each
 * selection stores its value in a field and calls setupDatePicker, which recomputes through
 * updateResults and installs the date-field click handler. A date picked in the dialog goes into
 * the shared calendar field, refreshes the text and results and, when saving inputs is enabled, is
 * stored in Settings so restoreSavedDate can reload it.
 */
package app.interest;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.DateHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DueDateFragment extends Fragment {
    EditText dateInput;
    Context context;
    CalculatorHelper numberHelper;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    TextView dueDateView, weeksView, dateLabelView, trimesterView,monthsView, trimester1View, trimester2View, trimester3View, daysLeftView, conceptionDateView, lmpDateView;
    Spinner targetValueSpinner, cycleDurationSpinner, ultrasoundWeeksSpinner, ultrasoundDaysSpinner;
    Calendar today;
    DateHelper dateHelper;

    Settings settings;
    String theme, datePattern;
    /**
     * pickerTheme holds the AlertDialog holo theme constant passed to every DatePickerDialog;
     * onCreateView chooses it from the theme name.
     */
    int accentColor, pickerTheme;
    InputHelper adHelper;
    View rootView;
    private FrameLayout adContainer;
    AdView adView;
    private boolean purchased;
    /**
     * When true, each setupDatePicker call replaces the date with the stored one, and each picked
     * date is written back through saveDateInfo.
     */
    private boolean useSavedDate;
    private final String logTag = "DueDateActivity";
    String[] optionLabels;
    /**
     * Cycle lengths in days; position 7 is "28", the default chosen through cycleIndex.
     */
    String[] cycleDurationOptions = {"21","22","23","24","25","26","27","28","29","30","31","32","33","34","35"};
    /**
     * Scan ages in whole weeks, so spinner position p means p + 1 weeks.
     */
    String[] ultrasoundWeekOptions = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31","32","33","34","35","36","37","38","39","40"};
    /**
     * Extra days added to the scan's week count, 0 to 6.
     */
    String[] ultrasoundDayOptions = {"0","1","2","3","4","5","6"};

    DatePickerDialog datePickerDialog;
    String selectedOption = "Last Period";
    /**
     * optionIndex follows the first spinner's position (0 last period, 1 conception, 2 ultrasound,
     * the same order as optionLabels), and updateResults branches on it.
     */
    int optionIndex = 0;
    /**
     * Stays 0 until the cycle spinner's listener parses its selection; updateResults applies it
     * only to the last-period basis.
     */
    int cycleDays;
    int cycleIndex = 7;
    /**
     * The scan age as weeks plus days; updateResults reads these two only when optionIndex is 2.
     */
    int ultrasoundWeeks;
    int ultrasoundDays;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onCreateView and every helper constructor rely on this context; onAttach runs before
        // onCreateView, so it is set by then.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dateHelper = new DateHelper(context);
        numberHelper = new CalculatorHelper(context);
        adHelper = new InputHelper(context);
        settings = new Settings(context);

        accentColor = getResources().getColor(settings.getThemeColorRes());
        theme = settings.getThemeName();
        // The theme name "Dark" selects the holo dark picker, and any other name selects holo
        // light.
        pickerTheme = theme.equals("Dark")?AlertDialog.THEME_HOLO_DARK:AlertDialog.THEME_HOLO_LIGHT;

        // Read only here, so a change to the setting takes effect the next time the view is built.
        useSavedDate = settings.isSaveInputsEnabled();
        today = Calendar.getInstance();
        datePattern = settings.getDatePattern();

        rootView = inflater.inflate(R.layout.fragment_due_date, container, false);
        // getString needs an attached fragment, so the labels are built here; their positions are
        // the optionIndex values that updateResults uses.
        optionLabels = new String[] {getString(R.string.last_period_lmp),getString(R.string.conception_date),getString(R.string.ultrasound_scan)};

        dateInput = rootView.findViewById(R.id.date);
        dueDateView = rootView.findViewById(R.id.due_date);
        weeksView = rootView.findViewById(R.id.no_of_weeks);
        monthsView = rootView.findViewById(R.id.no_of_months);
        conceptionDateView = rootView.findViewById(R.id.conception_date);
        lmpDateView = rootView.findViewById(R.id.lmp_date);
        trimesterView = rootView.findViewById(R.id.curr_trimester);
        trimester1View = rootView.findViewById(R.id.trimester1_period);
        trimester2View = rootView.findViewById(R.id.trimester2_period);
        trimester3View = rootView.findViewById(R.id.trimester3_period);
        daysLeftView = rootView.findViewById(R.id.due_date_days_left);
        dateLabelView = rootView.findViewById(R.id.date_text);
        targetValueSpinner = rootView.findViewById(R.id.target_value_option);
        cycleDurationSpinner = rootView.findViewById(R.id.cycle_duration_option);
        ultrasoundWeeksSpinner = rootView.findViewById(R.id.ultrasound_weeks);
        ultrasoundDaysSpinner = rootView.findViewById(R.id.ultrasound_days);

        // Results are computed from the spinner listeners (through setupDatePicker), not directly
        // in this method.
        setupSpinners();
        // Shows today's date at first; the restore path may overwrite it when saved inputs are
        // enabled.
        dateInput.setText(dateHelper.getDateFormat().format(today.getTime()));

        purchased = settings.getBooleanValue(context, "IS_PURCHASED");

        adContainer = rootView.findViewById(R.id.ad_view_container);
        // The banner is created in code and added to the container, and loadBannerAd receives the
        // purchase flag to decide how to handle it.
        adView =  new AdView(context);
        adView.setAdUnitId(getString(R.string.date_cal_banner));
        adContainer.addView(adView);
        adHelper.loadBannerAd(adView,adContainer,purchased);
        return rootView;
    }

    /**
     * Every spinner listener calls this. The first call starts from the current time; later calls
     * keep the date picked earlier, so results follow the date the field shows, or the saved date
     * when it is restored.
     */
    private void setupDatePicker() {
        // restoreSavedDate sets fields on this calendar rather than creating one, so it must exist
        // before that call.
        if (calendar == null) calendar = Calendar.getInstance();
        updateResults(calendar);

        dateFormat = dateHelper.getDateFormat();
        try {

            // When saving is on, the stored date replaces the calendar's date and recomputes. If
            // the stored parts aren't numbers, restoreSavedDate only logs, and the results from
            // the call above stay.
            if(useSavedDate){
                restoreSavedDate();
            }else{
                updateResults(calendar);
            }
            // The listener is replaced on each call, so only one handler is active; the dialog
            // opens on the calendar's current day, month and year.
            dateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH is zero-based, the same convention DatePickerDialog uses, so
                    // no offset is needed in either direction.
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);

                    datePickerDialog = new DatePickerDialog(context, pickerTheme,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    // Writing into the shared calendar makes the next dialog and
                                    // any later spinner change start from this choice.
                                    dateHelper.setDate(calendar, year,monthOfYear, dayOfMonth);
                                    dateHelper.setCalendarText(dateInput,calendar, dateHelper.getDateFormat());
                                    updateResults(calendar);

                                    // The date is saved only after a pick, not on spinner changes.
                                    if(useSavedDate){
                                        saveDateInfo(calendar);
                                    }
                                }
                            }, year, month, day);
                    datePickerDialog.show();
                }
            });
        } catch (NumberFormatException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Derives a due date and an LMP date (first day of the last period) from the calendar
     * according to optionIndex, then fills the result views from those two dates and today. The
     * conception basis also shows both of those dates, the last-period basis shows the conception
     * date, and the ultrasound basis shows neither.
     */
    public void updateResults(Calendar calendar){
        WeekFields.of(DayOfWeek.MONDAY, 1).weekOfMonth();
        // Shadows the today field, so progress is measured against the date of each call, not the
        // time the view was built.
        LocalDate today = LocalDate.now();

        // Each formatter uses the date pattern read from Settings at this call.
        DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern(settings.getDatePattern());
        DateTimeFormatter dueDateFormatter = DateTimeFormatter.ofPattern(settings.getDatePattern());
        DateTimeFormatter rangeFormatter = DateTimeFormatter.ofPattern(settings.getDatePattern());
        LocalDate dueDate;
        LocalDate lmpDate;

        // Due date is conception + 266 days and LMP is conception + 14 - 28 = conception - 14,
        // e.g. conception on day 0 gives the due date on day 266 and the LMP on day -14.
        if(optionIndex==1){
            LocalDate conceptionDate =  dateHelper.toLocalDate(calendar);
            dueDate = conceptionDate.plusDays(266);
            lmpDate = conceptionDate.plusDays(14).minusDays(28);
            conceptionDateView.setText(conceptionDate.format(dateFormatter));
            lmpDateView.setText(lmpDate.format(dateFormatter));

        }else if(optionIndex==2){
            // Age in days is weeks * 7 + days, e.g. 8 weeks 3 days = 59. Due = scan + (280 - 59) =
            // scan + 221, and LMP = due - 266 + 14 - 28 = due - 280 = scan - 59, so the LMP falls
            // exactly the scan age before the scan.
            int ultrasoundAge = (ultrasoundWeeks* 7) + ultrasoundDays;
            System.out.println("age:"+ultrasoundAge);
            LocalDate ultrasoundDate = dateHelper.toLocalDate(calendar);
            dueDate =  ultrasoundDate.plusDays(280 - ultrasoundAge);
            lmpDate =   dueDate.minusDays(266).plusDays(14).minusDays(28);
         }else{
            // Last-period basis: due = LMP + 280 days and conception = due - 266 = LMP + 14.
            lmpDate =  dateHelper.toLocalDate(calendar);
            dueDate = lmpDate.plusDays(280);
            LocalDate conceptionDate =  dueDate.minusDays(266);
            conceptionDateView.setText(conceptionDate.format(dateFormatter));

        }

        // Adjust for cycle (default 28). Only a last-period date needs it: a conception or scan
        // date already fixes the due date.
        if (optionIndex == 0 && cycleDays != 28) {
            // A 32-day cycle moves the due date 4 days later and a 21-day cycle 7 days earlier;
            // the LMP is not shifted, so weeks, months and trimesters stay the same.
            dueDate = dueDate.plusDays(cycleDays - 28);
        }

        // This week count drives the trimester label below; the displayed week text comes from
        // formatWeeksBetween instead.
        int weeksPregnant =  (int) dateHelper.weeksBetween(lmpDate, today);

        dueDateView.setText(dueDate.format(dueDateFormatter));
        weeksView.setText(dateHelper.formatWeeksBetween(lmpDate, today)+"");
        monthsView.setText(dateHelper.monthsBetween(lmpDate, today)+" "+getString(R.string.months));
        daysLeftView.setText(dateHelper.daysBetween(today, dueDate)+" "+getString(R.string.days));

        // Bands: 0-12 weeks is first, 13-26 second and 27-42 third; any other count blanks the
        // label.
        if(weeksPregnant>-1 && weeksPregnant<=12){
            trimesterView.setText("1st");
        }else if(weeksPregnant>12 && weeksPregnant<=26){
            trimesterView.setText("2nd");
        }else if(weeksPregnant>26 && weeksPregnant<=42){
            trimesterView.setText("3rd");
        }else{
            trimesterView.setText("");
        }

        // Ranges are fixed offsets from the LMP: the first covers days 0-90, the second days
        // 91-188, and the third starts on day 189 and ends on LMP + 280.
        LocalDate trimester1Start = lmpDate;
        LocalDate trimester1End = trimester1Start.plusWeeks(13).minusDays(1);
        trimester1View.setText(trimester1Start.format(rangeFormatter) + " to " + trimester1End.format(rangeFormatter));

        LocalDate trimester2Start = lmpDate.plusWeeks(13);
        LocalDate trimester2End = trimester2Start.plusWeeks(14).minusDays(1);
        trimester2View.setText(trimester2Start.format(rangeFormatter) + " to " + trimester2End.format(rangeFormatter));

        LocalDate trimester3Start = lmpDate.plusWeeks(27);
        LocalDate trimester3End = trimester3Start.plusWeeks(13);
        trimester3View.setText(trimester3Start.format(rangeFormatter) + " to " + trimester3End.format(rangeFormatter));
    }

    /**
     * Attaches a listener and an adapter to each of the four spinners. Every listener stores its
     * value in a field and then recomputes through setupDatePicker, so the result always combines
     * the current values of all spinners.
     */
    private void setupSpinners() {
        targetValueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selectedOption = optionLabels[position];
                    optionIndex = position;

                    // Each basis shows the derived-date row it does not take as input, and the
                    // scan basis also shows its age row; the other rows are hidden.
                    if (position == 0) {
                        dateLabelView.setText(getString(R.string.first_day_of_last_period));
                        rootView.findViewById(R.id.conception_ly).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.lmp_ly).setVisibility(View.GONE);
                        rootView.findViewById(R.id.ultrasound_age_ly).setVisibility(View.GONE);
                    } else if (position == 1) {
                        dateLabelView.setText(getString(R.string.conceived_on));
                        rootView.findViewById(R.id.conception_ly).setVisibility(View.GONE);
                        rootView.findViewById(R.id.lmp_ly).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ultrasound_age_ly).setVisibility(View.GONE);
                    } else if (position == 2) {
                        dateLabelView.setText(getString(R.string.date_of_ultrasound));
                        rootView.findViewById(R.id.ultrasound_age_ly).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.lmp_ly).setVisibility(View.GONE);
                        rootView.findViewById(R.id.conception_ly).setVisibility(View.GONE);
                    }

                    // With the dark theme, the text of the displayed selection (the spinner's
                    // first child) is set to white.
                    if(theme.equals("Dark")){
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    setupDatePicker();
                }catch (Exception e){

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        ArrayAdapter<String> targetAdapter = new ArrayAdapter<>(context, R.layout.spinner_align_center_item, optionLabels);
        targetAdapter.setDropDownViewResource(R.layout.spin_item);
        targetValueSpinner.setAdapter(targetAdapter);

        cycleDurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    cycleIndex = position;
                    // Position maps directly into cycleDurationOptions, so position 7 gives 28
                    // days.
                    cycleDays = Integer.parseInt(cycleDurationOptions[position]);
                    if(theme.equals("Dark")){
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    setupDatePicker();
                }catch (Exception e){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        ArrayAdapter<String> cycleAdapter = new ArrayAdapter<>(context, R.layout.spinner_align_center_item, cycleDurationOptions);
        cycleAdapter.setDropDownViewResource(R.layout.spin_item);
        cycleDurationSpinner.setAdapter(cycleAdapter);
        // Starts on "28", the cycleIndex default.
        cycleDurationSpinner.setSelection(cycleIndex);

        ultrasoundWeeksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position p yields p + 1 weeks, since the options start at 1.
                    ultrasoundWeeks = Integer.parseInt(ultrasoundWeekOptions[position]);
                    if(theme.equals("Dark")){
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    setupDatePicker();
                }catch (Exception e){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        ArrayAdapter<String> ultrasoundWeeksAdapter = new ArrayAdapter<>(context, R.layout.spinner_align_center_item, ultrasoundWeekOptions);
        ultrasoundWeeksAdapter.setDropDownViewResource(R.layout.spin_item);
        ultrasoundWeeksSpinner.setAdapter(ultrasoundWeeksAdapter);
        // ultrasoundWeeks is 0 before any selection, so this starts on the first entry, 1 week.
        ultrasoundWeeksSpinner.setSelection(ultrasoundWeeks);

        ultrasoundDaysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ultrasoundDays = Integer.parseInt(ultrasoundDayOptions[position]);
                    if(theme.equals("Dark")){
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                    }
                    setupDatePicker();
                }catch (Exception e){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        ArrayAdapter<String> ultrasoundDaysAdapter = new ArrayAdapter<>(context, R.layout.spinner_align_center_item, ultrasoundDayOptions);
        ultrasoundDaysAdapter.setDropDownViewResource(R.layout.spin_item);
        ultrasoundDaysSpinner.setAdapter(ultrasoundDaysAdapter);
        // Index 0 here is "0" days.
        ultrasoundDaysSpinner.setSelection(ultrasoundDays);

    }

    /**
     * Rebuilds the date from the year, month and day strings written by saveDateInfo and
     * recomputes. The month is stored zero-based, which Calendar.set expects, so it round-trips
     * without an offset. Only setupDatePicker calls this, after it has created the calendar.
     */
    private void restoreSavedDate(){
        dateFormat = dateHelper.getDateFormat();
        try {

            String date_info_year;
            String date_info_month;
            String date_info_day;
            int year;
            int month;
            int day;

            date_info_year = settings.getString(context,"date_info_year");
            date_info_month = settings.getString(context,"date_info_month");

            date_info_day = settings.getString(context,"date_info_day");

            settings.getString(context,"date_info_hour");

            settings.getString(context,"date_info_minute");
            // A stored part that isn't a number makes parseInt throw NumberFormatException, which
            // is caught below and leaves the calendar and field unchanged.
            day = Integer.parseInt(date_info_day);
            month = Integer.parseInt(date_info_month);
            year = Integer.parseInt(date_info_year);

            // Only the date fields are set; the time-of-day fields keep the values the calendar
            // already had.
            calendar.set(year, month, day);
            dateHelper.setCalendarText(dateInput,calendar, dateFormat);
            updateResults(calendar);

        } catch (NumberFormatException e) {
            Log.d(logTag, e.getMessage());
        }
    }

    /**
     * Stores each date and time part as a string under its own Settings key; the month is
     * Calendar's zero-based value, e.g. March is saved as 2.
     */
    private void saveDateInfo(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        settings.putString(context,"date_info_year",String.valueOf(year));
        settings.putString(context,"date_info_month",String.valueOf(month));
        settings.putString(context,"date_info_day",String.valueOf(day));
        settings.putString(context,"date_info_hour",String.valueOf(hour));
        settings.putString(context,"date_info_minute",String.valueOf(minute));
    }
}

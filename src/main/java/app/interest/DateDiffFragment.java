/*
 * Computes and shows the span between two dates, two date-times or two clock times that the user
 * picks in dialogs, and can save the picks and reload them later. onCreateView binds the views and
 * helpers. setupInputs then either seeds current values or calls restoreSavedDiff, and wires click
 * listeners that open pickers, write the picked values into shared Calendar fields and call one of
 * the three show methods. Those methods fill the result views through DateHelper and, when saving
 * is on, call persistSelection. The radio group listener switches modes; with saving on, it writes
 * the stored values and then reads them back.
 */
package app.interest;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import com.ralvanix.smartcalculator.R;
import com.ralvanix.smartcalculator.helpers.CalculatorHelper;
import com.ralvanix.smartcalculator.helpers.DateHelper;
import com.ralvanix.smartcalculator.helpers.InputHelper;
import com.ralvanix.smartcalculator.helpers.Settings;

import java.time.LocalDate;
import java.time.LocalDateTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and date-time modes share startCalendar and endCalendar, while time mode keeps its own
 * pair, so switching modes leaves each mode's last picks in place.
 */
public class DateDiffFragment extends Fragment {

    private final String logTag = "DateDiff";
    /**
     * Read once in onCreateView from the save-inputs setting. When true, each of the three show
     * methods writes the current picks to settings, and mode switches go through persistSelection
     * and restoreSavedDiff.
     */
    private boolean recordEnabled;
    private FrameLayout adContainer;
    /**
     * Read from settings in onCreateView and passed to inputHelper.loadAd together with the banner
     * and its container.
     */
    private boolean purchased;
    View rootView;
    Context context;
    RadioButton dateDurationRadio;
    RadioButton timeDurationRadio;
    RadioButton dateTimeDurationRadio;
    RadioGroup modeGroup;
    EditText dateFromEdit;
    EditText dateToEdit;
    EditText timeFromEdit;
    EditText timeToEdit;
    EditText timeEdit;
    EditText initialDateEdit;
    /**
     * Scratch format that is reassigned to the date or time format just before each
     * setCalendarText call, so its value at any moment depends on the last branch that ran.
     */
    SimpleDateFormat dateFormat;
    TextView resultView;
    TextView secondsView;
    TextView minutesView;
    TextView hoursView;
    TextView daysView;
    TextView weeksView;
    TextView monthsView;
    TextView yearsView;
    TextView millisecondsView;
    TextView dateFromLabel;
    TextView dateToLabel;
    /**
     * Start and end for date and date-time modes, both created holding the moment of construction.
     * The time pickers and restoreSavedDiff set nothing finer than minutes, so seconds and
     * milliseconds keep their construction values.
     */
    final Calendar startCalendar = Calendar.getInstance();
    final Calendar endCalendar = Calendar.getInstance();
    /**
     * Start and end for time mode only. The pickers change only their hour and minute, and
     * restoreSavedDiff replaces their time with the freshly built st and et.
     */
    final Calendar startTimeCalendar = Calendar.getInstance();
    final Calendar endTimeCalendar = Calendar.getInstance();
    CheckBox includeEndCheck;
    DateHelper dateHelper;
    CalculatorHelper durationFormatter;
    Settings settings;
    AdView adBannerView;
    InputHelper inputHelper;
    int dialogTheme;
    String themeName;
    int accentColor;
    Calendar tempStartCalendar = Calendar.getInstance();
    /**
     * Scratch copy of endCalendar, shifted one day forward when the include-end box is checked.
     * measuredEnd and every other path that builds an included end overwrite it, so a reference to
     * it holds its value only until the next such path runs.
     */
    Calendar tempEndCalendar = Calendar.getInstance();

    /**
     * Holds the most recent date dialog; each click on a date field replaces it.
     */
    DatePickerDialog datePicker;

    /** The end the results are measured to: the picked end, a day later when it is included. */
    private Calendar measuredEnd() {
        // Returns the shared tempEndCalendar rather than a new object, so the caller must use the
        // result before the next call. Example: an end of 10 March gives 11 March with the box
        // checked, and 10 March with it unchecked.
        tempEndCalendar.setTime(endCalendar.getTime());
        if (includeEndCheck.isChecked()) tempEndCalendar.add(Calendar.DATE, 1);
        return tempEndCalendar;
    }

    /**
     * Fills the initial field values and registers the input listeners. It must run after
     * onCreateView has bound every view and helper field, since every branch touches them.
     */
    private void setupInputs() {
        // A non-empty stored mode means saved picks exist. restoreSavedDiff then sets the radio,
        // layout, fields and result from them instead of showing current values.
        String durationOption = settings.getString(context, "date_diff_option");
        if (recordEnabled && !durationOption.isEmpty()) {
            restoreSavedDiff();
        } else {
            // Without a restore, the mode is whichever radio the layout starts with checked. The
            // fields show the current date, while the result is computed from startCalendar and
            // endCalendar, which also hold the moment of construction.
            if (dateDurationRadio.isChecked()) {
                rootView.findViewById(R.id.time_from_cv).setVisibility(View.GONE);
                rootView.findViewById(R.id.time_to_cv).setVisibility(View.GONE);
                dateFormat = dateHelper.getDateFormat();
                dateHelper.setCalendarText(dateFromEdit, Calendar.getInstance(), dateFormat);
                dateHelper.setCalendarText(dateToEdit, Calendar.getInstance(), dateFormat);
                showDateDiffResult(startCalendar, endCalendar);
            } else if (dateTimeDurationRadio.isChecked()) {
                rootView.findViewById(R.id.time_from_cv).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.time_to_cv).setVisibility(View.VISIBLE);
                dateFormat = dateHelper.getDateFormat();
                dateHelper.setCalendarText(dateFromEdit, Calendar.getInstance(), dateFormat);
                dateHelper.setCalendarText(dateToEdit, Calendar.getInstance(), dateFormat);
                dateFormat = dateHelper.getTimeFormat();
                dateHelper.setCalendarText(timeFromEdit, Calendar.getInstance(), dateFormat);
                dateHelper.setCalendarText(timeToEdit, Calendar.getInstance(), dateFormat);

                showDateTimeDiffResult(startCalendar, endCalendar);

            } else {
                // Time mode writes clock-formatted current times into the two date fields, which
                // hold the times in this mode. The result here is computed from startCalendar and
                // endCalendar, not from the time-mode pair.
                dateFormat = dateHelper.getTimeFormat();
                dateHelper.setCalendarText(dateFromEdit, Calendar.getInstance(), dateFormat);
                dateHelper.setCalendarText(dateToEdit, Calendar.getInstance(), dateFormat);
                showTimeDiffResult(startCalendar, endCalendar);
            }
        }

        // In date or date-time mode this opens a date picker. In time mode the same field holds
        // the start time, so it opens a time picker instead.
        dateFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateDurationRadio.isChecked() || dateTimeDurationRadio.isChecked()) {
                    // The dialog opens on the current start date. Calendar.MONTH is zero-based,
                    // which is what DatePickerDialog expects, so no adjustment is made.
                    int date = startCalendar.get(Calendar.DAY_OF_MONTH);
                    int month = startCalendar.get(Calendar.MONTH);
                    int year = startCalendar.get(Calendar.YEAR);

                    datePicker = new DatePickerDialog(context, dialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // The picked month arrives zero-based and is passed unchanged to
                            // dateHelper.setDate together with startCalendar.
                            dateFormat = dateHelper.getDateFormat();
                            dateHelper.setDate(startCalendar, year, monthOfYear, dayOfMonth);
                            dateHelper.setCalendarText(dateFromEdit, startCalendar, dateFormat);
                            // The result is recomputed only once the end field has text. With the
                            // box checked, the end is measured one day later: a start and end both
                            // on 1 March are compared as 1 March against 2 March.
                            if (!dateToEdit.getText().toString().isEmpty()) {
                                if (includeEndCheck.isChecked()) {
                                    tempEndCalendar.setTime(endCalendar.getTime());
                                    tempEndCalendar.add(Calendar.DATE, 1);
                                    if (dateTimeDurationRadio.isChecked()) {
                                        showDateTimeDiffResult(startCalendar, tempEndCalendar);
                                    } else {
                                        showDateDiffResult(startCalendar, tempEndCalendar);
                                    }

                                } else {
                                    if (dateTimeDurationRadio.isChecked()) {
                                        showDateTimeDiffResult(startCalendar, endCalendar);
                                    } else {
                                        showDateDiffResult(startCalendar, endCalendar);
                                    }
                                }
                            }
                        }
                    }, year, month, date);
                    dateHelper.styleDatePicker(datePicker);
                    datePicker.show();
                } else if (timeDurationRadio.isChecked()) {
                    // Time mode edits its own calendar pair and leaves startCalendar untouched.
                    int hour = startTimeCalendar.get(Calendar.HOUR_OF_DAY);
                    int minute = startTimeCalendar.get(Calendar.MINUTE);

                    TimePickerDialog timePicker = new TimePickerDialog(context, dialogTheme, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Only hour and minute change, so the seconds and milliseconds from
                            // construction remain and feed the millisecond total.
                            startTimeCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                            startTimeCalendar.set(Calendar.MINUTE, selectedMinute);

                            String timeString = dateHelper.getTimeFormat().format(startTimeCalendar.getTime());
                            dateFromEdit.setText(timeString);
                            // The result is recomputed only when the end time field has text.
                            if (!dateToEdit.getText().toString().isEmpty()) {
                                showTimeDiffResult(startTimeCalendar, endTimeCalendar);
                            }
                        }
                    }, hour, minute, settings.is24HourFormat());

                    timePicker.show();
                }
            }
        });
        // Only the date-time paths make the time cards visible. This picker always edits the time
        // of day of startCalendar.
        timeFromEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = startCalendar.get(Calendar.MINUTE);

                TimePickerDialog timePicker = new TimePickerDialog(context, dialogTheme, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The date part of startCalendar is kept, so picking 14:30 on a start of 1
                        // March gives 1 March 14:30.
                        startCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        startCalendar.set(Calendar.MINUTE, selectedMinute);

                        String timeString = dateHelper.getTimeFormat().format(startCalendar.getTime());
                        timeFromEdit.setText(timeString);
                        // Both end fields must be filled, because the end instant takes both the
                        // date and the time from endCalendar. measuredEnd adds the included day
                        // when the box is checked.
                        if (!dateToEdit.getText().toString().isEmpty() && !timeToEdit.getText().toString().isEmpty()) {
                            showDateTimeDiffResult(startCalendar, measuredEnd());
                        }
                    }
                }, hour, minute, settings.is24HourFormat());

                timePicker.show();
            }
        });
        // Mirrors the start field handler: it writes endCalendar in the date modes and
        // endTimeCalendar in time mode.
        dateToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dateDurationRadio.isChecked() || dateTimeDurationRadio.isChecked()) {
                    int date = endCalendar.get(Calendar.DAY_OF_MONTH);
                    int month = endCalendar.get(Calendar.MONTH);
                    int year = endCalendar.get(Calendar.YEAR);

                    datePicker = new DatePickerDialog(context, dialogTheme, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            dateFormat = dateHelper.getDateFormat();
                            // endCalendar always keeps the picked date. Only the tempEndCalendar
                            // copy gets the extra included day, so unchecking the box later falls
                            // back to the plain end.
                            dateHelper.setDate(endCalendar, year, monthOfYear, dayOfMonth);

                            dateHelper.setCalendarText(dateToEdit, endCalendar, dateFormat);
                            // The result is recomputed only when the start field has text.
                            if (!dateFromEdit.getText().toString().isEmpty()) {
                                if (includeEndCheck.isChecked()) {
                                    tempEndCalendar.setTime(endCalendar.getTime());
                                    tempEndCalendar.add(Calendar.DATE, 1);
                                    if (dateTimeDurationRadio.isChecked()) {
                                        showDateTimeDiffResult(startCalendar, tempEndCalendar);
                                    } else {
                                        showDateDiffResult(startCalendar, tempEndCalendar);
                                    }
                                } else {
                                    if (dateTimeDurationRadio.isChecked()) {
                                        showDateTimeDiffResult(startCalendar, endCalendar);
                                    } else {
                                        showDateDiffResult(startCalendar, endCalendar);
                                    }
                                }
                            }
                        }
                    }, year, month, date);
                    dateHelper.styleDatePicker(datePicker);
                    datePicker.show();
                } else if (timeDurationRadio.isChecked()) {
                    // The time dialog opens on the hour and minute of the time-mode end.
                    int hour = endTimeCalendar.get(Calendar.HOUR_OF_DAY);
                    int minute = endTimeCalendar.get(Calendar.MINUTE);

                    TimePickerDialog timePicker = new TimePickerDialog(context, dialogTheme, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            endTimeCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                            endTimeCalendar.set(Calendar.MINUTE, selectedMinute);

                            String timeString = dateHelper.getTimeFormat().format(endTimeCalendar.getTime());
                            dateToEdit.setText(timeString);
                            // The result is recomputed only when the start time field has text.
                            if (!dateFromEdit.getText().toString().isEmpty()) {
                                showTimeDiffResult(startTimeCalendar, endTimeCalendar);
                            }
                        }
                    }, hour, minute, settings.is24HourFormat());

                    timePicker.show();
                }
            }
        });
        // Edits the time of day of endCalendar in date-time mode; the date part stays as last
        // picked.
        timeToEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int hour = endCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = endCalendar.get(Calendar.MINUTE);

                TimePickerDialog timePicker = new TimePickerDialog(context, dialogTheme, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The date part of endCalendar is kept, and only hour and minute are
                        // replaced.
                        endCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        endCalendar.set(Calendar.MINUTE, selectedMinute);

                        String timeString = dateHelper.getTimeFormat().format(endCalendar.getTime());
                        timeToEdit.setText(timeString);
                        // Both start fields must be filled before the span is computed.
                        if (!dateFromEdit.getText().toString().isEmpty() && !timeFromEdit.getText().toString().isEmpty()) {
                            showDateTimeDiffResult(startCalendar, measuredEnd());
                        }
                    }
                }, hour, minute, settings.is24HourFormat());

                timePicker.show();
            }
        });

        // Recomputes the date or date-time result, with or without the extra day, according to the
        // box's state after the click.
        includeEndCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Including the end date extends the range by one day
                tempEndCalendar.setTime(endCalendar.getTime());
                // v is the checkbox itself, so its state after the click decides the shift.
                // Example: an end of 31 December with the box checked becomes 1 January of the
                // next year, because Calendar.add rolls the year over.
                if (((CheckBox) v).isChecked()) {
                    tempEndCalendar.add(Calendar.DATE, 1);
                } else {
                    tempEndCalendar.setTime(endCalendar.getTime());
                }

                // Every mode other than date-time takes the date-only path.
                if (dateTimeDurationRadio.isChecked()) {
                    showDateTimeDiffResult(startCalendar, tempEndCalendar);
                } else {
                    showDateDiffResult(startCalendar, tempEndCalendar);
                }
            }
        });
    }

    /**
     * Reloads the saved mode and picks from settings into the radios, layout, calendars and
     * fields, then shows the result. It is called from setupInputs and from the mode listener
     * right after persistSelection, so in the listener case it reads what was just written.
     */
    private void restoreSavedDiff() {
        String diffType = settings.getString(context, "date_diff_option");
        // Date and date-time modes share the same day, month and year keys; date-time also reads
        // the hour and minute keys.
        if (diffType.equals("date_duration") || diffType.equals("date_time_duration")) {
            if (diffType.equals("date_time_duration")) {
                // When this runs from the mode listener, the radio is already the checked one.
                // setChecked then changes nothing, and the listener is not re-entered.
                dateTimeDurationRadio.setChecked(true);
                rootView.findViewById(R.id.time_from_cv).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.time_to_cv).setVisibility(View.VISIBLE);
            } else {
                dateDurationRadio.setChecked(true);
                rootView.findViewById(R.id.time_from_cv).setVisibility(View.GONE);
                rootView.findViewById(R.id.time_to_cv).setVisibility(View.GONE);
            }

            // The same date layout serves both date modes; only the time cards differ between
            // them.
            applyDateLayout();
            try {
                dateFormat = dateHelper.getDateFormat();
                String startDateDay = settings.getString(context, "date_diff_start_date_day");
                String startDateMonth = settings.getString(context, "date_diff_start_date_month");
                String startDateYear = settings.getString(context, "date_diff_start_date_year");
                String startDateHour = settings.getString(context, "date_diff_start_date_hour");
                String startDateMinute = settings.getString(context, "date_diff_start_date_minute");


                // Nothing is restored unless all three start date parts are stored. The end keys
                // are parsed without this check, so a missing end value throws
                // NumberFormatException, which the catch below logs, leaving the end field and the
                // result as they were.
                if (!startDateDay.isEmpty() && !startDateMonth.isEmpty() && !startDateYear.isEmpty()) {
                    // Months are stored as zero-based Calendar.MONTH values and go back into
                    // Calendar.set unchanged: a stored 2 restores March.
                    int date = Integer.parseInt(startDateDay);
                    int month = Integer.parseInt(startDateMonth);
                    int year = Integer.parseInt(startDateYear);
                    if (diffType.equals("date_time_duration")) {
                        // An empty hour or minute string makes parseInt throw, which ends the
                        // restore at this point.
                        int hour = Integer.parseInt(startDateHour);
                        int minute = Integer.parseInt(startDateMinute);
                        dateFormat = dateHelper.getDateFormat();
                        //set start date time here
                        startCalendar.set(year, month, date, hour, minute);
                        dateHelper.setCalendarText(dateFromEdit, startCalendar, dateFormat);
                        dateFormat = dateHelper.getTimeFormat();
                        dateHelper.setCalendarText(timeFromEdit, startCalendar, dateFormat);
                    } else {

                        dateFormat = dateHelper.getDateFormat();
                        // Date mode sets only year, month and day, so startCalendar keeps its
                        // current time of day. That time still counts in the seconds, minutes and
                        // hours totals.
                        startCalendar.set(year, month, date);
                        dateHelper.setCalendarText(dateFromEdit, startCalendar, dateFormat);
                        //set start date time here
                        startCalendar.set(year, month, date);
                    }

                    String endDateDay = settings.getString(context, "date_diff_end_date_day");
                    String endDateMonth = settings.getString(context, "date_diff_end_date_month");
                    String endDateYear = settings.getString(context, "date_diff_end_date_year");
                    String endDateHour = settings.getString(context, "date_diff_end_date_hour");
                    String endDateMinute = settings.getString(context, "date_diff_end_date_minute");
                    int endDate = Integer.parseInt(endDateDay);
                    int endMonth = Integer.parseInt(endDateMonth);
                    int endYear = Integer.parseInt(endDateYear);
                    if (diffType.equals("date_time_duration")) {
                        int endHour = Integer.parseInt(endDateHour);
                        int endMinute = Integer.parseInt(endDateMinute);
                        // Seconds and milliseconds of endCalendar are not reset, so they keep
                        // their earlier values.
                        endCalendar.set(endYear, endMonth, endDate, endHour, endMinute);
                        dateFormat = dateHelper.getDateFormat();
                        endCalendar.set(endYear, endMonth, endDate, endHour, endMinute);
                        dateHelper.setCalendarText(dateToEdit, endCalendar, dateFormat);
                        dateFormat = dateHelper.getTimeFormat();
                        dateHelper.setCalendarText(timeToEdit, endCalendar, dateFormat);
                        // persistSelection does not store the include-end box, so whether the
                        // extra day is added here depends on the box's current state.
                        if (includeEndCheck.isChecked()) {
                            tempEndCalendar.setTime(endCalendar.getTime());
                            tempEndCalendar.add(Calendar.DATE, 1);
                            showDateTimeDiffResult(startCalendar, tempEndCalendar);
                        } else {
                            showDateTimeDiffResult(startCalendar, endCalendar);
                        }
                    } else {
                        dateFormat = dateHelper.getDateFormat();
                        // Only the date parts are set, so endCalendar keeps its time of day.
                        endCalendar.set(endYear, endMonth, endDate);
                        dateHelper.setCalendarText(dateToEdit, endCalendar, dateFormat);
                        if (includeEndCheck.isChecked()) {
                            tempEndCalendar.setTime(endCalendar.getTime());
                            tempEndCalendar.add(Calendar.DATE, 1);
                            showDateDiffResult(startCalendar, tempEndCalendar);
                        } else {
                            showDateDiffResult(startCalendar, endCalendar);
                        }
                    }
                }
            } catch (NumberFormatException nfe) {
                Log.d(logTag, nfe.getMessage());
            } catch (Exception ex) {
                Log.d(logTag, ex.getMessage());
            }
        } else if (diffType.equals("time_duration")) {
            // Time mode hides the time cards and switches the labels and rows to the time layout.
            timeDurationRadio.setChecked(true);
            rootView.findViewById(R.id.time_from_cv).setVisibility(View.GONE);
            rootView.findViewById(R.id.time_to_cv).setVisibility(View.GONE);
            applyTimeLayout();
            try {
                dateFormat = dateHelper.getTimeFormat();
                String startTimeHour = settings.getString(context, "time_diff_start_hour");
                String startTimeMinute = settings.getString(context, "time_diff_start_minute");

                if (!startTimeHour.isEmpty() && !startTimeMinute.isEmpty()) {
                    int hour = Integer.parseInt(startTimeHour);
                    int minute = Integer.parseInt(startTimeMinute);
                    // The fresh calendars carry today's date and the current seconds and
                    // milliseconds; only hour and minute come from settings.
                    Calendar st = Calendar.getInstance();
                    st.set(Calendar.HOUR_OF_DAY, hour);
                    st.set(Calendar.MINUTE, minute);
                    DateFormat timeFormat = dateHelper.getTimeFormat();
                    String timeString = timeFormat.format(st.getTime());
                    dateFromEdit.setText(timeString);

                    String endTimeHour = settings.getString(context, "time_diff_end_hour");
                    String endTimeMinute = settings.getString(context, "time_diff_end_minute");
                    // The end hour and minute are parsed unchecked. An empty value throws, and the
                    // start text set above stays while the end and the result do not change.
                    hour = Integer.parseInt(endTimeHour);
                    minute = Integer.parseInt(endTimeMinute);
                    Calendar et = Calendar.getInstance();
                    et.set(Calendar.HOUR_OF_DAY, hour);
                    et.set(Calendar.MINUTE, minute);

                    timeString = timeFormat.format(et.getTime());
                    dateToEdit.setText(timeString);

                    // The result is shown, and saved when recording is on, before the time-mode
                    // pair is updated, so persistSelection writes st and et directly.
                    showTimeDiffResult(st, et);

                    // Copying keeps the time-mode pair in line with the fields, so later time
                    // dialogs open on the restored times.
                    startTimeCalendar.setTime(st.getTime());
                    endTimeCalendar.setTime(et.getTime());

                } else {
                    // With no stored start time, the existing time-mode pair is shown and, when
                    // saving is on, saved.
                    showTimeDiffResult(startTimeCalendar, endTimeCalendar);
                }
            } catch (NumberFormatException nfe) {
                Log.d(logTag, nfe.getMessage());
            } catch (Exception ex) {
                Log.d(logTag, ex.getMessage());
            }
        }
    }

    /**
     * Writes the checked mode and the given start and end into settings as decimal strings, under
     * the keys restoreSavedDiff reads back. Months are written as zero-based Calendar.MONTH
     * values.
     */
    private void persistSelection(Calendar start, Calendar end) {
        int endDay, endMonth, endYear, startDay, startMonth, startYear;
        // Date mode leaves any stored hour and minute keys untouched; only a date-time restore
        // reads them.
        if (dateDurationRadio.isChecked()) {
            settings.putString(context, "date_diff_option", "date_duration");

            startDay = start.get(Calendar.DAY_OF_MONTH);
            startMonth = start.get(Calendar.MONTH);
            startYear = start.get(Calendar.YEAR);

            settings.putString(context, "date_diff_start_date_day", String.valueOf(startDay));
            settings.putString(context, "date_diff_start_date_month", String.valueOf(startMonth));
            settings.putString(context, "date_diff_start_date_year", String.valueOf(startYear));

            endDay = end.get(Calendar.DAY_OF_MONTH);
            endMonth = end.get(Calendar.MONTH);
            endYear = end.get(Calendar.YEAR);

            settings.putString(context, "date_diff_end_date_day", String.valueOf(endDay));
            settings.putString(context, "date_diff_end_date_month", String.valueOf(endMonth));
            settings.putString(context, "date_diff_end_date_year", String.valueOf(endYear));

        } else if (timeDurationRadio.isChecked()) {
            settings.putString(context, "date_diff_option", "time_duration");

            // In time mode the day and month variables are reused to hold hour and minute. Only
            // hour and minute are saved, so the dates of the time calendars are not kept.
            startDay = start.get(Calendar.HOUR_OF_DAY);
            startMonth = start.get(Calendar.MINUTE);

            settings.putString(context, "time_diff_start_hour", String.valueOf(startDay));
            settings.putString(context, "time_diff_start_minute", String.valueOf(startMonth));

            endDay = end.get(Calendar.HOUR_OF_DAY);
            endMonth = end.get(Calendar.MINUTE);

            settings.putString(context, "time_diff_end_hour", String.valueOf(endDay));
            settings.putString(context, "time_diff_end_minute", String.valueOf(endMonth));

        } else if (dateTimeDurationRadio.isChecked()) {
            // Date-time mode writes all five start parts and all five end parts.
            settings.putString(context, "date_diff_option", "date_time_duration");

            startDay = start.get(Calendar.DAY_OF_MONTH);
            startMonth = start.get(Calendar.MONTH);
            startYear = start.get(Calendar.YEAR);
            int startHour = start.get(Calendar.HOUR_OF_DAY);
            int startMinute = start.get(Calendar.MINUTE);

            settings.putString(context, "date_diff_start_date_day", String.valueOf(startDay));
            settings.putString(context, "date_diff_start_date_month", String.valueOf(startMonth));
            settings.putString(context, "date_diff_start_date_year", String.valueOf(startYear));

            settings.putString(context, "date_diff_start_date_hour", String.valueOf(startHour));
            settings.putString(context, "date_diff_start_date_minute", String.valueOf(startMinute));

            endDay = end.get(Calendar.DAY_OF_MONTH);
            endMonth = end.get(Calendar.MONTH);
            endYear = end.get(Calendar.YEAR);
            int endHour = end.get(Calendar.HOUR_OF_DAY);
            int endMinute = end.get(Calendar.MINUTE);

            settings.putString(context, "date_diff_end_date_day", String.valueOf(endDay));
            settings.putString(context, "date_diff_end_date_month", String.valueOf(endMonth));
            settings.putString(context, "date_diff_end_date_year", String.valueOf(endYear));

            settings.putString(context, "date_diff_end_date_hour", String.valueOf(endHour));
            settings.putString(context, "date_diff_end_date_minute", String.valueOf(endMinute));
        }

    }

    /**
     * Compares the two instants and either reports an inverted range or fills the period text and
     * the totals. Seconds, minutes and hours come from the full Calendars, while days, weeks,
     * months and years come from the LocalDate parts, so the time of day affects only the first
     * group.
     */
    private void showDateDiffResult(Calendar start, Calendar end) {
        // The conversions run before the try block, so an exception thrown by them is not caught
        // here.
        LocalDate s = dateHelper.toLocalDate(start);
        LocalDate e = dateHelper.toLocalDate(end);
        try {
            // compareTo orders by instant in milliseconds. Equal instants pass this check and give
            // a zero span.
            if (start.compareTo(end) > 0) {
                Toast.makeText(context, getString(R.string.date_from__greater_than_date_to), Toast.LENGTH_SHORT).show();
                clearResults();
            } else {
                resultView.setText(dateHelper.formatDatePeriod(s, e));
                secondsView.setText(durationFormatter.formatLong(dateHelper.secondsBetween(start, end)) + "");
                minutesView.setText(durationFormatter.formatLong(dateHelper.minutesBetween(start, end)) + "");
                hoursView.setText(durationFormatter.formatLong(dateHelper.hoursBetween(start, end)) + "");
                daysView.setText(durationFormatter.formatLong(dateHelper.daysBetween(s, e)) + "");
                weeksView.setText(durationFormatter.formatLong(dateHelper.weeksBetween(s, e)) + "");
                monthsView.setText(durationFormatter.formatLong(dateHelper.monthsBetween(s, e)) + "");
                yearsView.setText(durationFormatter.formatLong(dateHelper.yearsBetween(s, e)) + "");
            }
            // Saving happens even after the inverted-range toast. It always saves endCalendar
            // rather than end, so the stored end is the picked date without the extra included
            // day.
            if (recordEnabled) {
                persistSelection(start, endCalendar);
            }
        } catch (Exception e1) {
            System.out.println("Exception:" + e1.getMessage());
        }
    }

    /**
     * Follows the same flow as showDateDiffResult, but the period text is built from LocalDateTime
     * values, so hours and minutes appear in it.
     */
    private void showDateTimeDiffResult(Calendar start, Calendar end) {

        LocalDateTime st = dateHelper.toLocalDateTime(start);
        LocalDateTime et = dateHelper.toLocalDateTime(end);
        LocalDate s = dateHelper.toLocalDate(start);
        LocalDate e = dateHelper.toLocalDate(end);
        try {
            if (start.compareTo(end) > 0) {
                Toast.makeText(context, getString(R.string.date_from__greater_than_date_to), Toast.LENGTH_SHORT).show();
                clearResults();
            } else {
                resultView.setText(dateHelper.formatDateTimePeriod(st, et));
                secondsView.setText(durationFormatter.formatLong(dateHelper.secondsBetween(start, end)) + "");
                minutesView.setText(durationFormatter.formatLong(dateHelper.minutesBetween(start, end)) + "");
                hoursView.setText(durationFormatter.formatLong(dateHelper.hoursBetween(start, end)) + "");
                daysView.setText(durationFormatter.formatLong(dateHelper.daysBetween(s, e)) + "");
                weeksView.setText(durationFormatter.formatLong(dateHelper.weeksBetween(s, e)) + "");
                monthsView.setText(durationFormatter.formatLong(dateHelper.monthsBetween(s, e)) + "");
                yearsView.setText(durationFormatter.formatLong(dateHelper.yearsBetween(s, e)) + "");
            }
            if (recordEnabled) {
                persistSelection(start, endCalendar);
            }
        } catch (Exception e1) {
            Log.d(logTag, "Exception:" + e1.getMessage());
        }
    }

    /**
     * Unlike the date methods, this does not reject a start later than the end. It clears only
     * when the two instants are equal, and otherwise passes the pair to the DateHelper time
     * methods as given.
     */
    private void showTimeDiffResult(Calendar start, Calendar end) {
        // Equality includes seconds and milliseconds, so two calendars with the same hour and
        // minute but built at different moments do not clear.
        if (start.compareTo(end) == 0) {
            clearResults();
        } else {
            resultView.setText(dateHelper.formatTimeSpan(start, end));
            hoursView.setText(dateHelper.timeHoursBetween(start, end) + "");
            minutesView.setText(dateHelper.timeMinutesBetween(start, end) + "");
            secondsView.setText(dateHelper.timeSecondsBetween(start, end) + "");
            millisecondsView.setText(dateHelper.timeMillisBetween(start, end) + "");
        }

        // Saves exactly the pair it was given, whereas the date methods save endCalendar.
        if (recordEnabled) {
            persistSelection(start, end);
        }
    }

    /**
     * Resets every result view, including the period text, to "0", whatever rows the current mode
     * hides.
     */
    private void clearResults() {
        resultView.setText("0");
        secondsView.setText("0");
        minutesView.setText("0");
        hoursView.setText("0");
        daysView.setText("0");
        weeksView.setText("0");
        monthsView.setText("0");
        yearsView.setText("0");
        millisecondsView.setText("0");
    }

    /**
     * Used by both date and date-time modes. Neither layout method touches the hours, minutes and
     * seconds rows, so they stay as they are in every mode.
     */
    private void applyDateLayout() {
        dateFromLabel.setText(getString(R.string.start_date));
        dateToLabel.setText(getString(R.string.end_date));
        includeEndCheck.setVisibility(View.VISIBLE);

        //years
        rootView.findViewById(R.id.noOfYearsText).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.noOfYears).setVisibility(View.VISIBLE);

        //months
        rootView.findViewById(R.id.noOfMonthsText).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.noOfMonths).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.noOfMonthsText).setVisibility(View.VISIBLE);

        //weeks
        rootView.findViewById(R.id.noOfweeksText).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.noOfweeks).setVisibility(View.VISIBLE);

        //days
        rootView.findViewById(R.id.noOfdaysText).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.noOfdays).setVisibility(View.VISIBLE);

        //milliseconds
        rootView.findViewById(R.id.noOfMilliSeconds).setVisibility(View.GONE);
        rootView.findViewById(R.id.noOfMilliSecondsText).setVisibility(View.GONE);
    }

    /**
     * Labels the fields as times, shows the millisecond row and hides the calendar-based rows.
     */
    private void applyTimeLayout() {
        dateFromLabel.setText(getString(R.string.start_time));
        dateToLabel.setText(getString(R.string.end_time));
        // INVISIBLE rather than GONE keeps the checkbox's space in the layout.
        includeEndCheck.setVisibility(View.INVISIBLE);

        //milliseconds
        rootView.findViewById(R.id.noOfMilliSecondsText).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.noOfMilliSeconds).setVisibility(View.VISIBLE);

        //years
        rootView.findViewById(R.id.noOfYearsText).setVisibility(View.GONE);
        rootView.findViewById(R.id.noOfYears).setVisibility(View.GONE);

        //months
        rootView.findViewById(R.id.noOfMonthsText).setVisibility(View.GONE);
        rootView.findViewById(R.id.noOfMonths).setVisibility(View.GONE);
        rootView.findViewById(R.id.noOfMonthsText).setVisibility(View.GONE);

        //weeks
        rootView.findViewById(R.id.noOfweeksText).setVisibility(View.GONE);
        rootView.findViewById(R.id.noOfweeks).setVisibility(View.GONE);

        //days
        rootView.findViewById(R.id.noOfdaysText).setVisibility(View.GONE);
        rootView.findViewById(R.id.noOfdays).setVisibility(View.GONE);
    }

    /**
     * Builds a plain-text summary from the displayed field and result texts, not from the
     * calendars, and hands it to inputHelper.shareText.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnu_share) {
            settings.performClickFeedback();
            String result = "";
            if (dateTimeDurationRadio.isChecked()) {
                // In date-time mode the first line reads Period: start date, start time To end
                // date, end time; in the other modes the times are left out.
                result += getString(R.string.period) + ": " + dateFromEdit.getText().toString() + ", " + timeFromEdit.getText().toString() + " To " + dateToEdit.getText().toString() + ", " + timeToEdit.getText().toString();
            } else {
                result += getString(R.string.period) + ": " + dateFromEdit.getText().toString() + " To " + dateToEdit.getText().toString();
            }
            result += "\n" + getString(R.string.duration) + ": " + resultView.getText().toString();

            result += "\n" + "\n" + getString(R.string.more_results) + ": " + "\n";
            // Year, month, week and day totals are shared only in date mode, even though date-time
            // mode also fills them; milliseconds are shared only in time mode.
            if (dateDurationRadio.isChecked()) {
                result += getString(R.string.total_years) + ": " + yearsView.getText().toString() + "\n";
                result += getString(R.string.total_months) + ": " + monthsView.getText().toString() + "\n";
                result += getString(R.string.total_weeks) + ": " + weeksView.getText().toString() + "\n";
                result += getString(R.string.total_days) + ": " + daysView.getText().toString() + "\n";

            }
            result += getString(R.string.total_hours) + ": " + hoursView.getText().toString() + "\n";
            result += getString(R.string.total_minutes) + ": " + minutesView.getText().toString() + "\n";
            result += getString(R.string.total_seconds) + ": " + secondsView.getText().toString();
            if (timeDurationRadio.isChecked()) {
                result += "\n" + getString(R.string.total_milliseconds) + ": " + millisecondsView.getText().toString();
            }

            inputHelper.shareText(result);
        }
        // Returning false, even after sharing, lets the menu event go on to other handlers.
        return false;
    }

    /**
     * Registers the listener that switches modes. With saving on, each switch first saves the
     * current picks under the new mode and then reloads them through restoreSavedDiff.
     */
    public void setupModeGroup() {
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.date_duration_rd) {
                    rootView.findViewById(R.id.time_from_cv).setVisibility(View.GONE);
                    rootView.findViewById(R.id.time_to_cv).setVisibility(View.GONE);
                    dateFormat = dateHelper.getDateFormat();
                    // persistSelection must come first, because it records the newly checked mode
                    // that restoreSavedDiff then reads. In the other order, restoreSavedDiff would
                    // read the previous mode and check its radio again, undoing the switch.
                    if (recordEnabled) {
                        persistSelection(startCalendar, endCalendar);
                        restoreSavedDiff();
                    } else {
                        // Without saving, the fields are refreshed straight from the shared
                        // calendars.
                        dateHelper.setCalendarText(dateFromEdit, startCalendar, dateFormat);
                        dateHelper.setCalendarText(dateToEdit, endCalendar, dateFormat);
                        showDateDiffResult(startCalendar, endCalendar);
                        applyDateLayout();
                    }
                } else if (checkedId == R.id.time_duration_rd) {
                    rootView.findViewById(R.id.time_from_cv).setVisibility(View.GONE);
                    rootView.findViewById(R.id.time_to_cv).setVisibility(View.GONE);
                    // Time mode moves to the time-mode pair, so the date calendars stay intact for
                    // a later switch back.
                    if (!recordEnabled) {
                        dateFormat = dateHelper.getTimeFormat();
                        dateHelper.setCalendarText(dateFromEdit, startTimeCalendar, dateFormat);
                        dateHelper.setCalendarText(dateToEdit, endTimeCalendar, dateFormat);
                        showTimeDiffResult(startTimeCalendar, endTimeCalendar);
                        applyTimeLayout();
                    } else {
                        persistSelection(startTimeCalendar, endTimeCalendar);
                        restoreSavedDiff();
                    }
                } else if (checkedId == R.id.date_time_duration_rd) {
                    rootView.findViewById(R.id.time_from_cv).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.time_to_cv).setVisibility(View.VISIBLE);
                    dateFormat = dateHelper.getDateFormat();

                    if (recordEnabled) {
                        persistSelection(startCalendar, endCalendar);
                        restoreSavedDiff();
                    } else {
                        dateHelper.setCalendarText(dateFromEdit, startCalendar, dateFormat);
                        dateHelper.setCalendarText(dateToEdit, endCalendar, dateFormat);
                        showDateTimeDiffResult(startCalendar, endCalendar);
                        applyDateLayout();
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the context before onCreateView, which builds every helper from it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the share menu, whose selections reach onOptionsItemSelected.
        menuInflater.inflate(R.menu.share_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The helpers are rebuilt from the attached context each time the view is created.
        dateHelper = new DateHelper(context);
        durationFormatter = new CalculatorHelper(context);
        inputHelper = new InputHelper(context);
        settings = new Settings(context);

        accentColor = getResources().getColor(settings.getThemeColorRes());
        themeName = settings.getThemeName();
        // Only the exact theme name Dark selects the dark Holo dialog theme; any other name gets
        // the light one.
        dialogTheme = themeName.equals("Dark") ? AlertDialog.THEME_HOLO_DARK : AlertDialog.THEME_HOLO_LIGHT;

        rootView =
                inflater.inflate(R.layout.fragment_date_diff, container, false);
        // Read before setupInputs, which uses it to decide whether to restore saved picks.
        recordEnabled = settings.isSaveInputsEnabled();
        dateDurationRadio = rootView.findViewById(R.id.date_duration_rd);
        timeDurationRadio = rootView.findViewById(R.id.time_duration_rd);
        dateTimeDurationRadio = rootView.findViewById(R.id.date_time_duration_rd);
        modeGroup = rootView.findViewById(R.id.radioGroup);
        dateFromLabel = rootView.findViewById(R.id.date_from_txt);
        dateToLabel = rootView.findViewById(R.id.date_to_txt);
        resultView = rootView.findViewById(R.id.result);
        millisecondsView = rootView.findViewById(R.id.noOfMilliSeconds);
        secondsView = rootView.findViewById(R.id.noOfSeconds);
        minutesView = rootView.findViewById(R.id.noOfMinutes);
        hoursView = rootView.findViewById(R.id.noOfHours);
        daysView = rootView.findViewById(R.id.noOfdays);
        weeksView = rootView.findViewById(R.id.noOfweeks);
        monthsView = rootView.findViewById(R.id.noOfMonths);
        yearsView = rootView.findViewById(R.id.noOfYears);
        dateFromEdit = rootView.findViewById(R.id.date_from);
        dateToEdit = rootView.findViewById(R.id.date_to);
        timeFromEdit = rootView.findViewById(R.id.time_from);
        timeToEdit = rootView.findViewById(R.id.time_to);
        timeEdit = rootView.findViewById(R.id.time);
        initialDateEdit = rootView.findViewById(R.id.initial_date);

        // TYPE_NULL stops typing into these four fields, so their values change only through the
        // picker dialogs opened by the click listeners.
        dateFromEdit.setInputType(InputType.TYPE_NULL);
        dateToEdit.setInputType(InputType.TYPE_NULL);
        timeFromEdit.setInputType(InputType.TYPE_NULL);
        timeToEdit.setInputType(InputType.TYPE_NULL);

        includeEndCheck = rootView.findViewById(R.id.includeEndDateCheck);
        purchased = settings.getBoolean(context, "IS_PURCHASED");
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
        // The banner is created in code, added to its container, and then passed with the
        // purchased flag to inputHelper.loadAd.
        adBannerView = new AdView(context);
        adBannerView.setAdUnitId(getResources().getString(R.string.date_cal_banner));
        adContainer.addView(adBannerView);
        inputHelper.loadAd(adBannerView, adContainer, purchased);
        // The mode listener is registered after setupInputs, so the setChecked calls made while
        // restoring saved values do not persist over them.
        setupInputs();
        setupModeGroup();

        return rootView;
    }
}

package com.ralvanix.smartcalculator.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/**
 * Date and time helpers for the date screens and the details screens: the formats in use,
 * Calendar and java.time conversions, and the spans between two dates or times.
 */
public class DateHelper {

	Context context;
	Settings settings;

	public DateHelper(Context context) {
		this.context = context;
		settings = new Settings(context);
	}

	public SimpleDateFormat getDateFormat() {
		return new SimpleDateFormat(settings.getDatePattern());
	}

	// "HH:mm" on a 24-hour clock, otherwise e.g. "09:30 AM".
	public SimpleDateFormat getTimeFormat() {
		return new SimpleDateFormat(settings.is24HourFormat() ? "HH:mm" : "hh:mm a");
	}

	// Writes the calendar's date or time into the field in the given format.
	public void setCalendarText(TextView field, Calendar calendar, SimpleDateFormat format) {
		field.setText(format.format(calendar.getTime()));
	}

	// month is zero-based, as Calendar.MONTH and DatePickerDialog give it.
	public void setDate(Calendar calendar, int year, int month, int day) {
		calendar.set(year, month, day);
	}

	// Sets both calendars to the start of their day, so that only the dates are compared.
	public void normalizeDates(Calendar start, Calendar end) {
		for (Calendar calendar : new Calendar[]{start, end}) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
	}

	// The picker's buttons take the accent colour once it is shown.
	public void styleDatePicker(final DatePickerDialog picker) {
		final int accentColor = context.getColor(settings.getThemeColorRes());
		picker.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				picker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(accentColor);
				picker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(accentColor);
			}
		});
	}

	public LocalDateTime toLocalDateTime(Calendar calendar) {
		return LocalDateTime.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
	}

	public LocalDate toLocalDate(Calendar calendar) {
		return toLocalDateTime(calendar).toLocalDate();
	}

	// The date at the start of its day.
	public Calendar toCalendar(LocalDate date) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		return calendar;
	}

	/**
	 * Whole minutes between the two calendars' dates and times of day (the seconds are left out,
	 * since times are picked to the minute). A day counts 24 hours.
	 */
	public long minutesBetween(Calendar start, Calendar end) {
		return Duration.between(toLocalDateTime(start).truncatedTo(ChronoUnit.MINUTES),
				toLocalDateTime(end).truncatedTo(ChronoUnit.MINUTES)).toMinutes();
	}

	public long secondsBetween(Calendar start, Calendar end) {
		return minutesBetween(start, end) * 60;
	}

	public long hoursBetween(Calendar start, Calendar end) {
		return minutesBetween(start, end) / 60;
	}

	// Days from start to end, the end day not counted: 2024-01-15 to 2025-03-20 is 430.
	public long daysBetween(LocalDate start, LocalDate end) {
		return ChronoUnit.DAYS.between(start, end);
	}

	public long weeksBetween(LocalDate start, LocalDate end) {
		return daysBetween(start, end) / 7;
	}

	public long monthsBetween(LocalDate start, LocalDate end) {
		return ChronoUnit.MONTHS.between(start, end);
	}

	public long yearsBetween(LocalDate start, LocalDate end) {
		return ChronoUnit.YEARS.between(start, end);
	}

	// Years between the dates with the part of a year as a fraction: dates 3 years apart give 3.0.
	public double yearsBetween(Calendar start, Calendar end) {
		LocalDate from = toLocalDate(start);
		LocalDate to = toLocalDate(end);
		long years = yearsBetween(from, to);
		LocalDate anniversary = from.plusYears(years);
		return years + (double) daysBetween(anniversary, to) / daysBetween(anniversary, anniversary.plusYears(1));
	}

	/**
	 * The span from start to end (start not after end) as text, e.g. "1 year 2 months 5 days
	 * 3 hours 20 minutes": years, months and days as java.time.Period counts them, then the hours
	 * and minutes left. Parts that are zero are left out; an empty span is "0".
	 */
	public String formatDateTimePeriod(LocalDateTime start, LocalDateTime end) {
		start = start.truncatedTo(ChronoUnit.MINUTES);
		end = end.truncatedTo(ChronoUnit.MINUTES);
		LocalDate endDate = end.toLocalDate();
		if (end.toLocalTime().isBefore(start.toLocalTime()))
			endDate = endDate.minusDays(1);
		Period period = Period.between(start.toLocalDate(), endDate);
		long minutes = Duration.between(start.plus(period), end).toMinutes();
		return formatParts(new long[]{period.getYears(), period.getMonths(), period.getDays(), minutes / 60, minutes % 60},
				new String[]{"year", "month", "day", "hour", "minute"});
	}

	// e.g. 2024-01-15 to 2025-03-20 gives "1 year 2 months 5 days".
	public String formatDatePeriod(LocalDate start, LocalDate end) {
		return formatDateTimePeriod(start.atStartOfDay(), end.atStartOfDay());
	}

	// e.g. "12 weeks 3 days".
	public String formatWeeksBetween(LocalDate start, LocalDate end) {
		long days = daysBetween(start, end);
		return formatParts(new long[]{days / 7, days % 7}, new String[]{"week", "day"});
	}

	/**
	 * Minutes from the start time of day to the end time of day (the dates are ignored). An end
	 * earlier than the start is on the next day: 22:00 to 06:00 is 480 minutes.
	 */
	public long timeMinutesBetween(Calendar start, Calendar end) {
		long minutes = end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE)
				- (start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
		return minutes < 0 ? minutes + 24 * 60 : minutes;
	}

	public long timeHoursBetween(Calendar start, Calendar end) {
		return timeMinutesBetween(start, end) / 60;
	}

	public long timeSecondsBetween(Calendar start, Calendar end) {
		return timeMinutesBetween(start, end) * 60;
	}

	public long timeMillisBetween(Calendar start, Calendar end) {
		return timeSecondsBetween(start, end) * 1000;
	}

	// e.g. 09:30 to 17:45 gives "8 hours 15 minutes".
	public String formatTimeSpan(Calendar start, Calendar end) {
		long minutes = timeMinutesBetween(start, end);
		return formatParts(new long[]{minutes / 60, minutes % 60}, new String[]{"hour", "minute"});
	}

	// "1 year 2 months": the amounts that are not zero, each with its unit; "0" when all are zero.
	private String formatParts(long[] amounts, String[] units) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < amounts.length; i++) {
			if (amounts[i] != 0)
				text.append(amounts[i]).append(' ').append(units[i]).append(amounts[i] == 1 ? " " : "s ");
		}
		return text.length() == 0 ? "0" : text.toString().trim();
	}
}

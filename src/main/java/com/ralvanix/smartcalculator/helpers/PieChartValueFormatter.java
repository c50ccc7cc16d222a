/*
 * Formats pie-chart slice labels for the charting library, picking the number style from Settings
 * at construction. When the chart shows percent values, labels go through getFormattedValue and
 * get a percent suffix; otherwise the bare formatted number is used.
 */
package com.ralvanix.smartcalculator.helpers;

import android.content.Context;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class PieChartValueFormatter extends ValueFormatter {
	private Context context;
	public DecimalFormat decimalFormat;
	private Settings settings;
	private CalculatorHelper calHelper;
	private PieChart pieChart;
	
	public PieChartValueFormatter(Context context, PieChart pieChart) {
		this.context = context;
		this.pieChart = pieChart;
		settings = new Settings(context);
		calHelper = new CalculatorHelper(context);
		// The pattern always shows one fraction digit with the device locale's symbols.
		// Comma-decimal styles switch to the Italian instance instead, which groups with '.' and
		// shows up to three decimals after ',', as in "1.234,56".
		if(!settings.usesCommaDecimal())
			decimalFormat = new DecimalFormat("###,###,##0.0");
		else {
			decimalFormat = new DecimalFormat("###,###,##0.0");
			decimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.ITALIAN);
		}
	}
	
	@Override
	public String getPieLabel(float value, PieEntry pieEntry) {
		// With a chart set to percent values, values get the percent suffix from getFormattedValue.
		if (pieChart != null && pieChart.isUsePercentValuesEnabled())
			return getFormattedValue(value);
		else
			return decimalFormat.format(value);
	}
	
	// Adds a "%" sign after every value.
	@Override
	public String getFormattedValue(float value) {
		// A space separates the number and the sign, e.g. 25f gives "25.0 %" with the pattern
		// formatter.
		return decimalFormat.format(value) + " %";
	}
}

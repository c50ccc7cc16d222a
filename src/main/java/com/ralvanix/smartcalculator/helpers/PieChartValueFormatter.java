package com.ralvanix.smartcalculator.helpers;

import android.content.Context;

import c2.n_2;

import com.github.mikephil.charting.charts.PieChart;

import d2.e_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class PieChartValueFormatter extends e_2 {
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
		if(!settings.usesCommaDecimal())
			decimalFormat = new DecimalFormat("###,###,##0.0");
		else {
			decimalFormat = new DecimalFormat("###,###,##0.0");
			// Comma-decimal settings use the Italian number format instead of the fixed pattern,
			// giving comma decimals and dot grouping.
			decimalFormat = (DecimalFormat)NumberFormat.getInstance(Locale.ITALIAN);
		}
	}
	
	@Override
	public String c(float value, n_2 pieEntry) {
		// With a chart set and H() true, values get the percent suffix from b.
		if (pieChart != null && pieChart.H())
			return b(value);
		else
			return decimalFormat.format(value);
	}
	
	// Adds a "%" sign after every value.
	@Override
	public String b(float value) {
		return decimalFormat.format(value) + " %";
	}
}

// Stand-in for the chart library, written for this app: turns the values a chart shows into the
// text written on it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);

    // The text of a pie slice's value.
    public abstract String getPieLabel(float value, PieEntry pieEntry);
}

// Stand-in for the chart library, written for this app: what a line chart shows, one line for
// each data set.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets;
    private int valueTextColor = Color.BLACK;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    // Colour of the values written at the points.
    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}

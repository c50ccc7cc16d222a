// Stand-in for the chart library, written for this app: what a pie chart shows, its slices and
// how their values are written on them.
package c2;

import android.graphics.Color;
import android.graphics.Typeface;

import d2.e_2;

public class l_2 {

    private final m_2 dataSet;
    private boolean drawValues = true;
    private e_2 valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 12f;
    private Typeface valueTypeface = Typeface.DEFAULT;

    public l_2(m_2 dataSet) {
        this.dataSet = dataSet;
    }

    // Whether each slice's value is written on it.
    public void t(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void u(e_2 valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void v(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void w(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void x(Typeface valueTypeface) {
        this.valueTypeface = valueTypeface;
    }

    public m_2 getDataSet() {
        return dataSet;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public e_2 getValueFormatter() {
        return valueFormatter;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }
}

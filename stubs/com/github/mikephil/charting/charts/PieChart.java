// Stand-in for the chart library, written for this app: a pie chart View. It keeps what it is
// given and draws it plainly: one slice per value in the data set's colours, the value's text
// from the value formatter on it (as a percentage of the whole when percent values are on) and
// the slice's label under that. Hole, centre text, animation, legend, description and offsets are
// only stored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart {

    private PieData data;
    private boolean usePercentValues;
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private Easing.EasingFunction easing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    // Whether the values are shown as percentages of the whole.
    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setHoleRadius(float percentOfRadius) {
        holeRadius = percentOfRadius;
    }

    public void setTransparentCircleRadius(float percentOfRadius) {
        transparentCircleRadius = percentOfRadius;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    // An animation of the given length along the easing curve.
    public void animateY(int millis, Easing.EasingFunction easing) {
        animationMillis = millis;
        this.easing = easing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null)
            return;
        List<PieEntry> entries = data.getDataSet().getEntries();
        List<Integer> colors = data.getDataSet().getColors();
        float total = 0;
        for (PieEntry entry : entries)
            total += entry.getValue();
        if (total <= 0)
            return;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().scaledDensity;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float angle = -90;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360 * entry.getValue() / total;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // The texts stand in the middle of the slice, two thirds of the way out.
            double middle = Math.toRadians(angle + sweep / 2);
            float x = centerX + (float) Math.cos(middle) * radius * 2 / 3;
            float y = centerY + (float) Math.sin(middle) * radius * 2 / 3;
            if (data.isDrawValues()) {
                float value = usePercentValues ? entry.getValue() / total * 100 : entry.getValue();
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * density);
                paint.setTypeface(data.getValueTypeface());
                canvas.drawText(data.getValueFormatter().getPieLabel(value, entry), x, y, paint);
            }
            paint.setColor(entryLabelColor);
            paint.setTextSize(entryLabelTextSize * density);
            paint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            angle += sweep;
        }
    }
}

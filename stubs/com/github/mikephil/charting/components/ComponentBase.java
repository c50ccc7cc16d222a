// Stand-in for the chart library, written for this app: what every part of a chart around the
// data (axis, legend, description) has. The charts of this stand-in only store these settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float offset;

    // Whether the part is shown.
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    // Space kept between the part and the chart's edge.
    public void j(float offset) {
        this.offset = offset;
    }
}

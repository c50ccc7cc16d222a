// Stand-in for the chart library, written for this app: the horizontal axis of a line chart. The
// charts of this stand-in only store its settings.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    // Where the axis labels stand.
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position;
    // F, G and H switch parts of the axis drawing on or off; I sets a number of the axis.
    private boolean optionF, optionG, optionH;
    private float optionI;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void F(boolean on) {
        optionF = on;
    }

    public void G(boolean on) {
        optionG = on;
    }

    public void H(boolean on) {
        optionH = on;
    }

    public void I(float value) {
        optionI = value;
    }
}

// Stand-in for the chart library, written for this app: a chart's legend, where it stands and how
// its entries run. The charts of this stand-in only store these settings.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    // Vertical place of the legend.
    public enum LegendVerticalAlignment { TOP }

    // Horizontal place of the legend.
    public enum LegendHorizontalAlignment { RIGHT }

    // Direction in which the legend's entries follow each other.
    public enum LegendOrientation { VERTICAL }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private boolean drawInside;

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    // Whether the legend is drawn over the chart's area rather than beside it.
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }
}

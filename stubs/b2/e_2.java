// Stand-in for the chart library, written for this app: a chart's legend, where it stands and how
// its entries run. The charts of this stand-in only store these settings.
package b2;

public class e_2 extends b_2 {

    // Vertical place of the legend.
    public enum f_2 { TOP }

    // Horizontal place of the legend.
    public enum d_2 { RIGHT }

    // Direction in which the legend's entries follow each other.
    public enum e_3 { VERTICAL }

    private f_2 verticalAlignment;
    private d_2 horizontalAlignment;
    private e_3 orientation;
    private boolean drawInside;

    public void L(f_2 verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void J(d_2 horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void K(e_3 orientation) {
        this.orientation = orientation;
    }

    // Whether the legend is drawn over the chart's area rather than beside it.
    public void H(boolean drawInside) {
        this.drawInside = drawInside;
    }
}

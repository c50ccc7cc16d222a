// Stand-in for the chart library, written for this app: one slice of a pie chart, its value and
// its label.
package c2;

public class n_2 {

    private final float value;
    private final String label;

    public n_2(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}

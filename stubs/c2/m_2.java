// Stand-in for the chart library, written for this app: the slices of a pie chart and their
// colours, the first colour for the first slice and so on.
package c2;

import java.util.ArrayList;
import java.util.List;

import j2.a_2;

public class m_2 {

    private final List<n_2> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public m_2(List<n_2> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void s0(List<Integer> colors) {
        this.colors = colors;
    }

    public void t0(int... colors) {
        s0(a_2.a(colors));
    }

    public List<n_2> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }
}

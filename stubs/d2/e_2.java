// Stand-in for the chart library, written for this app: turns the values a chart shows into the
// text written on it.
package d2;

import c2.n_2;

public abstract class e_2 {

    public abstract String b(float value);

    // The text of a pie slice's value.
    public abstract String c(float value, n_2 pieEntry);
}

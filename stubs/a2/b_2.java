// Stand-in for the chart library, written for this app: the easing curves a chart animation can
// follow. The charts of this stand-in do not animate; they only store the curve they are given.
package a2;

public class b_2 {

    // Slow at the start and the end, faster in between.
    public static final b_2 d = new b_2();
}

// Stand-in for the chart library, written for this app: the easing curves a chart animation can
// follow. The charts of this stand-in do not animate; they only store the curve they are given.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
    }

    // Slow at the start and the end, faster in between.
    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
    };
}

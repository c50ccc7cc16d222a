// Stand-in for the chart library, written for this app: a helper for chart colours.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class ColorTemplate {

    // The colours as a list, in the same order.
    public static List<Integer> createColors(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors)
            list.add(color);
        return list;
    }
}

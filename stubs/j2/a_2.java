// Stand-in for the chart library, written for this app: a helper for chart colours.
package j2;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    // The colours as a list, in the same order.
    public static List<Integer> a(int[] colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors)
            list.add(color);
        return list;
    }
}

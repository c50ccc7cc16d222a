// Stand-in for the colour helper of the user-interface library (not served under this name),
// written for this app: a colour read from the context's theme.
package d5;

import android.content.Context;
import android.util.TypedValue;

public class a_2 {

    // The colour the theme gives the attribute, or defaultColor when the theme has none.
    public static int b(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true))
            return defaultColor;
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}

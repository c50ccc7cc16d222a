/*
 * An input filter that accepts an edit only when the resulting text parses as a number strictly
 * below the maximum given at construction; any other result, including text that does not parse,
 * is rejected.
 */
package com.ralvanix.smartcalculator.helpers;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthFilter implements InputFilter {

    private double maxValue;
    private boolean isBelow(double limit, double value) {return value < limit;}

    public MaxLengthFilter(String max){
        maxValue = Double.valueOf(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            double input = Double.valueOf(dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()));
            if (isBelow(maxValue, input)) return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }
}

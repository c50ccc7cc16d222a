// Stand-in for the chart library, written for this app: the short text that tells what a chart
// shows. The charts of this stand-in only store it.
package com.github.mikephil.charting.components;

import b2.b_2;

public class Description extends b_2 {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public void n(String text) {
        setText(text);
    }
}

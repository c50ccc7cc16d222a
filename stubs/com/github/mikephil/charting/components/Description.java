// Stand-in for the chart library, written for this app: the short text that tells what a chart
// shows. The charts of this stand-in only store it.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}

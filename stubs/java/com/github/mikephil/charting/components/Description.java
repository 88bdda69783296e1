package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's description (com.github.mikephil.charting), because no registry
 * serves that library. A text the chart writes in its lower right corner; an empty text shows
 * nothing.
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's axis base (com.github.mikephil.charting), because no registry
 * serves that library. Settings the chart reads when it draws an axis's labels and grid lines.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}

package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's chart part base (com.github.mikephil.charting), because no
 * registry serves that library. A part of the chart that is drawn only while enabled.
 */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

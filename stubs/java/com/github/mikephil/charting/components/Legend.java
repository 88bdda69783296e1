package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's legend (com.github.mikephil.charting), because no registry serves
 * that library. While enabled, the chart writes each data set's label beside a colour square.
 */
public class Legend extends ComponentBase {
}

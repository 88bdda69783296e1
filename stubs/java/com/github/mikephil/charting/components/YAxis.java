package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's value axis (com.github.mikephil.charting), because no registry
 * serves that library. The chart has one on each side; each enabled one shows value labels, and
 * grid lines across the chart while those are on.
 */
public class YAxis extends AxisBase {
}

package com.sixtema.datapicker;

/**
 * Stand-in for the date timeline library's listener (com.sixtema.datapicker), because no registry
 * serves it. Called when the user taps a day: month is zero-based as in Calendar.MONTH, index is
 * the day's place in the strip, counted from the initial date.
 */
public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day, int index);
}

package com.sixtema.datapicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the date timeline library (com.sixtema.datapicker), because no registry serves it.
 * Written from the app's calls only: a horizontal strip of days starting at the initial date, one
 * cell each (month, day number, weekday). Tapping a day selects it and calls the listener;
 * setDateSelected selects and scrolls without calling it. The strip has no end date.
 */
public class DatePickerTimeline extends RecyclerView {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** The strip runs on for this many days after the initial date. */
    private static final int DAYS = 100 * 366;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private long initialDay;
    private long selectedDay = Long.MIN_VALUE;
    private int selectedColor = 0xFF1565C0;
    private OnDateSelectedListener listener;
    private final int cellWidth;
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    private final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());

    public DatePickerTimeline(Context context) {
        this(context, null);
    }

    public DatePickerTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        monthFormat.setTimeZone(UTC);
        weekdayFormat.setTimeZone(UTC);
        initialDay = toDay(Calendar.getInstance());
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new DaysAdapter());
    }

    /** First day in the strip; month is zero-based. */
    public void setInitialDate(int year, int month, int day) {
        initialDay = toDay(year, month, day);
        getAdapter().notifyDataSetChanged();
    }

    /** Selects the day and scrolls to it, without calling the listener. */
    public void setDateSelected(int year, int month, int day) {
        selectedDay = toDay(year, month, day);
        getAdapter().notifyDataSetChanged();
        int position = (int) (selectedDay - initialDay);
        if (position >= 0 && position < DAYS) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, Math.max(0, (getWidth() - cellWidth) / 2));
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private static long toDay(Calendar calendar) {
        return toDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Days since 1970-01-01, counted on the calendar date alone. */
    private static long toDay(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(UTC);
        utc.clear();
        utc.set(year, month, day);
        return Math.floorDiv(utc.getTimeInMillis(), DAY_MS);
    }

    private class DaysAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setLayoutParams(new LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setGravity(Gravity.CENTER);
            cell.setLines(3);
            int padding = cellWidth / 8;
            cell.setPadding(0, padding, 0, padding);
            return new ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final long day = initialDay + position;
            Calendar date = Calendar.getInstance(UTC);
            date.setTimeInMillis(day * DAY_MS);
            TextView cell = (TextView) holder.itemView;
            cell.setText(monthFormat.format(date.getTime()).toUpperCase() + "\n"
                    + date.get(Calendar.DAY_OF_MONTH) + "\n"
                    + weekdayFormat.format(date.getTime()).toUpperCase());
            boolean selected = day == selectedDay;
            cell.setBackgroundColor(selected ? selectedColor : Color.TRANSPARENT);
            cell.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            cell.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            final int year = date.get(Calendar.YEAR);
            final int month = date.get(Calendar.MONTH);
            final int dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
            cell.setOnClickListener(v -> {
                selectedDay = day;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDateSelected(year, month, dayOfMonth, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return DAYS;
        }
    }
}

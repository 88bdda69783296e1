/*
 * Draws the bar data on Canvas. onDraw first sizes the value-label columns on each enabled side,
 * the band for the position labels below and the legend row. It then paints, in order, the grid
 * background, the value grid lines and labels, the bars scaled by phaseY, the axis lines, the
 * position labels, the legend and the description. This stub reads no touch input, unlike the
 * library's chart, which pans and zooms, so the three gesture setters have nothing to switch.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's bar chart (com.github.mikephil.charting), because no registry
 * serves that library. Written from the app's calls only: a View that draws the bars of its data
 * on Canvas, with value labels on the enabled side axes, position labels (optionally rotated)
 * below, optional grid lines, grid background, legend and description, and a grow-up animation.
 * It has no touch gestures, so it neither zooms nor scales.
 */
public class BarChart extends View {

    /**
     * A fixed share of each position's width. The library's bar data has a settable bar width with
     * this same default, but this stub offers no way to change it.
     */
    private static final float BAR_WIDTH = 0.85f;
    private static final int AXIS_COLOR = 0xFF616161;
    private static final int GRID_COLOR = 0xFFE0E0E0;

    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float extraBottomOffset;
    /** Share of each bar's height drawn, 0 to 1; animateY raises it over time. */
    private float phaseY = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(AXIS_COLOR);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    /** Extra space below the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** The chart has no pinch gesture, so there is nothing to turn off. */
    public void setPinchZoom(boolean enabled) {
    }

    /** The chart has no scaling gestures, so there is nothing to turn off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The chart has no double-tap gesture, so there is nothing to turn off. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Grows the bars from the base line to their full height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float gap = 4 * density;
        float textHeight = textPaint.descent() - textPaint.ascent();

        // Value axis: a round step that gives about five intervals.
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        float step = niceStep((yMax - yMin) / 5f);
        float axisMin = (float) Math.floor(yMin / step) * step;
        float axisMax = Math.max((float) Math.ceil(yMax / step) * step, axisMin + step);
        int ticks = Math.round((axisMax - axisMin) / step);
        float yLabelWidth = 0;
        for (int i = 0; i <= ticks; i++) {
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(formatValue(axisMin + i * step, step)));
        }

        // Position labels: every label step, widened so that at most labelCount are shown.
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        float labelStep = xAxis.getLabelStep();
        int labels = (int) Math.floor((xMax - xMin) / labelStep) + 1;
        if (xAxis.getLabelCount() > 0 && labels > xAxis.getLabelCount()) {
            labelStep *= (float) Math.ceil((double) labels / xAxis.getLabelCount());
        }
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelArea = 0;
        if (xAxis.isEnabled()) {
            for (float v = xMin; v <= xMax; v += labelStep) {
                float w = textPaint.measureText(xAxis.getFormattedLabel(v));
                xLabelArea = Math.max(xLabelArea, (float) (Math.abs(w * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
            }
            xLabelArea += gap;
        }
        float legendArea = legend.isEnabled() ? textHeight + gap : 0;

        float left = getPaddingLeft() + gap + (axisLeft.isEnabled() ? yLabelWidth + gap : 0);
        float right = getWidth() - getPaddingRight() - gap - (axisRight.isEnabled() ? yLabelWidth + gap : 0);
        float top = getPaddingTop() + textHeight / 2 + gap;
        float bottom = getHeight() - getPaddingBottom() - xLabelArea - legendArea - extraBottomOffset * density;
        if (right <= left || bottom <= top) {
            return;
        }
        float xFrom = xMin - 0.5f;
        float xUnit = (right - left) / (xMax - xMin + 1f);
        float yUnit = (bottom - top) / (axisMax - axisMin);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        paint.setStrokeWidth(density);
        for (int i = 0; i <= ticks; i++) {
            float value = axisMin + i * step;
            float y = bottom - (value - axisMin) * yUnit;
            if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                    || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(left, y, right, y, paint);
            }
            String text = formatValue(value, step);
            float baseline = y - (textPaint.ascent() + textPaint.descent()) / 2;
            if (axisLeft.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(text, left - gap, baseline, textPaint);
            }
            if (axisRight.isEnabled()) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, right + gap, baseline, textPaint);
            }
        }

        float labelOffset = xAxis.isCenterAxisLabelsEnabled() ? labelStep / 2 : 0;
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(GRID_COLOR);
            for (float v = xMin; v <= xMax; v += labelStep) {
                float x = left + (v + labelOffset - xFrom) * xUnit;
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        float zero = bottom - (Math.max(0, axisMin) - axisMin) * yUnit;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                float x = left + (entry.getX() - xFrom) * xUnit;
                float y = zero - entry.getY() * phaseY * yUnit;
                paint.setColor(set.getColor(i));
                canvas.drawRect(x - BAR_WIDTH / 2 * xUnit, Math.min(y, zero), x + BAR_WIDTH / 2 * xUnit, Math.max(y, zero), paint);
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatValue(entry.getY(), step), x, Math.min(y, zero) - gap / 2, textPaint);
                }
            }
        }

        paint.setColor(AXIS_COLOR);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        if (xAxis.isEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, paint);
            float centre = -(textPaint.ascent() + textPaint.descent()) / 2;
            for (float v = xMin; v <= xMax; v += labelStep) {
                float x = left + (v + labelOffset - xFrom) * xUnit;
                canvas.save();
                canvas.translate(x, bottom + gap);
                if (xAxis.getLabelRotationAngle() == 0) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(xAxis.getFormattedLabel(v), 0, -textPaint.ascent(), textPaint);
                } else {
                    // A label turned upwards ends at its position; one turned downwards starts there.
                    canvas.rotate(xAxis.getLabelRotationAngle());
                    textPaint.setTextAlign(xAxis.getLabelRotationAngle() < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(xAxis.getFormattedLabel(v), 0, centre, textPaint);
                }
                canvas.restore();
            }
        }

        if (legend.isEnabled()) {
            float x = left;
            float y = bottom + xLabelArea + gap;
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (BarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, y, x + textHeight * 0.7f, y + textHeight * 0.7f, paint);
                x += textHeight;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y - textPaint.ascent() * 0.8f, textPaint);
                x += textPaint.measureText(label) + 2 * gap;
            }
        }

        if (description != null && description.isEnabled() && description.getText() != null
                && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - gap,
                    getHeight() - getPaddingBottom() - gap, textPaint);
        }
    }

    /** 1, 2 or 5 times a power of ten, at least the given size. */
    private static float niceStep(float rough) {
        if (rough <= 0 || Float.isNaN(rough)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        double residual = rough / magnitude;
        double nice = residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1;
        return (float) (nice * magnitude);
    }

    private static String formatValue(float value, float step) {
        if (step >= 1) {
            return String.valueOf(Math.round(value));
        }
        int decimals = (int) Math.ceil(-Math.log10(step));
        return String.format("%." + decimals + "f", value);
    }
}

package com.gigamole.navigationtabstrip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the NavigationTabStrip library (com.gigamole.navigationtabstrip), because no
 * registry serves it. Written from the app's calls only: a row of equal-width titles with an
 * indicator line under the selected one. A tap on a title, or setTabIndex without force, moves the
 * indicator and tells the listener when the move starts and when it ends.
 */
public class NavigationTabStrip extends View {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    /** White titles and indicator, for the coloured background the layout gives the strip. */
    private static final int ACTIVE_COLOR = Color.WHITE;
    private static final int INACTIVE_COLOR = 0xB3FFFFFF;
    private static final long ANIMATION_MS = 250;

    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] titles = new String[0];
    private int index = -1;
    /** Indicator position in cells; moves from the old index to the new one while animating. */
    private float indicatorPosition;
    private ValueAnimator animator;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        titlePaint.setFakeBoldText(true);
        indicatorPaint.setColor(ACTIVE_COLOR);
    }

    /** Titles are shown upper-cased, one equal-width cell each. */
    public void setTitles(String... titles) {
        this.titles = new String[titles.length];
        for (int i = 0; i < titles.length; i++) {
            this.titles[i] = titles[i] == null ? "" : titles[i].toUpperCase();
        }
        invalidate();
    }

    public void setTabIndex(int index) {
        setTabIndex(index, false);
    }

    /**
     * Selecting the current index does nothing. With force the indicator jumps at once and the
     * listener is not called; otherwise the listener hears the start now and the end when the
     * indicator arrives.
     */
    public void setTabIndex(int index, boolean force) {
        if (index == this.index) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        float from = this.index < 0 ? index : indicatorPosition;
        this.index = index;
        if (force) {
            indicatorPosition = index;
            invalidate();
            return;
        }
        final String title = getTitle(index);
        final int selected = index;
        if (listener != null) {
            listener.onStartTabSelected(title, selected);
        }
        animator = ValueAnimator.ofFloat(from, index);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(animation -> {
            indicatorPosition = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && listener != null) {
                    listener.onEndTabSelected(title, selected);
                }
            }
        });
        animator.start();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    private String getTitle(int index) {
        return index >= 0 && index < titles.length ? titles[index] : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        float cell = (float) getWidth() / titles.length;
        float baseline = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            titlePaint.setColor(i == index ? ACTIVE_COLOR : INACTIVE_COLOR);
            canvas.drawText(titles[i], cell * i + cell / 2f, baseline, titlePaint);
        }
        if (index >= 0) {
            float thickness = getHeight() / 16f;
            float left = cell * indicatorPosition + cell / 4f;
            canvas.drawRect(left, getHeight() - thickness, left + cell / 2f, getHeight(), indicatorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || titles.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int tapped = (int) (event.getX() / ((float) getWidth() / titles.length));
            if (tapped >= 0 && tapped < titles.length) {
                performClick();
                setTabIndex(tapped);
            }
        }
        return true;
    }
}

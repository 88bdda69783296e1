/*
 * Image view that loads its picture with Picasso and handles touch through two detectors that
 * share one Matrix and one scale value. A pinch scales the matrix around the pinch focus, kept
 * between 1x and 4x. The first pinch switches from FIT_CENTER to MATRIX. A one-finger drag pans
 * only while zoomed, and a double tap or a new URL returns to the fitted picture. Each matrix
 * change goes through applyMatrix, which shifts the picture so it stays centred or fills the view
 * edge to edge.
 */
package es.zentetec.meteogalicia.view.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;

/**
 * Image view that loads its picture from a URL and can be zoomed by pinching (up to 4x), moved
 * with one finger while zoomed, and reset with a double tap.
 */
public class UrlTouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted picture, always within [1, MAX_SCALE]; the real transform lives
     * in matrix.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the picture with the finger.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetZoom();
                return true;
            }
        });
    }

    public void setUrl(String url) {
        resetZoom();
        Picasso.get().load(url).error(R.drawable.error_image).into(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of each gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the fitted picture as it is drawn now.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // The clamped scale sets the factor actually applied. For example, at scale 3 a pinch
        // factor of 2 asks for 6, which is clamped to 4, so the factor becomes 4/3.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        matrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void resetZoom() {
        scale = 1f;
        // Once the type is back to FIT_CENTER, the next pinch copies the fitted matrix again.
        matrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Keeps the picture on screen: centred along an axis where it is smaller than the view,
     * otherwise with no empty border.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getScaleType() != ScaleType.MATRIX) {
            return;
        }
        // Maps the drawable's intrinsic rectangle through the matrix to get its on-screen edges,
        // then corrects each axis separately.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(correction(bounds.left, bounds.right, getWidth()), correction(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * In a 1000 px view: a picture spanning 100..700 fits, so it moves by 500/2 - 100 = 100 to sit
     * at 200..800. At 50..1550 it moves by -50. At -600..900 it moves by +100, so its right edge
     * meets 1000.
     */
    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }
}

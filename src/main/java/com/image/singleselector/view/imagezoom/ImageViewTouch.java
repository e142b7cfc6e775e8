/*
 * Turns touch gestures into the user matrix, which ImageViewTouchBase applies after its base
 * placement. A ScaleGestureDetector handles pinches, and a GestureDetector handles drags and
 * double taps. Each handler changes userMatrix and then calls updateMatrix so the new matrix is
 * shown. The user's zoom stays between 1x and 4x of the base placement, and panning only works
 * above 1x.
 */
package com.image.singleselector.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** The zoomable image view: pinch to zoom (1x to 4x), drag to pan, double tap to reset. */
public class ImageViewTouch extends ImageViewTouchBase {
    private static final float MAX_ZOOM = 4f;

    private boolean scaleEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = zoom();
                // The factor is clamped so that zoom times factor stays within 1 to MAX_ZOOM. For
                // example, at zoom 3 a pinch factor of 1.5 becomes min(1.5, 4/3) = 1.333, giving
                // 4x; at zoom 1.2 a factor of 0.5 becomes 1/1.2, giving 1x.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                // userMatrix is concatenated after the base matrix, so it works in view
                // coordinates, and the detector's focus point can be used directly.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                RectF rect = getPictureRect();
                // At base zoom the drag is not consumed and the picture stays put.
                if (zoom() <= 1f || rect == null) {
                    return false;
                }
                // keep the picture covering the view while it is larger than the view
                dx = rect.width() <= getWidth() ? 0 : Math.max(rect.left, Math.min(dx, rect.right - getWidth()));
                // Same clamp as dx: with a view 100 wide and the picture spanning -50 to 150, a dx
                // of 80 becomes min(80, 150-100) = 50, so the right edge stops at 100. An axis
                // where the picture is smaller than the view gets 0, which keeps the base
                // centring.
                dy = rect.height() <= getHeight() ? 0 : Math.max(rect.top, Math.min(dy, rect.bottom - getHeight()));
                userMatrix.postTranslate(-dx, -dy);
                updateMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Clearing userMatrix leaves only the base placement.
                userMatrix.reset();
                updateMatrix();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event, but the gesture detector only sees events outside a
        // pinch, so a pinch does not also pan.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Releasing at 1x or below clears any leftover pan or rounding drift.
        if (zoom() <= 1f && event.getActionMasked() == MotionEvent.ACTION_UP) {
            userMatrix.reset();
            updateMatrix();
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old zoom and pan were in the old size's coordinates; the base class's onLayout then
        // reapplies the placement.
        userMatrix.reset();
    }

    /** The user's zoom over the base placement. */
    private float zoom() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // This is valid as the zoom because userMatrix only ever gets equal x and y scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }
}

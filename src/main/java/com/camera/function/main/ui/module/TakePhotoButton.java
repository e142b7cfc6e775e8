package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The shutter. Its image (photo or record) is set by the screen; over it the button draws its
 * state: while not idle (pressed) a dark disc, and a white ring whose width follows fullSize (the
 * button at full size, or lifted above the filter strip). A finger dragged on the button is
 * reported to the scroll listener, step by step.
 */
public class TakePhotoButton extends ImageView {
    public boolean idle = true;
    public boolean fullSize = true;
    public ScrollListener scrollListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public TakePhotoButton(Context context) {
        super(context);
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scrollListener != null) {
            scrollListener.onScroll(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float ring = radius * (fullSize ? 0.08f : 0.05f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius - ring / 2, paint);
        if (!idle) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x55000000);
            canvas.drawCircle(cx, cy, radius - ring, paint);
        }
    }

    /** Told of each move of a finger on the button, in pixels since the last move. */
    public interface ScrollListener {
        void onScroll(float dx, float dy);
    }
}

/*
 * Draws a press-and-hold shutter as two circles and a progress arc, with all geometry derived from
 * the view size in onSizeChanged. A press stamps startTime and starts the timer loop. Release or
 * cancel goes to stopProgress, which halts the loop, resets the ring and reports a stop only when
 * state is 1. recording follows the finger, while state alone decides whether a stop is reported.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.camera.core.base.callbacks.record.RecordTimerHandler;

/**
 * Hold to record: a press starts the clock; after 500 ms RecordTimerHandler moves state to 1 and
 * tells the listener that recording starts, then sweeps the progress ring over 10 s, growing the
 * ring during the first tenth. Letting go, or a full ring, ends it (stopProgress).
 */
public class RecordButton extends View {
    public long startTime;
    /** 0 idle, 1 recording. */
    public int state;
    public boolean recording;
    public RecordListener callback;

    public final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int progressColor = Color.RED;
    public int outerColor = 0x80FFFFFF;
    public float sweepAngle;
    public float centerX;
    public float centerY;
    public float radius;
    public float minRadius;
    public float maxRadius;
    public RectF bounds = new RectF();
    public int ringOffset;
    public float baseStroke;
    public float strokeStep;
    public float maxExpand;
    public float alpha;
    public float maxAlpha = 255f;
    /**
     * Built on the main looper with a callback that holds this button.
     */
    private final RecordTimerHandler timer = new RecordTimerHandler(Looper.getMainLooper(), new RecordButtonCallback(this));

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        innerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(Color.WHITE);
        timer.delayMillis = 16;
    }

    public void setRecordListener(RecordListener listener) {
        callback = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2f;
        centerY = h / 2f;
        maxExpand = Math.min(w, h) * 0.1f;
        // Leaves room for two maxExpand widths of growth: a 200 x 200 view gives maxExpand 20,
        // radius 60 and a stroke of 8.
        radius = Math.min(w, h) / 2f - maxExpand * 2;
        baseStroke = Math.min(w, h) * 0.04f;
        strokeStep = baseStroke;
        resetRing();
    }

    private void resetRing() {
        innerPaint.setStrokeWidth(baseStroke);
        outerPaint.setStrokeWidth(baseStroke);
        progressPaint.setStrokeWidth(baseStroke);
        // bounds is the square the progress arc is drawn in, one radius around the centre.
        bounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        ringOffset = (int) radius;
        minRadius = radius - baseStroke / 2;
        maxRadius = radius + baseStroke / 2;
        // Alpha 0 hides the outer ring and sweep 0 empties the progress arc.
        alpha = 0;
        sweepAngle = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                recording = true;
                // looping is set before message 0 is sent; stopProgress clears both.
                timer.looping = true;
                timer.sendEmptyMessage(0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopProgress();
                return true;
            default:
                return true;
        }
    }

    /** Ends the hold: the ring goes back, and a recording that had started is reported stopped. */
    public synchronized void stopProgress() {
        timer.looping = false;
        // Clears the loop flag and drops any queued message 0 before the ring is reset.
        timer.removeMessages(0);
        recording = false;
        resetRing();
        invalidate();
        // A release before state reached 1 reports nothing, so a short press produces no
        // onRecordStop.
        if (state == 1) {
            state = 0;
            if (callback != null) {
                callback.onRecordStop();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        outerPaint.setAlpha((int) alpha);
        canvas.drawCircle(centerX, centerY, ringOffset, outerPaint);
        // The inner circle sits one stroke inside the radius: 60 - 8 = 52 in the 200 px example.
        canvas.drawCircle(centerX, centerY, radius - baseStroke, innerPaint);
        // The arc takes the outer ring's width so both stay the same thickness.
        progressPaint.setStrokeWidth(outerPaint.getStrokeWidth());
        canvas.drawArc(bounds, -90, sweepAngle, false, progressPaint);
    }

    public interface RecordListener {
        void onRecordStart();

        void onRecordStop();
    }

    /** What RecordTimerHandler drives: this button. */
    public static class RecordButtonCallback implements RecordTimerHandler.RecordProgressCallback {
        public final RecordButton recordButton;

        public RecordButtonCallback(RecordButton recordButton) {
            this.recordButton = recordButton;
        }
    }
}

/*
 * Draws a red arc whose sweep is progress out of max, starting at the top; setProgress clamps the
 * value and redraws.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The ring around the shutter that fills while a video records: progress 0 to 100, from the top. */
public class CircleProgressBar extends View {
    public int max = 100;
    public int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) * 0.05f;
        // Inset by half the stroke so the ring isn't clipped at the edges; the stroke is 5% of the
        // smaller side.
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.RED);
        // -90 degrees is the top and the sweep runs clockwise, so progress 25 of 100 draws 90
        // degrees.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
    }
}

/*
 * setProgress clamps the value to 0 to 100 and redraws; onDraw then lays out three pieces left to
 * right inside the padding: the reached bar, the text, and the unreached bar up to the right edge.
 */
package com.camera.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A horizontal bar with the percentage written at the end of its reached part. */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int reachedBarColor = Color.DKGRAY;
    private int progressTextColor = Color.DKGRAY;
    private final int unreachedBarColor = Color.LTGRAY;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text is 12 scaled pixels, so it follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressTextColor(int color) {
        progressTextColor = color;
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float gap = paint.getTextSize() / 3;
        float centerY = getHeight() / 2f;
        float barHeight = Math.max(2f, getHeight() / 8f);
        // The text and both gaps are kept out of the scaled width; with width 300, no padding,
        // text 30 and gap 5, 50% ends the bar at 117.5.
        float reachedEnd = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap) * progress / 100f;
        paint.setColor(reachedBarColor);
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, paint);
        paint.setColor(progressTextColor);
        // Subtracting half of descent plus ascent centres the text vertically on the bar.
        canvas.drawText(text, reachedEnd + gap, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(unreachedBarColor);
        canvas.drawRect(reachedEnd + textWidth + 2 * gap, centerY - barHeight / 2, getWidth() - getPaddingRight(), centerY + barHeight / 2, paint);
    }
}

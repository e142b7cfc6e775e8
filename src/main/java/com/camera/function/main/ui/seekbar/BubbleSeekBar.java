/*
 * The thumb's position and the stored progress map onto each other linearly between left() and
 * right(), which are the padded edges pulled in by bubbleRadius so the bubble fits at either end.
 * Touches turn an x into a progress through seekTo and setProgress, which clamps, tells the
 * listener and redraws; on release the value may snap to the nearest section. initConfigByPriority
 * must run after settings change, since drawing divides by max - min and sectionCount and reads
 * the section labels it rebuilds. calculateRadiusOfBubble then sets the inset and, through
 * onMeasure, part of the height.
 */
package com.camera.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

import app.camera.core.main.callbacks.BubbleConfig;
import app.display.metrics.DensityUtils;

/**
 * A horizontal slider from min to max cut into sectionCount sections, with a label under each
 * section mark and, while the thumb is dragged, a bubble above it showing the value. The screen
 * uses it for the exposure compensation of pro mode. Settings are public fields: change them
 * through getConfigBuilder(), copy them back, then initConfigByPriority() and
 * calculateRadiusOfBubble().
 */
public class BubbleSeekBar extends View {
    public float min;
    public float max = 100;
    /**
     * Kept between min and max by initConfigByPriority and setProgress; a direct write is not
     * clamped until one of them runs.
     */
    public float progress;
    /**
     * When true, values are shown with one decimal; otherwise they are rounded to whole numbers.
     */
    public boolean floatType;
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging;
    public int trackColor = 0x80FFFFFF;
    public int secondTrackColor = 0xFFFFB300;
    public int thumbColor = 0xFFFFB300;
    public int sectionCount = 10;
    public boolean showSectionMark;
    public boolean autoAdjustSectionMark;
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor = Color.WHITE;
    /** 0 under the ends only, 1 under the ends and the thumb, 2 under every section mark. */
    public int sectionTextPosition;
    /**
     * Used only with position 2: with 10 sections and interval 5, marks 0, 5 and 10 get labels.
     */
    public int sectionTextInterval = 1;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor = Color.WHITE;
    public boolean showProgressInFloat;
    public long animDuration = 200;
    public boolean touchToSeek = true;
    public boolean seekStepSection;
    public boolean seekBySection;
    public int bubbleColor = 0xFFFFB300;
    public int bubbleTextSize;
    public int bubbleTextColor = Color.BLACK;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay;
    public boolean hideBubble;
    public boolean rtl;
    public OnProgressChangedListener progressListener;
    public BubbleConfig.Builder configBuilder;

    /**
     * Keyed by mark index 0 to sectionCount; initConfigByPriority replaces it with the defaults,
     * dropping any custom labels.
     */
    private SparseArray<String> sectionTexts = new SparseArray<>();
    /**
     * Sets the inset of both track ends and, in onMeasure and onDraw, the space above the track.
     */
    private float bubbleRadius;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sizes chain from 2dp: track 2dp, reached track 4dp, thumb 8dp, dragged thumb 16dp.
        trackSize = (int) DensityUtils.dpToPx(context, 2);
        secondTrackSize = trackSize * 2;
        thumbRadius = secondTrackSize * 2;
        thumbRadiusOnDragging = thumbRadius * 2;
        sectionTextSize = (int) DensityUtils.dpToPx(context, 11);
        thumbTextSize = sectionTextSize;
        bubbleTextSize = (int) DensityUtils.dpToPx(context, 13);
        // Normalising comes first, because the bubble is sized from the formatted min and max.
        initConfigByPriority();
        calculateRadiusOfBubble();
    }

    /** The current settings, to change and copy back onto this bar. */
    public BubbleConfig.Builder getConfigBuilder() {
        // One builder is made and reused; each call overwrites its fields with the current values.
        if (configBuilder == null) {
            configBuilder = new BubbleConfig.Builder(this);
        }
        BubbleConfig.Builder b = configBuilder;
        b.min = min;
        b.max = max;
        b.progress = progress;
        b.floatType = floatType;
        b.trackSize = trackSize;
        b.secondTrackSize = secondTrackSize;
        b.thumbRadius = thumbRadius;
        b.thumbRadiusOnDragging = thumbRadiusOnDragging;
        b.trackColor = trackColor;
        b.secondTrackColor = secondTrackColor;
        b.thumbColor = thumbColor;
        b.sectionCount = sectionCount;
        b.showSectionMark = showSectionMark;
        b.autoAdjustSectionMark = autoAdjustSectionMark;
        b.showSectionText = showSectionText;
        b.sectionTextSize = sectionTextSize;
        b.sectionTextColor = sectionTextColor;
        b.sectionTextPosition = sectionTextPosition;
        b.sectionTextInterval = sectionTextInterval;
        b.showThumbText = showThumbText;
        b.thumbTextSize = thumbTextSize;
        b.thumbTextColor = thumbTextColor;
        b.showProgressInFloat = showProgressInFloat;
        b.animDuration = animDuration;
        b.touchToSeek = touchToSeek;
        b.seekStepSection = seekStepSection;
        b.seekBySection = seekBySection;
        b.bubbleColor = bubbleColor;
        b.bubbleTextSize = bubbleTextSize;
        b.bubbleTextColor = bubbleTextColor;
        b.alwaysShowBubble = alwaysShowBubble;
        b.alwaysShowBubbleDelay = alwaysShowBubbleDelay;
        b.hideBubble = hideBubble;
        b.rtl = rtl;
        return b;
    }

    /** Puts the settings in order: min below max, progress inside, sizes that fit one another. */
    public void initConfigByPriority() {
        // Equal ends would divide by zero in thumbX and the labels; min = max = 5 becomes 5 to
        // 105.
        if (min == max) {
            max = min + 100;
        }
        if (min > max) {
            float t = max;
            max = min;
            min = t;
        }
        progress = Math.max(min, Math.min(progress, max));
        if (secondTrackSize < trackSize) {
            secondTrackSize = trackSize + 2;
        }
        // The thumb must stay wider than the reached track so it shows over it.
        if (thumbRadius <= secondTrackSize) {
            thumbRadius = secondTrackSize + 2;
        }
        if (thumbRadiusOnDragging <= secondTrackSize) {
            thumbRadiusOnDragging = secondTrackSize * 2;
        }
        // Zero sections would divide by zero when placing marks and labels.
        if (sectionCount <= 0) {
            sectionCount = 10;
        }
        if (sectionTextInterval <= 0) {
            sectionTextInterval = 1;
        }
        sectionTexts = defaultSectionTexts();
    }

    /** The bubble is wide enough for the longest value it may show. */
    public void calculateRadiusOfBubble() {
        paint.setTextSize(bubbleTextSize);
        // Both ends are measured because either may be the longest; with floatType, min -3 and max
        // 3 give "-3.0" as the wider text.
        float width = Math.max(paint.measureText(format(min)), paint.measureText(format(max)));
        // At least half the text size wide, plus a 6dp margin around the text.
        bubbleRadius = Math.max(width, bubbleTextSize) / 2 + DensityUtils.dpToPx(getContext(), 6);
    }

    private SparseArray<String> defaultSectionTexts() {
        SparseArray<String> texts = new SparseArray<>();
        for (int i = 0; i <= sectionCount; i++) {
            // With min -3, max 3 and 6 sections, mark 2 gets -3 + 6 * 2 / 6 = -1.
            texts.put(i, format(min + (max - min) * i / sectionCount));
        }
        return texts;
    }

    /** Labels of the section marks, chosen by the caller from the defaults. */
    public void setCustomSectionTextArray(CustomSectionTextArray customArray) {
        sectionTexts = customArray.onCustomize(sectionCount, defaultSectionTexts());
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        // Rounds to one decimal: 2.46 gives 24.6, rounded to 25, so 2.5.
        return Math.round(progress * 10) / 10f;
    }

    public void setProgress(float value) {
        // The listener is told on every call, even when the clamped value is unchanged.
        progress = Math.max(min, Math.min(value, max));
        if (progressListener != null) {
            progressListener.onProgressChanged(this, getProgress(), getProgressFloat());
        }
        invalidate();
    }

    private String format(float value) {
        // Locale.US keeps a point as the decimal mark whatever the device language.
        return floatType ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value));
    }

    private float left() {
        return getPaddingLeft() + bubbleRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - bubbleRadius;
    }

    private float thumbX() {
        // With left 20, right 220, min -3, max 3 and progress 0, the thumb sits at 20 + 200 * 3 /
        // 6 = 120.
        return left() + (right() - left()) * (progress - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the bubble above, the dragged thumb's diameter, and two text heights for the
        // labels below.
        int height = (int) (bubbleRadius * 3 + thumbRadiusOnDragging * 2 + sectionTextSize * 2);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Without touchToSeek, a press counts only within thumbRadiusOnDragging of the
                // thumb horizontally; elsewhere the touch is left to other views.
                if (!touchToSeek && Math.abs(event.getX() - thumbX()) > thumbRadiusOnDragging) {
                    return false;
                }
                dragging = true;
                // Keeps a scrolling parent from taking over the gesture while the thumb moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                seekTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (seekBySection || autoAdjustSectionMark) {
                    float step = (max - min) / sectionCount;
                    // With min -3, max 3 and 6 sections the step is 1; progress 1.4 becomes -3 +
                    // round(4.4) * 1 = 1, and the listener is told again.
                    setProgress(min + Math.round((progress - min) / step) * step);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void seekTo(float x) {
        // An x outside the track is pinned to its nearest end, so the fraction stays 0 to 1.
        float fraction = (Math.max(left(), Math.min(x, right())) - left()) / (right() - left());
        setProgress(min + (max - min) * fraction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits below the bubble area, with room for the dragged thumb above it.
        float y = bubbleRadius * 3 + thumbRadiusOnDragging;
        float thumbX = thumbX();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        paint.setStrokeWidth(trackSize);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        canvas.drawLine(left(), y, thumbX, y, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sectionTextSize);
        for (int i = 0; i <= sectionCount; i++) {
            float x = left() + (right() - left()) * i / sectionCount;
            if (showSectionMark) {
                // Marks at or left of the thumb take the reached colour.
                paint.setColor(x <= thumbX ? secondTrackColor : trackColor);
                canvas.drawCircle(x, y, secondTrackSize, paint);
            }
            // Position 2 labels every interval-th mark; any other position labels only the two
            // ends.
            boolean labelled = sectionTextPosition == 2 ? i % sectionTextInterval == 0 : i == 0 || i == sectionCount;
            if (showSectionText && labelled && sectionTexts.get(i) != null) {
                paint.setColor(sectionTextColor);
                // The label baseline sits below the dragged thumb's reach, so the thumb never
                // covers it.
                canvas.drawText(sectionTexts.get(i), x, y + thumbRadiusOnDragging + sectionTextSize * 1.5f, paint);
            }
        }
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, y, dragging ? thumbRadiusOnDragging : thumbRadius, paint);
        if (!hideBubble && (dragging || alwaysShowBubble)) {
            float cy = bubbleRadius;
            paint.setColor(bubbleColor);
            canvas.drawCircle(thumbX, cy, bubbleRadius, paint);
            paint.setColor(bubbleTextColor);
            paint.setTextSize(bubbleTextSize);
            // Lowering the baseline by a third of the text size roughly centres the text in the
            // bubble.
            canvas.drawText(format(progress), thumbX, cy + bubbleTextSize / 3f, paint);
        }
    }

    /**
     * Called from setProgress, so on every touch step and on the snap at release.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    /** Gives the labels of the section marks from the default ones. */
    public interface CustomSectionTextArray {
        /**
         * Receives the section count and freshly built default labels; the returned array replaces
         * the labels, and an index with no entry is drawn without one.
         */
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }
}

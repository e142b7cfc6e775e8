package com.camera.function.main.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of mode names under the shutter (photo, video, more). Its children sit side by side in
 * their natural widths, the first one centred when the row is not scrolled; scrolling to a page
 * centres that child: (w0 + w1) / 2 for page 1, (w0 + w2) / 2 + w1 for page 2.
 */
public class IndicatorScroller extends LinearLayout {
    /** True while the row moves to another page. */
    public static boolean isScrolling;

    public boolean isClickEnable = true;
    public OnIndicatorScrollListener scrollListener;
    private ValueAnimator animator;

    public IndicatorScroller(Context context) {
        super(context);
    }

    public IndicatorScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsClickEnable(boolean enable) {
        isClickEnable = enable;
    }

    public void setOnScrollerViewStausChange(OnIndicatorScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                            child.getLayoutParams().width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                            child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        // The row is as wide as its parent allows; only an unbounded parent gets the children's sum.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? width : MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int x = (getWidth() - getChildAt(0).getMeasuredWidth()) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = (getHeight() - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /** The scroll offset that centres the child of the given page. */
    public int scrollOffsetOf(int page) {
        int offset = 0;
        for (int i = 0; i < page; i++) {
            offset += getChildAt(i).getMeasuredWidth();
        }
        return offset + (getChildAt(page).getMeasuredWidth() - getChildAt(0).getMeasuredWidth()) / 2;
    }

    /** Centres the page's child, animated or at once, then tells the listener and runs endAction. */
    public void scrollToPage(int page, boolean animate, final Runnable endAction) {
        if (animator != null) {
            animator.cancel();
        }
        int target = scrollOffsetOf(page);
        isScrolling = true;
        if (!animate) {
            scrollTo(target, 0);
            onScrollEnd(endAction);
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                onScrollEnd(endAction);
            }
        });
        animator.start();
    }

    private void onScrollEnd(Runnable endAction) {
        isScrolling = false;
        isClickEnable = true;
        if (scrollListener != null) {
            scrollListener.onScrollFinished();
        }
        if (endAction != null) {
            endAction.run();
        }
    }

    /** Told each time the row has come to rest on a page. */
    public interface OnIndicatorScrollListener {
        void onScrollFinished();
    }
}

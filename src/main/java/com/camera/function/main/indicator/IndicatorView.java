package com.camera.function.main.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The mode switcher: pages 0 (photo), 1 (video) and 2 (more) named in an IndicatorScroller. A tap
 * on a name, selectPage and selectIndex switch "by the indicator": the listener sets up the new
 * mode's screen when the switch starts (onTabSelected) and restarts the camera once the row has
 * come to rest (onTabScrollEnd). moveToNext, moveToPrevious and resetToDefault follow a swipe or
 * the back key, whose mode switch the screen runs itself.
 */
public class IndicatorView extends RelativeLayout implements View.OnClickListener {
    public IndicatorScroller scroller;
    public TextView photoText;
    public TextView videoText;
    public TextView moreText;
    public OnIndicatorListener listener;
    public int currentPage;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The names are set by the screen after inflation; the current one is marked once they are.
        if (changed && photoText != null) {
            highlight(currentPage);
        }
    }

    public void setOnScrollerViewStausChange(OnIndicatorListener listener) {
        this.listener = listener;
    }

    public IndicatorScroller getIndicatorScroller() {
        return scroller;
    }

    @Override
    public void onClick(View v) {
        if (!scroller.isClickEnable || IndicatorScroller.isScrolling) {
            return;
        }
        if (v == photoText) {
            selectPage(0);
        } else if (v == videoText) {
            selectPage(1);
        } else if (v == moreText) {
            selectPage(2);
        }
    }

    public void selectPage(int page) {
        select(page, true, true);
    }

    public void selectIndex(int index) {
        select(index, true, true);
    }

    public void moveToNext(boolean animate) {
        select(currentPage + 1, animate, false);
    }

    public void moveToPrevious(boolean animate) {
        select(currentPage - 1, animate, false);
    }

    public void resetToDefault(boolean animate) {
        select(0, animate, false);
    }

    private void select(final int page, boolean animate, final boolean byIndicator) {
        if (page < 0 || page > 2 || page == currentPage) {
            return;
        }
        currentPage = page;
        if (listener != null) {
            listener.onPageSelected(page, byIndicator);
            listener.onTabSelected(page);
        }
        highlight(page);
        scroller.scrollToPage(page, animate, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTabScrollEnd(page);
                }
            }
        });
    }

    /** The selected name is dark on a light pill, the others light on nothing. */
    private void highlight(int page) {
        TextView[] texts = {photoText, videoText, moreText};
        for (int i = 0; i < texts.length; i++) {
            if (i == page) {
                GradientDrawable pill = new GradientDrawable();
                pill.setColor(Color.WHITE);
                pill.setCornerRadius(texts[i].getHeight() / 2f);
                texts[i].setBackground(pill);
                texts[i].setTextColor(Color.BLACK);
            } else {
                texts[i].setBackground(null);
                texts[i].setTextColor(Color.WHITE);
            }
        }
    }

    /** The screen's side of a mode switch. */
    public interface OnIndicatorListener {
        /** The page is now the current one; byIndicator tells a tap from a swipe or the back key. */
        void onPageSelected(int page, boolean byIndicator);

        void onTabSelected(int tabIndex);

        void onTabScrollEnd(int mode);
    }
}

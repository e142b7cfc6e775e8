/*
 * Robolectric tests of the three-label mode indicator. setUp builds a horizontal scroller of
 * labels 100, 150 and 200 px wide, wires them as the main screen does and records every listener
 * callback as a string. It then lays the view out at 1080 × 60. Tests check the order of callbacks
 * for a tap and for swipes, the final scroll offset, and that taps are ignored while clicks are
 * disabled.
 */
package com.camera.function.main.indicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorViewTest {
    /**
     * Every callback appends one entry, so comparing the list's text checks both which callbacks
     * ran and their order.
     */
    private final List<String> calls = new ArrayList<>();
    private IndicatorView indicator;

    @Before
    public void setUp() {
        indicator = new IndicatorView(RuntimeEnvironment.getApplication());
        IndicatorScroller scroller = new IndicatorScroller(RuntimeEnvironment.getApplication());
        int[] widths = {100, 150, 200};
        TextView[] texts = new TextView[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = new TextView(RuntimeEnvironment.getApplication());
            scroller.addView(texts[i], new LinearLayout.LayoutParams(widths[i], 40));
        }
        indicator.addView(scroller, new android.widget.RelativeLayout.LayoutParams(1080, 60));
        // Wired as the main screen wires it (CameraMainActivity.loadStartupData).
        indicator.scroller = scroller;
        indicator.photoText = texts[0];
        indicator.videoText = texts[1];
        indicator.moreText = texts[2];
        for (TextView text : texts) {
            // The indicator itself handles clicks on all three labels, so a tap goes through its
            // own handler.
            text.setOnClickListener(indicator);
        }
        indicator.setOnScrollerViewStausChange(new IndicatorView.OnIndicatorListener() {
            @Override
            public void onPageSelected(int page, boolean byIndicator) {
                calls.add("page " + page + " " + byIndicator);
            }

            @Override
            public void onTabSelected(int tabIndex) {
                calls.add("selected " + tabIndex);
            }

            @Override
            public void onTabScrollEnd(int mode) {
                calls.add("end " + mode);
            }
        });
        scroller.setOnScrollerViewStausChange(new IndicatorScroller.OnIndicatorScrollListener() {
            @Override
            public void onScrollFinished() {
                calls.add("rest");
            }
        });
        // A real measure and layout give the labels the positions the centring scroll works from.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 1080, 60);
    }

    @Test
    public void tapOnVideoSwitchesByTheIndicatorAndRestartsOnceTheRowRests() {
        indicator.videoText.performClick();
        // The tap reports page 1 as chosen by the indicator and the selected tab at once. The rest
        // and end callbacks wait for the scroll.
        assertEquals("[page 1 true, selected 1]", calls.toString());

        // 500 ms of main-looper time lets the scroll finish. The scroller then reports it rests,
        // and the indicator reports the end on mode 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[page 1 true, selected 1, rest, end 1]", calls.toString());
        // The video name is centred: (100 + 150) / 2.
        assertEquals(125, indicator.scroller.getScrollX());

        // With clicks disabled, the tap on more adds no callback, so the count stays at 4.
        indicator.scroller.setIsClickEnable(false);
        indicator.moreText.performClick();
        assertEquals(4, calls.size());
    }

    @Test
    public void swipesMoveOnePageWithinThreePages() {
        // Starting on page 0, the move back adds nothing. Of the three moves forward, only two
        // change the page, since page 2 is the last.
        indicator.moveToPrevious(false);
        indicator.moveToNext(false);
        indicator.moveToNext(false);
        indicator.moveToNext(false);
        assertEquals("[page 1 false, selected 1, rest, end 1, page 2 false, selected 2, rest, end 2]", calls.toString());
        // The more name is centred: (100 + 200) / 2 + 150.
        assertEquals(300, indicator.scroller.getScrollX());
    }
}

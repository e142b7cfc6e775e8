/*
 * Snapshots the settings of one BubbleSeekBar in public, mutable fields of a nested Builder, which
 * is the only member. Callers set the fields directly; there are no setters or validation, so any
 * value, such as min above max, is stored as given.
 */
package app.camera.core.main.callbacks;

import com.camera.function.main.ui.seekbar.BubbleSeekBar;

/** The settings of a BubbleSeekBar, to change together and then copy onto the bar. */
public class BubbleConfig {

    /**
     * Static, so a Builder can be created without a BubbleConfig instance.
     */
    public static class Builder {
        /** The bar these settings came from and go back to. */
        public BubbleSeekBar bubbleSeekBar;
        public float min;
        public float max;
        public float progress;
        public boolean floatType;
        public int trackSize;
        public int secondTrackSize;
        public int thumbRadius;
        public int thumbRadiusOnDragging;
        public int trackColor;
        public int secondTrackColor;
        public int thumbColor;
        public int sectionCount;
        public boolean showSectionMark;
        public boolean autoAdjustSectionMark;
        public boolean showSectionText;
        public int sectionTextSize;
        public int sectionTextColor;
        public int sectionTextPosition;
        public int sectionTextInterval;
        public boolean showThumbText;
        public int thumbTextSize;
        public int thumbTextColor;
        public boolean showProgressInFloat;
        public long animDuration;
        public boolean touchToSeek;
        public boolean seekStepSection;
        public boolean seekBySection;
        public int bubbleColor;
        public int bubbleTextSize;
        public int bubbleTextColor;
        public boolean alwaysShowBubble;
        public long alwaysShowBubbleDelay;
        public boolean hideBubble;
        public boolean rtl;

        /**
         * Stores only the bar and reads nothing from it, so every other field stays at 0 or false
         * until a caller fills it in.
         */
        public Builder(BubbleSeekBar bubbleSeekBar) {
            this.bubbleSeekBar = bubbleSeekBar;
        }
    }
}

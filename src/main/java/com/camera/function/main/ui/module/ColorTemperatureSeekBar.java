package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The colour-temperature slider: a blue (cool) to orange (warm) track, 50 in the middle is neutral. */
public class ColorTemperatureSeekBar extends SeekBar {

    public ColorTemperatureSeekBar(Context context) {
        this(context, null);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable track = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF4A90E2, 0xFFFFFFFF, 0xFFFF9500});
        track.setCornerRadius(8);
        setProgressDrawable(track);
    }

    /** Every change of the value, by the user or by setProgress, goes to the listener. */
    public void setOnProgressChangedListener(final OnColorTemperatureChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onColorTemperatureChanged(ColorTemperatureSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    public interface OnColorTemperatureChangeListener {
        void onColorTemperatureChanged(ColorTemperatureSeekBar colorSeekBar, int color, boolean fromUser);
    }
}

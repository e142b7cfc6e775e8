package app.camera.lib.main.callbacks;

import android.widget.SeekBar;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The vignette strength bar (0..10, shown while the vignette tile is on): the renderer's vignette
 * follows the bar.
 */
public class VignetteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CameraMainActivity activity;

    public VignetteSeekBarListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.glRender != null) {
            activity.glRender.setVignetteStrength(progress / (float) seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

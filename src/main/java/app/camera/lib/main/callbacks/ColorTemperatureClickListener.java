package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The colour temperature button (food mode) shows or hides its slider. A second tap resets the
 * button and hides the slider (resetColorTemperature). While the controls are hidden the slider
 * waits; closeEffectSheet shows it for a selected button.
 */
public class ColorTemperatureClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public ColorTemperatureClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.colorTempButton.isSelected()) {
            activity.resetColorTemperature();
            return;
        }
        activity.colorTempButton.setSelected(true);
        if (!activity.controlsHidden) {
            activity.findViewById(R.id.sb_color_temperature).setVisibility(View.VISIBLE);
        }
    }
}

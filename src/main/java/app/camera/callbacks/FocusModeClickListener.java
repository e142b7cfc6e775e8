/*
 * Handles a tap on a rear zoom control once the camera is ready. It marks the 3x icon as selected
 * with the focus button background, resets the 1x and 2x icons, and sends focus distance 30 to the
 * focus controller.
 */
package app.camera.callbacks;

import android.view.View;

import app.camera.device.CameraFocusController;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Focus mode click listener for {@link CameraMainActivity}.
 *
 * Switches the mode icons and dispatches the focus distance.
 */
public class FocusModeClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    public FocusModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before cameraReady is set, taps change neither the icons nor the focus.
        if (!CameraMainActivity.cameraReady) {
            return;
        }

        // Background resource 0 clears the backgrounds of the two unselected buttons.
        activity.rearZoom1x.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        activity.rearZoom1x.setBackgroundResource(0);
        activity.rearZoom2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        activity.rearZoom2x.setBackgroundResource(0);
        activity.rearZoom3x.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
        activity.rearZoom3x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);

        // A null focusController leaves the new icon state in place without sending a distance.
        CameraFocusController focusController = activity.deviceController.focusController;
        if (focusController != null) {
            focusController.setFocusDistance(30);
        }
    }
}

/*
 * Handles the rear 1x lens button while the camera is ready. It highlights the 1x icon, resets the
 * 2x and 3x icons and clears their backgrounds, then asks the focus controller to switch lens.
 */
package app.camera.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

public class RearZoom1xClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public RearZoom1xClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The lens buttons react only while cameraReady is set; any other click does nothing.
        if (!CameraMainActivity.cameraReady) {
            return;
        }

        activity.rearZoom1x.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        activity.rearZoom1x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        activity.rearZoom2x.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        // A background resource of 0 removes the background, so only the 1x button keeps the
        // focus-button backdrop.
        activity.rearZoom2x.setBackgroundResource(0);
        activity.rearZoom3x.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        activity.rearZoom3x.setBackgroundResource(0);

        // The icons change even without a focusController; the lens switch itself is skipped then.
        if (activity.deviceController.focusController != null) {
            activity.deviceController.focusController.switchLens(0);
        }
    }
}

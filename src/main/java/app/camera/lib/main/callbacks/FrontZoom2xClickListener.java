package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The front camera's 2x button: it is marked as the selected one and the preview zooms to 2x
 * through the focus controller's lens choice. Clicks before the camera has opened do nothing;
 * without a focus controller only the icons change.
 */
public class FrontZoom2xClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public FrontZoom2xClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        activity.frontZoom1x.setImageResource(R.drawable.ic_front_camera_faous_1x);
        activity.frontZoom1x.setBackgroundResource(0);
        activity.frontZoom2x.setImageResource(R.drawable.ic_front_camera_faous_2x_select);
        activity.frontZoom2x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        // The lens is chosen as the 1x button chooses its own (RearZoom1xClickListener).
        if (activity.deviceController.focusController != null) {
            activity.deviceController.focusController.switchLens(1);
        }
    }
}

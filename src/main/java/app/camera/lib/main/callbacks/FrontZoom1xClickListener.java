package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The front camera's 1x button: it is marked as the selected one and the preview zooms back to
 * 1x (resetZoomState). Clicks before the camera has opened do nothing.
 */
public class FrontZoom1xClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public FrontZoom1xClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        activity.frontZoom1x.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        activity.frontZoom1x.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        activity.frontZoom2x.setImageResource(R.drawable.ic_front_camera_faous_2x);
        activity.frontZoom2x.setBackgroundResource(0);
        activity.resetZoomState();
    }
}

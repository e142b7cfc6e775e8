package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The rear camera's 2x button (and, through RearZoom3xClickListener, its 3x button): it is marked
 * as the selected one and the preview zooms to its lens through the focus controller's lens
 * choice. Clicks before the camera has opened do nothing; without a focus controller only the
 * icons change.
 */
public class RearZoom2xClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;
    /** The lens this button chooses: 1 for 2x, 2 for 3x. */
    private final int lens;

    public RearZoom2xClickListener(CameraMainActivity activity) {
        this(activity, 1);
    }

    protected RearZoom2xClickListener(CameraMainActivity activity, int lens) {
        this.activity = activity;
        this.lens = lens;
    }

    @Override
    public void onClick(View v) {
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        activity.rearZoom1x.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        activity.rearZoom1x.setBackgroundResource(0);
        activity.rearZoom2x.setImageResource(lens == 1 ? R.drawable.ic_rear_camera_faous_2x_select : R.drawable.ic_rear_camera_faous_2x);
        activity.rearZoom2x.setBackgroundResource(lens == 1 ? R.drawable.ic_camera_focus_btn_bg : 0);
        activity.rearZoom3x.setImageResource(lens == 2 ? R.drawable.ic_rear_camera_faous_3x_select : R.drawable.ic_rear_camera_faous_3x);
        activity.rearZoom3x.setBackgroundResource(lens == 2 ? R.drawable.ic_camera_focus_btn_bg : 0);
        // The lens is chosen as the 1x button chooses its own (RearZoom1xClickListener).
        if (activity.deviceController.focusController != null) {
            activity.deviceController.focusController.switchLens(lens);
        }
    }
}

package app.camera.lib.main.callbacks;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.FloatingCameraButton;

/**
 * The floating shutter (preference_floating_camera_button) shoots or records as the shutter
 * button does, through that button's own click.
 */
public class FloatingCameraClickListener implements FloatingCameraButton.OnFloatingCBClickListener {
    public final CameraMainActivity activity;

    public FloatingCameraClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFloatingCBClick() {
        activity.takePhotoButton.performClick();
    }
}

package app.camera.lib.main.callbacks;

import android.hardware.Camera;
import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The switch-camera button: it turns to the other lens. While a video records, the button shows
 * the photo icon instead and takes a picture.
 */
public class SwitchCameraClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public SwitchCameraClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // videoMode is the video mode and videoRecording a running recording (see onCaptureClicked).
        if (activity.videoMode && activity.videoRecording) {
            activity.focusAndExpose();
            return;
        }
        CameraMainActivity.switchCamera(activity, activity.glRender.isFrontCamera
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
}

package app.camera.core.main.tasks;

import android.hardware.Camera;
import android.view.View;

import app.camera.device.CameraController;

import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * The camera switch itself, queued on the GL thread by CameraMainActivity.switchCamera after the
 * screen was reset: the open camera is closed, the renderer set up for the other lens and the
 * camera opened again. The controls of the new lens follow on the UI thread, and the shutter works
 * again (switchCamera turned cameraReady off while the switch runs).
 */
public class SwitchCameraTask implements Runnable {
    public final CameraMainActivity activity;
    public final int cameraId;

    public SwitchCameraTask(CameraMainActivity activity, int cameraId) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        CameraController controller = activity.deviceController;
        final GLRender render = activity.glRender;
        controller.releaseCamera();
        controller.state.facing = cameraId;
        render.isFrontCamera = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        render.configure(cameraId, activity.cameraParams.displayMode, false);
        controller.resume();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same split as at start-up: the rear camera has the flash button and its
                // beauty level, the front camera the screen flash and its own level.
                if (render.isFrontCamera) {
                    activity.flashButton.setVisibility(View.INVISIBLE);
                    activity.frontFlashButton.setVisibility(View.VISIBLE);
                    activity.applyBeautyForMode(10002);
                } else {
                    activity.flashButton.setVisibility(View.VISIBLE);
                    activity.frontFlashButton.setVisibility(View.INVISIBLE);
                    activity.applyBeautyForMode(10003);
                }
                CameraMainActivity.restoreFlashMode(activity);
                CameraMainActivity.updateVideoResolutionOptions(activity);
                activity.updateVideoSizeUi();
                activity.refreshCameraUi();
                CameraMainActivity.cameraReady = true;
            }
        });
    }
}

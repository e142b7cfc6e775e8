package app.camera.core.main.capture;

import app.camera.device.CameraFocusController;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Run on the UI thread as an exposure-bracketed capture starts: the preview flashes and the
 * loading indicator shows while the frames are taken.
 */
public class PreviewStartRunnable implements Runnable {
    public final CameraFocusController controller;

    public PreviewStartRunnable(CameraFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ((CameraMainActivity) controller.activity).playShutterFlash();
    }
}

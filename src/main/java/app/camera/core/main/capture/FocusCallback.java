package app.camera.core.main.capture;

import android.hardware.Camera;

import app.camera.device.CameraFocusController;

/**
 * Takes the picture once the autofocus before a capture has finished, focused or not; also used
 * when reading the focus mode failed and focusing is tried anyway.
 */
public class FocusCallback implements Camera.AutoFocusCallback {
    public final CameraFocusController controller;

    public FocusCallback(CameraFocusController controller) {
        this.controller = controller;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        controller.capture();
    }
}

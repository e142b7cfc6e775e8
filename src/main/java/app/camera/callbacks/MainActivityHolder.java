/*
 * Keeps the main activity as owner for a CameraController.StateCallback; no methods are declared
 * in the class body.
 */
package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

import app.camera.device.CameraController;

public class MainActivityHolder implements CameraController.StateCallback {
    public final CameraMainActivity owner;

    public MainActivityHolder(CameraMainActivity cameraMainActivity) {
        this.owner = cameraMainActivity;
    }
}

/*
 * Keeps the main activity as owner for a CameraController.ResultCallback; the class body declares
 * no methods of its own.
 */
package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

import app.camera.device.CameraController;

public class MainActivityBinder implements CameraController.ResultCallback {
    public final CameraMainActivity owner;

    public MainActivityBinder(CameraMainActivity cameraMainActivity) {
        this.owner = cameraMainActivity;
    }

}

package app.camera.focus;

import app.camera.device.CameraFocusController;

/**
 * Finishes a collage frame's capture on the focus controller, posted 120 ms after the frame was
 * read back.
 */
public class DelayedCaptureRunnable implements Runnable {
    public final CameraFocusController focusController;

    public DelayedCaptureRunnable(CameraFocusController focusController) {
        this.focusController = focusController;
    }

    @Override
    public void run() {
        focusController.finishCapture();
    }
}

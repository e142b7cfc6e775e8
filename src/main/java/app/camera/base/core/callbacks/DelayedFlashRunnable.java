package app.camera.base.core.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Runs 700 ms after the flash mode was applied again on resume: the flash buttons then show the
 * camera's state (the rear or the front button, greyed in collage mode).
 */
public class DelayedFlashRunnable implements Runnable {
    public final CameraMainActivity activity;

    public DelayedFlashRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraMainActivity.updateFlashButtons(activity);
    }
}

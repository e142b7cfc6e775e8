package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Posted in photo mode while pro mode is on (or pending from video mode), 100 ms after the
 * controls were rearranged: the pro panel shows again over them.
 */
public class ShowProPanelRunnable implements Runnable {
    public final CameraMainActivity activity;

    public ShowProPanelRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraMainActivity.showProPanel(activity);
    }
}

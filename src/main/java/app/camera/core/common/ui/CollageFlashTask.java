package app.camera.core.common.ui;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Posted 700 ms after a collage layout is applied, while the flash button is greyed and
 * unclickable: the button takes clicks again and shows the stored flash mode.
 */
public class CollageFlashTask implements Runnable {
    public final CameraMainActivity activity;

    public CollageFlashTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraMainActivity.enableShutterButton(activity);
    }
}

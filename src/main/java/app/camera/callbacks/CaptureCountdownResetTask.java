package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

import java.util.TimerTask;

/**
 * Scheduled on uiTimer 3 s after the gallery thumbnail's scale-out animation starts. On the UI
 * thread it clears captureCountdown, unless cancelZoomHide dropped the task first.
 */
public class CaptureCountdownResetTask extends TimerTask {
    public final CameraMainActivity activity;

    public CaptureCountdownResetTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.countdownTask != null) {
                    activity.captureCountdown = 0;
                }
            }
        });
    }
}

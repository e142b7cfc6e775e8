package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

import java.util.TimerTask;

/**
 * The self-timer's shot: takePicture schedules it for the chosen delay and marks the shot as
 * pending (cameraState 1). When it fires, the picture is taken on the UI thread; a tap in
 * between cancels it through cancelTimedShot.
 */
public class SelfTimerShotTask extends TimerTask {
    public final CameraMainActivity activity;

    public SelfTimerShotTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelled between the timer firing and this post: no shot.
                if (activity.isTimedShotPending()) {
                    activity.timedShotTask = null;
                    activity.onCaptureClicked();
                }
            }
        });
    }
}

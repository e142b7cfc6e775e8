package app.camera.lib.main.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * Lifting the finger from the shutter ends a long-press recording, the same way the 11 s cap in
 * recordHandler does. The touch is not consumed, so the click and long click still work.
 */
public class TakePhotoTouchListener implements View.OnTouchListener {
    public final CameraMainActivity activity;

    public TakePhotoTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && CameraApplication.captureLocked) {
            CameraApplication.captureLocked = false;
            CameraMainActivity.cancelTimerTasks(activity);
            activity.resetCaptureProgress();
            if (activity.deviceController != null) {
                activity.deviceController.stopRecording();
                activity.enableMoreButton();
            }
        }
        return false;
    }
}

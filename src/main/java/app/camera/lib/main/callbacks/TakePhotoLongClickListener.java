package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Holding the shutter in photo mode records a short video: the screen's recordHandler starts it
 * (message 275) and TakePhotoTouchListener stops it when the finger lifts. In video mode the long
 * press is left to the plain click.
 */
public class TakePhotoLongClickListener implements View.OnLongClickListener {
    public final CameraMainActivity activity;

    public TakePhotoLongClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.videoMode || activity.isCollageMode) {
            return false;
        }
        activity.recordHandler.sendEmptyMessage(0x113);
        return true;
    }
}

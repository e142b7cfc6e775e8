package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The shutter: takes the picture (or starts and stops the video in video mode) through the
 * screen's capture code, with the self-timer when one is set.
 */
public class TakePhotoClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public TakePhotoClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePicture();
    }
}

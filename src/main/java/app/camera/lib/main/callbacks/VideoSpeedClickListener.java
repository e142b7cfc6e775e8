package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/** The video speed button: shows or hides the faster / normal / slower row. */
public class VideoSpeedClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public VideoSpeedClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraMainActivity.toggleSpeedMode(activity);
    }
}

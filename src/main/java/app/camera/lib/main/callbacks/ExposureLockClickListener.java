package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The exposure lock button. Unlocked, a tap locks the camera's exposure, marks the button and
 * hides the exposure slider with its icons, which no longer act; locked, a tap undoes all of it
 * (resetExposureLock).
 */
public class ExposureLockClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public ExposureLockClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.exposureLockButton.isSelected()) {
            activity.resetExposureLock();
            return;
        }
        activity.exposureLockButton.setImageResource(R.drawable.exposure_locked);
        activity.exposureLockButton.setSelected(true);
        activity.exposureSeekBar.setVisibility(View.INVISIBLE);
        activity.exposureMinIcon.setVisibility(View.INVISIBLE);
        activity.exposureMaxIcon.setVisibility(View.INVISIBLE);
        activity.deviceController.lockExposure();
    }
}

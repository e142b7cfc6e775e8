package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/** The self-timer button: each tap moves the delay on, off → 3 → 5 → 10 → 15 s → off. */
public class TimerClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public TimerClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CameraMainActivity.cycleTimerSetting(activity);
    }
}

package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * The sleep-mode tip, shown after the camera was released for lack of use: a tap wakes the
 * screen, the tip goes and the camera opens again.
 */
public class SleepTipClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public SleepTipClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sleepModeLabel.setVisibility(View.GONE);
        activity.restartCamera();
        CameraMainActivity.startSleepTimer(activity);
        MobclickAgent.onEvent(activity, "exit_sleepmode");
    }
}

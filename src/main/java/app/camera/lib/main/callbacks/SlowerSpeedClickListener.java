package app.camera.lib.main.callbacks;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import app.util.view.style.ViewTintHelper;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * "Slower" in the video speed row: marked as the chosen speed, the other two reset to white, and
 * the choice kept in preference_video_speed.
 */
public class SlowerSpeedClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public SlowerSpeedClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.speedFasterText.setTextColor(Color.WHITE);
        activity.speedNormalText.setTextColor(Color.WHITE);
        ViewTintHelper.applyTextColor(activity, R.color.s20_accent_color, activity.speedSlowerText);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preference_video_speed", "speed_slower").apply();
        MobclickAgent.onEvent(activity, "main_click_speed_slower");
    }
}

/*
 * Click handler for the big-eyes beauty tab. Unless that tab is already active, it clears the
 * beauty, tone and facelift flags, sets big eyes on, refreshes the tabs, moves the beauty pager to
 * page 3 and reports an analytics event.
 */
package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

public class EnlargeClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public EnlargeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.beautyBigEyesOn) {
            activity.beautyMode = false;
            activity.toneMode = false;
            activity.beautyFaceliftOn = false;
            activity.beautyBigEyesOn = true;
            activity.updateBeautyTabs();
            activity.beautyPager.setCurrentItem(3);

            MobclickAgent.onEvent(activity, "beauty_click_enlarge");
        }
    }
}

package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Selects the smooth beauty tab on pager page 0 and clears the other three beauty flags. Tapping
 * it when already selected does nothing and logs no event.
 */
public class SmoothTabClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public SmoothTabClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.beautyMode) {
            activity.beautyMode = true;
            activity.toneMode = false;
            activity.beautyFaceliftOn = false;
            activity.beautyBigEyesOn = false;
            activity.updateBeautyTabs();
            activity.beautyPager.setCurrentItem(0);

            MobclickAgent.onEvent(activity, "beauty_click_skin");
        }
    }
}

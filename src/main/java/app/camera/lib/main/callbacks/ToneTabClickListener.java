package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Selects the tone beauty tab on pager page 1 and clears the other three beauty flags. Tapping
 * it when already selected does nothing and logs no event.
 */
public class ToneTabClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public ToneTabClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.toneMode) {
            activity.beautyMode = false;
            activity.toneMode = true;
            activity.beautyFaceliftOn = false;
            activity.beautyBigEyesOn = false;
            activity.updateBeautyTabs();
            activity.beautyPager.setCurrentItem(1);

            MobclickAgent.onEvent(activity, "beauty_click_tone");
        }
    }
}

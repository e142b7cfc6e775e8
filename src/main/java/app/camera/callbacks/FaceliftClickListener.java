/*
 * Click handler for the facelift beauty tab. When facelift is not already on, it makes facelift
 * the only true flag among beautyMode, toneMode, facelift and big eyes, refreshes the tabs, shows
 * pager page 2 and logs an analytics event; a repeat click does nothing.
 */
package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

public class FaceliftClickListener implements View.OnClickListener {

    public final CameraMainActivity activity;

    public FaceliftClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.beautyFaceliftOn) {
            activity.beautyMode = false;
            activity.toneMode = false;
            activity.beautyFaceliftOn = true;
            activity.beautyBigEyesOn = false;
            activity.updateBeautyTabs();
            activity.beautyPager.setCurrentItem(2);

            MobclickAgent.onEvent(activity, "beauty_click_facelift");
        }
    }
}

/*
 * Handles a tap on the beauty icon. It logs an analytics event for the current camera side. Unless
 * DeviceInfo.checkDataPath returns true for the activity's data path, it switches the bottom panel
 * so that only the beauty panel is visible. On the rear camera it applies beauty once when
 * focusReady is set and beautyEnabled is not.
 */
package app.camera.callbacks;

import android.view.View;

import app.camera.util.DeviceInfo;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Beauty icon click listener for {@link CameraMainActivity}.
 *
 * Opens the beauty panel unless the data path check fails, and applies
 * the beauty level for the rear camera when required.
 */
public class BeautyClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    public BeautyClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event name depends on glRender.isFrontCamera, which is read before any panel change.
        if (activity.glRender.isFrontCamera) {
            MobclickAgent.onEvent(activity, "main_click_beauty_front");
        } else {
            MobclickAgent.onEvent(activity, "main_click_beauty_rear");
        }
        // A true result ends the click after the event is logged, so no panel changes.
        if (DeviceInfo.checkDataPath(activity.dataPath)) {
            return;
        } else {
            activity.prepareBottomPanel();

            // The other lists that share the bottom panel are set INVISIBLE, not GONE, so they
            // keep their space in the layout; only beautyPanelFrame is shown.
            activity.onlineEffectList.setVisibility(View.INVISIBLE);
            activity.filterRecycler2.setVisibility(View.INVISIBLE);
            activity.stickerList.setVisibility(View.INVISIBLE);
            activity.stickerTabList.setVisibility(View.INVISIBLE);
            activity.beautyPanelFrame.setVisibility(View.VISIBLE);

            activity.openEffectSheet();
            activity.removeFilterFrame.setVisibility(View.INVISIBLE);
            activity.removeStickerFrame.setVisibility(View.INVISIBLE);

            activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
            activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
            activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
            // Front camera taps skip this step. Clearing focusReady after applyBeautyForMode means
            // later taps skip it too until something sets focusReady again.
            if (!activity.glRender.isFrontCamera && activity.focusReady &&
                    !activity.beautyEnabled) {
                activity.applyBeautyForMode(10001);
                activity.focusReady = false;
            }
            // updateBeautyTabs runs last on every path past the data-path check, after the beauty
            // panel is visible.
            activity.updateBeautyTabs();
        }
    }
}

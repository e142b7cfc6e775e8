package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * The sticker button: the bottom panel opens on the online sticker grid and the sticker tabs (whose
 * packs show in the sticker grid), the other lists of the panel are hidden, and the button to take the stickers off shows.
 */
public class StickerClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public StickerClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "main_click_sticker");
        activity.prepareBottomPanel();
        activity.onlineEffectList.setVisibility(View.VISIBLE);
        activity.filterRecycler2.setVisibility(View.INVISIBLE);
        activity.beautyPanelFrame.setVisibility(View.INVISIBLE);
        activity.stickerList.setVisibility(View.INVISIBLE);
        activity.stickerTabList.setVisibility(View.VISIBLE);

        activity.openEffectSheet();
        activity.removeFilterFrame.setVisibility(View.INVISIBLE);
        activity.removeStickerFrame.setVisibility(View.VISIBLE);

        activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
    }
}

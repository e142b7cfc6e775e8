package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The filter button opens the filter list in the panel that the beauty, effect and sticker lists
 * share: only the filter list shows, the controls make room (openEffectSheet), and the
 * remove-filter button shows while a filter is applied.
 */
public class FilterClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public FilterClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prepareBottomPanel();
        activity.onlineEffectList.setVisibility(View.INVISIBLE);
        activity.stickerList.setVisibility(View.INVISIBLE);
        activity.stickerTabList.setVisibility(View.INVISIBLE);
        activity.beautyPanelFrame.setVisibility(View.INVISIBLE);
        activity.filterRecycler2.setVisibility(View.VISIBLE);

        activity.openEffectSheet();
        activity.removeFilterFrame.setVisibility(activity.filterActive ? View.VISIBLE : View.INVISIBLE);
        activity.removeStickerFrame.setVisibility(View.INVISIBLE);

        activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
    }
}

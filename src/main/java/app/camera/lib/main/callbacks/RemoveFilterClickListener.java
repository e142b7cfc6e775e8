package app.camera.lib.main.callbacks;

import android.view.View;

import app.camera.callbacks.SceneUtils;
import app.common.context.ContextHolder;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The remove-filter button (removeFilterFrame): the filter is taken off and the button hides. The compare
 * button stays only while a beauty level or an effect is still applied. Fast clicks are ignored,
 * as on the remove-sticker button.
 */
public class RemoveFilterClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public RemoveFilterClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!SceneUtils.isFastClick(ContextHolder.getContext())) {
            activity.clearFilter();
            activity.removeFilterFrame.setVisibility(View.INVISIBLE);
            activity.compareButton.setVisibility(View.INVISIBLE);
            if (activity.beautyApplied || activity.beautyEnabled) {
                activity.compareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

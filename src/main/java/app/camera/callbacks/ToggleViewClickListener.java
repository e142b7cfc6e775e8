package app.camera.callbacks;

import android.view.View;

import app.common.context.ContextHolder;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Toggle view click listener for {@link CameraMainActivity}.
 *
 * Ignores fast clicks; otherwise resets beauty, hides the right frame and
 * shows the album button only when a filter or beauty is applied.
 */
public class ToggleViewClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    public ToggleViewClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks reported as fast are ignored entirely, including the beauty reset.
        if (!SceneUtils.isFastClick(ContextHolder.getContext())) {
            activity.resetBeauty();
            activity.removeStickerFrame.setVisibility(View.INVISIBLE);
            // The album button is hidden first, then shown only if filterActive or beautyApplied
            // is set at this point.
            activity.compareButton.setVisibility(View.INVISIBLE);

            if (activity.filterActive || activity.beautyApplied) {
                activity.compareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}

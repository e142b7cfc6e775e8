/*
 * Cycles the preview aspect ratio through three static flags on CameraMainActivity. Before
 * switching, it closes any open effect sheet, more-menu or beauty sticker frame. It then updates
 * the ratio button icon and the zoom-lens backgrounds, marks the camera settings as changed and
 * calls refreshRatio to apply the new ratio.
 */
package app.camera.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

import app.camera.state.CameraState;

public class RatioClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public RatioClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ratio changes only when cameraState is 0 and cameraReady is set; other clicks
        // are ignored.
        if (CameraState.mode == 0 && CameraMainActivity.cameraReady) {
            // Closing the effect sheet also clears isLocked, so the unlocked state matches the
            // closed sheet.
            if (activity.controlsHidden) {
                activity.closeEffectSheet();
                if (activity.isLocked) {
                    activity.isLocked = false;
                }
            }

            if (activity.isSwitchSelected()) {
                activity.hideMoreMenu();
            }

            // The removeStickerFrame click runs its own handler while beauty is enabled, before the ratio
            // is switched.
            if (activity.beautyEnabled && activity.removeStickerFrame != null) {
                activity.removeStickerFrame.performClick();
            }

            // Cycles the preview ratio: 4:3 -> full screen -> 1:1 -> 4:3
            if (CameraMainActivity.isRatio4x3) {
                // After each branch at most one flag is true: isRatio4x3 means 4:3,
                // isRatioFullScreen full screen, isRatioSquare 1:1.
                CameraMainActivity.isRatio4x3 = false;
                CameraMainActivity.isRatioFullScreen = true;
                CameraMainActivity.isRatioSquare = false;
                activity.ratioButton.setImageResource(R.drawable.ic_ratio_fs);
                // settingsChanged and fastSwitch=false are set before refreshRatio in every
                // branch, so the refresh sees the changed settings and does not take a fast-switch
                // path.
                CameraState.settingsChanged = true;
                activity.fastSwitch = false;
                activity.refreshRatio();

                // The zoom layouts may be null, so each is checked. Full screen and 4:3 share the
                // same background, and 1:1 gets the square one.
                if (activity.rearZoomLayout != null) {
                    activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                }

                if (activity.frontZoomLayout != null) {
                    activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                }
            } else {
                // Starting from full screen, the flags become 1:1.
                if (CameraMainActivity.isRatioFullScreen) {
                    CameraMainActivity.isRatio4x3 = false;
                    CameraMainActivity.isRatioFullScreen = false;
                    CameraMainActivity.isRatioSquare = true;
                    activity.ratioButton.setImageResource(R.drawable.ic_ratio_1x1);
                    CameraState.settingsChanged = true;
                    activity.fastSwitch = false;
                    activity.refreshRatio();

                    if (activity.rearZoomLayout != null) {
                        activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }

                    if (activity.frontZoomLayout != null) {
                        activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
                    }
                } else {
                    // Every remaining case lands here, including all three flags false, so one
                    // click from any unexpected state always returns to 4:3.
                    CameraMainActivity.isRatio4x3 = true;
                    CameraMainActivity.isRatioFullScreen = false;
                    CameraMainActivity.isRatioSquare = false;
                    activity.ratioButton.setImageResource(R.drawable.ic_ratio_4x3);
                    CameraState.settingsChanged = true;
                    activity.fastSwitch = false;
                    activity.refreshRatio();

                    if (activity.rearZoomLayout != null) {
                        activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }

                    if (activity.frontZoomLayout != null) {
                        activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
                    }
                }
            }
        }
    }
}

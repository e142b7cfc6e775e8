/*
 * Toggles bottomSheetLayout. Closing also clears isLocked. Opening first closes the more-menu and
 * the effect sheet so only one panel shows, then refreshes the video resolution options for the
 * newly shown sheet.
 */
package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

public class PanelToggleClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public PanelToggleClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null sheet counts as closed, so the open branch runs and skips only the visibility
        // change.
        if (activity.bottomSheetLayout != null && activity.bottomSheetLayout.getVisibility() == View.VISIBLE) {
            activity.bottomSheetLayout.setVisibility(View.GONE);
            if (activity.isLocked) {
                activity.isLocked = false;
            }
        } else {
            if (activity.isSwitchSelected()) {
                activity.hideMoreMenu();
            }

            if (activity.controlsHidden) {
                activity.closeEffectSheet();
            }

            if (activity.bottomSheetLayout != null) {
                activity.bottomSheetLayout.setVisibility(View.VISIBLE);
            }

            CameraMainActivity.updateVideoResolutionOptions(activity);
        }
    }
}

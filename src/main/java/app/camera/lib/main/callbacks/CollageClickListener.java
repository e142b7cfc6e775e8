package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The collage button opens the collage panel (rl_collage_bg, holding the ratio and grid
 * choices). The collage indicator gives way to it; a tap on the panel's background
 * (clickCollageBg) or back closes it again.
 */
public class CollageClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public CollageClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSwitchSelected()) {
            activity.hideMoreMenu();
        }
        activity.hideBottomSheet();
        if (activity.controlsHidden) {
            activity.closeEffectSheet();
        }
        activity.collageIndicator.setVisibility(View.GONE);
        activity.findViewById(R.id.rl_collage_bg).setVisibility(View.VISIBLE);
    }
}

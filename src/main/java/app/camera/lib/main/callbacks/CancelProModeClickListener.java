package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The cancel bar under the top bar ends the mode it names: pro mode, else the night scene and
 * food mode. Pro mode hides the bar itself; for the other two it is hidden here.
 */
public class CancelProModeClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public CancelProModeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // proPanelOpen is the pro-mode flag (set by showProPanel, cleared by exitProMode).
        if (activity.proPanelOpen) {
            activity.exitProMode();
            return;
        }
        if (activity.modeValues.get(10).equals("night_on")) {
            activity.toggleNightScene();
            activity.moreAdapter.notifyDataSetChanged();
        }
        if (activity.isFoodMode || activity.foodModeOn) {
            activity.disableFoodMode();
            activity.isFoodMode = false;
        }
        activity.cancelProModeLayout.setVisibility(View.GONE);
    }
}

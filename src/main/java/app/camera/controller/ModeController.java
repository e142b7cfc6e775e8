package app.camera.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import app.camera.state.CameraState;

/**
 * The main screen's mode and layout state: which mode its layout was last set up for, kept in
 * portrait as the camera screen is, and laid out again when the navigation bar changes.
 */
public class ModeController {
    public final Activity activity;
    /** The mode the layout was last set up for. */
    public int appliedMode = -1;

    public ModeController(Activity activity) {
        this.activity = activity;
    }

    /** Takes the mode that a finished switch selected. */
    public void updateState() {
        appliedMode = CameraState.mode;
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Sets the layout up again for the current mode. */
    public void refresh() {
        updateState();
        refreshLayout();
    }

    /** Forgets the applied mode, then sets the layout up for the current one. */
    public void reset() {
        appliedMode = -1;
        refresh();
    }

    /** Lays the screen out again, e.g. after the navigation bar's height changed. */
    public void refreshLayout() {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.requestLayout();
        }
    }
}

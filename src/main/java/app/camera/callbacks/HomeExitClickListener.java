package app.camera.callbacks;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import app.camera.state.CameraState;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraHomePageActivity;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * Home/exit button click listener for {@link CameraMainActivity}.
 *
 * Stores exit-time camera settings and navigates to the home page,
 * ignoring clicks within 500 ms of the previous one.
 */
public class HomeExitClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    public HomeExitClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the camera has opened are ignored and do not update lastScreenOpenTime.
        if (!CameraMainActivity.cameraReady) {
            return;
        }

        long frameTime = System.currentTimeMillis();
        // Clicks within 500 ms of lastScreenOpenTime are dropped. lastScreenOpenTime is updated only at the
        // end of a handled click.
        if (frameTime - activity.lastScreenOpenTime > 500) {
            activity.activityPaused = true;
            activity.resetBeauty();
            // The stored rear exposure is removed on every exit.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .remove("rear_camera_exposure").apply();

            // Ratio flags are written only for index 0 and only as true, so an earlier true is
            // never cleared here. Full screen wins over square.
            if (CameraState.indicatorSelectIndex == 0) {
                if (CameraMainActivity.isRatioFullScreen) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("is_ratio_fs_when_exit_app", true).apply();
                } else if (CameraMainActivity.isRatioSquare) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean("is_ratio_square_when_exit_app", true).apply();
                }
            }

            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putInt("indicator_select_index_when_finish", CameraState.indicatorSelectIndex).apply();

            // Night scene is reset to auto ISO and switched off on each exit.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("preference_photo_night_scene_iso_value", "auto").apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("preference_photo_night_scene", false).apply();
            if (CameraApplication.cameraResetPending || CameraApplication.appRestartPending) {
                // Both flags are cleared before the release, so the reset runs once per request.
                CameraApplication.cameraResetPending = false;
                CameraApplication.appRestartPending = false;
                CameraMainActivity.cancelTimerTasks(activity);
                activity.refreshCameraUi();
                activity.enableMoreButton();
                if (activity.deviceController != null) {
                    activity.deviceController.releaseCamera();
                    activity.enableMoreButton();
                }
            }
            // Navigation failures are ignored. The home page starts only if the intent resolves,
            // and lastScreenOpenTime is updated either way.
            try {
                Intent intent = new Intent(activity, CameraHomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_homepage_in, 0);
                }
            } catch (Exception ignored) {
            }
            activity.lastScreenOpenTime = System.currentTimeMillis();
        }
    }
}

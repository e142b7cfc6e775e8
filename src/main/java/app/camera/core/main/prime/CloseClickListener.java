package app.camera.core.main.prime;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import camera.one.s20.camera.R;

/** Close on the full-screen premium offer: shown at startup it goes on to the camera, else it only closes. */
public class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_enter_from_startup", true)) {
            openCamera(activity);
        }
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }

    /** The camera is the app's launcher screen. */
    static void openCamera(Activity activity) {
        Intent camera = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (camera != null) {
            activity.startActivity(camera);
        }
    }
}

package app.camera.core.main.prime;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.billing.PrimeActivity;

/** Try on the full-screen premium offer: opens the purchase page in its place (over the camera when shown at startup). */
public class TryPrimeClickListener implements View.OnClickListener {
    private final Activity activity;

    public TryPrimeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_enter_from_startup", true)) {
            CloseClickListener.openCamera(activity);
        }
        activity.startActivity(new Intent(activity, PrimeActivity.class));
        activity.finish();
    }
}

package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The auto-collage button, shown while a collage grid is chosen. Each tap moves countdownMode
 * on (0 → 1 → 2 → 3 → 0): 0 shoots the cells one tap at a time, 1, 2 and 3 fill them on their
 * own, one shot every 125, 500 or 2000 ms (the activity's collage capture).
 */
public class AutoCollageClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public AutoCollageClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = (activity.countdownMode + 1) % 4;
        activity.countdownMode = mode;
        v.setSelected(mode != 0);
        String[] intervals = {"off", "0.125 s", "0.5 s", "2 s"};
        activity.showMessage("Auto collage: " + intervals[mode], 18);
    }
}

package app.camera.lib.main.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The more button (ib_more) opens the more panel, or closes it when it is open.
 */
public class MoreClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public MoreClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSwitchSelected()) {
            activity.hideMoreMenu();
        } else {
            activity.showMorePanel();
        }
    }
}

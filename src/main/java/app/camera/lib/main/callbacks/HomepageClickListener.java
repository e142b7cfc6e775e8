package app.camera.lib.main.callbacks;

import app.camera.callbacks.HomeExitClickListener;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The home button (ib_homepage): the activity's settings are stored and the home page opens, as
 * HomeExitClickListener does it.
 */
public class HomepageClickListener extends HomeExitClickListener {

    public HomepageClickListener(CameraMainActivity activity) {
        super(activity);
    }
}

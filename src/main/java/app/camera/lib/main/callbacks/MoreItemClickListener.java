package app.camera.lib.main.callbacks;

import app.camera.callbacks.CameraMainController;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The more-panel's item listener that the activity hands to MoreAdapter. The adapter casts it to
 * CameraMainController and runs each tile's action on its activity.
 */
public class MoreItemClickListener extends CameraMainController {

    public MoreItemClickListener(CameraMainActivity activity) {
        super(activity);
    }
}

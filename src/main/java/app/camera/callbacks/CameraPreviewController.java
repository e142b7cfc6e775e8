package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The activity's previewController: the host of its camera preview, under the name the activity
 * declares.
 */
public class CameraPreviewController extends CameraPreviewHost {

    public CameraPreviewController(CameraMainActivity activity) {
        super(activity);
    }
}

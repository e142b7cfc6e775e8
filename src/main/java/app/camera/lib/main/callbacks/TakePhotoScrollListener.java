package app.camera.lib.main.callbacks;

import app.camera.callbacks.SceneUtils;
import app.camera.device.CameraController;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.module.TakePhotoButton;

/**
 * A finger dragged up the shutter zooms in, down zooms out: one button height of travel is one
 * step of zoom, and the new zoom is shown as the volume-key zoom shows it.
 */
public class TakePhotoScrollListener implements TakePhotoButton.ScrollListener {
    public final CameraMainActivity activity;

    public TakePhotoScrollListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float dx, float dy) {
        CameraController controller = activity.deviceController;
        int height = activity.takePhotoButton.getHeight();
        if (controller == null || controller.zoomHelper == null || height == 0) {
            return;
        }
        controller.zoomHelper.zoomBy(-dy / height);
        activity.showMessage("x " + SceneUtils.formatZoom(controller.getZoomRatio()), 18);
    }
}

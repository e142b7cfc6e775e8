package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The main screen as the owner of the camera preview: the preview animations
 * (ShowPreviewOnAnimEnd, ShowPreviewAfterAnimation) reach its views through {@link #activity}.
 */
public class CameraPreviewHost {
    public final CameraMainActivity activity;

    public CameraPreviewHost(CameraMainActivity activity) {
        this.activity = activity;
    }
}

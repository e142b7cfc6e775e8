package app.camera.lib.main.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

/** The rear camera's 3x button: the 2x button's listener, choosing lens 2 (3x). */
public class RearZoom3xClickListener extends RearZoom2xClickListener {
    public RearZoom3xClickListener(CameraMainActivity activity) {
        super(activity, 2);
    }
}

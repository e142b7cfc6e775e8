package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.FilterAdapter;

/**
 * Implements the selection interface without adding any members; it only holds the activity.
 */
public class FilterSelectListener implements FilterAdapter.FilterSelectionListener {
    public final CameraMainActivity activity;

    public FilterSelectListener(CameraMainActivity activity) {
        this.activity = activity;
    }
}

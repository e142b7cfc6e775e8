package app.camera.callbacks;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.adapter.MoreAdapter;

/**
 * The more-panel's item listener as MoreAdapter sees it: the adapter casts its listener to this
 * class and runs each item's action on {@link #activity}. The listener the activity hands in
 * (MoreItemClickListener) extends it.
 */
public class CameraMainController implements MoreAdapter.MoreItemClickListener {
    public final CameraMainActivity activity;

    public CameraMainController(CameraMainActivity activity) {
        this.activity = activity;
    }
}

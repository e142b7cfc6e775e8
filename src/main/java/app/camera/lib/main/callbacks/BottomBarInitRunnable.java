package app.camera.lib.main.callbacks;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Posted on the bottom bar at start, 100 ms (300 ms on tall screens) after the views are set up:
 * the preview masks and the mode indicator need measured views, so the stored ratio and the mode
 * indicator are applied only now.
 */
public class BottomBarInitRunnable implements Runnable {
    public final CameraMainActivity activity;

    public BottomBarInitRunnable(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshRatio();
        activity.updateIndicatorScroll();
    }
}

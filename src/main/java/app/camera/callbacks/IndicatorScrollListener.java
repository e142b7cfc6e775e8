package app.camera.callbacks;

import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * 当IndicatorScroller滚动时的监听器
 */
public class IndicatorScrollListener implements IndicatorScroller.OnIndicatorScrollListener {
    /**
     * MainStateUpdateTask reaches the main activity through this owner field.
     */
    public final CameraMainActivity owner;

    public IndicatorScrollListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    /** When the row comes to rest, the state update of an indicator switch runs. */
    @Override
    public void onScrollFinished() {
        owner.indicatorScroller.post(new MainStateUpdateTask(this));
    }

}

/*
 * Returns true for every touch event, so the view it is attached to consumes all touches and none
 * reach that view's own touch handling.
 */
package app.camera.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * 触摸事件的监听器，这个消耗掉所有触摸事件
 */
public class TouchConsumeListener implements View.OnTouchListener {
    public final CameraMainActivity owner;

    public TouchConsumeListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Reports every touch on the view it is attached to as handled by returning true, so that view
 * consumes the event.
 */
package app.camera.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

public class ConsumeTouchListener implements View.OnTouchListener {
    public final CameraMainActivity activity;

    public ConsumeTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

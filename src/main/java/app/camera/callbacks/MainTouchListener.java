/*
 * Each touch on the attached view refreshes the activity's panels and clears isLocked. It returns
 * true so the view does no further handling of that event.
 */
package app.camera.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

public class MainTouchListener implements View.OnTouchListener {
    public final CameraMainActivity owner;

    public MainTouchListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CameraMainActivity.refreshPanels(owner);
        if (owner.isLocked)
            owner.isLocked = false;
        return true;
    }
}

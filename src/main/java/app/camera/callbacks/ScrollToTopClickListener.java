/*
 * Jumps filterRecycler2 straight to its first item on click, using scrollToPosition, which moves
 * without a smooth-scroll animation.
 */
package app.camera.callbacks;

import android.view.View;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * 滚动到头部的监听器
 */
public class ScrollToTopClickListener implements View.OnClickListener {
    public final CameraMainActivity owner;

    public ScrollToTopClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.filterRecycler2.scrollToPosition(0);
    }
}

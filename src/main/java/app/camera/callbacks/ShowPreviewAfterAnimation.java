/*
 * Animator listener that makes the host activity's proToggleIcon visible only when the animation
 * ends, not while it runs.
 */
package app.camera.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowPreviewAfterAnimation extends AnimatorListenerAdapter {

    public final CameraPreviewHost host;

    public ShowPreviewAfterAnimation(CameraPreviewHost host) {
        this.host = host;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        host.activity.proToggleIcon.setVisibility(View.VISIBLE);
    }
}

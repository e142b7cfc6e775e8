/*
 * Animator listener that sets proToggleIcon on the host's activity to VISIBLE when its animation
 * ends; a cancelled animation also reaches onAnimationEnd.
 */
package app.camera.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowPreviewOnAnimEnd extends AnimatorListenerAdapter {

    public final CameraPreviewHost host;

    public ShowPreviewOnAnimEnd(CameraPreviewHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        host.activity.proToggleIcon.setVisibility(View.VISIBLE);
    }
}

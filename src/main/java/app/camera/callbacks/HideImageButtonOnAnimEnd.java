/*
 * Animator listener that sets the show-picture activity's actionButton to GONE once the animation
 * ends. The button stays visible while it animates and gives up its layout space afterwards.
 */
package app.camera.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.camera.function.main.ui.CameraShowPictureActivity;

public class HideImageButtonOnAnimEnd extends AnimatorListenerAdapter {

    public final CameraShowPictureActivity activity;

    public HideImageButtonOnAnimEnd(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.actionButton.setVisibility(View.GONE);
    }
}

/*
 * Slides bottomLayout down by its own measured height over 350 ms and marks it GONE only when the
 * slide ends.
 */
package app.camera.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.camera.function.main.ui.CameraShowPictureActivity;

public class HideLayoutClickListener implements View.OnClickListener {
    public final CameraShowPictureActivity activity;

    public HideLayoutClickListener(CameraShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The height is read at click time; if the layout has not been measured yet it is 0 and
        // nothing moves before the layout is hidden.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(activity.bottomLayout, "translationY", new float[]{0.0f, activity.bottomLayout.getHeight()});
        objectAnimator.setDuration(350);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting GONE here instead of before the animation lets the slide play out;
                // hiding first would make it vanish at once.
                activity.bottomLayout.setVisibility(View.GONE);
            }
        });
    }
}

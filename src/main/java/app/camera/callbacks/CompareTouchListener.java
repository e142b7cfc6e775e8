/*
 * Implements press-and-hold comparison. On touch down the renderer is switched to FilterType.NONE
 * with beauty and tone at zero, a "none" effect is created and installed, and an "original"
 * message is shown. On up or cancel, applyPendingSettings is called and the normal compare icon
 * returns.
 */
package app.camera.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.effect.resource.EffectPaths;
import app.camera.core.base.graphics.opengl.filter.effect.FilterCallbacks;
import app.camera.listeners.gl.EffectRenderBridge;

import camera.one.s20.camera.R;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * Compare touch listener for {@link CameraMainActivity}.
 *
 * While pressed, renders the original frame (FilterType.NONE); on release the pending settings are applied again.
 */
public class CompareTouchListener implements View.OnTouchListener {
    private final CameraMainActivity activity;

    public CompareTouchListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Actions other than down, up and cancel are consumed without any change.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The filter type is saved before setFilterType replaces it, because once NONE is
                // set it can no longer be read from glRender.
                activity.currentFilter = activity.glRender.filterType;
                activity.glRender.setFilterType(FilterType.NONE);
                activity.glRender.setBeautyLevel(activity, 0);
                activity.glRender.setToneLevel(0);

                // The comparison effect is created with id -1 from the "none" folder under the
                // local effect path.
                FilterCallbacks compareFilter = activity.createFilter(-1,
                        EffectPaths.getLocalEffectPath() + "/none");
                compareFilter.activity = activity;

                // Without cameraConfig the effect is created but not installed, and activeEffect
                // keeps its earlier value.
                if (activity.cameraConfig != null) {
                    activity.activeEffect = compareFilter;
                    compareFilter.setPurchased(activity.cameraInterface.isPurchased());
                    activity.cameraConfig.setEffect(activity.activeEffect);
                }
                // The cap is written back to the activity field. For example, 8 becomes 5 while 3
                // stays 3, and the resulting value is what the renderer receives below.
                if (activity.filterIntensity > 5) {
                    activity.filterIntensity = 5;
                }
                // A null cameraConfig or a null renderer skips the intensity update without error.
                EffectRenderBridge config = activity.cameraConfig;
                if (config != null) {
                    GLRender renderer = config.renderer;
                    if (renderer != null) {
                        renderer.setFilterIntensity(activity.filterIntensity);
                    }
                }

                activity.beautyEnabled = false;

                activity.showMessage(activity.getResources().getString(R.string.original), 18);

                activity.compareButton.setImageResource(R.drawable.ic_compare_pressed);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel the pending settings are applied again and the compare icon
                // is restored.
                CameraMainActivity.applyPendingSettings(activity);
                activity.compareButton.setImageResource(R.drawable.ic_compare);
                break;
            default:
                break;
        }
        // Returning true for every action, moves included, keeps later events of the gesture, such
        // as up or cancel, coming to this listener.
        return true;
    }
}

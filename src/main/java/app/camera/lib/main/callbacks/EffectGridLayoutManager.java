package app.camera.lib.main.callbacks;

import android.content.Context;

import com.camera.function.main.ui.CameraStaggeredGridLayoutManager;

/** The grid of the local effects, inside the effect panel's scroll view. */
public class EffectGridLayoutManager extends CameraStaggeredGridLayoutManager {
    public EffectGridLayoutManager(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}

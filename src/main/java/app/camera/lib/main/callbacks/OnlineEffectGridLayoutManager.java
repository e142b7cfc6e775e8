package app.camera.lib.main.callbacks;

import android.content.Context;

import com.camera.function.main.ui.CameraStaggeredGridLayoutManager;

/** The grid of the downloadable effects, inside the effect panel's scroll view. */
public class OnlineEffectGridLayoutManager extends CameraStaggeredGridLayoutManager {
    public OnlineEffectGridLayoutManager(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}

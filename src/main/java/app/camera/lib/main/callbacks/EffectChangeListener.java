package app.camera.lib.main.callbacks;

import android.view.View;

import app.effect.resource.EffectRegistry;

import com.camera.function.main.flyu.EffectAdapter;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * A tap on a bundled effect: the effect is applied to the preview, the online and downloaded
 * lists drop their highlight (one effect at a time), and the remove-sticker button shows.
 */
public class EffectChangeListener implements EffectAdapter.EffectChangeListener {
    public final CameraMainActivity activity;

    public EffectChangeListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChanged(int position) {
        EffectRegistry.EffectItem item = activity.effectAdapter.items.get(position);
        activity.applyEffectItem(item);
        activity.onlineEffectAdapter.resetSelection();
        activity.onlineFrameAdapter.clearSelection();
        activity.downloadAdapter.clearSelection();
        activity.removeStickerFrame.setVisibility(View.VISIBLE);
        CameraApplication.isStickerOn = true;
    }
}

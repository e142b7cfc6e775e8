package app.camera.lib.main.callbacks;

import android.view.View;

import app.effect.resource.EffectRegistry;

import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * A tap on a downloaded online sticker: its folder under the online effect path (named like the
 * sticker) is applied as a face sticker config (type 0), the other lists drop their highlight (one
 * effect at a time), and the remove-sticker button shows. stickerActive is set so that the
 * activity's resetBeauty (behind that button) takes the sticker off again.
 */
public class OnlineEffectChangeListener implements OnlineEffectAdapter.EffectChangeListener {
    public final CameraMainActivity activity;

    public OnlineEffectChangeListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChanged(int position, String effectName) {
        activity.applyFilterConfig(new EffectRegistry.ItemInfo(effectName, 0, effectName, effectName, null));
        activity.effectAdapter.clearSelection();
        activity.onlineFrameAdapter.clearSelection();
        activity.downloadAdapter.clearSelection();
        activity.removeStickerFrame.setVisibility(View.VISIBLE);
        CameraApplication.isStickerOn = true;
        activity.stickerActive = true;
    }
}

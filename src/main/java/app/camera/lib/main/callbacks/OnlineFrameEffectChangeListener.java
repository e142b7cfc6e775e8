package app.camera.lib.main.callbacks;

import android.view.View;

import app.effect.resource.EffectRegistry;

import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * A tap in the online frames list: the frame's folder under the online effect path is applied as
 * the downloaded effects are (a config of type 0), the other lists drop their highlight, and the
 * remove-sticker button shows. stickerActive is set so that the activity's resetBeauty (behind
 * that button) takes the frame off again.
 */
public class OnlineFrameEffectChangeListener implements DownloadEffectAdapter.EffectChangeListener {
    public final CameraMainActivity activity;

    public OnlineFrameEffectChangeListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChanged(int position) {
        String name = activity.onlineFrameAdapter.items.get(position);
        activity.applyFilterConfig(new EffectRegistry.ItemInfo(name, 0, name, name, null));
        activity.effectAdapter.clearSelection();
        activity.onlineEffectAdapter.resetSelection();
        activity.downloadAdapter.clearSelection();
        activity.removeStickerFrame.setVisibility(View.VISIBLE);
        CameraApplication.isStickerOn = true;
        activity.stickerActive = true;
    }
}

package app.camera.lib.main.callbacks;

import android.view.View;

import app.effect.resource.EffectRegistry;

import com.camera.function.main.flyu.DownloadEffectAdapter;
import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * A tap in the downloaded effects list. The first tile ("delete") takes the worn effect off, as
 * the remove-sticker button does. Any other tile is a folder under the online effect path; it is
 * applied as a face sticker config (type 0), and the other lists drop their highlight.
 */
public class DownloadEffectChangeListener implements DownloadEffectAdapter.EffectChangeListener {
    public final CameraMainActivity activity;

    public DownloadEffectChangeListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectChanged(int position) {
        String name = activity.downloadAdapter.items.get(position);
        if ("delete".equals(name)) {
            activity.removeStickerFrame.performClick();
            activity.onlineFrameAdapter.clearSelection();
            activity.downloadAdapter.clearSelection();
            return;
        }
        activity.applyFilterConfig(new EffectRegistry.ItemInfo(name, 0, name, name, null));
        activity.effectAdapter.clearSelection();
        activity.onlineEffectAdapter.resetSelection();
        activity.onlineFrameAdapter.clearSelection();
        activity.removeStickerFrame.setVisibility(View.VISIBLE);
        CameraApplication.isStickerOn = true;
    }
}

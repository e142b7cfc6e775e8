package app.camera.core.effect.online;

import android.content.DialogInterface;

import com.camera.function.main.flyu.OnlineEffectAdapter;

/** When the download dialog closes, the tiles are redrawn from what is on disk. */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final OnlineEffectAdapter adapter;

    public DismissListener(OnlineEffectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        adapter.notifyDataSetChanged();
    }
}

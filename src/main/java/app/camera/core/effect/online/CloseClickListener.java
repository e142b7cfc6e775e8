/*
 * Cancels a sticker download from its dialog. It cancels the network request, removes the effect's
 * stored state and the row's progress in DownloadState, then closes the dialog.
 */
package app.camera.core.effect.online;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.lzy.okgo.OkGo;

import app.download.task.DownloadState;

/** The close button of the download dialog: cancels that row's download and closes the dialog. */
public class CloseClickListener implements View.OnClickListener {
    public final OnlineEffectAdapter adapter;
    public final int position;
    public final OnlineEffectAdapter.EffectViewHolder holder;
    public final String effectName;

    public CloseClickListener(OnlineEffectAdapter adapter, int position, OnlineEffectAdapter.EffectViewHolder holder, String effectName) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.effectName = effectName;
    }

    @Override
    public void onClick(View v) {
        // The request was tagged with the row position.
        OkGo.getInstance().cancelTag(position);
        // Putting null removes the key from SharedPreferences, which drops the "downloading" mark
        // that ItemClickListener set.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(effectName, null).apply();
        DownloadState.Holder.INSTANCE.clear(position);
        // Dismisses only a dialog that is showing, so a second click or a dialog already closed
        // does nothing here.
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
    }
}

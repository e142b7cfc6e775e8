/*
 * Resolves a tile's name to a folder under the adapter's cacheDir and branches on whether that
 * folder exists. DownloadCallback calls this listener itself after a successful install, so a
 * fresh download is applied exactly as a tap on a downloaded tile would be.
 */
package app.camera.core.effect.online;

import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.flyu.OnlineEffectAdapter;

import java.io.File;

/**
 * A tap on a sticker tile: a sticker whose folder is on disk is selected and applied; any other
 * is marked "downloading" and its download dialog opens.
 */
public class ItemClickListener implements View.OnClickListener {
    public final OnlineEffectAdapter adapter;
    public final int position;
    public final OnlineEffectAdapter.EffectViewHolder holder;

    public ItemClickListener(OnlineEffectAdapter adapter, int position, OnlineEffectAdapter.EffectViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String effectName = adapter.names[position];
        // Drops the 8-character prefix, so "sticker_cat" becomes "cat". That name serves both as
        // the folder and as the preference key.
        if (effectName.contains("sticker_")) {
            effectName = effectName.substring(8);
        }
        File effectDir = new File(adapter.cacheDir, effectName);
        // Only the folder's presence counts as downloaded; the stored preference value is not
        // consulted.
        if (effectDir.isDirectory()) {
            adapter.selectedPosition = position;
            // A full refresh, so the previously selected tile redraws as well as the new one.
            adapter.notifyDataSetChanged();
            if (adapter.effectChangeListener != null) {
                adapter.effectChangeListener.onEffectChanged(position, effectName);
            }
            return;
        }
        // Marked before the dialog opens. A cancel or a failed download later removes this key
        // again.
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(effectName, "downloading").apply();
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.start();
        OnlineEffectAdapter.showDownloadDialog(adapter, holder, position, effectName);
    }
}

package app.camera.core.effect.online;

import android.preference.PreferenceManager;

import camera.one.s20.camera.R;

import com.camera.function.main.flyu.OnlineEffectAdapter;
import com.camera.function.main.ui.MarqueeTextView;
import com.camera.function.main.ui.seekbar.NumberProgressBar;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import app.download.task.DownloadState;
import app.effect.resource.EffectInstaller;

import java.io.File;

/**
 * Downloads one sticker zip into dir/fileName, shows the progress in the dialog and installs the
 * zip into the online effect folder. A sticker counts as downloaded only when its folder exists
 * after the install; otherwise the dialog says the download failed and the row is reset.
 */
public class DownloadCallback extends FileCallback {
    public final OnlineEffectAdapter adapter;
    public final OnlineEffectAdapter.EffectViewHolder holder;
    public final String effectName;
    public final int position;
    public final MarqueeTextView content;
    public final NumberProgressBar progressBar;
    public final long startTime;

    public DownloadCallback(OnlineEffectAdapter adapter, String dir, String fileName, OnlineEffectAdapter.EffectViewHolder holder,
                            String effectName, int position, MarqueeTextView content, NumberProgressBar progressBar, long startTime) {
        super(dir, fileName);
        this.adapter = adapter;
        this.holder = holder;
        this.effectName = effectName;
        this.position = position;
        this.content = content;
        this.progressBar = progressBar;
        this.startTime = startTime;
    }

    @Override
    public void downloadProgress(Progress progress) {
        DownloadState.Holder.INSTANCE.put(position, progress.fraction);
        progressBar.setProgress(Math.round(progress.fraction * 100));
    }

    @Override
    public void onSuccess(Response<File> response) {
        File zip = response.body();
        EffectInstaller.installFromFile(adapter.context, zip.getAbsolutePath());
        zip.delete();
        DownloadState.Holder.INSTANCE.clear(position);
        if (!new File(adapter.cacheDir, effectName).isDirectory()) {
            failed();
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(effectName, "downloaded").apply();
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
        // Installed: the same tap as on a downloaded tile selects and applies it.
        new ItemClickListener(adapter, position, holder).onClick(holder.rootLayout);
    }

    @Override
    public void onError(Response<File> response) {
        DownloadState.Holder.INSTANCE.clear(position);
        failed();
    }

    private void failed() {
        PreferenceManager.getDefaultSharedPreferences(adapter.context).edit().putString(effectName, null).apply();
        content.setText(R.string.effect_download_failed);
        progressBar.setProgress(0);
        adapter.notifyItemChanged(position);
    }
}

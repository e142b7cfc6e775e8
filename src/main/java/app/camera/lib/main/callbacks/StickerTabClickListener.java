package app.camera.lib.main.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.camera.callbacks.SceneUtils;
import app.camera.lib.main.db.StickerDbHelper;
import app.common.toast.ToastUtils;
import app.effect.resource.EffectInstaller;
import app.effect.resource.EffectPaths;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.StickerAdapter;
import com.camera.function.main.ui.StickerTabAdapter;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A tab over the sticker grid. The first tab shows the built-in watermarks again, in place of the
 * online sticker grid that the sticker button opens. Another tab
 * shows its pack when the pack is on disk (EffectPaths.getStickerPath()/name); otherwise the pack's
 * zip, named by the "url" of its row in the sticker config, is downloaded and unpacked there, and
 * then shown. The pack's state is kept in the preferences under its name, as StickerTabAdapter
 * reads it. A pack is shown by the screen's show_online_sticker broadcast.
 */
public class StickerTabClickListener implements StickerTabAdapter.StickerTabClickListener {
    public final CameraMainActivity activity;

    public StickerTabClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            showBuiltIn();
            return;
        }
        final String name = StickerTabAdapter.TABS[position];
        final File packDir = new File(EffectPaths.getStickerPath(), name);
        if (packDir.isDirectory()) {
            showPack(packDir);
            return;
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if ("downloading".equals(prefs.getString(name, null))) {
            return;
        }
        String url = packUrl(name);
        if (url == null) {
            ToastUtils.makeText(activity, R.string.effect_download_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        prefs.edit().putString(name, "downloading").apply();
        new GetRequest<File>(url).execute(new FileCallback(EffectPaths.getStickerPath(), name + ".zip") {
            @Override
            public void onSuccess(Response<File> response) {
                File zip = response.body();
                try {
                    SceneUtils.unzip(zip.getAbsolutePath(), packDir.getAbsolutePath());
                } catch (IOException e) {
                    EffectInstaller.deleteRecursively(packDir.getAbsolutePath());
                }
                zip.delete();
                if (packDir.isDirectory()) {
                    prefs.edit().putString(name, "downloaded").apply();
                    activity.stickerTabAdapter.notifyDataSetChanged();
                    showPack(packDir);
                } else {
                    failed(prefs, name);
                }
            }

            @Override
            public void onError(Response<File> response) {
                failed(prefs, name);
            }
        });
    }

    public void showBuiltIn() {
        List<String> paths = new ArrayList<>();
        String dir = "stickers" + File.separator + "watermark";
        try {
            for (String file : activity.getAssets().list(dir)) {
                paths.add(dir + File.separator + file);
            }
        } catch (IOException e) {
        }
        StickerAdapter adapter = activity.stickerAdapter;
        adapter.isBuiltIn = true;
        adapter.setData(paths);
        adapter.notifyDataSetChanged();
        adapter.onStickersLoaded();
        activity.onlineEffectList.setVisibility(View.INVISIBLE);
        activity.stickerList.setVisibility(View.VISIBLE);
    }

    public void showPack(File packDir) {
        Intent intent = new Intent("show_online_sticker");
        intent.putExtra("path", packDir.getAbsolutePath());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /** The pack's zip address from the sticker config, or null when the config has none. */
    public String packUrl(String name) {
        StickerDbHelper helper = StickerDbHelper.instance;
        if (helper == null) {
            return null;
        }
        try (Cursor cursor = helper.getReadableDatabase().query("sticker_table", new String[]{"sticker_config"},
                "sticker_name = ?", new String[]{name}, null, null, null)) {
            if (cursor.moveToFirst()) {
                String url = new JSONObject(cursor.getString(0)).optString("url");
                return url.isEmpty() ? null : url;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void failed(SharedPreferences prefs, String name) {
        prefs.edit().remove(name).apply();
        activity.stickerTabAdapter.notifyDataSetChanged();
        ToastUtils.makeText(activity, R.string.effect_download_failed, Toast.LENGTH_SHORT).show();
    }
}

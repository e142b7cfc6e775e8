package com.camera.function.main.flyu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.effect.resource.EffectPaths;

/**
 * The online frames: the packs whose folder under the online effect folder is named "frame...",
 * shown as the downloaded effects are. A pack's download state is kept in the preferences under
 * its name, as the online effects keep theirs.
 */
public class OnlineFrameEffectAdapter extends DownloadEffectAdapter {

    public OnlineFrameEffectAdapter(Context context) {
        super(context, frameNames());
    }

    static List<String> frameNames() {
        List<String> names = new ArrayList<>();
        String[] folders = new File(EffectPaths.getOnlineEffectPath()).list();
        if (folders != null) {
            for (String folder : folders) {
                if (folder.startsWith("frame")) {
                    names.add(folder);
                }
            }
        }
        return names;
    }

    /** Forgets downloads that did not finish, so they can be started again. */
    public void resetDownloads() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String name : items) {
            if ("downloading".equals(prefs.getString(name, null))) {
                editor.remove(name);
            }
        }
        editor.apply();
        notifyDataSetChanged();
    }
}

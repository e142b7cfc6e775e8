package app.camera.lib.main.util;

import android.preference.PreferenceManager;

import com.camera.function.main.ui.CameraMainActivity;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Takes in the weekly transfer config fetched at start-up: the reply is kept as it came in the
 * preference transf_config, replacing the last one. A failed request keeps the last config.
 */
public class TransfConfigCallback implements Callback<String> {
    public final CameraMainActivity activity;

    public TransfConfigCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public void onSuccess(Response<String> response) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("transf_config", response.body()).apply();
    }

    @Override
    public void onError(Response<String> response) {
    }
}

package lib.net.base.config;

import android.preference.PreferenceManager;

import com.camera.function.main.ui.CameraMainActivity;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * The reply to the daily config request of CameraMainActivity.onCreate. A reply marks the request
 * as done by storing its time in data_request_time, which onCreate reads, so the next request
 * waits 24 hours; after a failure the time stays and the next start asks again.
 */
public class ConfigCallback implements Callback<String> {
    public final CameraMainActivity activity;

    public ConfigCallback(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void downloadProgress(Progress progress) {
        // A text reply has no progress to show.
    }

    @Override
    public void onSuccess(Response<String> response) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putLong("data_request_time", System.currentTimeMillis()).apply();
    }

    @Override
    public void onError(Response<String> response) {
        // data_request_time is left as it was, so the next start requests again.
    }
}

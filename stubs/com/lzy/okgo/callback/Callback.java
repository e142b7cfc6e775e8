package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's request callback (com.lzy.okgo, not served). convertResponse runs on a
 * background thread; the other methods run on the main thread.
 */
public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void downloadProgress(Progress progress);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}

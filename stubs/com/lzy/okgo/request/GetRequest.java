package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Stand-in for OkGo's GET request (com.lzy.okgo, not served): runs the GET on okhttp's threads,
 * converts the body with the callback there and delivers success or error on the main thread.
 * A reply other than 2xx is an error.
 */
public class GetRequest<T> {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final Callback<T> callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (RuntimeException e) {
            // no address, or one that isn't a URL: reported like a failed request
            deliver(callback, new Response<T>(null, e));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) {
                Response<T> response;
                try {
                    if (!reply.isSuccessful()) {
                        throw new IOException("HTTP " + reply.code() + " for " + url);
                    }
                    response = new Response<T>(callback.convertResponse(reply), null);
                } catch (Throwable e) {
                    response = new Response<T>(null, e);
                } finally {
                    reply.close();
                }
                deliver(callback, response);
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}

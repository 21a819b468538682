// Stands in for the OkGo 3 library (com.lzy.okgo), written from the app's callers: what GET and POST
// requests share. It sends the request with OkGo's OkHttpClient, sends it again up to OkGo's retry count
// when it fails on the network, and calls the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

@SuppressWarnings("unchecked")
public abstract class Request<R extends Request<R>> {

    protected final String url;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, String.valueOf(value), isReplace);
        return (R) this;
    }

    /** The OkHttp request with the url and the params. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Only onSuccess or onError is called here, while OkGo also calls the callback's onStart
     * before the request and onFinish after it.
     */
    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final int retryCount = OkGo.getInstance().getRetryCount();
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retried++ < retryCount && !call.isCanceled()) {
                    call.clone().enqueue(this);
                } else {
                    deliver(new Response<String>(null, e, null), false);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                String body;
                try {
                    body = raw.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                boolean ok = raw.isSuccessful();
                deliver(new Response<>(body, ok ? null : new IOException("HTTP " + raw.code() + " " + raw.message()), raw), ok);
            }

            private void deliver(final Response<String> response, final boolean ok) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) callback.onSuccess(response);
                        else callback.onError(response);
                    }
                });
            }
        });
    }
}

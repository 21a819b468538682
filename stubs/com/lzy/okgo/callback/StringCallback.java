// Stands in for the OkGo 3 library (com.lzy.okgo), written from the app's callers: a callback that gets
// the response body as text, called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Unlike the library's callback, this has no onStart, onFinish or onCacheSuccess.
 */
public abstract class StringCallback {

    /** The request got a 2xx answer; response.body() is its text. */
    public abstract void onSuccess(Response<String> response);

    /** The request failed on the network or got an answer other than 2xx. */
    public void onError(Response<String> response) {
    }
}

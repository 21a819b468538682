/*
 * Network callback for a main-screen request that reads the response body as text, checks whether
 * it contains "200", and logs any exception thrown while handling it.
 */
package com.jm.fight.activity;

import android.util.Log;

class MainResponseCallback extends com.lzy.okgo.callback.StringCallback {
    final MainActivity activity;

    MainResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            String resultString = response.body();
            if (resultString.contains("200")) {

            }
        } catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }
    }
}

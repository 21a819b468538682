/*
 * Handles the OkGo response of a sign-in request. On code 200 it plays the coin animation, then
 * calls a JavaScript function in the web view. The function is named by signType and takes uid as
 * its argument. Other codes toast the server message.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.SignCoinBean;
import com.jm.fight.mi.util.TToast;
import com.jm.fight.mi.util.Util;

/**
 * 功能描述：签到回调，成功后通知网页
 */
class SignCoinReloadCallback extends com.lzy.okgo.callback.StringCallback {
    final SignWebviewActivity activity;

    SignCoinReloadCallback(SignWebviewActivity signWebviewActivity) {
        this.activity = signWebviewActivity;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> data) {
        Log.d("response", "onSuccess: " + ((String) data.body()));
        try {
            SignCoinBean signBean = new com.google.gson.Gson().fromJson(data.body(), SignCoinBean.class);
            if (signBean.getCode() == 200) {
                this.activity.playCoinAnimation();
                // Builds a javascript: URL as text; for example, signType "f" and uid 42 give
                // "javascript:f(42)", with uid inserted as is and without quotes.
                this.activity.webView.loadUrl("javascript:" + this.activity.signType + "(" + this.activity.uid + ")");
            } else {
                Util.toast(MyApplication.getAppContext(), signBean.getMsg());
            }
        } catch (Exception e) {
            // Malformed JSON, or any exception in the branches, shows a generic parse error toast.
            Util.toast(MyApplication.getAppContext(), "\u89e3\u6790\u9519\u8bef");
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        // On a request failure, shows the response message with TToast; the web view is not
        // called.
        super.onError(response);
        TToast.show(MyApplication.getAppContext(), response.message());
    }
}

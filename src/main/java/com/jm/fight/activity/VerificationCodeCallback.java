/*
 * Handles the reply to a verification code request. A JSON body with code 200 starts the
 * activity's countdown, and any other code shows the server's message as a toast. A body that
 * fails to parse, or a network error, shows a fixed toast instead.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.util.Util;

class VerificationCodeCallback extends com.lzy.okgo.callback.StringCallback {
    final VerificationCodeActivity activity;

    VerificationCodeCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        Log.d("response", "onSuccess: " + response.body());
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            RspBody codeData = gson.fromJson(response.body(), RspBody.class);
            // Only code 200 counts as sent, so the countdown does not start after any other reply.
            if (codeData.getCode() == 200) {
                activity.startCountdown();
            } else
                Util.toast(MyApplication.getAppContext(), codeData.getMsg());
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}

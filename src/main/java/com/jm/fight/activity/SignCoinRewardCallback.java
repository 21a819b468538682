/*
 * Handles the OkGo response of a video reward request. It parses the body with Gson into
 * SignCoinBean. On code 200 it shows the video coin dialog with the returned amount; other codes
 * toast the server message.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.SignCoinBean;
import com.jm.fight.mi.util.TToast;
import com.jm.fight.mi.util.Util;

/**
 * 功能描述：视频福利
 */
class SignCoinRewardCallback extends com.lzy.okgo.callback.StringCallback {
    final SignWebviewActivity activity;

    SignCoinRewardCallback(SignWebviewActivity signWebviewActivity) {
        this.activity = signWebviewActivity;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> data) {
        Log.d("response", "onSuccess: " + ((String) data.body()));
        try {
            SignCoinBean signBean = new com.google.gson.Gson().fromJson(data.body(),
                    SignCoinBean.class);
            if (signBean.getCode() == 200) {
                // getData() is read only here; a null data object throws and ends in the parse
                // error toast.
                this.activity.showVideoCoinDialog(signBean.getData().getSmoney());
            } else {
                Util.toast(MyApplication.getAppContext(), signBean.getMsg());
            }
        } catch (Exception e) {
            // Covers malformed JSON and any exception from either branch.
            Util.toast(MyApplication.getAppContext(), "\u89e3\u6790\u9519\u8bef");
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        // On a request failure, shows the response message with TToast; no dialog is shown.
        super.onError(response);
        TToast.show(MyApplication.getAppContext(), response.message());
    }
}

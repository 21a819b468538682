/*
 * Loads the welfare screen's content. On code 200 it stores the parsed data in the fragment's
 * welfareContent and calls bindWelfareData. Code 320 is ignored and other codes toast the server's
 * message. Network errors and parse failures show fixed toasts.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.WelfareRspBean;
import com.jm.fight.mi.util.Util;

class WelfareDataCallback extends com.lzy.okgo.callback.StringCallback {
    WelfareDataCallback(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    final WelfareFragment fragment;

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response2) {
        Log.d("response", "onSuccess: " + response2.body());
        try {
            WelfareRspBean welfareRspBean = new com.google.gson.Gson().fromJson(response2.body(), WelfareRspBean.class);
            if (welfareRspBean.getCode() == 200) {
                // Unlike the reward callbacks, success here shows no toast; it only replaces the
                // stored content and binds it.
                this.fragment.welfareContent = welfareRspBean.getData();
                this.fragment.bindWelfareData();
            } else if (welfareRspBean.getCode() == 320) {
            } else {
                Util.toast(MyApplication.getAppContext(), welfareRspBean.getMsg());
            }
        } catch (Exception unused) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}

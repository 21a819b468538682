/*
 * Handles the server reply to a phone-binding request started from VerificationCodeActivity: a
 * code of 200 shows a success toast and closes that activity, while any other code shows the
 * server's own message.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.util.Util;

class BindPhoneCallback extends com.lzy.okgo.callback.StringCallback {
    final VerificationCodeActivity activity;

    BindPhoneCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(),"数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        Log.d("response", "onSuccess: " + response.body());
        try {
            // An empty body makes Gson return null, so the getCode call throws; that lands in the
            // catch and shows the parse-error toast.
            RspBody rspBody = new com.google.gson.Gson().fromJson(response.body(),RspBody.class);
            if (rspBody.getCode() == 200){
                Util.toast(MyApplication.getAppContext(),"绑定手机号成功");
                activity.finish();
            }else {
                Util.toast(MyApplication.getAppContext(),rspBody.getMsg());
            }
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(),"解析错误");
        }
    }
}

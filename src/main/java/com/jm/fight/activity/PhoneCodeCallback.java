/*
 * Handles the reply to a verification-code request for a phone number. On code 200 it opens
 * VerificationCodeActivity with that number; otherwise it toasts the server message. Network
 * errors and bad JSON each get their own toast.
 */
package com.jm.fight.activity;

import android.content.Intent;
import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.util.Util;

class PhoneCodeCallback extends com.lzy.okgo.callback.StringCallback {
    final SettingActivity activity;
    /**
     * The number the code was sent to, kept so it can be passed on to the verification screen.
     */
    final String phone;

    PhoneCodeCallback(SettingActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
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
            RspBody settingRspBean = gson.fromJson(response.body(), RspBody.class);
            if (settingRspBean.getCode() == 200) {
                Intent intent = new Intent(activity, VerificationCodeActivity.class);
                intent.putExtra("phone", phone);
                // Started for result with request code 1, so the outcome returns to this
                // activity's onActivityResult under that code.
                activity.startActivityForResult(intent,1);
            } else {
                Util.toast(MyApplication.getAppContext(), settingRspBean.getMsg());
            }

        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}

/*
 * Handles the OkGo response of an invite friends request. It closes the loading dialog first, then
 * reads code and msg from the JSON body. It reloads the activity's data on code 200 and toasts the
 * server message for any code.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import org.json.JSONObject;

/**
 * 功能描述：数据回调
 */
class InviteFriendsDataCallback extends com.lzy.okgo.callback.StringCallback {

    final InviteFriendsActivity activity;

    InviteFriendsDataCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        // Closed before parsing, so the dialog is gone on every success path, including a parse
        // failure.
        LoadingDialogUtils.closeLoadingDialog();
        Log.d("response", "onSuccess: " + ((String) response.body()));
        try {
            String jsonObjectStr = response.body();
            JSONObject jsonObject = new JSONObject(new String(jsonObjectStr));
            // getInt and getString throw JSONException when a key is missing, which leads to the
            // catch.
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            // Example: code 200 calls initData and then toasts msg; code 500 only toasts msg.
            if (code == 200) {
                activity.initData();
            }
            Util.toast(MyApplication.getAppContext(), msg);
        } catch (Exception e) {
            // Any parse failure shows a generic error toast instead of the server message.
            Util.toast(MyApplication.getAppContext(), "\u89e3\u6790\u9519\u8bef");
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        // Shows a generic error toast and closes the dialog; initData is not called.
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "\u6570\u636e\u52a0\u8f7d\u5f02\u5e38!");
        LoadingDialogUtils.closeLoadingDialog();
    }
}

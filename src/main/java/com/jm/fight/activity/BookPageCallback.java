/*
 * Handles the server reply for BookPageActivity's reward query. The loading dialog is closed on
 * both error and success, and the JSON body is read for code and msg. A 200 reply is turned into a
 * GiveRewardQueryBean and passed to showGiveReward; any other code shows msg as a toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.GiveRewardQueryBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import org.json.JSONObject;

class BookPageCallback extends com.lzy.okgo.callback.StringCallback {
    final BookPageActivity activity;

    BookPageCallback(BookPageActivity bookPageActivity) {
        activity = bookPageActivity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        LoadingDialogUtils.closeLoadingDialog();
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            LoadingDialogUtils.closeLoadingDialog();
            String ss = response.body();
            // Malformed JSON, or a missing code or msg field, throws here and is only logged by
            // the catch block, so the user sees no message.
            JSONObject jsonObject = new JSONObject(new String((String) ss));
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 200) {
                GiveRewardQueryBean queryBean = new Gson().fromJson(response.body(), GiveRewardQueryBean.class);
                activity.showGiveReward(queryBean);
            } else if (code == 300) {
                Util.toast(MyApplication.getAppContext(), msg);
            } else {
                Util.toast(MyApplication.getAppContext(), msg);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }
    }

}

/*
 * Handles the result of a withdrawal submission by server code. 200 reloads the withdraw info and
 * shows the message, 406 opens login, 503 loads the cash task list for the same amount, and any
 * other code shows the message.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class WithdrawBodyCallback extends com.lzy.okgo.callback.StringCallback {
        final WithdrawActivity activity;

        /**
         * Used only on the 503 path, where it is passed to loadCashTaskList.
         */
        final double amount;

        WithdrawBodyCallback(WithdrawActivity activity, double amount) {
            this.activity = activity;
            this.amount = amount;
        }

        @Override
        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            Log.d("response", "onSuccess: " + response.body());
            try {
                // The dialog is closed inside try before parsing, so it goes away even when the
                // body cannot be parsed and the parse-error toast follows.
                LoadingDialogUtils.closeLoadingDialog();
                RspBody result = new com.google.gson.Gson().fromJson(response.body(), RspBody.class);
                if (result.getCode() == 200) {
                    activity.loadWithdrawInfo();
                    Util.toast(MyApplication.getAppContext(), result.getMsg());
                } else if (result.getCode() == 406) {
                    ActivityStack.getInstance().startLogin(activity, false);
                } else if (result.getCode() == 503) {
                    activity.loadCashTaskList(amount);
                } else {
                    Util.toast(MyApplication.getAppContext(), result.getMsg());
                }
            } catch (Exception e) {
                Util.toast(MyApplication.getAppContext(), "解析错误");
            }
        }

        /**
         * A failed request shows the load-error toast and then closes the loading dialog, so no
         * code-based branch runs.
         */
        @Override
        public void onError(com.lzy.okgo.model.Response<String> response) {
            super.onError(response);
            Util.toast(MyApplication.getAppContext(), "数据加载异常!");
            LoadingDialogUtils.closeLoadingDialog();
        }
    }

/*
 * Fills the withdraw screen from the withdrawal info response. On code 200 it stores the cash and
 * coin balances, shows whether the account is bound, loads the amount choices for both withdrawal
 * types and redraws the current type. Other codes show the server message, and a body that cannot
 * be parsed shows a parse-error toast.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspWithdrawBean1;
import com.jm.fight.mi.util.Util;

class WithdrawCallback extends com.lzy.okgo.callback.StringCallback {
        final WithdrawActivity activity;

        WithdrawCallback(WithdrawActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            Log.d("response", "onSuccess: " + response.body());
            try {
                RspWithdrawBean1 result = new com.google.gson.Gson().fromJson(response.body(), RspWithdrawBean1.class);
                if (result.getCode() == 200) {
                    activity.cashBalance = result.getCash_withdrawal().getUser_cash();
                    activity.coinBalance = result.getGold_withdrawal().getRmb();
                    // A wx_login of 1 marks the account as bound and sets refreshPending to true;
                    // any other value sets it to false and shows the unbound text.
                    if (result.getCash_withdrawal().getWx_login() == 1) {
                        activity.refreshPending = true;
                        Util.setText(activity.rootView, R.id.txt_user_bind0, "账号已绑定");
                    } else {
                        activity.refreshPending = false;
                        Util.setText(activity.rootView, R.id.txt_user_bind0, "账号未绑定");
                    }
                    // Both option lists are loaded before switchType, so the type on screen is
                    // redrawn with the new amounts and balances.
                    activity.populateAmounts(result.getCash_withdrawal().getWithdrawal_cash(), activity.TYPE_CASH);
                    activity.populateAmounts(result.getGold_withdrawal().getWithdrawal_amount(), activity.TYPE_COIN);
                    activity.switchType(activity.currentType);
                    // reloadOnResume is cleared once this data has arrived.
                    if (activity.reloadOnResume) {
                        activity.reloadOnResume = false;
                    }
                } else if (result.getCode() == 320) {
                    Util.toast(MyApplication.getAppContext(), result.getMsg());
                } else {
                    Util.toast(MyApplication.getAppContext(), result.getMsg());
                }
            } catch (Exception e) {
                Util.toast(MyApplication.getAppContext(), "解析错误");
            }
        }

        /**
         * On a failed request only the load-error toast is shown; balances and amount lists keep
         * their previous values.
         */
        @Override
        public void onError(com.lzy.okgo.model.Response<String> response) {
            super.onError(response);
            Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        }
    }

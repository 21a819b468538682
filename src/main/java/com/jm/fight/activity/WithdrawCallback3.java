/*
 * Handles the reply to a request made from WithdrawActivity by parsing it with Gson into a
 * GetCashTaskBean. On code 200 it schedules GetCashTaskRunnable on a Handler. For an amount of 0.3
 * it first reports the elapsed time via Util and restarts the activity's startTime. Any other code
 * shows the server's message, and a parse failure shows a generic error toast.
 */
package com.jm.fight.activity;

import android.os.Handler;
import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.GetCashTaskBean;
import com.jm.fight.mi.util.Util;

class WithdrawCallback3 extends com.lzy.okgo.callback.StringCallback {
    final WithdrawActivity activity;
    final double amount;

    WithdrawCallback3(WithdrawActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> error) {
        super.onError(error);
        Util.toast(MyApplication.getAppContext(),"数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        Log.d("response", "onSuccess: " + (String)response.body());

        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // A malformed body or null bean throws, which lands in the catch and shows "解析错误".
            GetCashTaskBean bean = gson.fromJson(response.body(), GetCashTaskBean.class);
            int code = bean.getCode();
            if (code == 200) {
                int duration = 0;
                // This is an exact double comparison. An amount passed as the literal 0.3 gives a
                // 50 ms delay, while any other amount, such as 1.0, posts with 0 ms.
                if (this.amount == 0.3D) {
                    duration = 50;
                    Util.umengActivityDuration(this.activity.startTime, "更多", '\u4e36', "", -1);
                    // Reset after reporting, so the next measured span starts now.
                    this.activity.startTime = System.currentTimeMillis();
                }

                (new Handler()).postDelayed(new GetCashTaskRunnable(this, bean), (long)duration);
            } else {
                Util.toast(MyApplication.getAppContext(), bean.getMsg());
            }
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }

    }
}

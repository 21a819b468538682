package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.util.Util;

/**
 * Handles the reply to a verification code request and starts the activity's countdown only on
 * success.
 */
class VerificationCodeCallback extends f.d.a.c.d_2 {
    final VerificationCodeActivity activity;

    VerificationCodeCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        Log.d("response", "onSuccess: " + response.a());
        try {
            f.c.a.o gson = new f.c.a.o();
            RspBody codeData = gson.a(response.a(), RspBody.class);
            // Only code 200 counts as success; any other code shows the server's message, and a
            // body that fails to parse lands in the catch.
            if (codeData.getCode() == 200) {
                activity.startCountdown();
            } else
                Util.toast(MyApplication.getAppContext(), codeData.getMsg());
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}

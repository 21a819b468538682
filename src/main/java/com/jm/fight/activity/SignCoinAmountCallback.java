package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.SignCoinBean;
import com.jm.fight.mi.util.TToast;
import com.jm.fight.mi.util.Util;

/**
 * 功能描述：签到金币回调
 */
class SignCoinAmountCallback extends f.d.a.c.d_2 {
    final SignWebviewActivity activity;

    SignCoinAmountCallback(SignWebviewActivity signWebviewActivity) {
        this.activity = signWebviewActivity;
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> data) {
        Log.d("response", "onSuccess: " + ((String) data.a()));
        try {
            SignCoinBean signBean = new f.c.a.o().a(data.a(),
                    SignCoinBean.class);
            if (signBean.getCode() == 200) {
                // Code 200 shows the sign-in coin dialog with the amount. Other codes show the
                // server message.
                this.activity.showCoinDialog(signBean.getData().getSmoney());
            } else {
                Util.toast(MyApplication.getAppContext(), signBean.getMsg());
            }
        } catch (Exception e) {
            Util.toast(MyApplication.getAppContext(), "\u89e3\u6790\u9519\u8bef");
        }
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
        // Shows the library's error text for the failed request.
        TToast.show(MyApplication.getAppContext(), response.f());
    }
}

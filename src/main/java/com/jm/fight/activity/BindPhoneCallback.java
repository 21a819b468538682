package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.util.Util;

class BindPhoneCallback extends f.d.a.c.d_2 {
    final VerificationCodeActivity activity;

    BindPhoneCallback(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(),"数据加载异常!");
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        Log.d("response", "onSuccess: " + response.a());
        try {
            RspBody rspBody = new f.c.a.o().a(response.a(),RspBody.class);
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

package com.jm.fight.activity;

import android.os.Handler;
import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.GetCashTaskBean;
import com.jm.fight.mi.util.Util;

class WithdrawCallback3 extends f.d.a.c.d_2 {
    final WithdrawActivity activity;
    final double amount;

    WithdrawCallback3(WithdrawActivity activity, double amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> error) {
        super.onError(error);
        Util.toast(MyApplication.getContext(),"数据加载异常!");
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        Log.d("response", "onSuccess: " + (String)response.a());

        try {
            f.c.a.o gson = new f.c.a.o();
            GetCashTaskBean bean = gson.a(response.a(), GetCashTaskBean.class);
            int code = bean.getCode();
            if (code == 200) {
                int duration = 0;
                if (this.amount == 0.3D) {
                    duration = 50;
                    Util.umengActivityDuration(this.activity.startTime, "更多", '\u4e36', "", -1);
                    this.activity.startTime = System.currentTimeMillis();
                }

                (new Handler()).postDelayed(new GetCashTaskRunnable(this, bean), (long)duration);
            } else {
                Util.toast(MyApplication.getContext(), bean.getMsg());
            }
        } catch (Exception e) {
            Util.toast(MyApplication.getContext(), "解析错误");
        }

    }
}

/*
 * Handles the reward response after a video view on the welfare screen. It logs the body, parses
 * it with Gson and, on code 200, toasts the coin amount from the first data entry and reloads the
 * welfare data. Code 320 shows nothing, other codes show the server's message, and network errors
 * show a fixed toast.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspSeeVideoCoinBean;
import com.jm.fight.mi.util.Util;

class SeeVideoCoinCallback2 extends com.lzy.okgo.callback.StringCallback {
    final WelfareFragment fragment;

    SeeVideoCoinCallback2(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response2) {
        Log.d("response", "onSuccess: " + response2.body());
        try {
            RspSeeVideoCoinBean rspSeeVideoCoinBean = new com.google.gson.Gson().fromJson(response2.body(), RspSeeVideoCoinBean.class);
            if (rspSeeVideoCoinBean.getCode() == 200) {
                // Reads element 0 of the data list; an empty or null list throws into the catch,
                // which shows a parse-error toast.
                Util.toast(MyApplication.getAppContext(), "恭喜您获得：" + ((RspSeeVideoCoinBean.DataBean) rspSeeVideoCoinBean.getData().get(0)).getMoney() + "金币");
                this.fragment.refreshWelfare();
            } else if (rspSeeVideoCoinBean.getCode() == 320) {
            } else {
                Util.toast(MyApplication.getAppContext(), rspSeeVideoCoinBean.getMsg());
            }
        } catch (Exception unused) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}

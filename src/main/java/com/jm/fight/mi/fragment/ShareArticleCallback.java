/*
 * Handles the share-article reward response. It parses the JSON with Gson and, on code 200, toasts
 * the coin amount and reloads the welfare data. Code 320 shows nothing and any other code shows
 * the server's message. Network errors get a fixed toast, and any parse or null-data exception a
 * parse-error toast.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspGetShareArticleBean;
import com.jm.fight.mi.util.Util;

class ShareArticleCallback extends com.lzy.okgo.callback.StringCallback {
    final WelfareFragment fragment;

    ShareArticleCallback(WelfareFragment welfareFragment) {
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
            RspGetShareArticleBean rspGetShareArticleBean = new com.google.gson.Gson().fromJson(response2.body(), RspGetShareArticleBean.class);
            if (rspGetShareArticleBean.getCode() == 200) {
                // Here data is a single object, not the list read by the video reward callback.
                Util.toast(MyApplication.getAppContext(), "恭喜您获得：" + rspGetShareArticleBean.getData().getMoney() + "金币");
                this.fragment.refreshWelfare();
            } else if (rspGetShareArticleBean.getCode() == 320) {
            } else {
                Util.toast(MyApplication.getAppContext(), rspGetShareArticleBean.getMsg());
            }
        } catch (Exception unused) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}

/*
 * Handles the reply to a coin request on the reading screen. A network error shows a load-error
 * toast. A parsed reply shows its message as a toast, and on code 200 it first sets isgetcoin to 1
 * on the page bean found for the activity's chapterId.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookPageGetCoinBean;
import com.jm.fight.mi.util.Util;

class BookPageGetCoinCallback extends com.lzy.okgo.callback.StringCallback {
    final BookPageActivity activity;
    BookPageGetCoinCallback(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BookPageGetCoinBean bean = gson.fromJson(response.body(), BookPageGetCoinBean.class);
            String msg = bean.getMsg();
            if (bean.getCode() == 200) {
                // The lookup runs twice, once for the null check and once to update. When no page
                // bean matches the chapter, the message toast still appears.
                if(activity.findPageBean(activity.chapterId) != null)
                    activity.findPageBean(activity.chapterId).getData().setIsgetcoin(1);
            }
            Util.toast(MyApplication.getAppContext(), msg);
        }catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }
    }
}

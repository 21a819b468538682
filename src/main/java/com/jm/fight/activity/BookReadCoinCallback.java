/*
 * Network callback that parses the reading-coin response with Gson into a BookReadGetCoinBean and
 * hands control to the reading activity's online reward dialog.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.bean.BookReadGetCoinBean;

class BookReadCoinCallback extends com.lzy.okgo.callback.StringCallback {
    final BookPageActivity activity;

    BookReadCoinCallback(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            // The bean is stored before showOnlineRewardDialog runs, which reads it from the
            // activity.
            activity.readGetCoinBean = new com.google.gson.Gson().fromJson(response.body(), BookReadGetCoinBean.class);
            activity.showOnlineRewardDialog();
        } catch (Exception e) {
            // Catches both a JSON parse failure and anything thrown by showOnlineRewardDialog;
            // either is only logged.
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }
    }
}

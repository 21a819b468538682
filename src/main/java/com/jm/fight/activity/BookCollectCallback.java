/*
 * Handles the OkGo response of a book collect request. It parses the body with Gson into
 * BookCollectBean, stores the status on BookPageActivity, shows a toast, updates the collect icon
 * and closes the loading dialog.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookCollectBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * 功能描述：书籍收藏回调
 */
class BookCollectCallback extends com.lzy.okgo.callback.StringCallback {

    final BookPageActivity activity;

    BookCollectCallback(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            BookCollectBean bookCollectBean = new com.google.gson.Gson().fromJson(response.body(),
                    BookCollectBean.class);
            activity.addedState = bookCollectBean.getStatus();
            // Status 0 means not collected; any other status takes the success branch and sets
            // state 1.
            if (activity.addedState == 0) {
                activity.setAddedState(0);
                Util.toast(MyApplication.getAppContext(), "\u6536\u85cf\u5df2\u7ecf\u53d6\u6d88");
            } else {
                Util.toast(MyApplication.getAppContext(), "\u6536\u85cf\u6210\u529f!");
                activity.setAddedState(1);
            }
            // The icon is chosen from addedState == 1, read after setAddedState has run in either
            // branch.
            activity.setCollectIcon(activity.addedState == 1);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        // Placed after the try so the loading dialog also closes when parsing throws, since the
        // catch only logs.
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        // On a network or server failure, shows an error toast and closes the dialog, leaving the
        // collect state unchanged.
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "\u6570\u636e\u52a0\u8f7d\u5f02\u5e38!");
        LoadingDialogUtils.closeLoadingDialog();
    }
}

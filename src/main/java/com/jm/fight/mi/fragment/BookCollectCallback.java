/*
 * Handles the collect or uncollect response for a BookFragment. The returned status is stored on
 * the fragment, the outcome is toasted and the collect icon is updated. The loading dialog is
 * closed on both error and success.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookCollectBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * 书籍收藏回调
 */
class BookCollectCallback extends com.lzy.okgo.callback.StringCallback {
    final BookFragment bookFragment;
    BookCollectCallback(BookFragment bookFragment) {
        this.bookFragment = bookFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BookCollectBean rspBean = gson.fromJson(response.body(), BookCollectBean.class);

            // A status of 0 toasts the cancellation and any other value toasts success, while
            // setCollectIcon receives true only for a status of exactly 1.
            bookFragment.collectStatus = rspBean.getStatus();
            if (bookFragment.collectStatus == 0) {
                Util.toast(MyApplication.getAppContext(), "收藏已经取消");
            } else {
                Util.toast(MyApplication.getAppContext(), "收藏成功!");
            }
            bookFragment.setCollectIcon(bookFragment.collectStatus == 1);
        } catch (Exception ex) {
        }
        LoadingDialogUtils.closeLoadingDialog();
    }
}

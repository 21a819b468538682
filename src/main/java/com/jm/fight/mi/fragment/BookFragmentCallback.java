/*
 * Handles the main book-detail response for a BookFragment. On success the body is parsed into a
 * BookBean and passed to bindBook with true. On error a toast is shown and the network-error view
 * is displayed. Both paths close the loading dialog.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * BookFragment回调
 */
class BookFragmentCallback extends com.lzy.okgo.callback.StringCallback {
    final BookFragment bookFragment;
    BookFragmentCallback(BookFragment bookFragment) {
        this.bookFragment = bookFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        // The error steps are wrapped so that a failure in the toast, the dialog or the error view
        // is only logged.
        try {
            Util.toast(MyApplication.getAppContext(), "数据加载异常!");
            LoadingDialogUtils.closeLoadingDialog();
            bookFragment.showNetworkError(true);
        } catch (Exception ex) {
            Log.e("Exception", "" + ex.getMessage());
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BookBean bookBean = gson.fromJson(response.body(), BookBean.class);
            bookFragment.bindBook(bookBean, true);
        } catch (Exception ex) {
        }
        LoadingDialogUtils.closeLoadingDialog();
        // This runs after the try, so the error view is hidden even when parsing or binding
        // throws.
        bookFragment.showNetworkError(false);
    }
}

/*
 * Handles the server reply to a submitted action. On success it parses the body as a ResultBean
 * and toasts its message. When the code is 200 it clears the content fragment's empty text and
 * reloads the comments. On an error it shows a generic toast instead, and the loading dialog is
 * closed on both paths.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.ResultBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class ActionResultCallback extends StringCallback {
    /**
     * Listener whose contentFragment gets refreshed once the action succeeds.
     */
    final CommentSubmitListener owner;

    ActionResultCallback(CommentSubmitListener listener) {
        this.owner = listener;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(Response<String> response) {
        // A parse failure lands in the empty catch, so the dialog close after it still runs.
        try {
            ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
            Util.toast(MyApplication.getAppContext(), resultBean.getMsg());
            if (resultBean.getCode() == 200) {
                owner.contentFragment.emptyText = "";
                owner.contentFragment.refreshComments();
            }
        } catch (Exception ex) {
        }
        LoadingDialogUtils.closeLoadingDialog();
    }
}

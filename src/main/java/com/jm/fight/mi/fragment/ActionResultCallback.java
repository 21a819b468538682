package com.jm.fight.mi.fragment;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.ResultBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import f.c.a.o;
import f.d.a.c.d_2;
import f.d.a.i.f_2;

/**
 * Shows the server message after a comment action and reloads comments on success.
 */
class ActionResultCallback extends d_2 {
    final CommentSubmitListener owner;

    ActionResultCallback(CommentSubmitListener listener) {
        this.owner = listener;
    }

    @Override
    public void onError(f_2<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(f_2<String> response) {
        try {
            ResultBean resultBean = new o().a(response.a(), ResultBean.class);
            // The message is shown for every result, success or not.
            Util.toast(MyApplication.getAppContext(), resultBean.getMsg());
            // Only code 200 clears the input text and reloads the list.
            if (resultBean.getCode() == 200) {
                owner.contentFragment.emptyText = "";
                owner.contentFragment.refreshComments();
            }
        } catch (Exception ex) {
        }
        LoadingDialogUtils.closeLoadingDialog();
    }
}

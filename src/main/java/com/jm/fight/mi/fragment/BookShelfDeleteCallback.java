/*
 * Handles the response to a bookshelf delete request. On success it parses a ResultBean, removes
 * the selected items locally only when the code is 200, and shows the server's message. A network
 * error or a parse failure shows a fixed toast instead. Every path closes the loading dialog.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.ResultBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class BookShelfDeleteCallback extends com.lzy.okgo.callback.StringCallback {
    final BookShelfFragment fragment;

    BookShelfDeleteCallback(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response2) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            ResultBean resultBean = new com.google.gson.Gson().fromJson(response2.body(), ResultBean.class);
            // Items are removed locally only after the server reports 200; any other code only
            // shows the returned message.
            if (resultBean.getCode() == 200) {
                this.fragment.deleteSelectedItems();
            }
            Util.toast(MyApplication.getAppContext(), resultBean.getMsg());
        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
            Util.toast(MyApplication.getAppContext(), "删除失败！");
        }
    }
}

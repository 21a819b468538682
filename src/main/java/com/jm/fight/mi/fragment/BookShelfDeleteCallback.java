package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.ResultBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * Handles the server reply to a favorites or read-history delete.
 */
class BookShelfDeleteCallback extends f.d.a.c.d_2 {
    final BookShelfFragment fragment;

    BookShelfDeleteCallback(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response2) {
        // The loading dialog is closed on both error and success so it never stays open.
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response2) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            ResultBean resultBean = new f.c.a.o().a(response2.a(), ResultBean.class);
            // Only code 200 reloads the lists, but the server message is shown for every code.
            if (resultBean.getCode() == 200) {
                this.fragment.reloadAfterDelete();
            }
            Util.toast(MyApplication.getAppContext(), resultBean.getMsg());
        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
            Util.toast(MyApplication.getAppContext(), "删除失败！");
        }
    }
}

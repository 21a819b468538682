package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * BookFragment回调
 */
class BookFragmentCallback extends f.d.a.c.d_2 {
    final BookFragment bookFragment;
    BookFragmentCallback(BookFragment bookFragment) {
        this.bookFragment = bookFragment;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
        // A failure while showing the error state is only logged.
        try {
            Util.toast(MyApplication.getAppContext(), "数据加载异常!");
            LoadingDialogUtils.closeLoadingDialog();
            bookFragment.showNetworkError(true);
        } catch (Exception ex) {
            Log.e("Exception", "" + ex.getMessage());
        }
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        try {
            f.c.a.o gson = new f.c.a.o();
            BookBean bookBean = gson.a(response.a(), BookBean.class);
            // Parse or bind errors are swallowed; the dialog still closes and the network error
            // view is still hidden.
            bookFragment.bindBook(bookBean, true);
        } catch (Exception ex) {
        }
        LoadingDialogUtils.closeLoadingDialog();
        bookFragment.showNetworkError(false);
    }
}

package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookshelfGetReadHistoryBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

/**
 * Applies one page of read history and updates paging state.
 */
class BookShelfReadHistoryCallback extends f.d.a.c.d_2 {
    final String cacheKeySuffix;
    final BookShelfFragment fragment;
    final boolean refresh;

    BookShelfReadHistoryCallback(BookShelfFragment bookShelfFragment, String str, boolean z) {
        this.fragment = bookShelfFragment;
        this.cacheKeySuffix = str;
        this.refresh = z;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response2) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            BookshelfGetReadHistoryBean bookshelfGetReadHistoryBean = new f.c.a.o().a(response2.a(), BookshelfGetReadHistoryBean.class);
            int nextPage = bookshelfGetReadHistoryBean.getData().getNextPage();
            // A reply whose next page equals the current page is treated as a repeat and dropped.
            if (nextPage == this.fragment.readHistoryPage) {
                return;
            }
            // Only the first page is cached, keyed by the suffix, and the check must run before
            // the page number is overwritten.
            if (this.fragment.readHistoryPage == 1) {
                ABPreferenceUtils.setStringParam("bookshelf_history" + this.cacheKeySuffix, response2.a());
            }
            this.fragment.readHistoryPage = nextPage;
            // An empty page sets the page to -1 so later refreshes stop requesting.
            if (bookshelfGetReadHistoryBean.getData().getList().size() <= 0) {
                this.fragment.readHistoryPage = -1;
            }
            // In edit mode, new rows start unselected ("-2") so they match the selection toggle.
            if (!this.fragment.isNormalMode()) {
                for (int i = 0; i < bookshelfGetReadHistoryBean.getData().getList().size(); i++) {
                    ((BookshelfGetReadHistoryBean.DataBean.ListBean) bookshelfGetReadHistoryBean.getData().getList().get(i)).setBtype("-2");
                }
            }
            // A refresh replaces the list; otherwise the page is appended.
            if (this.refresh) {
                this.fragment.readHistoryList.clear();
            }
            this.fragment.readHistoryList.addAll(bookshelfGetReadHistoryBean.getData().getList());
            BookShelfFragment bookShelfFragment = this.fragment;
            // Ad rows are inserted after new items are added and before the adapter is notified.
            bookShelfFragment.insertAdItems(bookShelfFragment.readHistoryList);
            this.fragment.readHistoryAdapter.notifyDataSetChanged();
            this.fragment.updateHistoryEmptyState();
        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}

/*
 * Handles one page of the bookshelf's collected-books response. On success it parses the JSON with
 * Gson, caches page 1's raw body, and moves the fragment's collectPage to the next page, or to -1
 * when the page is empty. It then marks the items, appends them to collectItems and refreshes the
 * adapter. On a network error it shows a toast; the loading dialog is closed on both paths.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookshelfGetCollectHistoryBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

class BookShelfCollectCallback extends com.lzy.okgo.callback.StringCallback {
    final String cacheKeySuffix;
    final BookShelfFragment fragment;
    final boolean refresh;

    BookShelfCollectCallback(BookShelfFragment bookShelfFragment, String cacheKeySuffix, boolean refresh) {
        this.fragment = bookShelfFragment;
        this.cacheKeySuffix = cacheKeySuffix;
        this.refresh = refresh;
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
            BookshelfGetCollectHistoryBean bookshelfGetCollectHistoryBean = new com.google.gson.Gson().fromJson(response2.body(), BookshelfGetCollectHistoryBean.class);
            int nextPage = bookshelfGetCollectHistoryBean.getData().getNextPage();
            int currentPage = this.fragment.collectPage;
            // A next page equal to the page just requested is treated as nothing new, for example
            // requesting page 3 and getting nextPage 3; it returns before any state changes.
            if (nextPage == currentPage) {
                return;
            }
            // Checked before collectPage is overwritten, so only the first page's body is cached,
            // under "bookshelf_collect" plus the constructor's suffix.
            if (this.fragment.collectPage == 1) {
                ABPreferenceUtils.setStringParam("bookshelf_collect" + this.cacheKeySuffix, response2.body());
            }
            this.fragment.collectPage = nextPage;
            // An empty page sets collectPage to -1, which the load-more listener reads as no more
            // pages.
            if (bookshelfGetCollectHistoryBean.getData().getList().size() <= 0) {
                this.fragment.collectPage = -1;
            }
            // While the delete icon is hidden, each new item's create_time is set to "-2", the
            // value the select toggle flips against "-1".
            if (!this.fragment.isDeleteIconVisible()) {
                for (int i = 0; i < bookshelfGetCollectHistoryBean.getData().getList().size(); i++) {
                    ((BookshelfGetCollectHistoryBean.DataBean.ListBean) bookshelfGetCollectHistoryBean.getData().getList().get(i)).setCreate_time("-2");
                }
            }
            // A refresh replaces the list; otherwise the page is appended after the existing
            // items.
            if (this.refresh) {
                this.fragment.collectItems.clear();
            }
            this.fragment.collectItems.addAll(bookshelfGetCollectHistoryBean.getData().getList());
            this.fragment.collectAdapter.notifyDataSetChanged();
            this.fragment.tryLazyLoad();
        } catch (Exception e) {
            // A parse or null-data exception is only logged, and the remaining steps are skipped.
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}

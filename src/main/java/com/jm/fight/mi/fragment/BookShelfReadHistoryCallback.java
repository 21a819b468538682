/*
 * Handles one page of the bookshelf's read-history response. On success it parses the JSON with
 * Gson, caches page 1's raw body, and moves localPage to the next page, or to -1 when the page is
 * empty. It then marks the items, appends them to localHistoryItems and lets the fragment insert
 * ad entries. Finally it refreshes the adapter and the empty state. Errors show a toast and close
 * the loading dialog.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookshelfGetReadHistoryBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

class BookShelfReadHistoryCallback extends com.lzy.okgo.callback.StringCallback {
    final String cacheKeySuffix;
    final BookShelfFragment fragment;
    final boolean refresh;

    BookShelfReadHistoryCallback(BookShelfFragment bookShelfFragment, String cacheKeySuffix, boolean refresh) {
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
            BookshelfGetReadHistoryBean bookshelfGetReadHistoryBean = new com.google.gson.Gson().fromJson(response2.body(), BookshelfGetReadHistoryBean.class);
            int nextPage = bookshelfGetReadHistoryBean.getData().getNextPage();
            // If the server's next page equals the page just loaded, for example localPage 2 with
            // nextPage 2, the response is treated as a repeat and ignored.
            if (nextPage == this.fragment.localPage) {
                return;
            }
            // Checked before localPage is overwritten, so only page 1's body is cached, under
            // "bookshelf_history" plus the suffix.
            if (this.fragment.localPage == 1) {
                ABPreferenceUtils.setStringParam("bookshelf_history" + this.cacheKeySuffix, response2.body());
            }
            this.fragment.localPage = nextPage;
            // -1 tells the load-more listener to stop requesting pages.
            if (bookshelfGetReadHistoryBean.getData().getList().size() <= 0) {
                this.fragment.localPage = -1;
            }
            // While the delete icon is hidden, new rows get btype "-2", the value the item-click
            // handler toggles against "-1".
            if (!this.fragment.isDeleteIconVisible()) {
                for (int i = 0; i < bookshelfGetReadHistoryBean.getData().getList().size(); i++) {
                    ((BookshelfGetReadHistoryBean.DataBean.ListBean) bookshelfGetReadHistoryBean.getData().getList().get(i)).setBtype("-2");
                }
            }
            // A refresh clears the list first; otherwise the page is appended.
            if (this.refresh) {
                this.fragment.localHistoryItems.clear();
            }
            this.fragment.localHistoryItems.addAll(bookshelfGetReadHistoryBean.getData().getList());
            BookShelfFragment bookShelfFragment = this.fragment;
            // Ad entries are inserted into the combined list after appending and before the
            // adapter is notified.
            bookShelfFragment.insertAdItems(bookShelfFragment.localHistoryItems);
            this.fragment.localHistoryAdapter.notifyDataSetChanged();
            // Runs last so the empty state is judged on the final list.
            this.fragment.updateHistoryEmptyState();
        } catch (Exception e) {
            // A parse or null-data exception is logged and stops the update where it occurred.
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}

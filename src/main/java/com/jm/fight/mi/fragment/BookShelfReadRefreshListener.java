/*
 * Load-more handler for the local read-history list. It snapshots the list's text and schedules a
 * BookShelfRefresher check one second later. It then either ends loading at once when localPage is
 * -1 or requests the page stored in localPage.
 */
package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

class BookShelfReadRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final BookShelfFragment fragment;

    BookShelfReadRefreshListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout jVar) {
        try {
            // The text snapshot lets the delayed runnable see whether the history list changed
            // during the wait.
            this.fragment.cachedText = this.fragment.localHistoryItems.toString();
            this.fragment.localHistoryRecycler.postDelayed(new BookShelfRefresher(this), 1000L);
            // -1 is set by the read-history callback after an empty page; finishLoadMore(true)
            // ends the load at once.
            if (this.fragment.localPage == -1) {
                this.fragment.localHistoryRefreshLayout.finishLoadMore(true);
            } else {
                BookShelfFragment bookShelfFragment = this.fragment;
                bookShelfFragment.loadReadHistoryPage(bookShelfFragment.localPage, false);
            }
        } catch (Exception unused) {
        }
    }
}

/*
 * Load-more handler for the collected-books list. It snapshots the list's text and schedules a
 * check one second later. It then either ends loading at once when collectPage is -1 or requests
 * the page stored in collectPage.
 */
package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

class BookShelfCollectRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final BookShelfFragment fragment;

    BookShelfCollectRefreshListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout jVar) {
        try {
            // The toString snapshot lets the delayed runnable tell whether the list changed during
            // the wait.
            this.fragment.cachedText = this.fragment.collectItems.toString();
            this.fragment.collectRecycler.postDelayed(new BookShelfCollectRefreshRunnable(this), 1000L);
            // -1 is set by the collect callback after an empty page; finishLoadMore(true) ends the
            // load at once.
            if (this.fragment.collectPage == -1) {
                this.fragment.collectRefreshLayout.finishLoadMore(true);
            } else {
                BookShelfFragment bookShelfFragment = this.fragment;
                bookShelfFragment.loadCollectPage(bookShelfFragment.collectPage, false);
            }
        } catch (Exception unused) {
        }
    }
}

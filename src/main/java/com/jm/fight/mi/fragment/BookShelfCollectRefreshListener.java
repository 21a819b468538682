package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

/**
 * Pull-to-refresh handler for the favorites list.
 */
class BookShelfCollectRefreshListener implements com.scwang.smartrefresh.layout.c.b_2 {
    final BookShelfFragment fragment;

    BookShelfCollectRefreshListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j jVar) {
        try {
            // Snapshots the list text so the delayed runnable can tell whether it changed.
            this.fragment.historyUrlCache = this.fragment.collectList.toString();
            this.fragment.collectView.postDelayed(new BookShelfCollectRefreshRunnable(this), 1000L);
            // Page -1 means the last page was reached, so the refresh is finished without a
            // request.
            if (this.fragment.collectPage == -1) {
                this.fragment.collectRefreshLayout.a(true);
            } else {
                BookShelfFragment bookShelfFragment = this.fragment;
                bookShelfFragment.loadCollectPage(bookShelfFragment.collectPage, false);
            }
        } catch (Exception unused) {
        }
    }
}

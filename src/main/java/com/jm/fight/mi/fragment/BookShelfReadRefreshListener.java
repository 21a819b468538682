package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

/**
 * Pull-to-refresh handler for the read-history list.
 */
class BookShelfReadRefreshListener implements com.scwang.smartrefresh.layout.c.b_2 {
    final BookShelfFragment fragment;

    BookShelfReadRefreshListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j jVar) {
        try {
            // Snapshots the list text so the delayed refresher can tell whether new data arrived.
            this.fragment.historyUrlCache = this.fragment.readHistoryList.toString();
            this.fragment.readHistoryView.postDelayed(new BookShelfRefresher(this), 1000L);
            // Page -1 marks that no pages remain, so the layout is told to finish without loading.
            if (this.fragment.readHistoryPage == -1) {
                this.fragment.readHistoryRefreshLayout.a(true);
            } else {
                BookShelfFragment bookShelfFragment = this.fragment;
                bookShelfFragment.loadReadHistoryPage(bookShelfFragment.readHistoryPage, false);
            }
        } catch (Exception unused) {
        }
    }
}

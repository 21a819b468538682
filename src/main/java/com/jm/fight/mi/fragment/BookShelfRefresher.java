/*
 * Finishes a load-more on the local history list. If the history's string form still equals
 * cachedText, nothing changed, so it only stops the loading indicator. Otherwise it inserts ad
 * items, rebinds the adapter and updates the empty state.
 */
package com.jm.fight.mi.fragment;

class BookShelfRefresher implements Runnable {

    final BookShelfReadRefreshListener owner;

    BookShelfRefresher(BookShelfReadRefreshListener theOwner) {
        this.owner = theOwner;
    }

    @Override
    public void run() {

        if (owner.fragment.cachedText
                .equals(owner.fragment.localHistoryItems.toString())) {

            owner.fragment.localHistoryRefreshLayout.finishLoadMore();
            return;
        }

        owner.fragment.insertAdItems(owner.fragment.localHistoryItems);

        owner.fragment.localHistoryAdapter.setNewData(owner.fragment.localHistoryItems);
        owner.fragment.localHistoryAdapter.notifyDataSetChanged();
        owner.fragment.updateHistoryEmptyState();

        // The indicator is stopped on both paths, so it never stays spinning.
        owner.fragment.localHistoryRefreshLayout.finishLoadMore();
    }
}

/*
 * Runs one second after a load-more on the collected list and always stops the loading indicator.
 * If the list changed since the listener's snapshot, it first rebinds the adapter to collectItems.
 */
package com.jm.fight.mi.fragment;

class BookShelfCollectRefreshRunnable implements Runnable {
    final BookShelfCollectRefreshListener listener;

    BookShelfCollectRefreshRunnable(BookShelfCollectRefreshListener bookShelfCollectRefreshListener) {
        this.listener = bookShelfCollectRefreshListener;
    }

    @Override
    public void run() {
        // Identical text means no new items arrived in that second, so only the indicator is
        // stopped.
        if (this.listener.fragment.cachedText.equals(this.listener.fragment.collectItems.toString())) {
            this.listener.fragment.collectRefreshLayout.finishLoadMore();
            return;
        }
        this.listener.fragment.collectAdapter.setNewData(this.listener.fragment.collectItems);
        this.listener.fragment.collectAdapter.notifyDataSetChanged();
        this.listener.fragment.tryLazyLoad();
        this.listener.fragment.collectRefreshLayout.finishLoadMore();
    }
}

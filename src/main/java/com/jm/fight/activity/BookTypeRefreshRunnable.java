/*
 * Runs one second after a load-more gesture, whether or not the request has returned. It hands the
 * current book list to the adapter, updates the no-data view and ends the footer's loading state.
 */
package com.jm.fight.activity;

class BookTypeRefreshRunnable implements Runnable {
    final BookTypeRefreshListener owner;

    BookTypeRefreshRunnable(BookTypeRefreshListener owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.setNewData(owner.activity.bookList);
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.updateNoDataView();
        owner.activity.refreshLayout.finishLoadMore();
    }
}

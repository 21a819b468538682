/*
 * Runs one second after a load-more request. If the item list still prints the same as the
 * snapshot in url, nothing arrived and only the load-more spinner ends; otherwise ads are inserted
 * and the adapter is rebound to the list.
 */
package com.jm.fight.activity;

class BookClassifyRefreshRunnable implements Runnable{
    final BookClassifyRefreshListener refresher;
    BookClassifyRefreshRunnable(BookClassifyRefreshListener refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        if(refresher.activity.url.equals(refresher.activity.items.toString())){
            refresher.activity.refreshLayout.finishLoadMore();
            return;
        }
        refresher.activity.insertAds(refresher.activity.items);
        refresher.activity.adapter.setNewData(refresher.activity.items);
        refresher.activity.adapter.notifyDataSetChanged();
        refresher.activity.refreshLayout.finishLoadMore();
    }
}

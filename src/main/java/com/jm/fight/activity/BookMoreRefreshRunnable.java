/*
 * Runs one second after a load-more starts and ends it. If the list's string form still matches
 * the snapshot in pageUrl, it only stops the loading footer; otherwise it reinserts advert slots
 * and rebinds the list to the adapter first.
 */
package com.jm.fight.activity;

class BookMoreRefreshRunnable implements Runnable {
    final BookMoreLoadMoreListener listener;

    BookMoreRefreshRunnable(BookMoreLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 列表数据未变化时只结束加载
        if (listener.activity.pageUrl.equals(listener.activity.bookList.toString())) {
            listener.activity.refreshLayout.finishLoadMore();
            return;
        }
        listener.activity.insertAdvertSlots(listener.activity.bookList);
        listener.activity.adapter.setNewData(listener.activity.bookList);
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.refreshLayout.finishLoadMore();
    }
}

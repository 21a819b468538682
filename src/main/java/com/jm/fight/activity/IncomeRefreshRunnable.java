package com.jm.fight.activity;

/**
 * Ends a load-more on the income screen by rebinding contentList to the adapter, redrawing it and
 * stopping the footer; unlike the book list it does no change check.
 */
class IncomeRefreshRunnable implements Runnable {
    final IncomeLoadMoreListener listener;

    IncomeRefreshRunnable(IncomeLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.setNewData(listener.activity.contentList);
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.refreshLayout.finishLoadMore();
    }
}

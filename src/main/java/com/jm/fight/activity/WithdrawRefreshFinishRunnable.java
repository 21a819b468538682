/*
 * Posted one second after a load-more request. It rebinds the adapter to the activity's records,
 * notifies it and ends the footer's load-more animation.
 */
package com.jm.fight.activity;

class WithdrawRefreshFinishRunnable implements Runnable{
    final WithdrawRefreshListener listener;
    WithdrawRefreshFinishRunnable(WithdrawRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.adapter.setNewData(listener.activity.records);
        listener.activity.adapter.notifyDataSetChanged();
        listener.activity.refreshLayout.finishLoadMore();
    }
}

/*
 * Pushes the owner activity's current friend list into its adapter and refreshes the empty state.
 * Then it ends the refresh layout's pending load-more. All access goes through the listener's
 * activity reference.
 */
package com.jm.fight.activity;

class RefreshListRunnable implements Runnable {
    final MyFriendLoadMoreListener owner;

    RefreshListRunnable(MyFriendLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.adapter.setNewData(this.owner.activity.friendList);
        this.owner.activity.adapter.notifyDataSetChanged();
        this.owner.activity.updateEmptyState();
        this.owner.activity.refreshLayout.finishLoadMore();
    }
}

/*
 * Pushes the search fragment's readList into its adapter, redraws it and ends the load-more
 * spinner; SearchLoadMoreListener posts it after a one-second delay.
 */
package com.jm.fight.mi.fragment;

class SearchRefreshRunnable implements Runnable {
    final SearchLoadMoreListener owner;

    SearchRefreshRunnable(SearchLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.readAdapter.setNewData(owner.fragment.readList);
        owner.fragment.readAdapter.notifyDataSetChanged();
        owner.fragment.readRefreshLayout.finishLoadMore();
    }
}

/*
 * Pushes the fragment's localList into localAdapter, redraws it and ends the load-more state of
 * localRefreshLayout. All three are reached through the owning SearchRefreshListener's fragment.
 */
package com.jm.fight.mi.fragment;

/**
 * 搜索结果刷新器
 */
class SearchResultUpdater implements Runnable {
    final SearchRefreshListener owner;
    SearchResultUpdater(SearchRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.localAdapter.setNewData(owner.fragment.localList);
        owner.fragment.localAdapter.notifyDataSetChanged();
        owner.fragment.localRefreshLayout.finishLoadMore();
    }
}

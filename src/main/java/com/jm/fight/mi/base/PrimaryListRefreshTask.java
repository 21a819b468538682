/*
 * Runs after a left-list load. When leftList.toString() equals listSnapshot nothing changed, so
 * only the load-more footer is finished. Otherwise the fragment and leftAdapter get the list
 * first, and the footer is finished on both paths.
 */
package com.jm.fight.mi.base;

class PrimaryListRefreshTask implements Runnable {
    final ItemBaseFragment fragment;
    PrimaryListRefreshTask(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listSnapshot.equals(fragment.leftList.toString())) {
            fragment.refreshLayout.finishLoadMore();
            return;
        }

        fragment.onListChanged(fragment.leftList);

        fragment.leftAdapter.setNewData(fragment.leftList);

        fragment.leftAdapter.notifyDataSetChanged();

        fragment.refreshLayout.finishLoadMore();
    }
}

/*
 * Runs after a middle-list load. When middleList.toString() equals listSnapshot, only the footer
 * is finished. Otherwise onListChanged and middleAdapter receive the list first, and the footer is
 * finished on both paths.
 */
package com.jm.fight.mi.base;

class SecondaryListRefreshTask implements Runnable {
    final ItemBaseFragment fragment;
    SecondaryListRefreshTask(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listSnapshot.equals(fragment.middleList.toString())) {
            fragment.refreshLayout.finishLoadMore();
            return;
        }

        fragment.onListChanged(fragment.middleList);

        fragment.middleAdapter.setNewData(fragment.middleList);

        fragment.middleAdapter.notifyDataSetChanged();

        fragment.refreshLayout.finishLoadMore();
    }
}

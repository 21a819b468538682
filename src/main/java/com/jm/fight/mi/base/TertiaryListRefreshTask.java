/*
 * Runs after a right-list load. A rightList whose toString equals listSnapshot only finishes the
 * footer. Otherwise onListChanged and rightAdapter receive the list before the footer is finished.
 */
package com.jm.fight.mi.base;

class TertiaryListRefreshTask implements Runnable {
    final ItemBaseFragment fragment;
    TertiaryListRefreshTask(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listSnapshot.equals(fragment.rightList.toString())) {
            fragment.refreshLayout.finishLoadMore();
            return;
        }

        fragment.onListChanged(fragment.rightList);

        fragment.rightAdapter.setNewData(fragment.rightList);

        fragment.rightAdapter.notifyDataSetChanged();

        fragment.refreshLayout.finishLoadMore();
    }
}

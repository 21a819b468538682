/*
 * Routes the refresh layout's load-more gesture to one of the fragment's three loaders, chosen by
 * tabState. TAB_NOVEL loads the left list, TAB_COMIC loads the middle one, and any other value
 * loads the right one.
 */
package com.jm.fight.mi.base;

import android.support.annotation.NonNull;

import com.jm.fight.mi.fragment.HomeFragment;

class RefreshDispatcher implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final ItemBaseFragment fragment;
    RefreshDispatcher(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Any exception thrown by a loader is caught and discarded here.
        try {
            if (fragment.tabState == HomeFragment.TAB_NOVEL) {
                fragment.loadMoreLeft();
            } else if (fragment.tabState == HomeFragment.TAB_COMIC) {
                fragment.loadMoreMiddle();
            } else {
                fragment.loadMoreRight();
            }
        } catch (Exception e) { }
    }
}

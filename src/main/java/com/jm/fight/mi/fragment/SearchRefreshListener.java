/*
 * Load-more handler for local results. It schedules a SearchResultUpdater one second later, then
 * either marks the footer as having no more data or requests the next local page.
 */
package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class SearchRefreshListener implements OnLoadMoreListener {
    final SearchFragment fragment;
    SearchRefreshListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            fragment.localRecycler.postDelayed(new SearchResultUpdater(this), 1000);
            // For example, 45 items (45 % 30 = 15) or a localPage of -1 stops paging, while 60
            // items loads localPage.
            if (fragment.localPage == -1 || fragment.localList.size() % 30 != 0) {
                fragment.localFooter.setNoMoreData(true);
                return;
            }
            fragment.loadLocalResults(fragment.localPage,false);
        }catch (Exception e){}
    }
}

/*
 * Handles a load-more gesture in the search results: it schedules an adapter refresh one second
 * later and either marks the footer as having no more data or loads page readPage. Results come in
 * pages of 30, so a count that is not a multiple of 30 means the last page was short.
 */
package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class SearchLoadMoreListener implements OnLoadMoreListener {
    final SearchFragment fragment;

    SearchLoadMoreListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        try {
            // Posted before the check, so the spinner finishes after one second on both paths.
            fragment.readRecycler.postDelayed(new SearchRefreshRunnable(this), 1000);
            // For example, 45 items gives 45 % 30 = 15, so no more data; 0 or 60 items go on to
            // load. An exception anywhere here is swallowed silently.
            if (fragment.readPage == -1 || fragment.readList.size() % 30 != 0) {//不足分页数量，无法加载更多
                fragment.readFooter.setNoMoreData(true);
            } else {//加载更多
                fragment.loadReadResults(fragment.readPage, false);
            }
        } catch (Exception e) {

        }
    }
}

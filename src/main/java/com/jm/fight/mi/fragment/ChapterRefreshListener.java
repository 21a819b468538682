/*
 * Handles a pull-down by scheduling the finish runnable and then fetching chapters anchored at the
 * first loaded sort, the top of the list in the current order. Nothing is fetched when the top is
 * already the first chapter of that order.
 */
package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

class ChapterRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final BookContentFragment fragment;

    ChapterRefreshListener(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        try {
            // Posted first so the header stops even on the early returns below.
            fragment.chapterRecycler.postDelayed(new ChapterRefreshDoneRunnable(this), 1000L);
            int loadSort;
            int size = fragment.chapters.size();
            // With sortType 1 the top is the beginning when the first sort is 1. In the other
            // order it is the beginning when the first sort equals totalChapters.
            if (fragment.sortType == 1) {
                if (size > 0) {
                    loadSort = fragment.chapters.get(0).getSort();
                    if (loadSort == 1) return;
                    fragment.refreshChapters(loadSort);
                    return;
                }
                // An empty list loads from sort 1 in either order.
                fragment.refreshChapters(1);
            } else {
                if (size > 0) {
                    loadSort = fragment.chapters.get(0).getSort();
                    if (loadSort == fragment.totalChapters) return;
                    fragment.refreshChapters(loadSort);
                    return;
                }
                fragment.refreshChapters(1);
            }
        } catch (Exception e) {
        }
    }
}

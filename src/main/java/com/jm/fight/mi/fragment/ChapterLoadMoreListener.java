/*
 * Handles a pull-up by scheduling the finish runnable and then picking the sort of the last loaded
 * chapter as the anchor for the next fetch. When the list end already reaches the last chapter in
 * the current order, it marks the footer as having no more data instead.
 */
package com.jm.fight.mi.fragment;

import android.support.annotation.NonNull;

class ChapterLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final BookContentFragment fragment;

    ChapterLoadMoreListener(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        try {
            // Posted before any check, so the footer still finishes when a return below skips the
            // fetch.
            fragment.chapterRecycler.postDelayed(new ChapterLoadMoreDoneRunnable(this), 1000L);
            int size = fragment.chapters.size();
            int loadSort;
            // With sortType 1 the end is reached when the last sort equals totalChapters. In the
            // other order the end is sort 1. Example: totalChapters 120 and a last sort of 120
            // sets no-more-data.
            if (fragment.sortType == 1) {
                if (size > 0) {
                    loadSort = fragment.chapters.get(size - 1).getSort();
                    if (loadSort == fragment.totalChapters) {
                        fragment.footer.setNoMoreData(true);
                        return;
                    }
                } else {
                    // An empty list starts fetching from sort 1.
                    loadSort = 1;
                }
            } else if (fragment.chapters.size() > 0) {
                loadSort = fragment.chapters.get(size - 1).getSort();
                if (loadSort == 1) {
                    fragment.footer.setNoMoreData(true);
                    return;
                }
            } else {
                loadSort = 1;
            }
            fragment.refreshChapters(loadSort);
        } catch (Exception e) {
        }
    }
}

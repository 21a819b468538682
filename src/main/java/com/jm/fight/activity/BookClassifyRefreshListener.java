/*
 * Handles load-more on the book classify list by saving the item list's text form into the
 * activity's url field and scheduling a refresh runnable one second later. It then either marks
 * the footer as out of data or requests the next ranking page.
 */
package com.jm.fight.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class BookClassifyRefreshListener implements OnLoadMoreListener{
    final BookClassifyActivity activity;
    BookClassifyRefreshListener(BookClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            activity.url = activity.items.toString();
            activity.recyclerView.postDelayed(new BookClassifyRefreshRunnable(this), 1000);
            int adsNum = activity.countAds(activity.items);
            // Each page holds 30 entries, not counting inserted ads. With 65 items of which 5 are
            // ads, 60 % 30 is 0, so the next page loads; with 61 non-ad items the last page was
            // short, so the footer stops.
            if (activity.currentPage == -1 || (activity.items.size() - adsNum) % 30 != 0) {
                activity.footer.setNoMoreData(true);
            } else {
                activity.loadRankList(activity.currentPage, activity.listType, activity.btype);
            }
        } catch (Exception e) {
        }
    }
}

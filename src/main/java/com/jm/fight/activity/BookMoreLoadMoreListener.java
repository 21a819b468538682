/*
 * Fetches the next page of the "more books" list when the user pulls up. It stores a snapshot of
 * the list in activity.pageUrl and schedules BookMoreRefreshRunnable one second later to compare
 * against it. A request is sent only while page is not -1 and the list, minus adverts, is a whole
 * multiple of 30; otherwise the footer is set to no more data.
 */
package com.jm.fight.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class BookMoreLoadMoreListener implements OnLoadMoreListener {
    final BookMoreActivity activity;

    BookMoreLoadMoreListener(BookMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            // The snapshot must be taken before the request so the delayed runnable can tell
            // whether the list changed.
            activity.pageUrl = activity.bookList.toString();

            activity.recyclerView.postDelayed(new BookMoreRefreshRunnable(this), 1000);
            int advertCount = activity.countAdverts(activity.bookList);// 列表中含广告时需减去广告条数，页数才正确
            // E.g. 62 items with 2 adverts gives 60, remainder 0, so a request is sent; 45 items
            // with no adverts leaves 15, so no more data is shown.
            if ((activity.page != -1) && (((activity.bookList.size() - advertCount) % 30) == 0)) {
                activity.requestBookList(activity.page, activity.issex, activity.bookType, activity.zoneId);
            } else {
                activity.footer.setNoMoreData(true);
            }
        } catch (Exception e) {

        }
    }
}

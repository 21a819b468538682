/*
 * Handles load-more on the book-type list. It always schedules a UI refresh one second later, and
 * in the meantime either marks the footer as finished or requests the next page.
 */
package com.jm.fight.activity;

import android.support.annotation.NonNull;

class BookTypeRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final BookGetBookTypeActivity activity;

    BookTypeRefreshListener(BookGetBookTypeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        try {
            activity.recyclerView.postDelayed(new BookTypeRefreshRunnable(this), 1000);
            // The end is reached when page is -1 or the list size is not a multiple of 24; for
            // example, 48 books fetch more, while 50 books stop.
            if (activity.page == -1 || activity.bookList.size() % 24 != 0) {
                activity.footer.setNoMoreData(true);
            } else {
                activity.requestBookList(activity.page, activity.storeId, activity.bookType, activity.zoneId, activity.iswzId, false);
            }


        } catch (Exception e) {

        }
    }
}

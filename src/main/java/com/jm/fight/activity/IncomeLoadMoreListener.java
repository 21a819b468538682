/*
 * Loads the next page of income records when the user pulls up. It always schedules
 * IncomeRefreshRunnable one second later to rebind the list. It asks for another page only while
 * page is not -1 and contentList holds a whole multiple of 20 items, e.g. 40 items loads more and
 * 35 marks no more data.
 */
package com.jm.fight.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class IncomeLoadMoreListener implements OnLoadMoreListener {
    final IncomeDetailActivity activity;

    IncomeLoadMoreListener(IncomeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            activity.recyclerView.postDelayed(new IncomeRefreshRunnable(this), 1000);
            if ((activity.page != -1) && ((activity.contentList.size() % 20) == 0)) {
                // false means append, so the callback does not clear contentList.
                activity.loadPage(activity.page, false);
            } else {
                activity.footer.setNoMoreData(true);
            }
        } catch (Exception e) {

        }
    }
}

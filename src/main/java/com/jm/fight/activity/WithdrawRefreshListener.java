/*
 * On load-more, schedules WithdrawRefreshFinishRunnable one second out. It then either marks no
 * more data or loads the current page.
 */
package com.jm.fight.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class WithdrawRefreshListener implements OnLoadMoreListener{
    final WithdrawRecordActivity activity;
    WithdrawRefreshListener(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            activity.recyclerView.postDelayed(new WithdrawRefreshFinishRunnable(this), 1000);
            // Pages hold 20 records, so a total that is not a multiple of 20 means the last page
            // was short. For example, 40 records loads again, while 47 stops.
            if (activity.page == -1 || activity.records.size() % 20 != 0) {
                activity.footer.setNoMoreData(true);
            } else {
                activity.loadPage(activity.page);
            }
        } catch (Exception e) {
        }
    }
}

/*
 * On load-more in the friends list, schedules a RefreshListRunnable one second later. It then
 * marks the footer as out of data when page is -1, or calls loadFriends otherwise. Any exception
 * is swallowed.
 */
package com.jm.fight.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class MyFriendLoadMoreListener implements OnLoadMoreListener{
    final MyFriendActivity activity;
    MyFriendLoadMoreListener(MyFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        try {
            activity.friendRecycler.postDelayed(new RefreshListRunnable(this), 1000);
            if (activity.page == -1) {
                activity.footer.setNoMoreData(true);
            } else {
                activity.loadFriends();
            }
        } catch (Exception e) {
        }
    }
}

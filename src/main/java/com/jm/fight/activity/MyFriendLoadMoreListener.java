package com.jm.fight.activity;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b_2;

/**
 * Load-more handler for the friend list. A page of -1 means the end was reached, so only the
 * no-more-data footer is shown.
 */
class MyFriendLoadMoreListener implements b_2{
    final MyFriendActivity activity;
    MyFriendLoadMoreListener(MyFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        try {
            // Finishes the load-more indicator one second later, whether or not a request is sent.
            activity.friendRecycler.postDelayed(new RefreshListRunnable(this), 1000);
            if (activity.page == -1) {
                activity.footer.a(true);
            } else {
                activity.loadFriends();
            }
        } catch (Exception e) {
        }
    }
}

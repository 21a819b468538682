/*
 * Routes a banner tap on the friends screen by the URL at the same position in bannerTitles. The
 * checks run in order: withdraw, share, charge. Any other URL does nothing.
 */
package com.jm.fight.activity;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.jm.fight.mi.util.Util;

class MyFriendBannerClickListener implements OnItemClickListener{
    final MyFriendActivity activity;
    MyFriendBannerClickListener(MyFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        String url = activity.bannerTitles.get(position);
        if (url.contains("withdraw")) {
            Util.go_to_withdraw_activity(activity, 0);
        } else if (url.contains("share")) {
            Util.go_to_invite_friends_activity(activity);
        } else if (url.contains("charge")) {
            Util.go_to_recharge_result(activity, url);
        }
    }
}

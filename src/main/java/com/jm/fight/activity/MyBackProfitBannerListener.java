/*
 * Routes taps on MyBackProfitActivity's banner to other screens by matching the tapped item's
 * title against fixed substrings.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.util.Util;

class MyBackProfitBannerListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
    final MyBackProfitActivity activity;

    MyBackProfitBannerListener(MyBackProfitActivity myBackProfitActivity) {
        activity = myBackProfitActivity;
    }

    @Override
    public void onItemClick(int position) {
        // position must index bannerTitles in banner page order. Checks run top-down, so a title
        // containing both "withdraw" and "share" opens withdraw, and a title matching none does
        // nothing.
        String item = (String) activity.bannerTitles.get(position);
        if (item.contains("withdraw")) {
            Util.go_to_withdraw_activity(activity, 0);
        } else if (item.contains("share")) {
            Util.go_to_invite_friends_activity(activity);
        } else if (item.contains("charge")) {
            Util.go_to_recharge_result(activity, item);
        }
    }
}

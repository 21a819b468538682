/*
 * Routes taps on the ranking screen's banner to the withdraw, invite-friends or recharge screen,
 * chosen by the tapped page's link text.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.util.Util;

class BannerClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
        final MoneyRankingListActivity activity;

        BannerClickListener(MoneyRankingListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            // Entries are banner URLs stored at the same index as their images. The checks run in
            // order, so text containing both "withdraw" and "share" opens withdraw, and text
            // matching none does nothing.
            String item = activity.bannerTitles.get(position);
            if (item.contains("withdraw")) {
                Util.go_to_withdraw_activity(activity, 0);
            } else if (item.contains("share")) {
                Util.go_to_invite_friends_activity(activity);
            } else if (item.contains("charge")) {
                Util.go_to_recharge_result(activity, item);
            }
        }
    }

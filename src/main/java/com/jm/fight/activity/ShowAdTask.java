/*
 * Runnable posted to the UI thread by the reward dialog's watch-video action; it shows a rewarded
 * video through AdManager, passing 1.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.ad.AdManager;

class ShowAdTask implements Runnable {
        final RewardDialogListener listener;

        ShowAdTask(RewardDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            byte rewardType = 1;
            AdManager.getInstance().showRewardedVideo2(rewardType);
        }
    }

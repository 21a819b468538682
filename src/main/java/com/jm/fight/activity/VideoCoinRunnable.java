package com.jm.fight.activity;

import com.jm.fight.mi.ad.AdManager;

        /**
         * Posted to the UI thread for the video coin button: plays the rewarded video (sign-in level 2).
         */
        class VideoCoinRunnable implements Runnable {
            final SignWebviewVideoCoinListener owner;

            VideoCoinRunnable(SignWebviewVideoCoinListener owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                AdManager.getInstance().showRewardedVideo2((byte) 2);
            }
        }

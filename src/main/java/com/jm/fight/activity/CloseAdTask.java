/*
 * Runnable that asks the shared AdManager to show a rewarded video, passing 0 as its byte
 * argument.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.ad.AdManager;

class CloseAdTask implements Runnable {
        final BookRewardListener host;

        CloseAdTask(BookRewardListener bookRewardListener){
            this.host = bookRewardListener;
        }

        @Override
        public void run() {
            AdManager.getInstance().showRewardedVideo2((byte) 0);
        }
    }

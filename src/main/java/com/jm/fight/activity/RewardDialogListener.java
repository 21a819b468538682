/*
 * Reacts to the three outcomes of the reading-reward dialog. Each one saves the dialog's callback
 * URL and trigger count into the book page activity and calls Util.showImmersionDialog with false
 * on the dialog. It then either reopens the coin prompt or starts a rewarded video.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.BookReadGetCoinDialog;
import com.jm.fight.mi.util.Util;

class RewardDialogListener implements BookReadGetCoinDialog.OnSubmitListener {
        final BookPageActivity activity;

        final BookReadGetCoinDialog dialog;

        RewardDialogListener(BookPageActivity activity, BookReadGetCoinDialog dialog){
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClose(int readTime, int triggerCount, String callbackUrl) {
            activity.pendingRequest = callbackUrl;
            activity.loadTriggerCount = triggerCount;
            // Unlike onWatchVideo, both close and discard clear dialogShowing before calling
            // showCoinDialog with the saved count.
            activity.dialogShowing = false;
            Util.showImmersionDialog(activity, dialog, false);
            activity.showCoinDialog(activity.loadTriggerCount);
        }

        @Override
        public void onDiscardReward(int readTime, int triggerCount, String callbackUrl) {
            activity.pendingRequest = callbackUrl;
            activity.loadTriggerCount = triggerCount;
            activity.dialogShowing = false;
            Util.showImmersionDialog(activity, dialog, false);
            activity.showCoinDialog(activity.loadTriggerCount);
        }

        @Override
        public void onWatchVideo(int readTime, int triggerCount, String callbackUrl) {
            activity.pendingRequest = callbackUrl;
            activity.loadTriggerCount = triggerCount;
            Util.showImmersionDialog(activity, dialog, false);
            // The video is started from the UI thread, and dialogShowing stays as it was on this
            // path.
            activity.runOnUiThread(new ShowAdTask(this));
        }
    }

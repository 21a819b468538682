/*
 * Reacts to the three outcomes of the reading coin dialog on BookPageActivity. Each outcome writes
 * the dialog's request string and trigger count back into the activity. Each also saves the
 * activity's online reward index and a zero countdown in preferences before showing further
 * dialogs. Closing and discarding are handled the same way: they clear dialogShowing and call
 * showCoinDialog with the new count before showOnlineRewardDialog. Watching a video skips both of
 * those steps and instead posts a CloseAdTask built from this listener to the UI thread.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.BookReadGetCoinDialog;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

class BookRewardListener implements BookReadGetCoinDialog.OnSubmitListener {
    final BookPageActivity activity;
    final BookReadGetCoinDialog dialog;

    BookRewardListener(BookPageActivity activityVal, BookReadGetCoinDialog dialogVal) {
        activity = activityVal;
        dialog = dialogVal;
    }

    @Override
    public void onClose(int integralCount, int trigger_count, String request) {
        // The count is stored on the activity first, so showCoinDialog below reads the value just
        // received, not an older one.
        activity.pendingRequest = request;
        activity.loadTriggerCount = trigger_count;
        activity.dialogShowing = false;
        ABPreferenceUtils.setIntParam("last_draw_online_reward_index", activity.onlineRewardIndex);
        ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", 0);
        Util.showImmersionDialog(activity, dialog, false);
        activity.showCoinDialog(activity.loadTriggerCount);
        activity.showOnlineRewardDialog();
    }

    @Override
    public void onDiscardReward(int integralCount, int trigger_count, String request) {
        activity.pendingRequest = request;
        activity.loadTriggerCount = trigger_count;
        activity.dialogShowing = false;
        ABPreferenceUtils.setIntParam("last_draw_online_reward_index", activity.onlineRewardIndex);
        ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", 0);
        Util.showImmersionDialog(activity, dialog, false);
        activity.showCoinDialog(activity.loadTriggerCount);
        activity.showOnlineRewardDialog();
    }

    @Override
    public void onWatchVideo(int integralCount, int trigger_count, String request) {
        activity.pendingRequest = request;
        activity.loadTriggerCount = trigger_count;
        ABPreferenceUtils.setIntParam("last_draw_online_reward_index", activity.onlineRewardIndex);
        ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", 0);
        Util.showImmersionDialog(activity, dialog, false);
        activity.showOnlineRewardDialog();
        // dialogShowing stays as it was on this path, and CloseAdTask gets this listener, which
        // gives it access to both activity and dialog.
        activity.runOnUiThread(new CloseAdTask(this));
    }
}

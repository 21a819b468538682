/*
 * Listener for the reading page's coin dialog: dismissing it restores the immersive bar state for
 * that dialog, clears the activity's dialogShowing flag, plays the coin-drop animation and then
 * moves on to the online reward dialog.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.util.Util;

class BookPageCoinDialogListener implements GetCoinDialog.OnSubmitListener {
    final BookPageActivity activity;

    BookPageCoinDialogListener(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onDismiss() {
        Util.showImmersionDialog(activity, activity.coinDialog, false);
        activity.dialogShowing = false;

        Util.showCoinDownAnimation(activity, activity.coinAnimationLayout);
        activity.showOnlineRewardDialog();
    }
}

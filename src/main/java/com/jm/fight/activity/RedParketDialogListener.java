/*
 * Listens to the main screen's red-packet dialog: submitting runs checkNewRewardType2, and
 * dismissing clears activity.redPacketDialog so the activity no longer holds it.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetRedParketDialog;

class RedParketDialogListener implements GetRedParketDialog.OnSubmitListener {
    final MainActivity activity;

    RedParketDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {
        activity.checkNewRewardType2();
    }

    @Override
    public void onDismiss() {
        activity.redPacketDialog = null;
    }
}

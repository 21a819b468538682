/*
 * Resets BookPageActivity's reward-dialog state when its GiveRewardDialog ends. Every callback
 * drops the giveRewardDialog reference and clears dialogShowing, and the dismiss and close paths
 * also pass the dialog to Util.showImmersionDialog.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GiveRewardDialog;
import com.jm.fight.mi.util.Util;

class BookPageDialogListener implements GiveRewardDialog.OnSubmitListener {
    final BookPageActivity activity;

    BookPageDialogListener(BookPageActivity bookPageActivity) {
        activity = bookPageActivity;
    }

    @Override
    public void onDismiss() {
        BookPageActivity bookPageActivity = activity;
        // This runs before the field is nulled, so the call still receives the dialog; swapping
        // the two lines would pass null.
        Util.showImmersionDialog(bookPageActivity, bookPageActivity.giveRewardDialog, false);
        activity.giveRewardDialog = null;
        activity.dialogShowing = false;
    }

    @Override
    public void onClose() {
        activity.dialogShowing = false;
        BookPageActivity bookPageActivity = activity;
        Util.showImmersionDialog(bookPageActivity, bookPageActivity.giveRewardDialog, false);
        activity.giveRewardDialog = null;
    }

    @Override
    public void onWatchVideo() {
        activity.dialogShowing = false;
        activity.giveRewardDialog = null;
    }
}

/*
 * When the invite share dialog is dismissed, reapplies immersive display through
 * Util.showImmersionDialog, then clears the activity's reference. The reference is cleared only
 * after the call, because the call still takes the dialog as an argument.
 */
package com.jm.fight.activity;

import android.content.DialogInterface;

import com.jm.fight.mi.util.Util;

        class BookPageDismissListener implements DialogInterface.OnDismissListener {
            final BookPageActivity activity;

            BookPageDismissListener(BookPageActivity bookPageActivity) {
                this.activity = bookPageActivity;
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                Util.showImmersionDialog(this.activity, this.activity.inviteShareDialog, false);
                this.activity.inviteShareDialog = null;
            }
        }

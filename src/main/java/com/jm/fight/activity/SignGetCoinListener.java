/*
 * Reacts to the two ways the sign-in coin dialog can end: it records the coin amount on
 * MainActivity, sends the sign request with a mode code and clears the dialog reference.
 */
package com.jm.fight.activity;

import android.os.Handler;

import com.jm.fight.mi.dialog.SignGetCoinDialog;

class SignGetCoinListener implements SignGetCoinDialog.OnSubmitListener {
    final MainActivity activity;

    SignGetCoinListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose(int coinNum) {
        // Closing sends code 707 and shows the coin dialog; when pageType is 3 and a welfare
        // fragment exists, welfare data is reloaded 700 ms later.
        this.activity.pendingCoinNum = coinNum;
        this.activity.requestSign("707");
        this.activity.signDialog = null;
        this.activity.showGetCoinDialog(this.activity.pendingCoinNum);
        if (this.activity.pageType == 3 && this.activity.welfareFragment != null) {
            new Handler().postDelayed(new CloseDialogDelayedTask(this), 700);
        }
    }

    @Override
    public void onWatchVideo(int coinNum) {
        // Choosing the video sends 909 and starts the rewarded video on the UI thread instead of
        // showing the coin dialog.
        this.activity.pendingCoinNum = coinNum;
        this.activity.requestSign("909");
        this.activity.signDialog = null;
        this.activity.runOnUiThread(new WatchVideoRewardTask(this));
    }
}

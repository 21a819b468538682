/*
 * Listens to the main screen's GetCoinDialog; when the dialog is dismissed it plays the coin-drop
 * animation inside the activity's coinsAnimationLayout.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.util.Util;

class MainCoinDialogListener implements GetCoinDialog.OnSubmitListener {
    final MainActivity activity;

    MainCoinDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {

    }

    @Override
    public void onDismiss() {
        Util.showCoinDownAnimation(activity, activity.coinsAnimationLayout);
    }
}

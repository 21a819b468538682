/*
 * Coin-dialog listener whose submit asks the welfare fragment to fetch the share-article reward;
 * dismissing the dialog does nothing.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.dialog.GetCoinDialog;

class WelfareCoinDialogListener implements GetCoinDialog.OnSubmitListener {
    final WelfareFragment fragment;

    @Override
    public void onDismiss() {
    }

    WelfareCoinDialogListener(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    @Override
    public void onSubmit() {
        this.fragment.fetchShareArticleMoney();
    }
}

/*
 * Share callback for the shopping screen; none of its three handlers changes any activity state.
 */
package com.jm.fight.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShoppingShareListener implements IUiListener {
    final ShoppingActivity activity;

    ShoppingShareListener(ShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onCancel() {
        int mode = activity.shareMode;
    }

    @Override
    public void onError(UiError error) {

    }
}

/*
 * Forwards each global layout pass of the popup's content to the popup's keyboard height check,
 * skipping it when the popup has no content view.
 */
package com.jm.fight.mi.widget;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SoftKeyboardPopup popup;

    GlobalLayoutListener(SoftKeyboardPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (popup.contentView != null) {
            popup.checkKeyboardHeight();
        }
    }
}

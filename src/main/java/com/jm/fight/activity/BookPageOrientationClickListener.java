/*
 * Click listener that closes the settings panel only when the requested orientation is 0,
 * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; in any other orientation the click does nothing.
 */
package com.jm.fight.activity;

import android.view.View;

/**
 * 功能描述：屏幕调整监听器
 */
class BookPageOrientationClickListener implements View.OnClickListener {
    final BookPageActivity activity;

    BookPageOrientationClickListener(BookPageActivity bookPageActivity) {
        this.activity = bookPageActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.getRequestedOrientation() == 0) {
            this.activity.dismissSettings();
        }
    }
}

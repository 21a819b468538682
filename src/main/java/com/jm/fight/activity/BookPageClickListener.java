/*
 * Click listener that closes BookPageActivity's settings panel through dismissSettings, whichever
 * view was clicked.
 */
package com.jm.fight.activity;

import android.view.View;

/**
 * 功能描述：点击关闭设置
 */
class BookPageClickListener implements View.OnClickListener {
    final BookPageActivity activity;

    BookPageClickListener(BookPageActivity bookPageActivity) {
        this.activity = bookPageActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissSettings();
    }
}

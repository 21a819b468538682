/*
 * Click listener that finishes the WebviewActivity it was created with, closing that screen.
 */
package com.jm.fight.activity;

import android.view.View;

class WebviewCloseListener implements View.OnClickListener {
    final WebviewActivity activity;

    WebviewCloseListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

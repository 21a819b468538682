package com.jm.fight.activity;

import android.view.View;

/**
 * Closes the sign-in web view screen when the attached view is clicked.
 */
class SignWebviewCloseListener implements View.OnClickListener {
    final SignWebviewActivity activity;

    SignWebviewCloseListener(SignWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

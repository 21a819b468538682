package com.jm.fight.activity;

import android.view.View;

import com.jm.fight.mi.util.Util;

/**
 * Logs in as a visitor from the login screen's visitor button.
 */
class VisitorLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    VisitorLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored. Util.visitorLogin does all the work with the login
        // activity.
        Util.visitorLogin(activity);
    }
}

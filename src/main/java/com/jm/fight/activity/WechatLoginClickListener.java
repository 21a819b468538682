package com.jm.fight.activity;

import android.view.View;

import com.jm.fight.mi.util.Util;

/**
 * Starts the WeChat login from the login screen's WeChat button.
 */
class WechatLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    WechatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored. Util.wxLogin does all the work with the login activity.
        Util.wxLogin(activity);
    }
}

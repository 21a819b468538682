/*
 * Receives the text entered in the user-info dialog for one field key. A mobile number must pass
 * Util.checkIsPhoneNum and then triggers sendVerifyCode, while any other key is saved straight
 * through updateUserInfo.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.dialog.SetUserInfoDialog;
import com.jm.fight.mi.util.Util;

class SetUserInfoSubmitListener implements SetUserInfoDialog.OnSubmitListener {
    final SettingActivity activity;
    final String fieldKey;

    SetUserInfoSubmitListener(SettingActivity activity, String fieldKey) {

        this.activity = activity;
        this.fieldKey = fieldKey;
    }

    @Override
    public void onSubmit(String content) {
        if (fieldKey.equals("mobile")) {
            if (Util.checkIsPhoneNum(content)) {
                activity.sendVerifyCode(content);
            } else {
                Util.toast(MyApplication.getInstance(), "手机号错误");
            }
        } else {
            activity.updateUserInfo(fieldKey, content);
        }
    }
}

/*
 * Copies the danmaku input into the activity's sendText on every edit and updates the send
 * button's alpha from it.
 */
package com.jm.fight.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;

class DanmakuTextWatcher implements TextWatcher {
    final BookPageActivity activity;

    DanmakuTextWatcher(BookPageActivity activity) {

        this.activity = activity;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        activity.sendText = activity.sendEditText.getText().toString();
        // Reaching 16 characters only shows a warning and does not cut the text, so the 16th
        // character and every later one each repeat the toast.
        if (activity.sendText.length() >= 16) {
            Util.toast(MyApplication.getAppContext(), "弹幕内容不能超过16个字符");
        }
        activity.updateSendButtonAlpha();
        if (activity.sendText.isEmpty()) {
        }


    }
}

/*
 * Receives the result of the Umeng push registration started in `MyApplication`: on success it
 * logs the device token, and a failure is ignored.
 */
package com.jm.fight.mi.app;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final MyApplication application;

    PushRegisterCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String deviceToken) {
        //注册成功会返回device token
        Log.i("umpush", "注册成功：deviceToken：-------->  " + deviceToken);
    }

    @Override
    public void onFailure(String s, String s1) {

    }
}

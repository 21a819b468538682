// Stand-in for the Umeng push SDK's IUmengInAppMsgCloseCallback, told when an in-app card is closed.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}

// Stand-in for the Umeng common SDK's UMConfigure: the set-up is accepted; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean processEvent) {
    }
}

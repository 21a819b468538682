// Stand-in for the Umeng push SDK's Xiaomi channel register (org.android.agoo): the registration is
// accepted; no vendor push runs here.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}

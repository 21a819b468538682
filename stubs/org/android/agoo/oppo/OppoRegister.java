// Stand-in for the Umeng push SDK's OPPO channel register (org.android.agoo): the registration is
// accepted; no vendor push runs here.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}

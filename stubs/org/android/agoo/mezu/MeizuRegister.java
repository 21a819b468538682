// Stand-in for the Umeng push SDK's Meizu channel register (org.android.agoo): the registration is
// accepted; no vendor push runs here.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}

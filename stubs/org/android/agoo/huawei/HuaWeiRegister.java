// Stand-in for the Umeng push SDK's Huawei channel register (org.android.agoo): the registration is
// accepted; no vendor push runs here.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}

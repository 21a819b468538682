// Stand-in for the Umeng push SDK's vivo channel register (org.android.agoo): the registration is
// accepted; no vendor push runs here.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}

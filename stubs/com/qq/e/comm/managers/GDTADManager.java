// Stand-in for the GDT (Tencent ads) SDK's GDTADManager: the SDK start accepts the app id; the ads
// here need no set-up.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
    }
}

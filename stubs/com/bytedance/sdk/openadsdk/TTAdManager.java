// Stand-in for the Pangle ads SDK's TTAdManager: makes ad loaders; it needs no permissions.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Does nothing here; the SDK may ask the user for permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}

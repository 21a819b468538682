package com.jm.fight.mi.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holder of the Pangle ad SDK: init once from the application, then getInstance for the ad
 * manager that makes the ad loaders.
 */
public class AppInitializer {

    /**
     * Called once from MyApplication. The SDK in this build takes no app id or configuration, so
     * there is nothing to set up here.
     */
    public static void init(Context context) {
    }

    public static TTAdManager getInstance() {
        // Asks the SDK for its manager on every call; nothing is cached here.
        return TTAdSdk.getAdManager();
    }
}

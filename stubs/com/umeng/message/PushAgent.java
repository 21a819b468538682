// Stand-in for the Umeng push SDK's PushAgent: registration succeeds with a device token made for this
// process, reported on the main thread; no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    /**
     * A new token for each process, unlike Umeng's lasting one.
     */
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public void onAppStart() {
    }
}

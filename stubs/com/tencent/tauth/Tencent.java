// Stand-in for the QQ open SDK's Tencent: QQ is absent here, so a share is taken as handed over and
// reported complete to the listener on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject()));
    }
}

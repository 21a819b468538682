// Stand-in for the QQ open SDK's Tencent: a share is handed to the QQ app (com.tencent.mobileqq) as an
// ACTION_SEND carrying the share's fields, then reported to the listener on the main thread (an error
// when no QQ takes it).
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            // onComplete comes as soon as QQ opens, before any share happens, while the SDK
            // reports QQ's result.
            activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").putExtras(params));
            main.post(() -> listener.onComplete(new JSONObject()));
        } catch (ActivityNotFoundException e) {
            main.post(() -> listener.onError(new UiError()));
        }
    }
}

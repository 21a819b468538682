// Stand-in for the GDT (Tencent ads) SDK's NativeExpressADView: a plain view saying it is an ad;
// render() reports it rendered and shown, a click reports a click (on the main thread).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("广告");
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // onRenderFail never comes here, unlike in the SDK.
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        setOnClickListener(null);
    }
}

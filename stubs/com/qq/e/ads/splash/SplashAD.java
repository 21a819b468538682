// Stand-in for the GDT (Tencent ads) SDK's SplashAD: shows a plain view saying it is an ad in the
// container, reports it loaded and shown, ticks each second for 5 s and is then dismissed; a click
// on the skip view dismisses it at once. Callbacks come on the main thread.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View skipContainer;
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * fetchDelay is ignored here, while in the SDK a fetch outlasting it ends in onNoAD.
     */
    public SplashAD(Context context, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.skipContainer = skipContainer;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        TextView adView = new TextView(container.getContext());
        adView.setText("广告");
        container.addView(adView);
        if (skipContainer != null) {
            skipContainer.setOnClickListener(v -> dismiss());
        }
        handler.post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + SHOW_MILLIS);
            listener.onADPresent();
            listener.onADExposure();
            tick(SHOW_MILLIS);
        });
    }

    private void tick(final long left) {
        if (dismissed) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> tick(left - 1000), 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}

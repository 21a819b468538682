// Stand-in for the Pangle ads SDK's TTSplashAd: a plain view saying it is an ad; once the listener
// is set it reports the ad shown and, 5 s later, its time over, unless the ad was clicked before
// (on the main thread).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private final TextView view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText("广告");
        view.setOnClickListener(v -> {
            if (!ended && listener != null) {
                ended = true;
                listener.onAdClicked(v, INTERACTION_TYPE_LANDING_PAGE);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    /**
     * There is no skip button here, so onAdSkip never comes; the SDK's splash has one.
     */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE));
        handler.postDelayed(() -> {
            if (!ended) {
                ended = true;
                listener.onAdTimeOver();
            }
        }, 5000);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}

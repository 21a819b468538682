// Stand-in for the Pangle ads SDK's TTNativeExpressAd (banner and feed ads): a plain view saying it
// is an ad; render() reports it rendered (size in px) and shown, a click reports a click (on the
// main thread). It opens a landing page (interaction type 3), so it downloads nothing, and it
// offers no dislike reasons.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    private final AdSlot adSlot;
    private final TextView view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        view = new TextView(context);
        view.setText("广告");
        view.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE_LANDING_PAGE));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        final float density = view.getResources().getDisplayMetrics().density;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRenderSuccess(view, adSlot.expressWidth * density, adSlot.expressHeight * density);
            listener.onAdShow(view, INTERACTION_TYPE_LANDING_PAGE);
        });
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public List<FilterWord> getFilterWords() {
        return new ArrayList<>();
    }

    /**
     * Ignored here, so onSelected and onCancel never come; the SDK calls them from its dislike
     * dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

/*
 * Loads a template interstitial ad through the openadsdk loader and shows it over the activity.
 * loadAd builds or reuses an AdSlot, binds the shared listener and dislike callback to the
 * returned ads, and starts rendering the first one, held in renderingItem. onRenderSuccess
 * promotes that ad to adItem. show presents adItem when one has rendered; otherwise it sets state
 * 2 and loads, and the render callback finishes the show. Each show also starts a load for the
 * next ad, and release drops the activity, ad list, listener and loader.
 */
package com.cmcm.cmgame.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.report.AdReport;
import com.cmcm.cmgame.utils.AdEventReporter;
import com.cmcm.cmgame.utils.DensityUtils;
import com.cmcm.cmgame.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressInteractionAd {
    /**
     * Every ad from a successful load is appended here, and only release empties it, so it grows
     * with each load.
     */
    private List<TTNativeExpressAd> ads = new ArrayList<>();
    private Activity activity;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    private String codeId;
    private String scene;
    private String reportId;

    private int widthPx;

    private int heightPx;

    private TTAdNative adNative;

    private AdSlot adSlot;

    public ExpressInteractionAd(Activity activity) {
        widthPx = (int) DensityUtils.dpToPx(activity, 142.0F);
        heightPx = (int) DensityUtils.dpToPx(activity, 121.0F);
        this.activity = activity;
    }

    /**
     * Set once rendering succeeds. So state 2 occurs only while nothing has rendered yet.
     */
    private TTNativeExpressAd adItem;

    // The loaded ad whose render is in progress.
    private TTNativeExpressAd renderingItem;

    // 1 = shown, 2 = show requested before the ad was rendered, 3 = idle
    private int state = 3;

    /**
     * Repeats the last load with the stored slot id, scene and report id; before any loadAd call
     * codeId is null, and TextUtils.isEmpty makes loadAd return at once.
     */
    private void reload() {
        loadAd(codeId, scene, reportId);
    }

    /**
     * Created lazily by bindListeners and shared by all bound ads; clicks and shows are reported
     * both through reportEvent and through AdEventReporter with type 8.
     */
    private void initListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                AdEventReporter.report(reportId, 8, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                AdEventReporter.report(reportId, 8, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int errorCode) {
                // A failed render leaves adItem unchanged, so a pending state 2 stays pending
                // until a later render succeeds.
                reportEvent((byte) 40);
                LogUtils.log("gamesdk_ExpressInterac", "express banner onRenderFail:" + errorCode + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                adItem = renderingItem;
                // Completes a show that was requested while no ad was rendered.
                if (state == 2) {
                    showAd(activity);
                }
            }
        };
    }

    /**
     * adItem, renderingItem, adSlot and state survive release; with adNative null, the next loadAd
     * creates a new loader.
     */
    public void release() {
        activity = null;
        ads.clear();
        interactionListener = null;
        adNative = null;
    }

    public void loadAd(String slotId, String scene, String reportID) {
        if (TextUtils.isEmpty(slotId)) {
            Log.d("gamesdk_ExpressInterac", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ExpressInterac", "loadBannerAd mNativeBannerId:" + slotId);

        // Unless an interaction config exists, the accepted size is 320 wide and 0 high; config
        // values go to the builder as floats with no cast.
        float express_height = 0;
        float express_width = 320;
        if (GameDataManager.getExpressInteractionConfig() != null) {
            express_height = GameDataManager.getExpressInteractionConfig().getExpress_height();
            express_width = GameDataManager.getExpressInteractionConfig().getExpress_width();
        }

        // Rebuilt only on the first load or a changed slot id; the null check short-circuits, so a
        // null codeId is never dereferenced, and a changed config does not resize an existing
        // slot.
        if (adSlot == null || codeId.equals(slotId) == false) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setExpressViewAcceptedSize(express_width, express_height)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        // Set after the slot check so the check compares with the previous id.
        codeId = slotId;
        this.scene = scene;
        this.reportId = reportID;

        if (adNative == null) {
            try {
                adNative = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If creating the loader threw, the load ends silently with adNative still null.
        if (adNative == null) {
            return;
        }
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ExpressInterac", "loadExpressBannerAd  onError - " + message);
                reportEvent((byte) 21);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> Ads) {
                // An empty result renders nothing, so a pending state 2 waits for a later load.
                if (Ads.isEmpty() == false) {
                    ads.addAll(Ads);
                    LogUtils.log("gamesdk_ExpressInterac", "load success express banner : " + Ads.size());
                    bindListeners(Ads);
                    // renderingItem keeps its own reference, so clearing the SDK's list afterwards leaves
                    // it usable. The ads field still holds every loaded ad until release().
                    renderingItem = Ads.get(0);
                    renderingItem.render();
                    Ads.clear();
                }
            }
        });
    }

    private void bindListeners(List<TTNativeExpressAd> Ads) {
        if (Ads == null || Ads.isEmpty()) {
            return;
        }
        if (interactionListener == null) {
            initListener();
        }
        // A dislike only logs here; the shown interstitial is not dismissed by this code.
        TTAdDislike.DislikeInteractionCallback callback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogUtils.log("gamesdk_ExpressInterac", "express banner dislike:" + value);
            }

            @Override
            public void onCancel() {
            }
        };
        for (TTNativeExpressAd mNativeBanner : Ads) {
            mNativeBanner.setExpressInteractionListener(interactionListener);
            mNativeBanner.setDislikeCallback(activity, callback);
        }

    }

    /**
     * Unlike the banner, there is no container to check, so the result depends only on whether an
     * ad has rendered.
     */
    public boolean show() {
        return showAd(activity);
    }

    private boolean showAd(Activity activity) {
        LogUtils.log("gamesdk_ExpressInterac", "bindAd");
        // The first show with nothing rendered only starts a load and returns false.
        if (adItem == null) {
            state = 2;
            reload();
            return false;
        }
        try {
            state = 1;
            // If presenting throws, the method returns false and skips the reload.
            adItem.showInteractionExpressAd(activity);
            // The next render replaces adItem, so a later show uses a fresh ad.
            reload();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Passes scene as both the first and sixth arguments and an empty third argument, with fixed
     * labels for the ad kind and network.
     */
    private void reportEvent(byte eventType) {
        AdReport adReport = new AdReport();
        adReport.report(scene, codeId,
                "", eventType, "模板插屏", scene, "模板插屏", "今日头条");
    }
}

/*
 * Loads and plays full-screen video ads through the openadsdk loader. loadAd builds or reuses a
 * portrait AdSlot and requests a video. The load callback stores it in adItem and attaches a
 * listener that reports show, click, close, completion and skip events. show plays adItem on the
 * stored activity; when nothing is loaded or the activity is gone, it reports event 4, starts a
 * load and returns false. Closing a video starts the next load, and adItem changes only when a
 * load delivers a new ad.
 */
package com.cmcm.cmgame.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cmcm.cmgame.report.AdReport;
import com.cmcm.cmgame.utils.AdEventReporter;
import com.cmcm.cmgame.utils.ContextUtils;

public class FullScreenVideoAd {
    private TTAdNative adNative;
    private AdSlot adSlot;
    private TTFullScreenVideoAd adItem = null;
    /**
     * Starts empty rather than null, so a show before any load passes an empty id to loadAd, which
     * returns at its isEmpty check.
     */
    private String codeId = "";
    private String scene = "";
    private String reportId;

    private Activity activity;

    public FullScreenVideoAd(final Activity context) {
        activity = context;
    }

    /**
     * Since loadAd builds the loader from the application context, loading still runs after
     * release; activity stays null, though, so show keeps taking its reload branch and returning
     * false.
     */
    public void release() {
        activity = null;
        adSlot = null;
        adNative = null;
        adItem = null;
    }

    public void loadAd(String slotId, String scene, String reportID) {
        // An empty id ends the call before any loader is created.
        if (slotId.isEmpty()) {
            return;
        }
        if (adNative == null) {
            // Uses the application context rather than the stored activity.
            adNative = TTAdSdk.getAdManager().createAdNative(ContextUtils.getAppContext());
            if (adNative == null) {
                return;
            }
        }

        // Rebuilt only on the first load or a changed id; codeId starts as an empty string, so
        // equals is always safe to call here.
        if (adSlot == null || codeId.equals(slotId) == false) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(1)
                    .build();
        }

        Log.d("gamesdk_FullScreen", "loadAd mFullScreenAdID: " + slotId);
        codeId = slotId;
        this.scene = scene;
        this.reportId = reportID;
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load failure only logs; adItem keeps any earlier ad.
                Log.d("gamesdk_FullScreen", "Show prize diaLog : " + code + ":" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("gamesdk_FullScreen", "FullVideoAd loaded");
                adItem = ad;

                adItem.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    boolean playComplete = false;

                    @Override
                    public void onAdShow() {
                        playComplete = false;
                        Log.d("gamesdk_FullScreen", "FullVideoAd show");
                        reportEvent((byte) 1);
                        AdEventReporter.report(reportId, 4, 1);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("gamesdk_FullScreen", "FullVideoAd bar click");
                        reportEvent((byte) 2);
                        AdEventReporter.report(reportId, 4, 2);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("gamesdk_FullScreen", "FullVideoAd close");
                        reportEvent((byte) 20);
                        AdEventReporter.report(reportId, 4, 3);

                        // FullScreenVideoAd.this.scene names the field, because a bare scene here
                        // would resolve to the parameter of the loadAd call that created this
                        // listener; codeId and reportId also read the current fields.
                        loadAd(codeId, FullScreenVideoAd.this.scene, reportId);
                    }

                    @Override
                    public void onVideoComplete() {
                        playComplete = true;
                        Log.d("gamesdk_FullScreen", "FullVideoAd complete");
                        reportEvent((byte) 22);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("gamesdk_FullScreen", "FullVideoAd skipped");
                        reportEvent((byte) 25);
                        AdEventReporter.report(reportId, 4, 4);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("gamesdk_FullScreen", "FullVideoAd video cached");
            }
        });
    }

    private void reportEvent(byte eventType) {
        AdReport adReport = new AdReport();
        // Sends a fixed first argument and the scene in both the third and sixth positions.
        adReport.report("key_ad_tt", codeId,
                scene, eventType, "游戏内全屏视频", scene, "全屏视频", "今日头条");
    }

    public boolean show() {
        // Either a missing ad or a released activity reports event 4 and reloads with the stored
        // id.
        if (adItem == null || activity == null) {
            reportEvent((byte) 4);
            loadAd(codeId, scene, reportId);
            return false;
        } else {
            // adItem is not cleared after showing; it changes only when a later load delivers a
            // new ad.
            adItem.showFullScreenVideoAd(activity);
        }
        return true;
    }
}

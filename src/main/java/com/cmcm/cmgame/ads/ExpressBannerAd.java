/*
 * Loads a template banner ad through the openadsdk TTAdNative loader, renders it, and places the
 * rendered view in a container the caller supplies. loadAd builds or reuses an AdSlot and requests
 * a banner. For the returned ads it binds the shared interaction listener and dislike callback,
 * then renders the first one. onRenderSuccess stores the view in adView. show needs setContainer
 * first; if no view has rendered yet, it records state 2 and reloads, and the render callback then
 * finishes the show. Each successful show starts another load so a fresh view replaces adView;
 * release drops the activity, ad list, listener and loader.
 */
package com.cmcm.cmgame.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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

public class ExpressBannerAd {
    /**
     * Every ad from a successful load is appended here, and only release empties the list, so it
     * grows with each load.
     */
    private List<TTNativeExpressAd> ads = new ArrayList<>();
    private Activity activity;
    private ViewGroup container;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    private String codeId;
    private String scene;
    private String reportId;

    private int widthPx;

    private int heightPx;

    private TTAdNative adNative;

    private AdSlot adSlot;

    public ExpressBannerAd(Activity activity) {
        widthPx = (int) DensityUtils.dpToPx(activity, 142.0F);
        heightPx = (int) DensityUtils.dpToPx(activity, 121.0F);
        this.activity = activity;
    }

    /**
     * Last view passed to onRenderSuccess; nothing here clears it, so later shows reuse it until a
     * newer render overwrites it.
     */
    private View adView;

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
     * Created lazily by bindListeners and shared by every ad this instance binds; clicks and shows
     * are reported twice, once through reportEvent and once through AdEventReporter with type 7.
     */
    private void initListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent((byte) 2);
                AdEventReporter.report(reportId, 7, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent((byte) 1);
                AdEventReporter.report(reportId, 7, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int errorCode) {
                reportEvent((byte) 40);
                LogUtils.log("gamesdk_ExpressBanner", "express banner onRenderFail:" + errorCode + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Keeps the rendered view; state 2 means show was called before any view existed,
                // so showing now completes that request.
                adView = view;
                if (state == 2) {
                    showAd(activity);
                }
            }
        };
    }

    /**
     * Returns false without loading when no container is set; otherwise returns showAd's result,
     * which is also false while a view still has to render.
     */
    public boolean show() {
        if (container == null) {
            return false;
        }
        return showAd(activity);
    }

    /**
     * adView, adSlot, container and state survive release; because adNative is null, a later
     * loadAd has to create a new loader.
     */
    public void release() {
        activity = null;
        ads.clear();
        interactionListener = null;
        adNative = null;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void loadAd(String slotId, String scene, String reportID) {
        if (TextUtils.isEmpty(slotId)) {
            Log.d("gamesdk_ExpressBanner", "loadBannerAd codeId is empty");
            return;
        }
        Log.d("gamesdk_ExpressBanner", "loadBannerAd mNativeBannerId:" + slotId);

        // The defaults of 320 wide and 0 high apply only when no express banner config exists; a
        // config of 300 by 150 would give an accepted size of 300 by 150.
        int express_width = 320;
        int express_height = 0;
        if (GameDataManager.getExpressBannerConfig() != null) {
            express_width = GameDataManager.getExpressBannerConfig().getExpress_width();
            express_height = GameDataManager.getExpressBannerConfig().getExpress_height();
        }
        // The slot is rebuilt only on the first load or when the slot id changes, so a later
        // config change does not resize an existing slot; adSlot == null short-circuits, so a null
        // codeId is never dereferenced.
        if (adSlot == null || codeId.equals(slotId) == false) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setExpressViewAcceptedSize((float)express_width, (float)express_height)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }

        // Stored after the slot check, so that check compares against the previous id.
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
        // If creating the loader threw, adNative is still null and the load ends here with no
        // report.
        if (adNative == null) {
            return;
        }
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ExpressBanner", "loadExpressBannerAd  onError - " + message);
                reportEvent((byte) 21);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> Ads) {
                // Listeners go on every returned ad, but only the first is rendered; it is then
                // removed from the library's list, while ads keeps its own copy.
                if (Ads.isEmpty() == false) {
                    ads.addAll(Ads);
                    LogUtils.log("gamesdk_ExpressBanner", "load success express banner : " + Ads.size());
                    bindListeners(Ads);
                    Ads.get(0).render();
                    Ads.remove(0);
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
        // Reads container when invoked; a dislike empties the container but leaves adView and
        // state unchanged.
        TTAdDislike.DislikeInteractionCallback callback = new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                LogUtils.log("gamesdk_ExpressBanner", "express banner dislike:" + value);
                container.removeAllViews();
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
     * Only hides the container; adView is kept, so the next show displays it at once.
     */
    public void hide() {
        if(container!=null){
            container.setVisibility(View.GONE);
            state = 3;
        }
    }

    private boolean showAd(Activity activity) {

        if (container == null) {
            state = 3;
            return false;
        }
        // State 2 tells onRenderSuccess to call back into this method once a view arrives.
        if (adView == null) {
            state = 2;
            reload();
            return false;
        }
        try {
            state = 1;
            // Removing old views first leaves the container holding only this view; the reload
            // afterwards fetches a replacement that overwrites adView when it renders.
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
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
                "", eventType, "模板banner", scene, "模板banner", "今日头条");
    }
}

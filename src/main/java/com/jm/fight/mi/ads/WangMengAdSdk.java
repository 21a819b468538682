/*
 * Adapts the ad SDK's TTAdNative to the app's IAdSdk interface, covering banner, splash,
 * rewarded-video and two kinds of in-feed express ads, and reports impressions, clicks and
 * downloads to MobclickAgent and Util.umengActivityDuration. init must run first: it stores the
 * activity weakly and creates the TTAdNative that every load method uses, and, when a listener is
 * given, preloads a rewarded video. In-feed ads pass through three queues shared across calls:
 * containers from the show methods, rendered views from render callbacks, and caller callbacks.
 * checkAddInformationExpress pairs them oldest first whenever either side grows, and onDestroy and
 * clearInfromationAd empty these queues.
 */
package com.jm.fight.mi.ads;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jm.fight.mi.sdk.AppInitializer;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.dialog.DislikeDialog;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WangMengAdSdk implements IAdSdk {
    /**
     * Created in init and used by every load method; onDestroy sets it to null, so init must run
     * again before any further load.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the one loaded rewarded video not yet shown; non-null is what isRewardedVideoReady
     * treats as ready, and showRewardedVideo sets it back to null after showing.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Receives banner, in-feed and reward-complete events; each use is null-checked because init
     * may be given null and onDestroy clears it.
     */
    public AdListener mListener;
    /**
     * Weak so this object does not keep the activity alive; the banner load callback returns early
     * once onDestroy has set this field to null.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Most recently loaded express ad, shared by banner and in-feed loads, so each load result
     * overwrites the previous one.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * Last container passed to loadBannerExpressAd; isBannerShowing, hideBanner and the dislike
     * handlers all act on it.
     */
    private ViewGroup mBannerContainer;
    /**
     * Collects loaded banner ads only; created in init only when a listener is given, which is why
     * its uses are null-checked.
     */
    private List<TTNativeExpressAd> mTTAdList;
    /**
     * Rendered in-feed views waiting for a container; new views go in at index 0 and
     * checkAddInformationExpress takes from the end, so the oldest view is used first.
     */
    private ArrayList<View> mExpressAdArrayList = new ArrayList<View>();
    /**
     * Containers waiting for a view, also inserted at index 0 and taken from the end by
     * getSingleExpressContainer, giving first-come order.
     */
    private ArrayList<ViewGroup> mExpressContainerArrayList = new ArrayList<ViewGroup>();
    /**
     * Caller callbacks appended at the end and taken from index 0, so they too are served in
     * arrival order.
     */
    private ArrayList<Util.CallBackListener> mCallBackListenerArrayList = new ArrayList<Util.CallBackListener>();
    /**
     * Set by the show methods and read only when an in-feed ad reports a click or impression, so
     * the event label follows whichever show method ran last, not necessarily the one that loaded
     * that ad.
     */
    private int curInformtionAdType = 0; //0内容页 1列表页

    public WangMengAdSdk() {
    }

    @Override
    public boolean isBannerShowing() {
        // A container that never received a view, or has been emptied, counts as not showing; the
        // child count is the only signal.
        if (mBannerContainer == null) {
            return false;
        } else {
            return mBannerContainer.getChildCount() > 0;
        }

    }

    @Override
    public void hideBanner() {
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
    }

    @Override
    public void init(Activity context, AdListener listener) {
        // Any exception during setup is printed and swallowed, leaving the fields assigned before
        // the failure in place.
        try {
            mActivity = new WeakReference<>(context);
            mListener = listener;
            mTTAdNative = AppInitializer.getInstance().createAdNative(mActivity.get());
            // Without a listener only the TTAdNative is created: no permission request, no
            // mTTAdList and no rewarded-video preload.
            if (mListener != null) {
                AppInitializer.getInstance().requestPermissionIfNecessary(mActivity.get());
                mTTAdList = new ArrayList<>();
                String wangmengSlotId = AdManager.getInstance().getFirstSlotId(WangMengAdSdk.class.getSimpleName());
                // Preloads a rewarded video from the first slot id registered for this class so a
                // later isRewardedVideoReady can answer true; every caller passes orientation 1.
                loadRewardVideoAd(wangmengSlotId, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Activity生命周期调用
    }

    @Override
    public void onResume() {
        // Activity生命周期调用
    }

    @Override
    public void onDestroy() {
        // Activity生命周期调用
        mActivity = null;
        this.mListener = null;
        this.mttRewardVideoAd = null;
        this.mTTAdNative = null;
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
        // Drops pending in-feed callbacks without calling them, forgets queued views and empties
        // every waiting container.
        clearInfromationAd();
        if (mTTAdList != null) {
            mTTAdList.clear();
        }
    }
    /**
     * Set just before each render so the render callbacks can log the elapsed milliseconds; shared
     * by banner and in-feed renders.
     */
    private long startTime = 0;
    //绑定ExpressView到view
    private void bindAdListener(TTNativeExpressAd ad, final ViewGroup bannerContainer) {
        // The banner view is added only on render success and after the container is cleared, so a
        // new banner replaces the old one instead of stacking; a failed render only logs and
        // leaves the container unchanged.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "banner点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "banner展示");
                // onBannerShow fires on the SDK's impression event, not when the view is added.
                if (mListener != null) {
                    mListener.onBannerShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 px
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.addView(view);

            }
        });
        //dislike设置
        bindDislike(ad, false);
        //可选，下载监听设置（仅下载类广告）
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "banner下载中");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "banner下载失败");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "banner下载完成");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "banner下载已经安装");
            }
        });
    }

    //绑定ExpressView到view
    private void bindAdListener_Information(TTNativeExpressAd ad) {
        // Unlike the banner version, this registers no dislike handler and places no view
        // directly: a rendered view is queued and handed on to checkAddInformationExpress.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                String umeng;
                int allNum;
                // curInformtionAdType picks both the event label and the code passed to
                // Util.umengActivityDuration; the same label also goes to MobclickAgent.
                if (curInformtionAdType == 0) {
                    umeng = "内容页信息流广告点击";
                    allNum = 30022;
                } else {
                    umeng = "列表信息流广告点击";
                    allNum = 30027;
                }
                Util.umengActivityDuration(0, umeng, allNum, "", 2);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", umeng);
            }

            @Override
            public void onAdShow(View view, int type) {
                // The listener hears of the impression before the analytics events are sent.
                if (mListener != null) {
                    mListener.onInformationNativeExpressAdShow();
                }
                String umeng;
                int allNum;
                if (curInformtionAdType == 0) {
                    umeng = "内容页信息流广告展示";
                    allNum = 30021;
                } else {
                    umeng = "列表信息流广告展示";
                    allNum = 30026;
                }

                Util.umengActivityDuration(0, umeng, allNum, "", 2);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", umeng);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 px
                mExpressAdArrayList.add(0, view);
                checkAddInformationExpress();

            }
        });
        //可选，下载监听设置（仅下载类广告）
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void loadBannerExpressAd(String slotId, final ViewGroup bannerContainer) {
        // A null container requests nothing and leaves mBannerContainer at its previous value.
        if (bannerContainer == null) {
            return;
        }
        mBannerContainer = bannerContainer;
        // One ad per request; per the size comment, 600 by 60 is the requested banner shape in dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 60)  //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 100)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is reported as the banner being hidden, the same event used after a
                // dislike choice.
                if (mListener != null) {
                    mListener.onBannerHide();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Ignores results that arrive after onDestroy.
                if (mActivity == null) {
                    return;
                }
                mTTAd = ads.get(0);
                if (mTTAdList != null) {
                    mTTAdList.add(mTTAd);
                }
                // Binds to mBannerContainer rather than the bannerContainer parameter; they differ
                // only if another banner load started before this result arrived.
                bindAdListener(mTTAd, mBannerContainer);
                startTime = System.currentTimeMillis();
                //WangMengAdSdk 模板渲染
                mTTAd.render();
            }
        });
    }

    private void loadContentInformationNativeExpressAd(String slotId) {
        // The width is converted by Util.px2dip because the express size is given in dp; for
        // example a width of 360 requests a height of 360 / 1.3, about 276.9.
        float weinxiuWidth = Util.getScreenWidth(mActivity.get());

        float screenWidth = Util.px2dip(mActivity.get(), weinxiuWidth);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, screenWidth / 1.3f)  //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Only error code 20001 changes state, through Config; any other error is ignored,
                // and containers and callbacks already queued keep waiting.
                if (code == 20001) {
                    Config.setXxladv(false);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Unlike banner ads, in-feed ads are not added to mTTAdList.
                mTTAd = ads.get(0);
                bindAdListener_Information(mTTAd);
                startTime = System.currentTimeMillis();
                //WangMengAdSdk 模板渲染
                mTTAd.render();
            }
        });
    }

    private void loadListInformationNativeExpressAd(String slotId) {
        float weinxiuWidth = Util.getScreenWidth(mActivity.get());

        float screenWidth = Util.px2dip(mActivity.get(), weinxiuWidth);

        // Same as the content variant except for the ratio and the Config setter on error: a width
        // of 360 asks for a height of 360 / 1.52, about 236.8.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, screenWidth / 1.52f)  //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (code == 20001) {
                    Config.setlbyxxladv(0);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener_Information(mTTAd);
                startTime = System.currentTimeMillis();
                //WangMengAdSdk 模板渲染
                mTTAd.render();
            }
        });
    }

    @Override
    public void showBanner(ViewGroup bannerContainer) {
        // Uses a fixed slot id, whereas the other ad types take theirs from AdManager.
        loadBannerExpressAd("929040214", bannerContainer);
    }

    @Override
    public boolean isInterstitialReady() {
        // Shares readiness with the rewarded video, so asking may also start a rewarded-video
        // load.
        return isRewardedVideoReady();
    }

    @Override
    public void showInterstitial() {
        isRewardedVideoReady();
    }

    @Override
    public boolean isRewardedVideoReady() {
        // Checking has a side effect: with no ad cached it starts a load from the first slot id
        // and returns false; the result arrives later in onRewardVideoAdLoad, so a caller has to
        // ask again.
        if (mttRewardVideoAd != null) {
            return true;
        } else {
            String wangmengSlotId = AdManager.getInstance().getFirstSlotId(WangMengAdSdk.class.getSimpleName());
            loadRewardVideoAd(wangmengSlotId, 1);
            return false;
        }
    }

    @Override
    public void showRewardedVideo() {
        if (isRewardedVideoReady()) {
            // Clearing the field after showing makes the next readiness check start a fresh load,
            // so each loaded ad is shown at most once.
            mttRewardVideoAd.showRewardVideoAd(mActivity.get());
            mttRewardVideoAd = null;
        }
    }

    @Override
    public boolean isStaticInterstitialReady() {
        return false;
    }

    @Override
    public void showStaticInterstitial() {

    }

    @Override
    public void showMore() {

    }

    @Override
    public void loadSplashAd(final ViewGroup splashContainer, View ivCover, final Util.CallBackListener callBackListener) {
        try {
            // Splash ads use the second slot id registered for this class; any exception while
            // requesting completes the callback with null so the caller is not left waiting.
            String slotId = AdManager.getInstance().getSecondSlotId(WangMengAdSdk.class.getSimpleName());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            // The trailing 2000 is passed as the load timeout; onTimeout below completes the
            // callback when it is exceeded.
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                @MainThread
                public void onError(int code, String message) {
                    // onComplete(null) is the single finished signal for the splash: it fires on
                    // error, timeout, click, skip and time-over, but not on show.
                    if (callBackListener != null) {
                        callBackListener.onComplete(null);
                    }
                }

                @Override
                @MainThread
                public void onTimeout() {
                    if (callBackListener != null) {
                        callBackListener.onComplete(null);
                    }
                }

                @Override
                @MainThread
                public void onSplashAdLoad(TTSplashAd ad) {
                    // A null ad returns without completing the callback, so in that case the
                    // callback is never called from here.
                    if (ad == null) {
                        return;
                    }
                    View view = ad.getSplashView();
                    // The container is emptied first so the splash view is its only child.
                    splashContainer.removeAllViews();
                    //把开屏广告布局添加到容器中
                    splashContainer.addView(view);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "开屏点击");
                            Util.umengActivityDuration(0, "开屏点击", 30018, "", 2);
                            if (callBackListener != null) {
                                callBackListener.onComplete(null);
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "开屏展示");
                            Util.umengActivityDuration(0, "开屏展示", 30016, "", 2);
                        }

                        @Override
                        public void onAdSkip() {
                            MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "开屏跳过");
                            Util.umengActivityDuration(0, "开屏跳过", 30019, "", 2);
                            if (callBackListener != null) {
                                callBackListener.onComplete(null);
                            }

                        }

                        @Override
                        public void onAdTimeOver() {
                            MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "开屏超时");
                            Util.umengActivityDuration(0, "开屏超时", 30020, "", 2);
                            if (callBackListener != null) {
                                callBackListener.onComplete(null);
                            }
                        }
                    });

                }
            }, 2000);
        } catch (Exception e) {
            if (callBackListener != null) {
                callBackListener.onComplete(null);
            }
        }

    }

    /**
     * 设置广告的不喜欢, 注册监听器
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // Only the custom-style branch needs filter words; when the ad has none it returns without
        // registering any dislike handler.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mActivity.get(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    mBannerContainer.removeAllViews();
                    if (mListener != null) {
                        mListener.onBannerHide();
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // Default branch: the SDK shows its dislike dialog, and choosing a reason empties the
        // banner container and reports onBannerHide; cancelling does nothing.
        ad.setDislikeCallback(mActivity.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示

                mBannerContainer.removeAllViews();
                if (mListener != null) {
                    mListener.onBannerHide();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 设置广告的不喜欢, 注册监听器
     */
    private void bindDislike_Information(TTNativeExpressAd ad, boolean customStyle) {
        // Same structure as bindDislike, but both branches register empty handlers, so a dislike
        // choice changes nothing in this class.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mActivity.get(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        ad.setDislikeCallback(mActivity.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Reward name, amount and user id are fixed values sent with every request; only the slot id
     * and orientation come from the caller.
     */
    private void loadRewardVideoAd(String slotId, int orientation) {
        //加载激励视频广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(500)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(orientation)//期望视频的播放方向
                .build();
        // Errors are ignored, so mttRewardVideoAd stays null and the next isRewardedVideoReady
        // call retries the load.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Storing the ad here is what makes isRewardedVideoReady return true.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Rewarded-video position codes are looked up in AdManager by label,
                        // unlike the in-feed and splash codes written here as constants.
                        int allNum = AdManager.getInstance().getAdPositionCode("激励视频展示");
                        MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "激励视频展示");
                        Util.umengActivityDuration(0, "激励视频展示", allNum, "", 2);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "激励视频点击下载");
                        Util.umengActivityDuration(0, "激励视频点击下载", AdManager.getInstance().getAdPositionCode("激励视频点击下载"), "", 2);
                    }

                    @Override
                    public void onAdClose() {
                        MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "激励视频播点击关闭");
                        Util.umengActivityDuration(0, "激励视频播点击关闭", AdManager.getInstance().getAdPositionCode("激励视频播点击关闭"), "", 2);

                    }

                    @Override
                    public void onVideoComplete() {
                        // The next video is requested as soon as one finishes, before the listener
                        // is told, so loading starts before the caller reacts to completion.
                        String wangmengSlotId = AdManager.getInstance().getFirstSlotId(WangMengAdSdk.class.getSimpleName());
                        loadRewardVideoAd(wangmengSlotId, 1);
                        MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "激励视频播放完成");
                        if (mListener != null) {
                            mListener.onShowRewardedVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    public void checkAddInformationExpress() {
        // Pairs one waiting view with one waiting container and does nothing unless both queues
        // are non-empty; it runs on each show call and each render success, whichever completes
        // the pair.
        if(mExpressAdArrayList.size() <= 0){
            return;
        }
        // For example, show calls with containers A then B leave the list as [B, A], and renders
        // of v1 then v2 leave [v2, v1]; this call puts v1 into A.
        final ViewGroup viewGroup = getSingleExpressContainer();
        if(viewGroup == null){
            return;
        }

        View v = mExpressAdArrayList.get(mExpressAdArrayList.size() - 1);
        final View expressView = v;
        // Both are removed before anything else so a later call cannot hand out the same view or
        // container again.
        mExpressAdArrayList.remove(v);
        mExpressContainerArrayList.remove(viewGroup);
        // Any earlier content of the container is replaced by the new view.
        viewGroup.removeAllViews();
        viewGroup.addView(expressView);

        // Positioning and the callback are posted to run on a later pass of the UI thread, after
        // the view has been added to the container.
        expressView.post(new Runnable() {
            @Override
            public void run() {
                viewGroup.setPadding(0, 0, 0, 0);
                Util.positionCenterInParent(viewGroup, expressView);
                viewGroup.setVisibility(View.VISIBLE);
                // Callbacks are appended and taken from the start, so the oldest registered one
                // gets the view, matching the oldest container. It is removed before it is called,
                // so each callback fires at most once.
                Util.CallBackListener callBackListener = getSingleCallBackListener();
                if (callBackListener != null) {
                    mCallBackListenerArrayList.remove(callBackListener);
                    callBackListener.onComplete(expressView);
                }
            }
        });
    }

    @Override
    public void clearInfromationAd() {
        // Called from onDestroy and from the show methods when given a null container; pending
        // callbacks are dropped without being called.
        if (mCallBackListenerArrayList != null) {
            mCallBackListenerArrayList.clear();
        }
        if (mExpressAdArrayList != null) {
            mExpressAdArrayList.clear();
        }
        if (mExpressContainerArrayList != null) {
            int size = mExpressContainerArrayList.size();
            // Containers are emptied before being forgotten so no ad view stays in them.
            for (int i = 0; i < size; i++) {
                mExpressContainerArrayList.get(i).removeAllViews();
            }
            mExpressContainerArrayList.clear();
        }
    }

    @Override
    public void showContentInformationExpressAd(final ViewGroup viewGroup, Util.CallBackListener callBackListener) {
        curInformtionAdType = 0;
        if (viewGroup == null) {
            clearInfromationAd();
        }
        // After a null-container reset the callback is still queued, but it waits until a later
        // call supplies a container.
        if (callBackListener != null) {
            mCallBackListenerArrayList.add(callBackListener);
        }
        if (viewGroup != null) {
            mExpressContainerArrayList.add(0, viewGroup);
        }
        // Tries to use an already rendered view before requesting a new one from the third slot
        // id; every call requests one more ad whether or not a view was just placed.
        checkAddInformationExpress();
        String wangmengSlotId = AdManager.getInstance().getThirdSlotId(WangMengAdSdk.class.getSimpleName());
        loadContentInformationNativeExpressAd(wangmengSlotId);
    }

    @Override
    public void hideInformationNativeExpressAd() {
        // Containers are emptied but kept in the queue, so a view rendered later can still be
        // placed into one; the listener is notified even when no container was waiting.
        if (mExpressContainerArrayList != null) {
            int size = mExpressContainerArrayList.size();
            for (int i = 0; i < size; i++) {
                mExpressContainerArrayList.get(i).removeAllViews();
            }
            if (mListener != null) {
                mListener.onInformationNativeExpressAdHide();
            }
        }

    }

    @Override
    public void showListInformationExpressAd(ViewGroup viewGroup, Util.CallBackListener callBackListener) {
        // Mirrors showContentInformationExpressAd but marks events as list type and loads from the
        // fourth slot id.
        curInformtionAdType = 1;
        if (viewGroup == null) {
            clearInfromationAd();
        }
        if (callBackListener != null) {
            mCallBackListenerArrayList.add(callBackListener);
        }
        if (viewGroup != null) {
            mExpressContainerArrayList.add(0, viewGroup);
        }
        checkAddInformationExpress();
        String wangmengSlotId = AdManager.getInstance().getFourthSlotId(WangMengAdSdk.class.getSimpleName());
        loadListInformationNativeExpressAd(wangmengSlotId);
    }

    /**
     * Returns the first element, or null when the list is empty.
     */
    public Util.CallBackListener getSingleCallBackListener() {
        if(mCallBackListenerArrayList.size() <= 0){
            return null;
        }
        return mCallBackListenerArrayList.get(0);
    }
    /**
     * Returns the last element, which is the oldest container since new ones go in at index 0;
     * null when none is waiting.
     */
    public ViewGroup getSingleExpressContainer(){
        if(mExpressContainerArrayList.size() <= 0){
            return null;
        }
        return mExpressContainerArrayList.get(mExpressContainerArrayList.size() - 1);
    }

    @Override
    public AdListener getAdListener(){
        return mListener;
    }
}

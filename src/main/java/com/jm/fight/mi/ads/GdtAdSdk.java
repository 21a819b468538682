/*
 * Wraps the com.qq.e ad SDK behind IAdSdk for splash, rewarded video and feed native express ads;
 * for banners it only keeps the container. init stores the activity weakly and must run before any
 * load, because every loader reads the activity from it. For feed ads, each show call queues a
 * container and a callback, then requests one ad. checkAddInformationExpress pairs the oldest
 * loaded ad with the oldest waiting container, and the oldest callback then receives the placed
 * view. The rewarded video is tracked by rewardVideoAD and rewardAdLoaded, and slot ids come from
 * AdManager keyed by this class's simple name.
 */
package com.jm.fight.mi.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.util.Util;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GdtAdSdk implements IAdSdk {
    /**
     * Gets show, hide and video-complete events. onDestroy sets it to null, and init skips the
     * rewarded preload when no listener is given.
     */
    public AdListener mListener;
    /**
     * A null value means no rewarded video is loading or loaded, which makes isRewardedVideoReady
     * start a load. onError and showRewardedVideo set it back to null.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * This flag becomes true only in onADLoad of the current rewardVideoAD; each loadRewardVideoAd
     * clears it.
     */
    private boolean rewardAdLoaded;
    /**
     * Each show*ExpressAd call replaces this with a new loader.
     */
    private NativeExpressAD nativeExpressAD;

    /**
     * Every loader and the intent-based settings call get() on this. onDestroy sets it to null, so
     * init must run again before any further load.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Holds loaded ad views that are not yet placed. New views are inserted at index 0 and the
     * last one is taken, so the oldest is placed first.
     */
    private ArrayList<NativeExpressADView> mExpressAdArrayList = new ArrayList<>();
    /**
     * Uses the same order as the ad list: containers are added at index 0 and taken from the end.
     */
    private ArrayList<ViewGroup> mExpressContainerArrayList = new ArrayList<>();
    /**
     * Callbacks told when a feed ad has been placed; taken from the front, so the oldest one is
     * served first.
     */
    private ArrayList<Util.CallBackListener> mCallBackListenerArrayList = new ArrayList<>();
    /**
     * hideBanner, isBannerShowing and onDestroy work on this container.
     */
    private ViewGroup mBannerContainer;
    private SplashAD splashAD;
    /**
     * showContentInformationExpressAd sets this to 0 and showListInformationExpressAd sets it to
     * 1. It picks the name and id that the render and click events report, and it follows the
     * latest show call, not the ad that fires the event.
     */
    private int curInformtionAdType = 0;

    /**
     * 从 Activity 的 Intent 中取出最大视频时长的值
     */
    private int getMaxVideoDuration() {
        // The extra defaults to 0 when absent. The activity passed to init must still be alive.
        return mActivity.get().getIntent().getIntExtra("maxVideoDuration", 0);
    }

    /**
     * 从 Activity 的 Intent 中取出最小视频时长的值
     */
    private int getMinVideoDuration() {
        return mActivity.get().getIntent().getIntExtra("minVideoDuration", 0);
    }


    /**
     * 根据 Intent 中传递的参数构建 VideoOption 对象，此代码非SDK API
     */
    public static VideoOption getVideoOption(Intent intent) {
        // Callers treat null as "no options" and skip setVideoOption.
        if (intent == null) {
            return null;
        }
        // When none_option is true, no VideoOption is built.
        boolean noneOption = intent.getBooleanExtra("none_option", false);
        if (!noneOption) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // The defaults are network 1, muted autoplay true and detail page muted false.
            builder.setAutoPlayPolicy(intent.getIntExtra("network", 1))
                    .setAutoPlayMuted(intent.getBooleanExtra("mute", true))
                    .setDetailPageMuted(intent.getBooleanExtra("detail_page_muted", false));
            return builder.build();
        }
        return null;
    }

    /**
     * 根据网络策略计算视频播放策略值，此代码非SDK API
     */
    public static int getVideoPlayPolicy(int netWorkPolicy, Context context) {
        // The policy maps 1 to AUTO, 2 to MANUAL, 0 to AUTO only while Wi-Fi is connected and to
        // MANUAL otherwise, and any other value to UNKNOWN.
        if (netWorkPolicy == 1) { // 任意网络环境播放
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (netWorkPolicy == 0) { // 仅wifi环境自动播放
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null Wi-Fi NetworkInfo counts as not connected.
            return (wiNetworkInfo != null && wiNetworkInfo.isConnected()) ? VideoOption.VideoPlayPolicy.AUTO
                    : VideoOption.VideoPlayPolicy.MANUAL;
        } else if (netWorkPolicy == 2) {
            return VideoOption.VideoPlayPolicy.MANUAL; // 仅手动播放
        }
        return VideoOption.VideoPlayPolicy.UNKNOWN;
    }
    /**
     * Only a non-null container replaces the stored one; posId is not read.
     */
    private void loadBannerExpressAd(String posId, ViewGroup container) {
        if (container == null) {
            return;
        }
        mBannerContainer = container;
    }

    /**
     * Builds a loader for content-page feed ads sized to the full screen width, then requests one
     * ad.
     */
    private void loadContentInformationNativeExpressAd(String positionId) {
        try {
            Activity activity = mActivity.get();
            float width = Util.getScreenWidth(activity);
            int pxValue2 = Util.px2dip(activity, width);
            // The height is the width divided by 1.1 and truncated, so 360 wide gives 327 tall.
            ADSize adSize = new ADSize(pxValue2, (int) (pxValue2 / 1.1f));
            nativeExpressAD = new NativeExpressAD(mActivity.get(), adSize, positionId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first view of the batch is kept. It joins the queue and is placed
                    // at once if a container is waiting; otherwise it waits for the next show
                    // call.
                    mExpressAdArrayList.add(0, list.get(0));
                    checkAddInformationExpress();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    // The listener is told first, then a show event is reported under the name and
                    // id chosen by curInformtionAdType.
                    if (mListener != null) {
                        mListener.onInformationNativeExpressAdShow();
                    }
                    String name;
                    int id;
                    if (curInformtionAdType == 0) { //内容页
                        name = "内容页信息流广告展示";
                        id = 30021;
                    } else {
                        name = "列表信息流广告展示";
                        id = 30026;
                    }
                    Util.umengActivityDuration(0L, name, id, "", 1);
                    MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", name);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    // Click events use the same type switch as the render events above.
                    String name;
                    int id;
                    if (curInformtionAdType == 0) { //内容页
                        name = "内容页信息流广告点击";
                        id = 30022;
                    } else {
                        name = "列表信息流广告点击";
                        id = 30027;
                    }
                    Util.umengActivityDuration(0L, name, id, "", 1);
                    MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", name);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            // The options come from the activity's intent, and nothing is set when getVideoOption
            // returns null.
            VideoOption videoOption = getVideoOption(mActivity.get().getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }

            nativeExpressAD.setMinVideoDuration(getMinVideoDuration());
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAD.setMinVideoDuration(getMinVideoDuration());
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO, mActivity.get()));
            // One ad is requested; it arrives later in onADLoaded.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Works like the content loader, with a different size ratio.
     */
    private void loadListInformationNativeExpressAd(String positionId) {
        try {
            Activity activity = mActivity.get();
            float width = Util.getScreenWidth(activity);
            int pxValue2 = Util.px2dip(activity, width);
            // The height is the width divided by 1.52 and truncated, so 360 wide gives 236 tall.
            ADSize adSize = new ADSize(pxValue2, (int) (pxValue2 / 1.52f));
            nativeExpressAD = new NativeExpressAD(mActivity.get(), adSize, positionId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Uses the same queueing as the content loader.
                    mExpressAdArrayList.add(0, list.get(0));
                    checkAddInformationExpress();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    if (mListener != null) {
                        mListener.onInformationNativeExpressAdShow();
                    }
                    String name;
                    int id;
                    if (curInformtionAdType == 0) { //内容页
                        name = "内容页信息流广告展示";
                        id = 30021;
                    } else {
                        name = "列表信息流广告展示";
                        id = 30026;
                    }
                    Util.umengActivityDuration(0L, name, id, "", 1);
                    MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", name);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    String name;
                    int id;
                    if (curInformtionAdType == 0) { //内容页
                        name = "内容页信息流广告点击";
                        id = 30022;
                    } else {
                        name = "列表信息流广告点击";
                        id = 30027;
                    }
                    Util.umengActivityDuration(0L, name, id, "", 1);
                    MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", name);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {}

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            VideoOption videoOption = getVideoOption(mActivity.get().getIntent());
            if (videoOption != null) {
                nativeExpressAD.setVideoOption(videoOption);
            }

            nativeExpressAD.setMinVideoDuration(getMinVideoDuration());
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAD.setMinVideoDuration(getMinVideoDuration());
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
            nativeExpressAD.setVideoPlayPolicy(getVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO, mActivity.get()));
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Replaces any pending rewarded video with a new one, using the first slot id AdManager holds
     * for this class.
     */
    private void loadRewardVideoAd(final String positionId, final int index) {
        // The flag is cleared first, so isRewardedVideoReady reports false until the new load
        // succeeds.
        rewardAdLoaded = false;
        String rewardAdPositionId = AdManager.getInstance().getFirstSlotId(GdtAdSdk.class.getSimpleName());
        rewardVideoAD = new RewardVideoAD(mActivity.get(), rewardAdPositionId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // 广告数据加载成功
                rewardAdLoaded = true;
            }

            @Override
            public void onError(AdError adError) {
                // Dropping the failed ad makes the next isRewardedVideoReady call start a fresh
                // load.
                rewardVideoAD = null;
            }

            @Override
            public void onADShow() {
                // 广告展示
                int code = AdManager.getInstance().getAdPositionCode("激励视频展示");
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "激励视频展示");
                Util.umengActivityDuration(0L, "激励视频展示", code, "", 1);

            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoComplete() {
                // 视频素材播放完毕，预加载下一个激励视频
                String rewardAdPositionId = AdManager.getInstance().getFirstSlotId(GdtAdSdk.class.getSimpleName());
                // The field is refilled before the listener hears of completion, because
                // showRewardedVideo set it to null.
                loadRewardVideoAd(rewardAdPositionId,1);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "激励视频播放完成");
                if (mListener != null) {
                    mListener.onShowRewardedVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                // 广告关闭
            }
        });
        // The load is asynchronous; onADLoad or onError reports the result.
        rewardVideoAD.loadAD();
    }

    /**
     * Does nothing unless both an ad and a container are waiting. The ad and the container are
     * removed from their queues before rendering, so a later call cannot reuse them. For example,
     * show calls with containers A and then B leave the list as [B, A], so the first ad goes into
     * A.
     */
    public void checkAddInformationExpress() {
        if (mExpressAdArrayList.size() <= 0) {
            return;
        }
        final ViewGroup container = getSingleExpressContainer();
        if (container == null) {
            return;
        }
        NativeExpressADView adView = mExpressAdArrayList.get(mExpressAdArrayList.size() - 1);
        adView.setBackgroundColor(Color.TRANSPARENT);
        mExpressAdArrayList.remove(adView);
        mExpressContainerArrayList.remove(container);
        // The container is emptied first, since a reused container may still hold an earlier ad.
        container.removeAllViews();
        container.addView(adView);
        adView.render();
        final NativeExpressADView finalAdView = adView;
        // Padding, centring and the callback are posted to run on a later pass of the UI thread,
        // after the view is added and render was requested.
        adView.post(new Runnable() {
            @Override
            public void run() {
                String tag = (String) container.getTag();
                // Only showListInformationExpressAd sets the listInformation tag, which gives list
                // containers a top padding of dp_20. Any other container is reset to 0, because
                // containers can be reused.
                if (tag != null && tag.contains("listInformation")) {
                    container.setPadding(0, Util.getResourcesDimen(R.dimen.dp_20), 0, 0);
                } else {
                    container.setPadding(0, 0, 0, 0);
                }
                Util.positionCenterInParent(container, finalAdView);
                container.setVisibility(View.VISIBLE);
                // The oldest callback is taken only when the placement finishes, and it is removed
                // before onComplete runs.
                Util.CallBackListener listener = getSingleCallBackListener();
                if (listener != null) {
                    mCallBackListenerArrayList.remove(listener);
                    listener.onComplete(finalAdView);
                }
            }
        });
    }

    @Override
    public void clearInfromationAd() {
        if (mCallBackListenerArrayList != null) {
            mCallBackListenerArrayList.clear();
        }
        for (int i = 0; i < mExpressAdArrayList.size(); i++) {
            if (mExpressAdArrayList.get(i) != null) {
                mExpressAdArrayList.get(i).destroy();
            }
        }
        mExpressAdArrayList.clear();
        if (mExpressContainerArrayList != null) {
            for (int i = 0; i < mExpressContainerArrayList.size(); i++) {
                mExpressContainerArrayList.get(i).removeAllViews();
            }
            mExpressContainerArrayList.clear();
        }
    }

    @Override
    public AdListener getAdListener() {
        return mListener;
    }

    /**
     * Returns the oldest queued callback, or null when none are queued.
     */
    public Util.CallBackListener getSingleCallBackListener() {
        if (mCallBackListenerArrayList.size() <= 0) {
            return null;
        }
        return mCallBackListenerArrayList.get(0);
    }

    /**
     * Returns the last entry, which is the oldest because new containers go in at index 0, or null
     * when none wait.
     */
    public ViewGroup getSingleExpressContainer() {
        if (mExpressContainerArrayList.size() <= 0) {
            return null;
        }
        return mExpressContainerArrayList.get(mExpressContainerArrayList.size() - 1);
    }

    @Override
    public void hideBanner() {
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
    }

    @Override
    public void hideInformationNativeExpressAd() {
        if (mExpressContainerArrayList != null) {
            for (int i = 0; i < mExpressContainerArrayList.size(); i++) {
                mExpressContainerArrayList.get(i).removeAllViews();
            }
            if (mListener != null) {
                mListener.onInformationNativeExpressAdHide();
            }
        }
    }

    @Override
    public void init(Activity activity, AdListener listener) {
        try {
            mActivity = new WeakReference<>(activity);
            this.mListener = listener;
            if (mListener != null) {
                String slotId = AdManager.getInstance().getFirstSlotId(GdtAdSdk.class.getSimpleName());
                loadRewardVideoAd(slotId, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBannerShowing() {
        if (mBannerContainer == null) {
            return false;
        }
        return mBannerContainer.getChildCount() >= 0 ? true : false;
    }

    @Override
    public boolean isInterstitialReady() {
        return isRewardedVideoReady();
    }


    /**
     * When no video is ready and none is loading this starts a new load as a side effect.
     */
    @Override
    public boolean isRewardedVideoReady() {
        // A pending video reports its loaded flag. With none pending, a load starts and false is
        // returned, so the caller has to ask again later.
        if (rewardVideoAD != null) {
            return rewardAdLoaded;
        }
        String slotId = AdManager.getInstance().getFirstSlotId(GdtAdSdk.class.getSimpleName());
        loadRewardVideoAd(slotId, 1);
        return false;
    }

    @Override
    public void loadSplashAd(ViewGroup container, final View skipContainer, final Util.CallBackListener callBackListener) {
        try {
            String slotId = AdManager.getInstance().getSecondSlotId(GdtAdSdk.class.getSimpleName());
            splashAD = new SplashAD(mActivity.get(), skipContainer, slotId, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    if (callBackListener != null) {
                        callBackListener.onComplete(null);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (callBackListener != null) {
                        callBackListener.onComplete(null);
                    }
                }

                @Override
                public void onADPresent() {
                    // The skip view is shown only once an ad is actually presented.
                    if (skipContainer != null) {
                        skipContainer.setVisibility(View.VISIBLE);
                    }
                    MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "开屏展示");
                    Util.umengActivityDuration(0L, "开屏展示", 30016, "", 1);
                }

                @Override
                public void onADClicked() {
                    MobclickAgent.onEvent(MyApplication.getAppContext(), "1001", "开屏点击");
                    Util.umengActivityDuration(0L, "开屏点击", 30018, "", 1);
                    if (callBackListener != null) {
                        callBackListener.onComplete(null);
                    }
                }

                @Override
                public void onADTick(long l) {
                    if (skipContainer != null) {
                        // skipContainer must be a TextView here. The tick value is divided by 1000
                        // and rounded, so 2600 shows 3.
                        TextView tv = (TextView) skipContainer;
                        tv.setText(String.format("点击跳过 %d", Math.round(l / 1000f)));
                    }
                }

                @Override
                public void onADExposure() {


                }

                @Override
                public void onADLoaded(long expireTimestamp) {

                }
            }, 0);
            splashAD.fetchAndShowIn(container);
        } catch (Exception e) {
            if (callBackListener != null) {
                callBackListener.onComplete(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        mListener = null;
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
        clearInfromationAd();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void showBanner(ViewGroup container) {
        loadBannerExpressAd("BANNER_POSITION_ID", container);
    }

    @Override
    public void showContentInformationExpressAd(ViewGroup container, Util.CallBackListener callBackListener) {
        curInformtionAdType = 0;
        if (container == null) {
            clearInfromationAd();
        }
        if (callBackListener != null) {
            mCallBackListenerArrayList.add(callBackListener);
        }
        if (container != null) {
            mExpressContainerArrayList.add(0, container);
        }
        checkAddInformationExpress();
        String newsSlotId = AdManager.getInstance().getThirdSlotId(GdtAdSdk.class.getSimpleName());
        loadContentInformationNativeExpressAd(newsSlotId);
    }

    @Override
    public void showInterstitial() {
        isRewardedVideoReady();
    }

    @Override
    public void showListInformationExpressAd(ViewGroup container, Util.CallBackListener callBackListener) {
        curInformtionAdType = 1;
        if (container == null) {
            clearInfromationAd();
        }
        if (callBackListener != null) {
            mCallBackListenerArrayList.add(callBackListener);
        }
        if (container != null) {
            container.setTag("listInformation");
            mExpressContainerArrayList.add(0, container);
        }
        checkAddInformationExpress();
        String newsSlotId = AdManager.getInstance().getFourthSlotId(GdtAdSdk.class.getSimpleName());
        loadListInformationNativeExpressAd(newsSlotId);
    }

    @Override
    public void showMore() {

    }

    @Override
    public void showRewardedVideo() {
        if (isRewardedVideoReady()) {
            rewardVideoAD.showAD();
            rewardVideoAD = null;
        }
    }

    @Override
    public boolean isStaticInterstitialReady() {
        return false;
    }

    @Override
    public void showStaticInterstitial() {

    }
}

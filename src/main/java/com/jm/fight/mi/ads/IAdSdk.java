/*
 * Defines the common contract for an ad SDK wrapper. init with an activity and listener comes
 * first. Readiness checks pair with show calls for interstitials and rewarded video, and feed ads
 * are shown, hidden and cleared with the placed view passed to a callback. Banner control, splash
 * loading and activity lifecycle forwarding complete the contract.
 */
package com.jm.fight.mi.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jm.fight.mi.util.Util;

public interface IAdSdk {
    /**
     * GdtAdSdk stores the activity from this call, and its loaders need it.
     */
    public void init(Activity activity, AdListener listener);

    public boolean isStaticInterstitialReady();
    public void showStaticInterstitial();

    public boolean isRewardedVideoReady();
    public void showRewardedVideo();

    public boolean isInterstitialReady();
    public void showInterstitial();

    /**
     * The container receives the ad, and the callback is told when it has been placed; passing a
     * null container clears earlier queued ads.
     */
    public void showContentInformationExpressAd(ViewGroup container, Util.CallBackListener callBackListener);
    public void showListInformationExpressAd(ViewGroup container, Util.CallBackListener callBackListener);
    public void hideInformationNativeExpressAd();
    public void clearInfromationAd();
    public void showMore();

    public void showBanner(ViewGroup container);
    public void hideBanner();
    public boolean isBannerShowing();


    // open screen
    public void loadSplashAd(ViewGroup container, final View skipContainer, final Util.CallBackListener callBackListener);

    public void onResume();
    public void onPause();
    public void onDestroy();

    public AdListener getAdListener();

}

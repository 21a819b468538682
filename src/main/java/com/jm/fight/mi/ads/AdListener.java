/*
 * Events an ad SDK wrapper raises when ads show, hide or finish.
 */
package com.jm.fight.mi.ads;

public interface AdListener {

    void onInformationNativeExpressAdShow();
    void onInformationNativeExpressAdHide();
    void onBannerShow();
    void onBannerHide();

    void onShowRewardedVideoComplete();

}

/*
 * Click handler for the ad-free tip that starts a rewarded video with the fixed code 5.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.jm.fight.mi.ad.AdManager;

class AddFreeTipClickListener implements View.OnClickListener {

    final AdBannerInitializer owner;

    AddFreeTipClickListener(AdBannerInitializer theOwner) {
        this.owner = theOwner;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance().showRewardedVideo2((byte)5);
    }
}

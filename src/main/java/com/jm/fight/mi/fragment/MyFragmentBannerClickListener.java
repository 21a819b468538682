/*
 * Routes a banner tap in MyFragment by looking up the tapped position in the fragment's cachedUrls
 * and testing the URL for substrings. withdraw, share and charge each open their own screen, and
 * any other URL does nothing.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.util.Util;

/**
 * MyFragment Banner点击监听器
 */
class MyFragmentBannerClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
    final MyFragment myFragment;
    MyFragmentBannerClickListener(MyFragment myFragment) {
        this.myFragment = myFragment;
    }


    @Override
    public void onItemClick(int position) {
        // cachedUrls is filled in the same loop as bannerUrls in MyFragmentDataCallback, so
        // positions match the image order. A URL that contains both withdraw and share goes to
        // withdraw, because withdraw is tested first.
        String url = myFragment.cachedUrls.get(position);
        //提现
        if (url.contains("withdraw")) {
            Util.go_to_withdraw_activity(myFragment.getActivity(), 0);
        } else if (url.contains("share")) {
            //分享链接
            Util.go_to_invite_friends_activity_result(myFragment.getActivity(), 17);
        } else if (url.contains("charge")) {
            //充值
            Util.go_to_recharge_result(myFragment.getActivity(), myFragment.rechargeLink);
        }
    }
}

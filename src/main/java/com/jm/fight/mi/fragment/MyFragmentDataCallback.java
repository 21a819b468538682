/*
 * Fills MyFragment's profile screen from the user-info response. On code 200 it sets the menu,
 * avatar, ad-free entry and Config flag, name, id and balances with a derived money text. It also
 * sets the message dot, the banner lists, the login state and three links stored on the fragment.
 * Any other code toasts the server's message. onError and any exception end in a toast, and fields
 * already assigned before a failure keep their new values.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.MyFragmentRspBean;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * MyFragment 数据回调
 */
class MyFragmentDataCallback extends com.lzy.okgo.callback.StringCallback {
    final MyFragment myFragment;
    MyFragmentDataCallback(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        Log.d("response", "onSuccess: " + response.body());
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            MyFragmentRspBean rspBean = gson.fromJson(response.body(), MyFragmentRspBean.class);
            if (rspBean.getCode() == 200) {
                //隐藏状态
                myFragment.initMenu(rspBean.getData().getIs_hide() == 1);
                //头像
                myFragment.setHeadIcon(rspBean.getData().getUser().getHeadimg());
                //未免广告时显示开通会员入口
                if (!rspBean.getData().isAdisfree()) {
                    // When the user is not ad-free, the open-VIP entry is shown. When ad-free, it
                    // is hidden with INVISIBLE, which keeps its space in the layout. The same flag
                    // is stored in Config in both cases.
                    Util.setVisibility(myFragment.rootView2, R.id.open_vip_relative, View.VISIBLE);
                    Config.setAdFree(false);
                } else {
                    Util.setVisibility(myFragment.rootView2, R.id.open_vip_relative, View.INVISIBLE);
                    Config.setAdFree(true);
                }
                myFragment.userNameView.setText(rspBean.getData().getUser().getNickname());
                myFragment.userIdView.setText("ID: " + rspBean.getData().getUser().getId());
                myFragment.infoCoinsView.setText(rspBean.getData().getUser().getMoney());
                String text = myFragment.getContext().getResources().getString(R.string.txt_about_rmb);
                // money is an integer string, shown as is in infoCoinsView and divided by 10000
                // for txt_about_rmb. For example, 12345 gives 1.2345, which #0.## with FLOOR
                // rounding turns into 1.23, and 9999 gives 0.99. A non-integer string throws and
                // ends in the parse-error toast.
                float m = Integer.valueOf(rspBean.getData().getUser().getMoney()) / 10000.00f;
                DecimalFormat df = new DecimalFormat("#0.##");
                df.setRoundingMode(RoundingMode.FLOOR);
                text = String.format(text, df.format(m));
                Util.setText(myFragment.rootView2, R.id.txt_money, text);
                myFragment.infoBookCoinsView.setText(rspBean.getData().getUser().getBook_currency());
                myFragment.infoCouponView.setText(rspBean.getData().getUser().getCoupon());
                myFragment.emailPointView.setVisibility(rspBean.getData().getMsg_hd() == 1 ? View.VISIBLE : View.GONE);
                List<String> picStrList = new ArrayList<String>();
                List<String> cacheUrls = new ArrayList<String > ();
                for (int i = 0; i < rspBean.getData().getMyBanner().size(); i++) {
                    picStrList.add(rspBean.getData().getMyBanner().get(i).getPic());
                    cacheUrls.add(rspBean.getData().getMyBanner().get(i).getUrl());
                }
                // Lists are compared through toString, and the banner is rebuilt only when the
                // picture list differs. If only the click URLs change while the pictures stay the
                // same, the old cachedUrls are kept.
                if (!myFragment.bannerUrls.toString().equals(picStrList.toString())) {
                    myFragment.bannerUrls.clear();
                    myFragment.bannerUrls.addAll(picStrList);
                    myFragment.cachedUrls.clear();
                    myFragment.cachedUrls.addAll(cacheUrls);
                    myFragment.initBanner();
                }
                myFragment.loginMode = rspBean.getData().getUser().getJoin_type();
                myFragment.updateLoginState();
                myFragment.updateWxLoginVisibility();
                myFragment.rechargeLink = rspBean.getData().getRecharge_link();
                myFragment.titleText = rspBean.getData().getNovice_link();
                myFragment.subtitleText = rspBean.getData().getAbout_link();
            } else if (rspBean.getCode() == 320) {
                Util.toast(MyApplication.getAppContext(), rspBean.getMsg());
            } else {
                Util.toast(MyApplication.getAppContext(), rspBean.getMsg());
            }
        } catch (Exception ex) {
            Util.toast(MyApplication.getAppContext(), "解析错误");
        }
    }
}

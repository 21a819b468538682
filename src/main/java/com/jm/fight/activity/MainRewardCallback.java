/*
 * Reads the reward-status reply for the main screen and decides what appears next. A positive hd
 * count shows the welfare dot. After that, at most one of the red-packet dialog, the sign dialog
 * or the ad card is shown, checked in that order. If a failing code comes with the
 * user-does-not-exist message, the stored login is cleared and a visitor login starts. Network
 * errors and parse failures are ignored.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.CheckRewardBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

class MainRewardCallback extends com.lzy.okgo.callback.StringCallback {
    final MainActivity activity;

    MainRewardCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            CheckRewardBean rewardBean = new com.google.gson.Gson().fromJson(response.body(),CheckRewardBean.class);
            if (rewardBean.getCode() == 200){
               if (rewardBean.getData().getHd() > 0){
                   activity.setWelfarePointVisible(true);
               }else {
                   activity.setWelfarePointVisible(false);
               }
               if (rewardBean.getData().getXrzc() == 1){
                   activity.showRedPacketDialog();
               }else if (rewardBean.getData().getIsSign() == 0){
                   // The sign count is saved on the activity before showSignDialog runs, so it is
                   // already in place when that dialog is built.
                   activity.signDays = rewardBean.getData().getSignNum();
                   activity.showSignDialog();
               }else {
                   // The ad card appears only when neither dialog is due and firstLaunchDefault is
                   // set.
                   if (MainActivity.firstLaunchDefault){
                       AdManager.getInstance().showCardMessage2(activity);
                   }
               }
            }else {
                if (rewardBean.getMsg().contains("不存在此用户")){
                    ABPreferenceUtils.setStringParam("user_id","");
                    ABPreferenceUtils.setBooleanParam("is_user_logined",false);
                    Util.visitorLogin(activity);
                }
                else {
                    Util.toast(MyApplication.getAppContext(),rewardBean.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Handles the back-profit request. A code of 200 appends the returned banners, builds the banner,
 * replaces the profit list and refreshes its rows; any other code shows the server message. The
 * loading dialog is closed as soon as a response or an error arrives.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.MyBackProfitBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class MyBackProfitCallback extends com.lzy.okgo.callback.StringCallback {
        final MyBackProfitActivity activity;

        MyBackProfitCallback(MyBackProfitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
            LoadingDialogUtils.closeLoadingDialog();
            Log.d("response", "onSuccess: "+response.body());
            try {
                MyBackProfitBean result = new com.google.gson.Gson().fromJson(response.body(), MyBackProfitBean.class);
                if (result.getCode() == 200) {
                    for (int i=0;i<result.getData().getMyBanner().size();i++){
                        activity.bannerImages.add(result.getData().getMyBanner().get(i).getPic());
                        activity.bannerTitles.add(result.getData().getMyBanner().get(i).getUrl());
                    }
                    activity.setupBanner();
                    // Unlike the banner lists, this list is cleared first, so each response
                    // replaces its rows instead of adding to them.
                    activity.profitList.clear();
                    activity.profitList.addAll(result.getData().getList());
                    activity.refreshProfitItems();
                } else {
                    Util.toast(MyApplication.getAppContext(),result.getMsg());
                }
            } catch (Exception e) {
                // Any exception while reading fields also lands here, for example a null data
                // object, and by then the loading dialog is already closed.
                Util.toast(MyApplication.getAppContext(), "解析错误");
            }
        }

        @Override
        public void onError(com.lzy.okgo.model.Response<String> response) {
            super.onError(response);
            Util.toast(MyApplication.getAppContext(), "数据加载异常!");
            LoadingDialogUtils.closeLoadingDialog();
        }
    }

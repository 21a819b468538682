package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.MyBackProfitBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * Loads back-profit data. Banners are appended on each success, while the profit list is replaced.
 */
class MyBackProfitCallback extends f.d.a.c.d_2 {
        final MyBackProfitActivity activity;

        MyBackProfitCallback(MyBackProfitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(f.d.a.i.f_2<String> response) {
            LoadingDialogUtils.closeLoadingDialog();
            Log.d("response", "onSuccess: "+response.a());
            try {
                MyBackProfitBean result = new f.c.a.o().a(response.a(), MyBackProfitBean.class);
                if (result.getCode() == 200) {
                    // Banner lists are not cleared first, so repeated loads duplicate banners.
                    for (int i=0;i<result.getData().getMyBanner().size();i++){
                        activity.bannerImages.add(result.getData().getMyBanner().get(i).getPic());
                        activity.bannerTitles.add(result.getData().getMyBanner().get(i).getUrl());
                    }
                    activity.setupBanner();
                    activity.profitList.clear();
                    activity.profitList.addAll(result.getData().getList());
                    activity.refreshProfitItems();
                } else {
                    Util.toast(MyApplication.getContext(),result.getMsg());
                }
            } catch (Exception e) {
                Util.toast(MyApplication.getContext(), "解析错误");
            }
        }

        @Override
        public void onError(f.d.a.i.f_2<String> response) {
            super.onError(response);
            Util.toast(MyApplication.getContext(), "数据加载异常!");
            LoadingDialogUtils.closeLoadingDialog();
        }
    }

package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.SingleUserBackProfitDetailBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

class BackProfitCallback extends f.d.a.c.d_2 {
    final MyBackProfitActivity activity;

    BackProfitCallback(MyBackProfitActivity activityVal) {
        activity = activityVal;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(),"数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(final f.d.a.i.f_2<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        Log.d("response", "onSuccess: " + response.a());
        try{
            SingleUserBackProfitDetailBean bean = new f.c.a.o().a(response.a(), SingleUserBackProfitDetailBean.class);

            if (bean.getCode()==200){
                activity.detailList.clear();
                activity.detailList.addAll(bean.getData().getList());
                activity.showExtendItems();
            }else{
                Util.toast(MyApplication.getAppContext(),bean.getMsg());
            }
        }catch (Exception e){
            Util.toast(MyApplication.getAppContext(),"解析错误");
        }
    }
}

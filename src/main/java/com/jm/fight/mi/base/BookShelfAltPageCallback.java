package com.jm.fight.mi.base;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * Same paging rules as the middle-list callback, applied to rightList and rightNextPage; the two
 * must be kept in step when changed.
 */
class BookShelfAltPageCallback extends f.d.a.c.d_2 {
    final ItemBaseFragment fragment;
    BookShelfAltPageCallback(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }
    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            f.c.a.o gson = new f.c.a.o();
            String data = response.a();
            HomeTodayupdateBean datas = gson.a(data, HomeTodayupdateBean.class);

            int next = datas.getData().getNextPage();
            if (next == fragment.rightNextPage) {
                return;
            }
            // An empty list forces -1 even when nextPage differs, so the list still gets the
            // (empty) addAll and a change notice.
            fragment.rightNextPage = next;

            if (datas.getData().getList().size() <= 0) {
                fragment.rightNextPage = -1;
            }

            fragment.rightList.addAll(datas.getData().getList());

            fragment.onListChanged(fragment.rightList);

        } catch (Exception e) {
            Log.e("Exception", "BookShelfFragment:" + e.getMessage());
        }
    }
}

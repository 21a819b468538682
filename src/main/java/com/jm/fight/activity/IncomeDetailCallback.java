/*
 * Parses the income detail reply and updates the activity's balance, its paged content list and
 * the balance tip. It shares activity.page with IncomeLoadMoreListener as the next page to
 * request, set to -1 once an empty page arrives. A refresh clears contentList before the new items
 * are appended. A code other than 200 leaves every field as it was, and a parse failure is only
 * logged.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.google.gson.Gson;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.IncomeDetailBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class IncomeDetailCallback extends StringCallback {
    final IncomeDetailActivity activity;
    final boolean refresh;

    IncomeDetailCallback(IncomeDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);

        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(Response<String> response) {
        LoadingDialogUtils.closeLoadingDialog();
        try {
            Gson gson = new Gson();
            IncomeDetailBean rsp = gson.fromJson(response.body(), IncomeDetailBean.class);
            if (rsp.getCode() == 200) {
                // The balance is stored before the page check, so even a repeated page updates it.
                activity.balance = rsp.getData().getRmb();
                int nextPage = rsp.getData().getNextPage();
                // E.g. stored page 2 and nextPage 2: the content list, the adapter and balanceTip
                // stay unchanged.
                if (nextPage == activity.page) {
                    return;
                }
                activity.page = nextPage;
                // An empty page sets page to -1, which ends load-more in IncomeLoadMoreListener.
                if (rsp.getData().getContent().size() <= 0) {
                    activity.page = -1;
                }
                if (refresh) {
                    activity.contentList.clear();
                }
                activity.contentList.addAll(rsp.getData().getContent());

                activity.adapter.notifyDataSetChanged();

                activity.balanceTip = rsp.getData().getGz();
                activity.updateContentVisibility();
            }
        } catch (Exception e) {
            Log.e("Exception", "IncomeDetailActivity:" + e.getMessage());
        }
    }
}

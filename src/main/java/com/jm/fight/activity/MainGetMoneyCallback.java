/*
 * Parses a get-money response with Gson and, when its code is 200, shows the main screen's cash
 * dialog with the returned cash amount.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.bean.GetMoneyBean;

class MainGetMoneyCallback extends com.lzy.okgo.callback.StringCallback {
    final MainActivity activity;

    MainGetMoneyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            GetMoneyBean bean = gson.fromJson(response.body(), GetMoneyBean.class);
            // Gson returns null for an empty body, so getCode() then throws; that and any parse
            // error are caught silently and no dialog appears.
            if (bean.getCode() == 200) {
                activity.showGetCashDialog(bean.getData().getCash());
            }
        } catch (Exception e) {
        }
    }
}

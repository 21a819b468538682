package com.jm.fight.activity;

import com.jm.fight.mi.bean.GetMoneyBean;

/**
 * Handles the get-money reply and shows the cash dialog on success.
 */
class MainGetMoneyCallback extends f.d.a.c.d_2 {
    final MainActivity activity;

    MainGetMoneyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        try {
            f.c.a.o gson = new f.c.a.o();
            GetMoneyBean bean = gson.a(response.a(), GetMoneyBean.class);
            // Only code 200 shows the dialog; parse errors and a null bean are swallowed with no
            // output.
            if (bean.getCode() == 200) {
                activity.showGetCashDialog(bean.getData().getCash());
            }
        } catch (Exception e) {
        }
    }
}

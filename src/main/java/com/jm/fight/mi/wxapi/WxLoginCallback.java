/*
 * Parses the backend's reply to the WeChat login post into LoginBean with Gson. Only when result
 * is "success" does it store sex, user id and a logged-in flag in preferences, close any tracked
 * login screen, and refresh the main screen or start MainActivity. Any exception is printed and
 * the remaining steps are skipped.
 */
package com.jm.fight.mi.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.activity.WithdrawActivity;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.bean.LoginBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class WxLoginCallback extends StringCallback {
    /**
     * The entry activity, used to start MainActivity and closed once login succeeds.
     */
    final WXEntryActivity activity;
    WxLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        // Errors only reach the superclass: nothing is stored and no message is shown.
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            Gson gs = new Gson();
            LoginBean loginBean = gs.fromJson(response.body(), LoginBean.class);
            // An empty body gives a null loginBean, and the resulting exception is caught below.
            if ("success".equals(loginBean.getResult())) {
                LoginBean.BodyBean bodyBean = loginBean.getBody();
                // Sex 0 is stored as 2 and any other number as 1; a non-numeric value throws and
                // skips the rest.
                ABPreferenceUtils.setIntParam("sex", Integer.valueOf(loginBean.getBody().getList().getSex()) == 0 ? 2 : 1);
                // the user id is the "id=...&" parameter of the first nav entry's url
                String url = bodyBean.getNav().get(0).getUrl();
                // For "...?id=42&k=v", sub becomes "d=42&k=v", and the next line takes "=42" and
                // strips "=" to give "42". A missing "id=" or "&" throws.
                String sub = url.substring(url.substring(0, url.indexOf("id=")).length() + 1);
                String id = sub.substring(1,sub.indexOf("&")).replace("=","");
                ABPreferenceUtils.setStringParam("user_id", id);
                ABPreferenceUtils.setBooleanParam("is_user_logined", true);

                MainActivity mainActivity = ActivityStack.getInstance().getMainActivity();
                Activity loginActivity = ActivityStack.getInstance().getLoginActivity();
                if (loginActivity != null) {
                    loginActivity.finish();
                }
                if (null != mainActivity) {
                    WithdrawActivity withdrawActivity = ActivityStack.getInstance().getWithdrawActivity();
                    if (null != withdrawActivity)
                        withdrawActivity.refreshWithdrawInfo();
                    // Re-shows the current page type now that the user is logged in.
                    mainActivity.switchPage(mainActivity.pageType,"",1);
                } else {
                    // With no tracked main screen, a fresh MainActivity is started from the entry
                    // activity.
                    Intent i = new Intent(activity, MainActivity.class);
                    activity.startActivity(i);
                }
                activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

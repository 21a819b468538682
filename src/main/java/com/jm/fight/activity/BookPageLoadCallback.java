/*
 * Handles the reply to a request made from BookPageActivity. Both the error and success paths
 * first close the shared loading dialog. On a reply code of 200 it turns the activity's pending
 * send text into a view, clears that text, and appends the view to the activity's root layout.
 * Other codes only show the server's message.
 */
package com.jm.fight.activity;

import android.util.Log;
import android.view.View;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import org.json.JSONObject;

class BookPageLoadCallback extends com.lzy.okgo.callback.StringCallback {
    final BookPageActivity activity;

    BookPageLoadCallback(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> error) {
        super.onError(error);
        LoadingDialogUtils.closeLoadingDialog();
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> responseData) {
        try {
            LoadingDialogUtils.closeLoadingDialog();
            // The body must be a JSON object with an int "code" and a string "msg". If either is
            // missing or the body doesn't parse, the catch below logs it and no toast appears.
            JSONObject json = new JSONObject(new String(responseData.body()));
            int code = json.getInt("code");
            String msg = json.getString("msg");

            if (code == 200) {
                Util.toast(MyApplication.getAppContext(), msg);
                this.activity.getLayoutInflater();
                // The view is built from sendText before clearSendText runs, so it captures the
                // text the user entered.
                View inflateView = Util.getSendTextView(this.activity, this.activity.sendText);
                this.activity.clearSendText();

                this.activity.rootLayout.addView(inflateView);
                // post queues the runnable on the layout's message queue, so it runs after the
                // view has been attached and laid out.
                this.activity.rootLayout.post(new ViewCenterRunnable(this, inflateView));
            } else {
                Util.toast(MyApplication.getAppContext(), msg);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }

    }
}

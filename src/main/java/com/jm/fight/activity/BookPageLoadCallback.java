package com.jm.fight.activity;

import android.util.Log;
import android.view.View;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

import org.json.JSONObject;

class BookPageLoadCallback extends f.d.a.c.d_2 {
    final BookPageActivity activity;

    BookPageLoadCallback(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> error) {
        super.onError(error);
        LoadingDialogUtils.closeLoadingDialog();
        Util.toast(MyApplication.getContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> responseData) {
        try {
            LoadingDialogUtils.closeLoadingDialog();
            JSONObject json = new JSONObject(new String(responseData.a()));
            int code = json.getInt("code");
            String msg = json.getString("msg");

            if (code == 200) {
                Util.toast(MyApplication.getContext(), msg);
                this.activity.getLayoutInflater();
                View inflateView = Util.getSendTextView(this.activity, this.activity.sendText);
                this.activity.clearSendText();

                this.activity.rootLayout.addView(inflateView);
                this.activity.rootLayout.post(new ViewCenterRunnable(this, inflateView));
            } else {
                Util.toast(MyApplication.getContext(), msg);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }

    }
}

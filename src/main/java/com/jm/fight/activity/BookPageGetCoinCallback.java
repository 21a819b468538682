package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookPageGetCoinBean;
import com.jm.fight.mi.util.Util;

/**
 * Claims the coin for the current chapter. On code 200 it marks the cached page as claimed, so the
 * claim is not offered again.
 */
class BookPageGetCoinCallback extends f.d.a.c.d_2 {
    final BookPageActivity activity;
    BookPageGetCoinCallback(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response2) {
        super.onError(response2);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        try {
            f.c.a.o gson = new f.c.a.o();
            BookPageGetCoinBean bean = gson.a(response.a(), BookPageGetCoinBean.class);
            String msg = bean.getMsg();
            if (bean.getCode() == 200) {
                // If the chapter's page is no longer cached, the flag is skipped but the server
                // message is still shown.
                if(activity.findPageBean(activity.chapterId) != null)
                    activity.findPageBean(activity.chapterId).getData().setIsgetcoin(1);
            }
            Util.toast(MyApplication.getAppContext(), msg);
        }catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }
    }
}

package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.bean.BookReadGetCoinBean;

/**
 * Parses the reading-coin reply into the activity, then lets the activity act on it.
 */
class BookReadCoinCallback extends f.d.a.c.d_2 {
    final BookPageActivity activity;

    BookReadCoinCallback(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        try {
            // The bean is stored before handleReadCoinResult runs, which reads it from the
            // activity.
            activity.readGetCoinBean = new f.c.a.o().a(response.a(), BookReadGetCoinBean.class);
            activity.handleReadCoinResult();
        } catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }
    }
}

package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.fragment.BookFragment;

/**
 * Hands a parsed book to the current fragment. Parse errors are only logged.
 */
class BookDataCallback extends f.d.a.c.d_2 {
    final BookActivity activity;
    BookDataCallback(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response2) {
        super.onError(response2);
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        try {
            f.c.a.o gson = new f.c.a.o();
            BookBean bean = gson.a(response.a(), BookBean.class);
            // The fragment may be gone by the time the response arrives, so a null fragment is
            // skipped.
            BookFragment bookFragment = activity.currentFragment();
            if (bookFragment != null) {
                bookFragment.bindBook(bean, false);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookActivity:" + e.getMessage());
        }
    }
}

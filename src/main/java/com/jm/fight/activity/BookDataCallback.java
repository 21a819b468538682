/*
 * Parses a book reply with Gson and passes the bean to the activity's current fragment. Parse
 * failures are only logged, and network errors get just the base handling.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.fragment.BookFragment;

class BookDataCallback extends com.lzy.okgo.callback.StringCallback {
    final BookActivity activity;
    BookDataCallback(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response2) {
        super.onError(response2);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BookBean bean = gson.fromJson(response.body(), BookBean.class);
            BookFragment bookFragment = activity.currentFragment();
            if (bookFragment != null) {
                // When no fragment is current, the parsed bean is dropped. The false flag is
                // passed through to bindBook as is.
                bookFragment.bindBook(bean, false);
            }
        } catch (Exception e) {
            Log.e("Exception", "BookActivity:" + e.getMessage());
        }
    }
}

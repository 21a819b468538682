package com.jm.fight.activity;

import android.util.Log;

import f.d.a.c.d_2;
import f.d.a.i.f_2;

class BookPageErrorCallback extends d_2{

    final BookPageActivity activity;
    BookPageErrorCallback (BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f_2<String> response) {
        // Errors get only the base class handling.
        super.onError(response);
    }

    @Override
    public void onSuccess(f_2<String> response) {
        // 处理服务器返回的数据
        try  {
            // The contains result is discarded. Only an exception thrown while reading the body is
            // logged.
            response.a().contains("200");
        } catch (Exception e) {
            Log.e("Exception","BookPageActivity:"+e.getMessage());
        }
    }
}

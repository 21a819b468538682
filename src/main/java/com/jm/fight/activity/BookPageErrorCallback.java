/*
 * Handles the string response of a request made from the book page: errors go to the library's
 * default handling, and a success only reads the body.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class BookPageErrorCallback extends StringCallback{

    final BookPageActivity activity;
    BookPageErrorCallback (BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        // 处理服务器返回的数据
        try  {
            // A null body throws here, and the catch logs it tagged with the book page rather than
            // letting it leave the callback.
            response.body().contains("200");
        } catch (Exception e) {
            Log.e("Exception","BookPageActivity:"+e.getMessage());
        }
    }
}

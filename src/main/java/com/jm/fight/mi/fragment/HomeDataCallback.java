/*
 * Receives the home data request. On an error it asks the fragment to schedule another refresh. On
 * success it binds the parsed HomeBean when the child views are ready, then sets the static
 * isRequesting flag and caches the raw body for HomeCacheLoadRunnable.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.HomeBean;
import com.jm.fight.mi.util.Config;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class HomeDataCallback extends StringCallback {
    final HomeFragment fragment;

    HomeDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        fragment.scheduleRefresh();
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            try {
                // When the children are not ready, the body is still cached but not shown.
                if (fragment.isChildReady()) {
                    HomeBean bean = new Gson().fromJson(response.body(), HomeBean.class);
                    // Gson returns null for an empty body, and this return skips both the flag and
                    // the cache write.
                    if (bean == null) return;
                    fragment.bindHomeData(bean);
                }
                HomeFragment.isRequesting = true;
                Config.setHomeAllData(response.body());
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
        } finally {
        }
    }
}

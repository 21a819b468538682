/*
 * Fills the home screen from the cached JSON that HomeDataCallback saves, but only once the
 * fragment's child views are ready. A parse or bind failure is logged and falls back to
 * fragment.tryLazyLoad.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.HomeBean;
import com.jm.fight.mi.util.Config;

import com.google.gson.Gson;

class HomeCacheLoadRunnable implements Runnable {
    final HomeFragment fragment;

    HomeCacheLoadRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            try {
                String homeAllData = Config.getHomeAllData();
                // An empty cache or unready children return without binding and without the
                // fallback.
                if (homeAllData.isEmpty()) return;
                if (!fragment.isChildReady()) return;
                HomeBean bean = new Gson().fromJson(homeAllData, HomeBean.class);
                fragment.bindHomeData(bean);
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
                fragment.tryLazyLoad();
            }
        } finally {
        }
    }
}

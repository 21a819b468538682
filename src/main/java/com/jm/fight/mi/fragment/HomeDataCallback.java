package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.HomeBean;
import com.jm.fight.mi.util.Config;

import f.c.a.o;
import f.d.a.c.d_2;
import f.d.a.i.f_2;

/**
 * Binds home data from the network and caches the raw JSON.
 */
class HomeDataCallback extends d_2 {
    final HomeFragment fragment;

    HomeDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(f_2<String> response) {
        super.onError(response);
        // On failure a refresh is scheduled instead of showing an error.
        fragment.scheduleRefresh();
    }

    @Override
    public void onSuccess(f_2<String> response) {
        try {
            try {
                if (fragment.isChildReady()) {
                    HomeBean bean = new o().a(response.a(), HomeBean.class);
                    // A null parse result returns early, so the flag is not set and nothing is
                    // cached.
                    if (bean == null) return;
                    fragment.bindHomeData(bean);
                }
                // The flag is set and the JSON cached even when the child views are not ready to
                // bind.
                HomeFragment.isRequesting = true;
                Config.setHomeAllData(response.a());
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
        } finally {
        }
    }
}

package com.jm.fight.activity;

import android.util.Log;

/**
 * Reply handler for a main-screen request; the result does not change any state.
 */
class MainResponseCallback extends f.d.a.c.d_2 {
    final MainActivity activity;

    MainResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(f.d.a.i.f_2<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        try {
            String resultString = response.a();
            // Matches "200" anywhere in the raw text, not a parsed status code.
            if (resultString.contains("200")) {

            }
        } catch (Exception e) {
            Log.e("Exception", "BookPageActivity:" + e.getMessage());
        }
    }
}

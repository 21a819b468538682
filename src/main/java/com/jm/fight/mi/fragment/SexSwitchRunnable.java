/*
 * Flips the saved sex preference and restarts MainActivity with it. A value of 1 becomes 2, a
 * value of 2 becomes 1, and any other value becomes 2. The new activity is started before the
 * given one is finished.
 */
package com.jm.fight.mi.fragment;

import android.content.Intent;

import com.jm.fight.activity.MainActivity;
import com.jm.fight.mi.util.ABPreferenceUtils;

class SexSwitchRunnable implements Runnable {
    final HomeFragment fragment;
    final MainActivity activity;

    SexSwitchRunnable(HomeFragment homeFragment, MainActivity mainActivity) {
        this.fragment = homeFragment;
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            switch (fragment.sex) {
                case 1:
                    ABPreferenceUtils.setIntParam("sex", 2);
                    break;
                case 2:
                    ABPreferenceUtils.setIntParam("sex", 1);
                    break;
                default:
                    ABPreferenceUtils.setIntParam("sex", 2);
                    break;
            }
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            fragment.startActivity(intent);
            // Finishing comes after startActivity, because the intent is launched from the
            // fragment of this activity.
            activity.finish();
        } catch (Exception e) {
        }
    }
}

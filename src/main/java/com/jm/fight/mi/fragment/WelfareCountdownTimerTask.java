/*
 * Timer task that runs off the UI thread and, on each tick, posts a CountdownUiUpdater to the
 * activity's UI thread.
 */
package com.jm.fight.mi.fragment;

import java.util.TimerTask;

class WelfareCountdownTimerTask extends TimerTask {

    final WelfareFragment fragment;

    WelfareCountdownTimerTask(WelfareFragment theFragment) {
        this.fragment = theFragment;
    }

    @Override
    public void run() {
        fragment.getActivity().runOnUiThread(new CountdownUiUpdater(this));
    }
}

/*
 * Runs on a Timer thread and moves to the UI thread by posting a BannerAutoScrollRunnable built
 * from this task.
 */
package com.jm.fight.mi.fragment;

import java.util.TimerTask;

class UiRefreshTimerTask extends TimerTask {
    final BookContentFragment fragment;

    UiRefreshTimerTask(BookContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment must be attached, because getActivity returns null otherwise.
        fragment.getActivity().runOnUiThread(new BannerAutoScrollRunnable(this));
    }
}

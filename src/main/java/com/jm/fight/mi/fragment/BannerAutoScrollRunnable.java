/*
 * Advances the fragment's comment list by one item each run and smooth-scrolls to it. Past the
 * last item it jumps back to the start and restarts the comment timer.
 */
package com.jm.fight.mi.fragment;

class BannerAutoScrollRunnable implements Runnable {
    final UiRefreshTimerTask controller;

    BannerAutoScrollRunnable(UiRefreshTimerTask uiRefreshTimerTask) {
        this.controller = uiRefreshTimerTask;
    }

    @Override
    public void run() {
        this.controller.fragment.commentIndex++;
        // Wrap case, for example 3 comments with the index raised from 2 to 3: snap to 0 without
        // animation, reset the index, then stop and restart the timer with 0.
        if (this.controller.fragment.commentIndex >= this.controller.fragment.comments.size()) {
            this.controller.fragment.commentRecycler.scrollToPosition(0);
            this.controller.fragment.commentIndex = 0;
            this.controller.fragment.stopCommentTimer();
            this.controller.fragment.startCommentTimer(0);
            return;
        }
        this.controller.fragment.commentRecycler.smoothScrollToPosition(this.controller.fragment.commentIndex);
    }
}

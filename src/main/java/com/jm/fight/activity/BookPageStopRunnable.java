package com.jm.fight.activity;

/**
 * Stops the reading screen's page event helper when posted.
 */
class BookPageStopRunnable implements Runnable{
    final BookPageActivity activity;
    BookPageStopRunnable(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageEventHelper.stop();
    }
}

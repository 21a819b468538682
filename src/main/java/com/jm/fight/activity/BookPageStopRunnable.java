package com.jm.fight.activity;

/**
 * Shows the reading screen's keyboard-height popup when posted, once the layout has a window.
 */
class BookPageStopRunnable implements Runnable{
    final BookPageActivity activity;
    BookPageStopRunnable(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageEventHelper.show();
    }
}

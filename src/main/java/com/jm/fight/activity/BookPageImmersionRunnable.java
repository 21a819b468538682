/*
 * When posted, applies the immersion bar to the reading activity through Util.showImmersionBar.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.util.Util;

class BookPageImmersionRunnable implements Runnable{
    final BookPageActivity activity;
    BookPageImmersionRunnable(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Util.showImmersionBar(activity);
    }
}

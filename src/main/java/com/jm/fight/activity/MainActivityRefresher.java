/*
 * Runnable wrapper that calls MainActivity.resumeReadingBook when run, so that call can be posted
 * or delayed.
 */
package com.jm.fight.activity;

class MainActivityRefresher implements Runnable {
    final MainActivity activity;

    MainActivityRefresher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.resumeReadingBook();
    }
}

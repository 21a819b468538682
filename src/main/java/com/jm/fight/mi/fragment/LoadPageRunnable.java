/*
 * Runnable that asks its comic fragment to reset its danmu data, silently discarding any exception
 * that reset throws.
 */
package com.jm.fight.mi.fragment;

class LoadPageRunnable implements Runnable {
    final BookPageComicFragment fragment;
    LoadPageRunnable(BookPageComicFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        try {
            fragment.resetDanmuData();
        } catch (Exception e) {
        }
    }
}

/*
 * Runs one second after a pull-down refresh starts. It rebinds the chapter adapter to the
 * fragment's chapters and stops the header's refresh animation.
 */
package com.jm.fight.mi.fragment;

class ChapterRefreshDoneRunnable implements Runnable {
    final ChapterRefreshListener owner;

    ChapterRefreshDoneRunnable(ChapterRefreshListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.fragment.chapterAdapter.setNewData(owner.fragment.chapters);
        owner.fragment.chapterAdapter.notifyDataSetChanged();
        owner.fragment.refreshLayout.finishRefresh();
    }
}

/*
 * Runs one second after a load-more starts. It rebinds the chapter adapter to the fragment's
 * chapters list and ends the footer's loading state.
 */
package com.jm.fight.mi.fragment;

class ChapterLoadMoreDoneRunnable implements Runnable {
    final ChapterLoadMoreListener owner;

    ChapterLoadMoreDoneRunnable(ChapterLoadMoreListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.fragment.chapterAdapter.setNewData(owner.fragment.chapters);
        owner.fragment.chapterAdapter.notifyDataSetChanged();
        owner.fragment.refreshLayout.finishLoadMore();
    }
}

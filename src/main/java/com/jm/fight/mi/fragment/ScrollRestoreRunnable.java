/*
 * Scrolls the reading view to the vertical offset stored in the book record, which must be
 * non-null when this runs.
 */
package com.jm.fight.mi.fragment;

class ScrollRestoreRunnable implements Runnable {
    final BookPageNovelFragment bookPageFragment;

    ScrollRestoreRunnable(BookPageNovelFragment bookPageNovelFragment) {
        this.bookPageFragment = bookPageNovelFragment;
    }

    @Override
    public void run() {
        int positionY = this.bookPageFragment.bookRecord.getLastPositionY();
        this.bookPageFragment.scrollView.scrollTo(0, positionY);
    }
}

/*
 * Posted task that first makes the content visible, but only when the fragment's orientation field
 * is 0, and then updates the page indicator and scrolls the list to the stored position.
 */
package com.jm.fight.mi.fragment;

class ScrollToPositionRunnable implements Runnable {
    final BookPageComicFragment fragment;
    final int position;
    ScrollToPositionRunnable(BookPageComicFragment fragment,int position){
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public void run() {
        try {
            if(fragment.orientation == 0){
                fragment.setContentVisible(true);
            }
            fragment.updatePageIndicator( position);
            fragment.recyclerView.scrollToPosition(position);
            // The flag is set only after the scroll call returns; an exception earlier in the
            // block skips it.
            fragment.pendingFlag = true;
        }catch (Exception e){
        }
    }
}

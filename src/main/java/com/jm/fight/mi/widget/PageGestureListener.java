/*
 * Declares callbacks for RecyclerView item clicks and long clicks, flings, single and double taps,
 * and page changes; the three tap and fling methods return boolean.
 */
package com.jm.fight.mi.widget;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public interface PageGestureListener {

    void onItemClick(RecyclerView recyclerView, int position);

    void onItemLongClick(RecyclerView recyclerView, int position, int viewType);

    boolean onFling(int velocityX, int velocityY);

    boolean onDoubleTap(MotionEvent e);

    void onPageChange(int position);

    boolean onSingleTapConfirmed(MotionEvent event);
}

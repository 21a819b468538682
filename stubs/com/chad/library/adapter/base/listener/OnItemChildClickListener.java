// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): listener.OnItemChildClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Added with RecyclerView.addOnItemTouchListener. A tap on a view that the row registered with
 * BaseViewHolder.addOnClickListener calls onItemChildClick with that view and the item position.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector detector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatchTap(ev);
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatchTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        Rect bounds = new Rect();
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child == null || !child.isShown()) continue;
            child.getDrawingRect(bounds);
            recyclerView.offsetDescendantRectToMyCoords(child, bounds);
            if (bounds.contains((int) e.getX(), (int) e.getY())) {
                onItemChildClick(adapter, child, holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}

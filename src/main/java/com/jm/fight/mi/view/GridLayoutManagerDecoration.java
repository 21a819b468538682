/*
 * Gives RecyclerView items a left gap of spacing, except items at layout positions 0, 3, 6 and so
 * on, which get none.
 */
package com.jm.fight.mi.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridLayoutManagerDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridLayoutManagerDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.right = 0;
        }
    }
}

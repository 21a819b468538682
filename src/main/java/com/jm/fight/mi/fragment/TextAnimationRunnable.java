/*
 * Captures a layout, an anchor point and a view so that Util.playShowTextAnimation can be called
 * with them later, whenever the runnable is run, instead of at construction time.
 */
package com.jm.fight.mi.fragment;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.fight.mi.util.Util;

class TextAnimationRunnable implements Runnable {
    final BookPageComicFragment fragment;

    final RelativeLayout layout;
    final Point point;
    final View view;

    TextAnimationRunnable(BookPageComicFragment fragment, RelativeLayout layout, Point point, View view) {
        this.fragment = fragment;
        this.layout = layout;
        this.point = point;
        this.view = view;
    }

    @Override
    public void run() {
        Util.playShowTextAnimation(layout, point, view);
    }
}

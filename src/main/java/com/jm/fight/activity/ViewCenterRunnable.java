/*
 * Plays Util's show-text animation for a view from the point that centres it in the activity's
 * rootLayout.
 */
package com.jm.fight.activity;

import android.graphics.Point;
import android.view.View;

import com.jm.fight.mi.util.Util;

class ViewCenterRunnable implements Runnable {
    final BookPageLoadCallback host;
    final View view;

    ViewCenterRunnable(BookPageLoadCallback bookPageLoadCallback, View view2) {
        host = bookPageLoadCallback;
        view = view2;
    }

    @Override
    public void run() {
        Point point = new Point();
        // Integer halves of the spare space: a 1080x1920 root and a 400x200 view give (340, 860).
        point.x = (host.activity.rootLayout.getWidth() - view.getWidth()) / 2;
        point.y = (host.activity.rootLayout.getHeight() - view.getHeight()) / 2;
        Util.playShowTextAnimation(host.activity.rootLayout, point, view);
    }
}

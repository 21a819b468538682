/*
 * A `LinearLayoutManager` whose vertical scrolling can be switched off: it scrolls only while
 * `scrollEnabled` (default true) is set and the base manager allows scrolling.
 */
package com.jm.fight.mi.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager
        extends LinearLayoutManager {
    private boolean    scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}

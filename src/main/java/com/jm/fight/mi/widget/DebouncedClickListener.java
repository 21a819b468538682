/*
 * Runs oneClick only for clicks that ClickThrottle does not flag as repeats of the same view id.
 */
package com.jm.fight.mi.widget;

import android.view.View;

/**
 * <pre> 点击防抖监听 </pre>
 */

public abstract class DebouncedClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The int id is boxed, so its decimal form becomes the key, and views with equal ids share
        // one window.
        if (ClickThrottle.isFastClick(v.getId())) return;
        oneClick(v);
    }

    public abstract void oneClick(View v);
}

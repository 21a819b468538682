/*
 * Sets the fragment's banner height from a dimension resource: dp_300 when
 * homeFragment.isHonorDevice() is true and dp_267 otherwise. It then reapplies the params so the
 * view is laid out again at that height.
 */
package com.jm.fight.mi.base;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Util;

class ResizeHeightTask implements Runnable {
    final ItemBaseFragment fragment;
    ResizeHeightTask(ItemBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = fragment.banner.getLayoutParams();
        // This cast requires the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;

        if (fragment.homeFragment.isHonorDevice()) {
            layoutParams.height = Util.getResourcesDimen(R.dimen.dp_300);
        } else {
            layoutParams.height = Util.getResourcesDimen(R.dimen.dp_267);
        }

        fragment.banner.setLayoutParams(layoutParams);
    }
}

/*
 * When the attached animation ends, makes the reading screen's top and bottom toolbars visible and
 * sets toolbarAnimating to true. Start and repeat events are ignored.
 */
package com.jm.fight.activity;

import android.view.View;
import android.view.animation.Animation;

class BookPageShowAnimationListener implements Animation.AnimationListener{
    final BookPageActivity activity;
    BookPageShowAnimationListener(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topToolbar.setVisibility(View.VISIBLE);
        activity.bottomToolbar.setVisibility(View.VISIBLE);
        activity.toolbarAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

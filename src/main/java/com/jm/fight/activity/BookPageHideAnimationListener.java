/*
 * When the attached animation ends, hides the reading screen's top and bottom toolbars and sets
 * the activity's toolbarAnimating flag to true. Start and repeat events are ignored.
 */
package com.jm.fight.activity;

import android.view.View;
import android.view.animation.Animation;

class BookPageHideAnimationListener implements Animation.AnimationListener{
    final BookPageActivity activity;
    BookPageHideAnimationListener(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.topToolbar.setVisibility(View.INVISIBLE);
        activity.bottomToolbar.setVisibility(View.INVISIBLE);
        activity.toolbarAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

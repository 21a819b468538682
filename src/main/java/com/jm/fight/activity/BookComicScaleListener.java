/*
 * Reacts to the comic-scale switch: each toggle restyles the switch text, saves the new setting in
 * Config and passes the same on/off value to the current page fragment as its loading flag.
 */
package com.jm.fight.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Config;

class BookComicScaleListener implements CompoundButton.OnCheckedChangeListener {
    final BookPageActivity activity;
    final Switch switchView;

    BookComicScaleListener(BookPageActivity activity, Switch switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            switchView.setSwitchTextAppearance(activity, R.style.s_true);
            Config.setBookComicScaleEnable(true);
            // currentFragment can be null; Config is written before this check, so the setting is
            // saved even when no fragment receives it.
            if (activity.currentFragment != null) {
                activity.currentFragment.setLoading(true);
            }
        }else {
            switchView.setSwitchTextAppearance(activity, R.style.s_false);
            Config.setBookComicScaleEnable(false);
            if (activity.currentFragment != null) {
                activity.currentFragment.setLoading(false);
            }
        }
    }
}

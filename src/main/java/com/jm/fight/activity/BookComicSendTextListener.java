/*
 * Reacts to the comic send-text switch: each toggle restyles the switch text, saves the setting in
 * Config, makes the current fragment editable or not, and shows or hides the activity's send box
 * to match.
 */
package com.jm.fight.activity;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Config;

class BookComicSendTextListener implements CompoundButton.OnCheckedChangeListener {
    final BookPageActivity activity;
    final Switch switchView;

    BookComicSendTextListener(BookPageActivity activity, Switch switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // settingsHidden is set to true whether the switch turns on or off, before any other step.
        activity.settingsHidden = true;
        if(isChecked){
            switchView.setSwitchTextAppearance(activity, R.style.s_true);
            Config.setBookComicSendTextEnable(true);
            // Skipped when currentFragment is null; the send box is still shown or hidden below.
            if (activity.currentFragment != null) {
                activity.currentFragment.setEditable(true);
            }
            activity.showSendBox(true);
        }else {
            switchView.setSwitchTextAppearance(activity, R.style.s_false);
            Config.setBookComicSendTextEnable(false);
            if (activity.currentFragment != null) {
                activity.currentFragment.setEditable(false);
            }
            activity.showSendBox(false);
        }
    }
}

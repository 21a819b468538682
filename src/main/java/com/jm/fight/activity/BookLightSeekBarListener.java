/*
 * Feeds each progress value of the brightness bar into the activity window's brightness and into
 * the saved light setting. Touch start and stop do nothing.
 */
package com.jm.fight.activity;

import android.widget.SeekBar;

import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

/**
 * Applies the brightness seek bar to the reading window and stores it.
 */
class BookLightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BookPageActivity activity;

    BookLightSeekBarListener(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, including changes made in code through setProgress, because
        // fromUser is not checked. The screen is updated before the value is stored.
        Util.setWindowBrightness(activity, progress);
        Config.setBookLightDegree(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Click handler that advances the given seek bar by one step; the bar clamps at its max and calls
 * its change listener only when progress actually moves.
 */
package com.jm.fight.activity;

import android.view.View;
import android.widget.SeekBar;

class SeekBarStepForwardListener implements View.OnClickListener {
    final BookPageActivity activity;
    final SeekBar seekBar;

    SeekBarStepForwardListener(BookPageActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        this.seekBar.setProgress(this.seekBar.getProgress() + 1);
    }
}

/*
 * Lowers the seek bar's progress by a fixed step of four each time its view is clicked.
 */
package com.jm.fight.activity;

import android.view.View;
import android.widget.SeekBar;

class BookLightMinClickListener implements View.OnClickListener {
    final BookPageActivity activity;
    final SeekBar seekBar;

    BookLightMinClickListener(BookPageActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        // setProgress clamps to the bar's range, so progress 2 minus 4 gives -2, which is kept at
        // 0.
        seekBar.setProgress(seekBar.getProgress() - 4);
    }
}

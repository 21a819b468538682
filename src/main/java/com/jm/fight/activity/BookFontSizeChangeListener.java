/*
 * Maps the font-size seek bar to the reader's text size, saving each new size to Config and
 * applying it to the current novel fragment; the tracking callbacks do nothing.
 */
package com.jm.fight.activity;

import android.widget.SeekBar;

import com.jm.fight.mi.fragment.BookPageNovelFragment;
import com.jm.fight.mi.util.Config;

class BookFontSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    final BookPageActivity activity;

    BookFontSizeChangeListener(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float prev = Config.getBookNovelFontSize();
        // Progress is offset by 12, so progress 0 gives size 12 and progress 6 gives 18.
        float current = (float) (progress + 12);
        if (prev == current) {
            return;
        }
        Config.setBookNovelFontSize(current);
        BookPageNovelFragment nowFragment = (BookPageNovelFragment) this.activity.currentFragment;
        // The size is saved before this check, so the new value is kept even when no fragment is
        // shown.
        if (nowFragment == null) {
            return;
        }
        nowFragment.applyFontSize(current, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Changes the reading background when a colour swatch on the book page is tapped. The tapped
 * view's id picks a hex colour. Only a change from the colour stored in Config is saved, applied
 * to the current novel fragment and marked as selected in the activity.
 */
package com.jm.fight.activity;

import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.fragment.BookPageNovelFragment;
import com.jm.fight.mi.util.Config;

class BookBgColorClickListener implements View.OnClickListener {
    final BookPageActivity activity;

    BookBgColorClickListener(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BookPageNovelFragment nowFragment = (BookPageNovelFragment) this.activity.currentFragment;
        // With no page fragment shown, nothing changes, not even the stored setting.
        if (nowFragment == null) {
            return;
        }
        // Any id other than the five listed, such as the swatch numbered 1, keeps this default
        // colour.
        String color = "#dfd1aa";
        switch (v.getId()) {
            case R.id.book_circle_bg_relative0:
                color = "#ffffff";
                break;
            case R.id.book_circle_bg_relative2:
                color = "#c5bbd8";
                break;
            case R.id.book_circle_bg_relative3:
                color = "#b0cba5";
                break;
            case R.id.book_circle_bg_relative4:
                color = "#f5abba";
                break;
            case R.id.book_circle_bg_relative5:
                color = "#1a182e";
                break;
            default:
                break;
        }
        // Comparing first skips the work when the already selected swatch is tapped again.
        if (!Config.getBookNovelBgColor().equals(color)) {
            Config.setBookNovelBgColor(color);
            nowFragment.applyBgTheme(color);
            this.activity.selectBgColorOption(color);
        }
    }
}

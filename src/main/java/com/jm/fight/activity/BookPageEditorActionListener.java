/*
 * Hides the soft keyboard when the user presses Done in a text field on the book page.
 */
package com.jm.fight.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jm.fight.mi.util.Util;

class BookPageEditorActionListener implements TextView.OnEditorActionListener {
    final BookPageActivity activity;

    BookPageEditorActionListener(BookPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Util.hideKeyboard(activity);
            // Returning true consumes Done; any other action returns false, so the default editor
            // handling still runs.
            return true;
        }
        return false;
    }
}

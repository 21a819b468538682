/*
 * Watches a comment input box. After each change it copies the box's full text into the fragment's
 * emptyText field. The before-change and on-change callbacks do nothing.
 */
package com.jm.fight.mi.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps contentFragment.emptyText in step with the comment input box.
 */
class CommentTextWatcher implements TextWatcher {
    /**
     * Both references are set once in the constructor and never reassigned.
     */
    final BookContentFragment contentFragment;
    final EditText editText;

    CommentTextWatcher(BookContentFragment contentFragment, EditText editText) {
        this.contentFragment = contentFragment;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads editText rather than the Editable passed in, so the copy matches only while this
        // watcher is attached to that same box. Clearing the box stores an empty string.
        contentFragment.emptyText = editText.getText().toString();
    }
}

/*
 * Marker implementation that only holds a reference to the reading fragment and adds no methods.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.widget.Marker;

class PageCallback implements Marker {
    final BookPageNovelFragment bookPageFragment;

    PageCallback(BookPageNovelFragment bookPageNovelFragment) {
        this.bookPageFragment = bookPageNovelFragment;
    }
}

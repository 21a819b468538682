/*
 * Reloads the content switch view after each switch, reached through the reading fragment that
 * owns it.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.view.ContentSwitchView;

class ContentSwitchCallback implements ContentSwitchView.SwitchListener {
    final BookPageNovelFragment bookPageFragment;

    ContentSwitchCallback(BookPageNovelFragment bookPageNovelFragment) {
        this.bookPageFragment = bookPageNovelFragment;
    }

    @Override
    public void onContentSwitched() {
        // The stored height is reset to zero before reload, so the reload starts from a zero
        // height.
        this.bookPageFragment.contentSwitchView.setDurHeight(0);
        this.bookPageFragment.contentSwitchView.reload();
    }

}

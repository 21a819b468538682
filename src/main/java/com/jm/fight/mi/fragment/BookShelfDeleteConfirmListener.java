/*
 * Runs when the user confirms deletion in the bookshelf dialog. For the read-history list it
 * deletes locally: selectedIds are read as positions, the matching items are removed, the history
 * is saved and the tab is redrawn. For other lists it joins the selected ids with commas and posts
 * them to the delete endpoint for the current tab.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.dialog.BookshelfDeleteSureDialog;

import java.util.ArrayList;

class BookShelfDeleteConfirmListener implements BookshelfDeleteSureDialog.OnSubmitListener {
    final BookShelfFragment fragment;

    @Override
    public void onCancel() {
    }

    BookShelfDeleteConfirmListener(BookShelfFragment bookShelfFragment) {
        this.fragment = bookShelfFragment;
    }

    @Override
    public void onOk() {
        if (this.fragment.isReadHistoryShown()) {
            ArrayList removed = new ArrayList();
            int selected = 0;
            while (selected < this.fragment.selectedIds.size()) {
                int position = 0;
                // Linear search for the position equal to the selected id as an integer; it stops
                // at the list size when none matches. Example: ids "0" and "2" with 3 items find
                // positions 0 and 2.
                while (position < this.fragment.readHistoryItems.size() && position != Integer.valueOf(this.fragment.selectedIds.get(selected)).intValue()) {
                    position++;
                }
                // Ids out of range are skipped. Items are gathered first and removed together, so
                // one removal cannot shift the positions used for later ids.
                if (this.fragment.readHistoryItems.size() > 0 && position < this.fragment.readHistoryItems.size()) {
                    removed.add(this.fragment.readHistoryItems.get(position));
                }
                selected++;
            }
            // If nothing matched, no save or refresh happens and selectedIds keep their contents.
            if (removed.size() > 0) {
                this.fragment.readHistoryItems.removeAll(removed);
                this.fragment.saveReadHistory();
                this.fragment.selectedIds.clear();
                this.fragment.refreshReadTab();
                return;
            }
            return;
        }
        // Builds a comma-separated list: every id but the last gets a trailing comma, so ids 5 and
        // 9 give "5,9". An empty selection stays "".
        String ids = "";
        int index = 0;
        while (index < this.fragment.selectedIds.size()) {
            if (index != this.fragment.selectedIds.size() - 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(ids);
                sb.append(this.fragment.selectedIds.get(index));
                sb.append(",");
                ids = sb.toString();
            } else {
                ids = ids + this.fragment.selectedIds.get(index);
            }
            index++;
        }
        // The history tab and the collect tab post to different endpoints.
        if (this.fragment.currentTab == this.fragment.TAB_HISTORY) {
            this.fragment.postDeleteIds("http://books.example/index.php?s=api/Index/nativePageDeleteReadHistory", ids);
        } else {
            this.fragment.postDeleteIds("http://books.example/index.php?s=api/Index/nativePageDeleteCollect", ids);
        }
    }
}

package com.jm.fight.mi.fragment;

import com.jm.fight.mi.dialog.BookshelfDeleteSureDialog;

import java.util.ArrayList;

/**
 * Runs the delete after the user confirms in the bookshelf delete dialog.
 */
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
        // On the web history tab, selectedIds hold list positions as strings, not server ids.
        if (this.fragment.isReadHistoryShown()) {
            ArrayList arrayList = new ArrayList();
            int i2 = 0;
            while (i2 < this.fragment.selectedIds.size()) {
                int i3 = 0;
                // Finds the position equal to the selected id; a non-numeric id throws
                // NumberFormatException here.
                while (i3 < this.fragment.readHistoryItems.size() && i3 != Integer.valueOf((String) this.fragment.selectedIds.get(i2)).intValue()) {
                    i3++;
                }
                // Ids past the end of the list are skipped, so stale positions delete nothing.
                if (this.fragment.readHistoryItems.size() > 0 && i3 < this.fragment.readHistoryItems.size()) {
                    arrayList.add(this.fragment.readHistoryItems.get(i3));
                }
                i2++;
            }
            if (arrayList.size() > 0) {
                // Removal happens after all lookups, so earlier removals cannot shift the
                // positions still being matched.
                this.fragment.readHistoryItems.removeAll(arrayList);
                this.fragment.saveReadHistory();
                this.fragment.selectedIds.clear();
                this.fragment.refreshReadTab();
                return;
            }
            return;
        }
        // Joins ids with commas and no trailing comma, for example ids 3, 7, 9 give "3,7,9"; an
        // empty selection sends an empty string.
        String str = "";
        int i4 = 0;
        while (i4 < this.fragment.selectedIds.size()) {
            if (i4 != this.fragment.selectedIds.size() - 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append((String) this.fragment.selectedIds.get(i4));
                sb.append(",");
                str = sb.toString();
            } else {
                str = str + (String) this.fragment.selectedIds.get(i4);
            }
            i4++;
        }
        // The tab decides which endpoint receives the same id list.
        if (this.fragment.currentTab == this.fragment.TAB_HISTORY) {
            this.fragment.postDeleteIds("http://books.example/index.php?s=api/Index/nativePageDeleteReadHistory", str);
        } else {
            this.fragment.postDeleteIds("http://books.example/index.php?s=api/Index/nativePageDeleteCollect", str);
        }
    }
}

/*
 * Connects the reader's page-switch view to the novel fragment and its activity, and turns a
 * chapter and page request into the lines to draw. Before paging or saving, it reloads the stored
 * reading record by book id, so each call sees the latest saved chapter and page. Paging
 * interleaves ad pages with text pages unless the ad-free period is active. Chapter turns, toolbar
 * toggling and progress saving all go through the hosting BookPageActivity and its turnPending
 * flag.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;
import android.view.View;

import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookRecordBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.view.BookContentView;
import com.jm.fight.mi.view.ContentSwitchView;

import java.util.List;

class BookPageNovelSwitchListener implements ContentSwitchView.ContentSwitchListener {

    final BookPageNovelFragment fragment;

    BookPageNovelSwitchListener(BookPageNovelFragment theFragment) {
        this.fragment = theFragment;
    }

    @Override
    public void showPageContent(BookContentView bookContentView, long qTag, int chapterPos, int pagePos) {
        try {

            // The record is reread on every call rather than trusted from the fragment, so a
            // chapter saved elsewhere is respected.
            fragment.bookRecord = (BookRecordBean)
                    ABPreferenceUtils.getBeanFromSp(((BookPageActivity)fragment.getActivity()).bookId);

            if (chapterPos != fragment.bookRecord.getLastChapter() || pagePos < -2){
                bookContentView.setVisibility(View.GONE);
                return;
            }
            fragment.pageLines = fragment.splitIntoLines(fragment.content);
            int lineCount = fragment.pageLines.size();

            // pageCount is the number of text pages, for example ceil(95 / 20) = 5, so
            // originalPageCount = 4 is the zero-based index of the last text page.
            int pageCount = (int) Math.ceil(lineCount * 1.0 / fragment.linesPerPage);

            int originalPageCount = pageCount - 1;
            if (fragment.isLastPageBlank()) {
                originalPageCount--;
            }
            if (AdManager.getInstance().isInAdFreePeriod()) {
                fragment.adPageCount = 0;
            } else {
                fragment.adPageCount = 0;
                int adSequence = 0;
                if (fragment.adTurnPageNum != 0 && AdManager.getInstance().isXxlAdEnabled()) {
                    // One ad is counted per adTurnPageNum text pages. With 5 text pages and
                    // adTurnPageNum 3, this gives 5 / 3 = 1 ad, so the last index becomes 4 + 1 =
                    // 5.
                    adSequence = (originalPageCount + 1) / fragment.adTurnPageNum;
                }
                fragment.adPageCount = adSequence;
            }


            pageCount = originalPageCount + fragment.adPageCount;


            // -1 means the first page. -2, or any position past the end, means the last page, for
            // example when arriving from the next chapter.
            if (pagePos == -1) {
                pagePos = 0;
            } else if (pagePos == -2 || pagePos >= pageCount) {
                pagePos = pageCount;
            }

            List<String> pageLineList = null;
            if (fragment.adPageCount > 0) {

                // every (adTurnPageNum + 1)-th page is an ad page and gets no lines
                if (pagePos == 0
                        || ((pagePos + 1) % (fragment.adTurnPageNum + 1)) != 0) {
                    // Ads before this page are subtracted to find its text page. With
                    // adTurnPageNum 3, position 3 is an ad page, and position 5 has (5 + 1) / 4 =
                    // 1 ad before it, so its lines start at text page 4.
                    int adsNumberBeforePage = (pagePos + 1) / (fragment.adTurnPageNum + 1);
                    int startLine = (pagePos - adsNumberBeforePage) * fragment.linesPerPage;
                    // The last position takes every remaining line. The following clamp keeps a
                    // short final page from running past lineCount.
                    int endLine = pagePos == pageCount ? lineCount :
                            startLine + fragment.linesPerPage;
                    endLine = endLine <= lineCount ? endLine : lineCount;
                    pageLineList = fragment.pageLines.subList(startLine, endLine);
                }
            } else {
                int startLine = pagePos * fragment.linesPerPage;
                int endLine = pagePos == pageCount ? lineCount :
                        startLine + fragment.linesPerPage;
                pageLineList = fragment.pageLines.subList(startLine, endLine);
            }

            // A tag that differs from the view's current tag marks a stale request, and its result
            // is dropped. Any exception in this method also leaves the view untouched.
            if (bookContentView != null && qTag == bookContentView.getqTag()) {
                bookContentView.setContent(qTag,
                        fragment.bookPage.getData().getBookname(),
                        pageLineList,
                        chapterPos,
                        1,
                        pagePos,
                        pageCount + 1);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageSizeChanged(int contentLines) {
        // A new page height changes how lines are split, so the recorded page is shown again under
        // the new size.
        fragment.linesPerPage = contentLines;
        fragment.showRecordPage();
    }

    @Override
    public void requestNextChapter() {
        ((BookPageActivity)fragment.getActivity()).turnPage(BookPageActivity.DIRECTION_NEXT);
        ((BookPageActivity)fragment.getActivity()).turnPending = false;
    }

    @Override
    public void requestPreviousChapter() {
        // The flag is set before the first-chapter check, so it stays set even when no turn
        // happens.
        fragment.pendingLastPage = true;
        fragment.bookRecord = (BookRecordBean)
                ABPreferenceUtils.getBeanFromSp(((BookPageActivity)fragment.getActivity()).bookId);
        if (fragment.bookRecord.getLastChapter()==1) {
            // On chapter 1, the user is told this is already the first chapter, and no turn is
            // made.
            Util.toast(MyApplication.getAppContext(),"当前已是第一章");
            return;
        }
        ((BookPageActivity)fragment.getActivity()).turnPage(BookPageActivity.DIRECTION_PREV);
        ((BookPageActivity)fragment.getActivity()).turnPending = false;
    }

    @Override
    public void toggleMenu() {

            ((BookPageActivity)fragment.getActivity()).toggleToolbar(!((BookPageActivity)fragment.getActivity()).toolbarVisible);


    }

    @Override
    public void saveReadingProgress(int chapterRead, int pageRead) {
        try {
            fragment.bookRecord = (BookRecordBean)
                    ABPreferenceUtils.getBeanFromSp(((BookPageActivity)fragment.getActivity()).bookId);
            // The current chapter and page overwrite the stored record, which is saved back under
            // the same book id.
            fragment.bookRecord.setLastChapter(chapterRead);
            fragment.bookRecord.setLastPage(pageRead);

            ABPreferenceUtils.saveBeanToSp(((BookPageActivity)fragment.getActivity()).bookId, fragment.bookRecord);

            ((BookPageActivity)fragment.getActivity()).progressStartTime = System.currentTimeMillis();

            // A page turn driven by a chapter change only clears the pending flag. A plain page
            // turn hides the toolbar.
            if (((BookPageActivity)fragment.getActivity()).turnPending) {
                ((BookPageActivity)fragment.getActivity()).turnPending = false;
            } else {
                ((BookPageActivity)fragment.getActivity()).toggleToolbar(false);
            }
            BookContentView textView = fragment.contentSwitchView.getDurPageView();
            if (textView != null) {
                textView.refresh();
            }
        }
        catch (Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }

    @Override
    public String getChapterTitle(int chapterPos) {
        try {
            // chapterPos is ignored: the title comes from the loaded page data, or "" if it cannot
            // be read.
            return fragment.bookPage.getData().getTitle();
        }
            catch (Exception e){
                Log.e("Exception",""+e.getMessage());
                return "";
            }
    }

    @Override
    public ContentSwitchView getContentSwitchView() {
        return fragment.contentSwitchView;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        try {
            ((BookPageActivity) fragment.getActivity()).setCoinLayoutVisible(fullScreen);
        }catch (Exception e){

        }
    }
}

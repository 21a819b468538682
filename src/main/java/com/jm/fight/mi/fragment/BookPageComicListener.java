/*
 * Turns gestures on a BookPageComicFragment's page list into reader actions on the hosting
 * BookPageActivity, which most methods reach by casting getActivity(). Scrolling and flinging hide
 * the toolbar, and taps either toggle it or turn pages depending on which third of the screen they
 * hit. A fling at either end of the list turns to the neighbouring chapter, and page changes save
 * the reading record. A click on item 0 in scroll mode loads the danmu for that page through the
 * fragment's shared danmuBean. The boolean handlers all return false.
 */
package com.jm.fight.mi.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.widget.PageGestureListener;

/**
 * BookPageComic页面监听器
 */
class BookPageComicListener implements PageGestureListener {
    final BookPageComicFragment pageComicFragment;
    BookPageComicListener(BookPageComicFragment pageComicFragment) {
        this.pageComicFragment = pageComicFragment;
    }

    /**
     * 列表滚动时调用
     *
     * @param rv
     * @param dx
     * @param dy
     */
    @Override
    public void onItemLongClick(RecyclerView rv, int dx, int dy) {
        ((BookPageActivity)pageComicFragment.getActivity()).progressStartTime = System.currentTimeMillis();
        // progressStartTime is reset before the mode check, so it updates on every call. In scroll
        // mode the toolbar is hidden whatever the sign of dy.
        if (((BookPageActivity)pageComicFragment.getActivity()).isScrollReadMode()) {
            if (dy > 0) {
                //往下走，隐藏
                ((BookPageActivity)pageComicFragment.getActivity()).toggleToolbar(false);
            } else {
                ((BookPageActivity)pageComicFragment.getActivity()).toggleToolbar(false);
            }
        }
    }

    @Override
    public void onPageChange(int position) {
        // Page changes are ignored until the fragment's pendingFlag is set. After that, each
        // change saves the position before the page text is refreshed.
        if (!pageComicFragment.pendingFlag) return;
        pageComicFragment.saveReadingRecord(position);
        pageComicFragment.refreshPageText();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (((BookPageActivity)pageComicFragment.getActivity()).isScrollReadMode()) {
            ((BookPageActivity)pageComicFragment.getActivity()).toggleToolbar(!((BookPageActivity)pageComicFragment.getActivity()).toolbarVisible);
        } else {
            // Outside scroll mode the tap's x position decides the action. On a 900 px list, x ≤
            // 300 goes to the previous page, x ≥ 600 goes to the next page, and anything between
            // toggles the toolbar. The integer division happens before the doubling, so on a 1000
            // px list the right zone starts at 333 × 2 = 666.
            if (e.getX() <= pageComicFragment.recyclerView.getWidth() / 3) {
                pageComicFragment.recyclerView.prevPage();
            } else if (e.getX() >= pageComicFragment.recyclerView.getWidth() / 3 * 2) {
                pageComicFragment.recyclerView.nextPage();
            } else {
                ((BookPageActivity)pageComicFragment.getActivity()).toggleToolbar(!((BookPageActivity)pageComicFragment.getActivity()).toolbarVisible);
            }
        }
        return false;
    }

    @Override
    public void onItemClick(RecyclerView rv, int position) {
        // Only item 0 in scroll mode, with send-text enabled in Config, can start a danmu load.
        if (position == 0 && ((BookPageActivity)pageComicFragment.getActivity()).isScrollReadMode()) {
            if (Config.isBookComicsSendTextEnable()) {
                // The page number is getPageType() plus 1, so 0 gives page 1. It is compared as
                // text with the imgNum of the danmu data already held.
                int page = pageComicFragment.getPageType() + 1;
                // A different page clears the held list, resets paging to 1 and reloads.
                if (!pageComicFragment.danmuBean.getData().getImgNum().equals("" + page)) {
                    //重置弹幕参数
                    pageComicFragment.danmuBean.getData().getList().clear();
                    pageComicFragment.danmuBean.getData().setPage(1);
                    pageComicFragment.loadDanmu(((BookPageActivity)pageComicFragment.getActivity()).getBookId(), pageComicFragment.currentChapter, page, pageComicFragment.danmuBean.getData().getPage());
                } else {
                    // For the same page, a reload happens only when no send-text view exists and
                    // the held list is empty. A page value of -1 is reset to 1 before loading.
                    if (!pageComicFragment.hasSendTextView() && pageComicFragment.danmuBean.getData().getList().size() <= 0) {
                        if (pageComicFragment.danmuBean.getData().getPage() == -1) {
                            pageComicFragment.danmuBean.getData().setPage(1);
                        }
                        pageComicFragment.loadDanmu(((BookPageActivity)pageComicFragment.getActivity()).getBookId(), pageComicFragment.currentChapter, page, pageComicFragment.danmuBean.getData().getPage());
                    }
                }
            }
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (!((BookPageActivity)pageComicFragment.getActivity()).isScrollReadMode()) {
            ((BookPageActivity)pageComicFragment.getActivity()).toggleToolbar(false);
        }
        // The cast requires the recycler to use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) pageComicFragment.recyclerView.getLayoutManager();
        // At the first fully visible item, a negative velocityX outside scroll mode turns to the
        // previous chapter. When the first and last items are both fully visible, this branch
        // wins, so only the backward turn can happen.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            //滑动到上一章节
            if (velocityX < 0 && !((BookPageActivity)pageComicFragment.getActivity()).isScrollReadMode()) {
                // skipRestore is set only for the backward turn, and it is set before turnPage is
                // called.
                pageComicFragment.skipRestore = true;
                ((BookPageActivity)pageComicFragment.getActivity()).turnPage(BookPageActivity.DIRECTION_PREV);
            }
            return false;
        } else if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            //滑动到下一章节
            if (velocityX > 0 && !((BookPageActivity)pageComicFragment.getActivity()).isScrollReadMode()) {
                ((BookPageActivity)pageComicFragment.getActivity()).turnPage(BookPageActivity.DIRECTION_NEXT);
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }
}

/*
 * Handles the chapter-list refresh response for a BookContentFragment and rebuilds the fragment's
 * shared chapters list from it. Gson parses the body, the server's sort type picks the title arrow
 * icon, and the returned chapters are copied into the list type the adapter uses. The list is then
 * sorted by that type, handed to chapterAdapter and scrolled to the top. Errors show a toast, and
 * the loading dialog is closed on the error, empty and success paths.
 */
package com.jm.fight.mi.fragment;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.bean.BookChapterRefreshBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Util;

/**
 * 书籍章节刷新回调
 */
class BookChapterRefreshCallback extends com.lzy.okgo.callback.StringCallback {
    final BookContentFragment contentFragment;
    BookChapterRefreshCallback(BookContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
        Util.toast(MyApplication.getAppContext(), "数据加载异常!");
        LoadingDialogUtils.closeLoadingDialog();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BookChapterRefreshBean rspBean = gson.fromJson(response.body(), BookChapterRefreshBean.class);
            // An empty result closes the loading dialog and returns.
            if (rspBean.getData().size() <= 0) {
                LoadingDialogUtils.closeLoadingDialog();
                return;
            }
            // stype arrives as a string, and Byte.valueOf throws on a non-numeric value, which
            // skips the rebuild through the catch. A value of 1 shows the down arrow and any other
            // value shows the up arrow.
            contentFragment.sortType = Byte.valueOf(rspBean.getStype());
            if (contentFragment.sortType == 1) {
                Util.setImageDrawable(contentFragment.rootView, R.id.img_book_chapter_title_sort, contentFragment.getResources().getDrawable(R.drawable.book_chapter_title_sort_down));
            } else {
                Util.setImageDrawable(contentFragment.rootView, R.id.img_book_chapter_title_sort, contentFragment.getResources().getDrawable(R.drawable.book_chapter_title_sort_up));
            }
            // Clearing happens only after the empty check, so an empty response leaves the
            // chapters shown before.
            contentFragment.chapters.clear();
            for (BookChapterRefreshBean.DataBean dataBean: rspBean.getData()) {
                // Entries for which containsChapterSort returns true are skipped and not copied.
                if (contentFragment.containsChapterSort(dataBean.getSort())) continue;
                //将refresh添加需要的chapter
                BookBean.DataBean.ChapterBean.ListBean tmpListBean =
                        new BookBean.DataBean.ChapterBean.ListBean();
                tmpListBean.setReaded(dataBean.getReaded());
                tmpListBean.setNeedcoin(dataBean.getNeedcoin());
                tmpListBean.setSort(dataBean.getSort());
                tmpListBean.setSubtitle(dataBean.getSubtitle());
                tmpListBean.setThumb(dataBean.getThumb());
                contentFragment.chapters.add(tmpListBean);
            }
            // Sorting runs before setNewData so the adapter receives the list already in order,
            // and position 0 is then the first chapter of that order.
            contentFragment.sortChapters(contentFragment.sortType);
            contentFragment.chapterAdapter.setNewData(contentFragment.chapters);
            contentFragment.chapterAdapter.notifyDataSetChanged();
            contentFragment.chapterRecycler.scrollToPosition(0);
        } catch (Exception ex) {
        }
        // This sits after the try, so the dialog also closes when parsing or binding throws.
        LoadingDialogUtils.closeLoadingDialog();
    }
}

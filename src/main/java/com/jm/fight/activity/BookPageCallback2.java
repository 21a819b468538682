/*
 * Handles the chapter page response for BookPageActivity. Bodies with a set marker text are
 * ignored. The rest are parsed with Gson into BookPageBean, the page cache is trimmed and the
 * ad-free flag recorded. The page is applied only when it belongs to the requested chapter and
 * differs from the title view's tag, and then the adjacent page is preloaded.
 */
package com.jm.fight.activity;

import android.util.Log;

import com.jm.fight.mi.bean.BookPageBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;

/**
 * 功能描述：章节页面数据回调
 */
class BookPageCallback2 extends com.lzy.okgo.callback.StringCallback {
        final BookPageActivity activity;

        BookPageCallback2(BookPageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(com.lzy.okgo.model.Response<String> data) {
            int colorPressed;
            try {
                // A body with this marker text is not page data, so the method returns before
                // parsing and also skips the preload.
                if (data.body().contains("\u901a\u77e5\u5b8c\u6210")) {
                    return;
                }
                BookPageBean bean = new com.google.gson.Gson().fromJson(data.body(), BookPageBean.class);
                this.activity.trimPageCache(bean, this.activity.chapterId);
                Config.setAdFree(bean.getData().isAdisfree());
                // The tag is cast to Integer, so a tag of another type throws and ends in the
                // catch; no tag gives -1.
                if (this.activity.titleView.getTag() != null) {
                    colorPressed = ((Integer) this.activity.titleView.getTag()).intValue();
                } else {
                    colorPressed = -1;
                }
                // Example: chapterId 12 with response current 12 and tag 11 applies the page and
                // saves the reading book id and time. Response current 13, or tag 12, skips the
                // apply but still preloads.
                if (bean.getData().getCurrent() == this.activity.chapterId && colorPressed != this.activity.chapterId) {
                    this.activity.applyPageData(bean);
                    ABPreferenceUtils.setIntParam("reading_book_id", this.activity.bookId);
                    ABPreferenceUtils.saveLongParam("reading_book_time", System.currentTimeMillis());
                }
                this.activity.preloadAdjacentPage();
            } catch (Exception e) {
                Log.e("Exception", "BookPageActivity:" + e.getMessage());
            }
        }

        @Override
        public void onError(com.lzy.okgo.model.Response<String> response) {
            // Only OkGo's default error handling runs; no toast or state change.
            super.onError(response);
        }
    }

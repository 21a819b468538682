/*
 * Handles the comments response for a BookContentFragment by copying each returned comment into
 * the fragment's shared comments list, using the BookBean comment type. If the fragment holds a
 * commentTimer, the first comment is appended again at the end, the adapter gets the new list and
 * the timer is started. Otherwise the look-more link, the divider and the comment section are
 * hidden. Finally the total comment count is written into the formatted count text.
 */
package com.jm.fight.mi.fragment;

import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.bean.BookCommendBean;
import com.jm.fight.mi.util.Util;

/**
 * 书籍评论回调
 */
class BookCommentsCallback extends com.lzy.okgo.callback.StringCallback {
    final BookContentFragment contentFragment;

    BookCommentsCallback(BookContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            BookCommendBean bookCommendBean = gson.fromJson(response.body(), BookCommendBean.class);
            // An empty list returns before clearing, so the earlier comments and the count text
            // stay as they were.
            if (bookCommendBean.getData().getComments().size() <= 0) {
                return;
            }
            contentFragment.comments.clear();
            for (BookCommendBean.DataBean.CommentsBean commentsBean: bookCommendBean.getData().getComments()) {
                BookBean.DataBean.CommentsBean tmpComment = new BookBean.DataBean.CommentsBean();
                tmpComment.setNickname(commentsBean.getNickname());
                tmpComment.setTimestr(commentsBean.getTimestr());
                tmpComment.setLikenum(commentsBean.getLikenum());
                tmpComment.setHeadimg(commentsBean.getHeadimg());
                tmpComment.setContent(commentsBean.getContent());
                contentFragment.comments.add(tmpComment);
            }
            // The branch depends only on whether the fragment currently holds a commentTimer.
            if (contentFragment.commentTimer != null) {
                BookBean.DataBean.CommentsBean firstComment = contentFragment.comments.get(0);
                // Appending a copy of the first comment makes the list end with the entry it
                // starts with. For example, A, B, C becomes A, B, C, A.
                BookBean.DataBean.CommentsBean fakeComment = new BookBean.DataBean.CommentsBean();
                fakeComment.setId(firstComment.getId());
                fakeComment.setContent(firstComment.getContent());
                fakeComment.setHeadimg(firstComment.getHeadimg());
                fakeComment.setLikenum(firstComment.getLikenum());
                fakeComment.setTimestr(firstComment.getTimestr());
                fakeComment.setNickname(firstComment.getNickname());
                contentFragment.comments.add(fakeComment);
                contentFragment.commentAdapter.setNewData(contentFragment.comments);
                contentFragment.commentAdapter.notifyDataSetChanged();
                contentFragment.startCommentTimer(1000);
            } else {
                Util.setVisibility(contentFragment.rootView, R.id.txt_look_more_comment_content, View.GONE);
                Util.setVisibility(contentFragment.rootView, R.id.div_comment, View.GONE);
                contentFragment.showComments(false);
            }
            String comment_num_tmp = contentFragment.getResources().getString(R.string.txt_book_comment_num);
            // allcomments is parsed with Integer.valueOf. A non-numeric value throws into the
            // catch, which leaves the count text unchanged even though the list updates above have
            // already been applied.
            int comment_num = Integer.valueOf(bookCommendBean.getData().getAllcomments());

            // The resource string is a format pattern, and the count passes through formatCount
            // before being substituted into it.
            comment_num_tmp = String.format(comment_num_tmp, contentFragment.formatCount(comment_num));
            Util.setText(contentFragment.rootView, R.id.txt_book_comment_num, comment_num_tmp);
        } catch (Exception ex) {
        }
    }
}

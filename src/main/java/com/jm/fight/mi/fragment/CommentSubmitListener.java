/*
 * Submits the fragment's emptyText as a comment on its bookId when the dialog button is clicked.
 * Empty text or text longer than 50 characters only shows a toast. Otherwise a loading dialog is
 * shown and a GET request carrying the user id from preferences is sent with an
 * ActionResultCallback. The input dialog is dismissed at once, without waiting for the reply.
 */
package com.jm.fight.mi.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

/**
 * 评论提交监听器
 */
class CommentSubmitListener implements View.OnClickListener {
    final BookContentFragment contentFragment;
    final Dialog dialog;
    CommentSubmitListener(BookContentFragment contentFragment, Dialog dialog) {
        this.contentFragment = contentFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(contentFragment.emptyText)) {
            Util.toast(MyApplication.getAppContext(), "评论内容不能为空!");
            return;
        }
        // length counts UTF-16 chars, so 50 Chinese characters pass and 51 are rejected.
        if (contentFragment.emptyText.length() > 50) {
            Util.toast(MyApplication.getAppContext(), "评论内容超出指定内容!");
            return;
        }
        LoadingDialogUtils.showLoadingDialog(contentFragment.getContext(), 0.2f);
        String userId = ABPreferenceUtils.getStringParam("user_id");
        // Uri.encode percent-escapes the text, so a space or slash in the comment cannot split the
        // path segments.
        com.lzy.okgo.OkGo.get("http://book-api.example/index.php?s=api/Index/nativePageComments/anid/" + contentFragment.bookId + "/content/" + Uri.encode(contentFragment.emptyText) + "/uid/" + userId).execute(new ActionResultCallback(CommentSubmitListener.this));
        dialog.dismiss();
    }
}

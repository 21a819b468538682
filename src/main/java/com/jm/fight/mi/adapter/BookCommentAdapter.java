/*
 * Binds book comments, each showing a circular avatar, nickname, time string and content. The
 * context is held weakly. On recycle, the avatar's Glide load is cleared only while
 * Util.isActivityLiving reports the activity alive, and any failure in that step is swallowed.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookCommentAdapter extends BaseQuickAdapter<BookBean.DataBean.CommentsBean, BaseViewHolder> {
    private WeakReference<Context> mContext;

    public BookCommentAdapter(Context context, @Nullable List<BookBean.DataBean.CommentsBean> data) {
        super(R.layout.item_book_comment_recycler, data);
        this.mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBean.DataBean.CommentsBean item) {
        ImageView imageView = helper.getView(R.id.img_head_icon);
        // showCircle loads the avatar URL with a circular transformation, reading the weakly held
        // context at bind time.
        GlideUtils.showCircle(mContext.get(), item.getHeadimg(), imageView);

        helper.setText(R.id.txt_name, item.getNickname());
        helper.setText(R.id.txt_date_time, item.getTimestr());
        helper.setText(R.id.txt_comment_content, item.getContent());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        try {
            ImageView imageView = holder.getView(R.id.img_head_icon);
            if (imageView != null) {
                // Glide.with rejects a destroyed activity, so the clear is skipped once the
                // activity is gone; the surrounding catch drops any other failure.
                if (Util.isActivityLiving(mContext.get()))
                    Glide.with(mContext.get()).clear(imageView);
            }
        } catch (Exception e) {

        }
    }
}

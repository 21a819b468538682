/*
 * Binds rows of the left-hand today-update list: a cover loaded by GlideUtils with a loading
 * placeholder, a title, a description and an "updated to" line. Each bound cover view is added to
 * the inherited imageViewList for later bulk release, and recycled rows have their Glide request
 * cleared.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.util.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeTodayupdateLeftAdapter extends ItemBaseAdapter<HomeTodayupdateBean.DataBean.ListBean, BaseViewHolder> {
    private WeakReference<Context> mContext;

    public HomeTodayupdateLeftAdapter(Context context, @Nullable List<HomeTodayupdateBean.DataBean.ListBean> data) {
        super(R.layout.item_home_todayupdate_recycler_left, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HomeTodayupdateBean.DataBean.ListBean item) {
        // Any exception, such as a null field, ends the bind silently and leaves the rest of the
        // row as it was.
        try {
            ImageView imageView = viewHolder.getView(R.id.book_image);
            // Added on every bind, so a reused view is listed again; the list only empties in
            // clearImageViewMemory.
            imageViewList.add(imageView);
            viewHolder.setVisible(R.id.content_relative, true);
            GlideUtils.show(mContext.get(), item.getCoverpic(),
                    imageView, R.drawable.loading0);
            viewHolder.setText(R.id.book_title, item.getTitle());
            viewHolder.setText(R.id.txt_book_desctript, item.getRemark());
            // A btype of exactly "1" picks the comic format string and any other value the novel
            // one; the chapter count fills its placeholder.
            viewHolder.setText(R.id.txt_update_to, String.format(item.getBtype().equals("1") ?
                    mContext.get().getResources().getString(R.string.txt_update_to_comic) :
                    mContext.get().getResources().getString(R.string.txt_update_to_novel),
                    item.getAllchapter()));

        } catch (Exception e) {
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.book_image);
        if (imageView != null) {
            Glide.with(mContext.get()).clear(imageView);
        }
    }
}

/*
 * Binds books of one type into cells showing a cover and a title. The cover is loaded through
 * GlideUtils with R.drawable.loading as its placeholder. The context is held weakly, and on
 * recycle the cover's Glide load is cleared only while the activity is still living, inside a
 * catch-all.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookGetBookTypeListBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookGetBookTypetAdapter extends BaseQuickAdapter<BookGetBookTypeListBean.DataBean.ListBean, BaseViewHolder> {
    private WeakReference<Context> mContext;

    public BookGetBookTypetAdapter(Context context, @Nullable List<BookGetBookTypeListBean.DataBean.ListBean> data) {
        super(R.layout.item_book_get_booktype_recycler, data);
        this.mContext = new WeakReference<>(context);
    }


    @Override
    protected void convert(BaseViewHolder helper, BookGetBookTypeListBean.DataBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.book_image);
        // Uses the R.drawable.loading placeholder, unlike the loading0 drawable that the other
        // grid adapters pass.
        GlideUtils.show(mContext.get(), item.getCoverpic(), imageView, R.drawable.loading);
        helper.setText(R.id.book_title, item.getTitle());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        try {
            ImageView imageView = holder.getView(R.id.book_image);
            if (imageView != null) {
                // Skips the clear once the activity is gone, because Glide.with rejects a
                // destroyed activity; other failures are swallowed by the catch.
                if (Util.isActivityLiving(mContext.get()))
                    Glide.with(mContext.get()).clear(imageView);
            }
        } catch (Exception e) {

        }
    }
}

/*
 * Binds collected books to cells with a cover, title, a new-content badge and an optional
 * selection mark. Covers load through GlideUtils with the loading placeholder. The Context is held
 * weakly for drawables, and onViewRecycled cancels the cover's Glide load.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookshelfGetCollectHistoryBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookshelfCollectAdapter extends BaseQuickAdapter<BookshelfGetCollectHistoryBean.DataBean.ListBean, BaseViewHolder> {

    private WeakReference<Context> mContext;
    public BookshelfCollectAdapter(Context context, @Nullable List<BookshelfGetCollectHistoryBean.DataBean.ListBean> data) {
        super(R.layout.item_bookshelf_collect_recycler, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookshelfGetCollectHistoryBean.DataBean.ListBean item) {

        ImageView bookImage = helper.getView(R.id.book_image);
        GlideUtils.show(mContext.get(), item.getCoverpic(),bookImage,R.drawable.loading);

        helper.setText(R.id.book_title, item.getTitle());

        // Status "1" shows the badge. Other values hide it with setVisible, which leaves it
        // INVISIBLE and keeps its space. getStatus must not be null, since equals is called on it.
        if (item.getStatus().equals("1")) {
            helper.setVisible(R.id.new_sign, true);
        } else {
            helper.setVisible(R.id.new_sign, false);
        }
        // create_time doubles as the selection state. "-2" and "-1" register a child click on
        // select_relative, so the adapter's item-child click listener gets taps on it, and show
        // the select_enable or yellow_gou mark. Other values remove the box.
        if (item.getCreate_time().equals("-2")) {
            helper.addOnClickListener(R.id.select_relative);
            helper.setVisible(R.id.select_relative, true);
            helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.select_enable));
        } else if (item.getCreate_time().equals("-1")) {
            helper.addOnClickListener(R.id.select_relative);
            helper.setVisible(R.id.select_relative, true);
            helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.yellow_gou));
        } else {
            helper.setGone(R.id.select_relative, false);
        }

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        super.onViewRecycled(holder);
        try {

            // Cancels the cover's Glide load when the row is recycled while the activity is
            // living; errors are dropped.
            ImageView logo = holder.getView(R.id.book_image);

            if (logo != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(logo);
            }

        }catch (Exception e) {

        }
    }
}

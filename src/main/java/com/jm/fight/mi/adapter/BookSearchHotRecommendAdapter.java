/*
 * Binds the hot recommendations shown on search to rows with a cover and title. Covers load
 * through GlideUtils with a loading placeholder, using the weakly held Context. onViewRecycled
 * releases each cover's Glide request as rows are recycled.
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

public class BookSearchHotRecommendAdapter extends BaseQuickAdapter<BookBean.DataBean.RecommendsBean, BaseViewHolder> {


    /**
     * Weak reference, so the Context can be collected while the adapter lives; get() then yields
     * null.
     */
    private WeakReference<Context> mContext;
    public BookSearchHotRecommendAdapter(Context context, @Nullable List<BookBean.DataBean.RecommendsBean> data) {
        super(R.layout.item_book_search_hot_recommend_recycler, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBean.DataBean.RecommendsBean item) {

        ImageView bookImage = helper.getView(R.id.book_image);
        GlideUtils.show(mContext.get(), item.getCover(),bookImage,R.drawable.loading0);
        helper.setText(R.id.book_title, item.getTitle());
    }


    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        super.onViewRecycled(holder);
        // Releases the recycled cover only while the activity is living, because Glide.with fails
        // for a destroyed one; errors here are dropped.
        try {
            ImageView logo = holder.getView(R.id.book_image);

            if (logo != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(logo);
            }

        }catch (Exception e) {

        }
    }
}

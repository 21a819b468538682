/*
 * Binds local search results to rows with a cover, title, author, description and an update line.
 * Text templates come from string resources through the weakly held Context. onViewRecycled
 * cancels the cover's Glide load.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookSearchListLocalBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookSearchLocalAdapter extends BaseQuickAdapter<BookSearchListLocalBean.DataBean.ListBean, BaseViewHolder> {


    private WeakReference<Context> mContext;
    public BookSearchLocalAdapter(Context context, @Nullable List<BookSearchListLocalBean.DataBean.ListBean> data) {
        super(R.layout.item_book_search_recycler_local, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookSearchListLocalBean.DataBean.ListBean item) {

        ImageView bookImage = helper.getView(R.id.book_image);
        GlideUtils.show(mContext.get(), item.getCoverpic(),bookImage,R.drawable.loading0);
        helper.setText(R.id.book_title, item.getTitle());
        // The author resource is a format string that takes the author name.
        helper.setText(R.id.txt_book_author, String.format(mContext.get().getResources().getString(R.string.txt_book_author), item.getAuthor()));
        helper.setText(R.id.txt_book_descript, item.getRemark());
        // Comic wording is chosen when btype contains "1" anywhere, so values such as "10" or "21"
        // also pick it; otherwise the novel wording is used. Either way the template is filled
        // with the chapter count.
        helper.setText(R.id.txt_update_to, String.format(item.getBtype().contains("1") ? mContext.get().getResources().getString(R.string.txt_update_to_comic) : mContext.get().getResources().getString(R.string.txt_update_to_novel), item.getAllchapter()));

    }


    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        super.onViewRecycled(holder);
        // Cancels the cover's Glide request when the row is recycled and the activity is still
        // living; exceptions are swallowed.
        try {
            ImageView logo = holder.getView(R.id.book_image);

            if (logo != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(logo);
            }

        }catch (Exception e) {

        }
    }
}

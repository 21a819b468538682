/*
 * Binds book search results to the item_book_search_recycler layout. Each row gets its cover
 * loaded through GlideUtils, the title, an author line formatted from a string resource, a trimmed
 * description, hot and like counts, and a type label. When a holder is recycled, its pending cover
 * load is cleared.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookSearchListBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 搜索书籍
 */
public class BookSearchAdapter extends BaseQuickAdapter<BookSearchListBean.DataBean.ListBean, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * Held weakly so the adapter does not keep the hosting context alive; every use calls get() at
     * bind or recycle time.
     */
    private WeakReference<Context> mContext;

    public BookSearchAdapter(Context context, @Nullable List<BookSearchListBean.DataBean.ListBean> data) {
        super(R.layout.item_book_search_recycler, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookSearchListBean.DataBean.ListBean item) {

        ImageView imageView = helper.getView(R.id.book_image);

        GlideUtils.show(mContext.get(), item.getCoverpic(), imageView);

        helper.setText(R.id.book_title, item.getTitle());

        // The author is inserted into the txt_book_author resource with String.format, so that
        // resource provides the surrounding text and the placeholder.
        helper.setText(R.id.txt_book_author, String.format(mContext.get().getResources()
                .getString(R.string.txt_book_author), item.getAuthor()));
        helper.setVisible(R.id.bottom_relative, true);
        helper.setVisible(R.id.today_bottom_relative, false);
        helper.setVisible(R.id.txt_book_descript, true);
        helper.setText(R.id.txt_book_descript, item.getRemark().trim());
        helper.setText(R.id.txt_peope_mod_num, item.getHots());
        helper.setText(R.id.txt_collect_num, item.getLikes());
        // Only a btype of exactly "1" labels the row 漫画; every other value falls through to 小说.
        if(item.getBtype().equals("1")){
            helper.setText(R.id.tv_welfare_to_read, "漫画");
        }else {
            helper.setText(R.id.tv_welfare_to_read, "小说");
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The Glide request is cleared only while the context's activity is still living, and any
        // exception from this cleanup is ignored so recycling never fails.
        try {
            View view = holder.getView(R.id.book_image);
            if (view != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get())
                        .clear((ImageView) view);
            }
        } catch (Exception e) {
            // 释放图片时的异常忽略
        }
    }
}

/*
 * Binds search results from reading sources to rows with a cover, title, author, latest chapter
 * and a source line. The source line joins the site name with the host of the item's source URL.
 * Templates come from string resources through the weakly held Context, and onViewRecycled cancels
 * the cover's Glide load.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookSearchListReadBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BookSearchReadAdapter extends BaseQuickAdapter<BookSearchListReadBean.DataBean.ListBean, BaseViewHolder> {


    private WeakReference<Context> mContext;
    public BookSearchReadAdapter(Context context, @Nullable List<BookSearchListReadBean.DataBean.ListBean > data) {
        super(R.layout.item_book_search_recycler_read, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookSearchListReadBean.DataBean.ListBean item) {

        ImageView bookImage = helper.getView(R.id.book_image);
        GlideUtils.show(mContext.get(), item.getImg(),bookImage,R.drawable.loading0);

        helper.setText(R.id.book_title, item.getTitle());
        helper.setText(R.id.txt_book_author, String.format(mContext.get().getResources().getString(R.string.txt_book_author), item.getAuthor()));
        helper.setText(R.id.txt_last_chapter, String.format(mContext.get().getResources().getString(R.string.txt_last_chapter), item.getNewchapter()));
        // Fallback shown when the source URL cannot be parsed.
        String host = "www.booksource.example";

        try {
            URL url = new URL(item.getSource_url());
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The site name is trimmed and then joined to the host with two spaces, so " Site " and
        // host h give "Site  h".
        helper.setText(R.id.txt_link, item.getWeb_name().trim() + "  " +  host);

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        super.onViewRecycled(holder);
        // Cancels the cover's Glide load while the activity is still living; failures are ignored.
        try {

            ImageView logo = holder.getView(R.id.book_image);

            if (logo != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(logo);
            }

        }catch (Exception e) {

        }
    }
}

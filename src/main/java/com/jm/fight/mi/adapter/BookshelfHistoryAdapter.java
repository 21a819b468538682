/*
 * Binds the bookshelf reading-history list, where each item is either an inline ad slot or a book
 * row. A fixed marker in the cover field routes an item to the ad branch, which shows the ad
 * container and passes it to AdManager. Any other item clears the container and fills in the
 * cover, title, author, a read-to line, up to four category tags and the selection state.
 * Recycling clears the cover load from Glide.
 */
package com.jm.fight.mi.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.bean.BookshelfGetReadHistoryBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 书籍浏览记录（书架）
 */
public class BookshelfHistoryAdapter extends BaseQuickAdapter<BookshelfGetReadHistoryBean.DataBean.ListBean, BaseViewHolder> {

    private WeakReference<Context> mContext;

    public BookshelfHistoryAdapter(Context context, @Nullable List<BookshelfGetReadHistoryBean.DataBean.ListBean> data) {
        super(R.layout.item_bookshelf_history_recycler, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookshelfGetReadHistoryBean.DataBean.ListBean item) {

        RelativeLayout adContainer = helper.getView(R.id.ad_container);
        RelativeLayout contentRelative = helper.getView(R.id.content_relative);
        View view0 = helper.getView(R.id.div0);
        View view1 = helper.getView(R.id.div1);
        // The cover field doubles as a marker, and items whose cover equals this fixed string are
        // ad placeholders rather than books. The content is set INVISIBLE, not GONE, so it keeps
        // its layout space while the ad shows.
        if (item.getCoverpic().equals("lbyxxladv")) {
            adContainer.setVisibility(View.VISIBLE);
            contentRelative.setVisibility(View.INVISIBLE);
            view0.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            AdManager.getInstance().showListInformationAd(adContainer, null);
        } else {
            // Holders are reused, so one that last showed an ad may still hold ad views; they are
            // removed before the row becomes a book again.
            adContainer.removeAllViews();
            ImageView imageView = helper.getView(R.id.book_image);
            adContainer.setVisibility(View.GONE);
            contentRelative.setVisibility(View.VISIBLE);
            view0.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            GlideUtils.show(mContext.get(), item.getCoverpic(), imageView);

            helper.setText(R.id.book_title, item.getTitle());

            helper.setText(R.id.txt_book_author, item.getAuthor());
            // btype "1" selects the comic read-to template and any other value selects the novel
            // one; either is filled with the getChaps value.
            helper.setText(R.id.txt_read_to, String.format(item.getBtype().equals("1") ?
                    mContext.get().getResources().getString(R.string.txt_read_to_comic)
                    : mContext.get().getResources().getString(R.string.txt_read_to_novel), item.getChaps()));

            // The context is cast to Activity to reach its inflater, so the adapter must be built
            // with an Activity context.
            LayoutInflater inflater = ((Activity) mContext.get()).getLayoutInflater();
            LinearLayout bookClass = helper.getView(R.id.book_class_linear);
            // Tags are rebuilt on every bind; without removeAllViews a reused holder would keep
            // tags from earlier rows.
            bookClass.removeAllViews();
            String cateids = item.getCateids();
            List<String> bookClasses = new ArrayList<>();

            if (item.getBtype().equals("1")) {
                bookClasses.add("漫画");
            } else {
                bookClasses.add("小说");
            }

            // The type label comes first, followed by each comma-separated entry of cateids. For
            // example, btype "2" with cateids "a,b,c,d" gives [小说, a, b, c, d], and the loop shows
            // only the first four.
            bookClasses.addAll(Arrays.asList(cateids.split(",")));

            for (int i = 0; i < bookClasses.size(); i++) {
                if (i >= 4) {
                    break;
                }
                View view = inflater.inflate(R.layout.item_bookshelf_class, null);
                ((TextView) view.findViewById(R.id.txt_class)).setText(bookClasses.get(i));
                ((TextView) view.findViewById(R.id.txt_class_bg)).setText(bookClasses.get(i));
                bookClass.addView(view);
            }
            int pp;
            // Ad container padding is reset to zero on every book bind; only the content padding
            // below varies.
            adContainer.setPadding(0, 0, 0, 0);
            // btype "-2" and "-1" both show the selector with the narrower dp_5 side padding: "-2"
            // uses select_enable and "-1" uses yellow_gou. Every other btype hides the selector
            // and uses dp_12.
            if (item.getBtype().equals("-2")) {
                pp = Util.getResourcesDimen(R.dimen.dp_5);
                helper.setVisible(R.id.select_relative, true);
                helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.select_enable));
            } else if (item.getBtype().equals("-1")) {
                pp = Util.getResourcesDimen(R.dimen.dp_5);
                helper.setVisible(R.id.select_relative, true);
                helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.yellow_gou));
            } else {
                pp = Util.getResourcesDimen(R.dimen.dp_12);
                helper.setGone(R.id.select_relative, false);
            }
            contentRelative.setPadding(pp, 0, pp, 0);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The same cleanup as in the search adapter: the cover request is cleared only while the
        // activity is living, and errors are ignored.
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

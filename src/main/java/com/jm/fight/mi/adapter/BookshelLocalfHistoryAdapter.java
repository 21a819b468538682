/*
 * Binds local reading-history entries to rows that are either a list ad or a book card. A card
 * shows cover, title, author, a read-to line, type and category tags, and an optional selection
 * mark. convert picks the row kind from the cover value. For book rows, btype drives the comic or
 * novel wording and, through "-2" and "-1", the selection state and card padding. The Context is
 * held weakly and cast to Activity to inflate tags.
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

public class BookshelLocalfHistoryAdapter extends BaseQuickAdapter<BookshelfGetReadHistoryBean.DataBean.ListBean, BaseViewHolder> {


    private WeakReference<Context> mContext;
    public BookshelLocalfHistoryAdapter(Context context, @Nullable List<BookshelfGetReadHistoryBean.DataBean.ListBean> data) {
        super(R.layout.item_bookshelf_local_history_recycler, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookshelfGetReadHistoryBean.DataBean.ListBean item) {
        final RelativeLayout mLlListBanner = helper.getView(R.id.ad_container);
        final RelativeLayout contentRelative = helper.getView(R.id.content_relative);
        final View div0 = helper.getView(R.id.div0);
        final View div1 = helper.getView(R.id.div1);

        // Ad rows make the card INVISIBLE rather than GONE, so it keeps its layout space, and they
        // show div1 instead of div0.
        if (item.getCoverpic().equals("lbyxxladv")) {
            mLlListBanner.setVisibility(View.VISIBLE);
            contentRelative.setVisibility(View.INVISIBLE);
            div0.setVisibility(View.GONE);
            div1.setVisibility(View.VISIBLE);
            AdManager.getInstance().showListInformationAd(mLlListBanner, null);
        } else {
            // A recycled holder may still hold an ad, so the container is emptied before it is
            // hidden.
            mLlListBanner.removeAllViews();
            ImageView bookImage = helper.getView(R.id.book_image);
            mLlListBanner.setVisibility(View.GONE);
            contentRelative.setVisibility(View.VISIBLE);
            div0.setVisibility(View.VISIBLE);
            div1.setVisibility(View.GONE);
            GlideUtils.show(mContext.get(), item.getCoverpic(), bookImage, R.drawable.loading0);
            helper.setText(R.id.book_title, item.getTitle());
            helper.setText(R.id.txt_book_author, item.getAuthor());
            // btype "1" picks the comic wording. Any other value, including the selection markers
            // "-2" and "-1", picks the novel wording, which is filled with getChaps.
            helper.setText(R.id.txt_read_to, String.format(item.getBtype().equals("1") ? mContext.get().getResources().getString(R.string.txt_read_to_comic) : mContext.get().getResources().getString(R.string.txt_read_to_novel), item.getChaps()));


            final LayoutInflater inflater = ((Activity) mContext.get()).getLayoutInflater();
            LinearLayout bookClassLinear = helper.getView(R.id.book_class_linear);
            // Removes tags from an earlier bind so recycled rows do not accumulate them.
            bookClassLinear.removeAllViews();
            String cateids = item.getCateids();
            // The first tag is a type label chosen from btype, followed by the comma-separated
            // category ids. With the limit of four, at most three category ids are shown.
            List<String> catList = new ArrayList<>();
            if (item.getBtype().equals("1")) {
                catList.add("漫画");
            } else {
                catList.add("小说");
            }
            catList.addAll(Arrays.asList(cateids.split(",")));

            for (int i = 0; i < catList.size() && i < 4; i++) {
                View view = inflater.inflate(R.layout.item_bookshelf_class, null);
                TextView txtClass = view.findViewById(R.id.txt_class);
                txtClass.setText(catList.get(i));
                TextView txtClassBg = view.findViewById(R.id.txt_class_bg);
                txtClassBg.setText(catList.get(i));
                bookClassLinear.addView(view);
            }

            mLlListBanner.setPadding(0, 0, 0, 0);
            int right;
            // "-2" and "-1" show the selection box with the select_enable or yellow_gou drawable
            // and pad the card by dp_5. Any other btype hides the box (setGone with false means
            // GONE) and pads both sides by dp_12.
            if (item.getBtype().equals("-2")) {
                right = Util.getResourcesDimen(R.dimen.dp_5);
                helper.setVisible(R.id.select_relative, true);
                helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.select_enable));
            } else if (item.getBtype().equals("-1")) {
                right = Util.getResourcesDimen(R.dimen.dp_5);
                helper.setVisible(R.id.select_relative, true);
                helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.yellow_gou));
            } else {
                right = Util.getResourcesDimen(R.dimen.dp_12);
                helper.setGone(R.id.select_relative, false);
            }
            contentRelative.setPadding(right, 0, right, 0);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        super.onViewRecycled(holder);
        try {

            // Cancels the cover's Glide load while the activity is living; exceptions are ignored.
            ImageView logo = holder.getView(R.id.book_image);

            if (logo != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(logo);
            }

        }catch (Exception e) {

        }
    }
}

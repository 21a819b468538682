/*
 * Binds category-listing rows that are either an inline ad or a book. Ad rows carry the sentinel
 * cover value "lbyxxladv" and are filled by AdManager. left_order selects one of three book
 * layouts. Value 2 shows type and category tags plus the chapter count, 1 shows the description,
 * counts and a rank badge, and any other value shows the description and counts without a rank.
 * getItemPos supplies the rank by skipping ad rows. All binding runs inside a catch-all, so a
 * failing field leaves a partly bound row.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.bean.BookClassifyItemBean;
import com.jm.fight.mi.util.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookClassifyAdapter extends ItemBaseAdapter<BookClassifyItemBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Held weakly and shadowing the base adapter's mContext, so every use here goes through get(),
     * which yields null once the context has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Fixed at construction; it picks the layout for every book row this adapter binds.
     */
    private int left_order = 0;

    public BookClassifyAdapter(Context context, @Nullable List<BookClassifyItemBean.DataBean.ListBean> data, int left_order) {
        super(R.layout.item_book_classify_recycler, data);
        this.mContext = new WeakReference<>(context);
        this.left_order = left_order;
    }

    /**
     * Linear scan that counts ad rows up to the target and matches by identity (==), so an equal
     * but distinct instance gives -1. For data [book A, ad, book B], B is found at i=2 with ad=1
     * and gets rank 1.
     */
    public int getItemPos(BookClassifyItemBean.DataBean.ListBean bean) {
        int ad = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCoverpic().equals("lbyxxladv")) {
                ad++;
            }
            if (mData.get(i) == bean)
                return i - ad;
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookClassifyItemBean.DataBean.ListBean item) {
        try {
            RelativeLayout adLayout = (RelativeLayout) helper.getView(R.id.ad_container);
            View div0 = helper.getView(R.id.div0);
            View div1 = helper.getView(R.id.div1);

            // A null cover value throws here and is swallowed by the catch, leaving the row as
            // previously bound.
            if (item.getCoverpic().equals("lbyxxladv")) {// ad view
                adLayout.setVisibility(View.VISIBLE);
                div0.setVisibility(View.GONE);
                div1.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.content_relative, false);
                AdManager.getInstance().showListInformationAd(adLayout, null);
            } else {
                // Drops ad views the holder may still hold from an earlier binding as an ad row.
                adLayout.removeAllViews();

                ImageView imageView = helper.getView(R.id.book_image);
                // Resetting to the placeholder before the load keeps the previous book's cover
                // from showing while the new one loads.
                imageView.setImageDrawable(mContext.get().getResources().getDrawable(R.drawable.loading0));
                adLayout.setVisibility(View.INVISIBLE);
                div0.setVisibility(View.VISIBLE);
                div1.setVisibility(View.GONE);
                helper.setVisible(R.id.content_relative, true);
                GlideUtils.show(mContext.get(), item.getCoverpic(), imageView, R.drawable.loading0);

                imageViewList.add(imageView);

                helper.setText(R.id.book_title, item.getTitle());
                helper.setText(R.id.txt_book_author, String.format(mContext.get().getResources().getString(R.string.txt_book_author), item.getAuthor()));

                // Every branch sets the visibility of the shared views explicitly, because a
                // recycled holder may have been laid out for another mode.
                if (left_order == 2) {//今日更新
                    helper.setGone(R.id.rank_relative, false);
                    helper.setVisible(R.id.tv_welfare_to_read, true);
                    helper.setVisible(R.id.bottom_relative, false);
                    helper.setVisible(R.id.today_bottom_relative, true);
                    helper.setVisible(R.id.txt_book_descript, false);

                    LayoutInflater inflater = ((Activity) mContext.get()).getLayoutInflater();
                    LinearLayout view = helper.getView(R.id.book_class_linear);
                    view.removeAllViews();

                    String classStr = item.getCateids();
                    List<String> list = new ArrayList<>();

                    // btype "1" puts 漫画 (comic) first and anything else 小说 (novel); with the loop
                    // limit of 4, at most three category ids follow the type tag.
                    if (item.getBtype().equals("1")) {
                        list.add("漫画");
                    } else {
                        list.add("小说");
                    }
                    list.addAll(Arrays.asList(classStr.split(",")));

                    for (int i = 0; i < list.size() && i < 4; i++) {
                        View convertView = inflater.inflate(R.layout.item_bookshelf_class, null);

                        TextView tvClass = convertView.findViewById(R.id.txt_class);
                        tvClass.setText(list.get(i));
                        tvClass = convertView.findViewById(R.id.txt_class_bg);
                        tvClass.setText(list.get(i));
                        view.addView(convertView);
                    }

                    // Chooses the comic or novel format string by btype and fills it with the
                    // chapter count.
                    helper.setText(R.id.txt_update_to, String.format(item.getBtype().equals("1") ? mContext.get().getResources().getString(R.string.txt_update_to_comic) : mContext.get().getResources().getString(R.string.txt_update_to_novel), item.getAllchapter()));
                } else if (left_order == 1) {//排行
                    helper.setVisible(R.id.bottom_relative, true);
                    helper.setVisible(R.id.today_bottom_relative, false);
                    helper.setVisible(R.id.txt_book_descript, true);
                    helper.setText(R.id.txt_book_descript, item.getRemark().trim());

                    helper.setText(R.id.txt_peope_mod_num, item.getHots());
                    helper.setText(R.id.txt_collect_num, item.getLikes());
                    helper.setGone(R.id.tv_welfare_to_read, false);
                    helper.setVisible(R.id.rank_relative, true);

                    // Zero-based rank among book rows only, so inline ads do not shift the
                    // numbering.
                    int rank = getItemPos(item);

                    // Ranks 0–2 get medal icons, higher ranks a number, and -1 (item not found)
                    // hides both.
                    if (rank >= 0 && rank <= 2) {
                        int icon = 0;
                        if (rank == 0)
                            icon = R.drawable.icon_rank0;
                        else if (rank == 1)
                            icon = R.drawable.icon_rank1;
                        else
                            icon = R.drawable.icon_rank2;

                        helper.setVisible(R.id.icon_rank, true);
                        helper.setVisible(R.id.txt_rank, false);
                        helper.setImageDrawable(R.id.icon_rank, mContext.get().getResources().getDrawable(icon));

                    } else if (rank > 2) {
                        helper.setVisible(R.id.icon_rank, false);
                        helper.setVisible(R.id.txt_rank, true);

                        // rank < 9 means the shown number rank+1 has one digit: rank 3 shows "04",
                        // rank 9 shows "10".
                        if (rank < 9)
                            helper.setText(R.id.txt_rank, "0" + (rank + 1));
                        else
                            helper.setText(R.id.txt_rank, "" + (rank + 1));
                    } else {
                        helper.setVisible(R.id.icon_rank, false);
                        helper.setVisible(R.id.txt_rank, false);
                    }

                } else {
                    helper.setVisible(R.id.bottom_relative, true);
                    helper.setVisible(R.id.today_bottom_relative, false);
                    helper.setVisible(R.id.txt_book_descript, true);
                    helper.setText(R.id.txt_book_descript, item.getRemark().trim());

                    helper.setText(R.id.txt_peope_mod_num, item.getHots());
                    helper.setText(R.id.txt_collect_num, item.getLikes());
                    helper.setGone(R.id.rank_relative, false);
                    helper.setVisible(R.id.tv_welfare_to_read, true);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);

        // Clears the cover's Glide load so a recycled row does not receive a stale image.
        ImageView imageView = holder.getView(R.id.book_image);
        if (imageView != null)
            Glide.with(mContext.get()).clear(imageView);
    }
}

/*
 * Binds a list of book entries to rows that are a list ad, an empty placeholder, or a book card
 * with cover, title, author, rank badge, category tags and an update line. convert picks the row
 * kind from the item's cover value. For book rows it calls getItemPos to turn the adapter index
 * into a rank that skips ad rows. The Context is held weakly and read again on each bind, and the
 * tag inflation casts it to Activity, so the adapter must be built with an Activity.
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
import com.jm.fight.mi.bean.BookMoreBean;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookMoreAdapter extends BaseQuickAdapter<BookMoreBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Held weakly so the adapter does not keep the screen alive; get() returns null once the
     * Context has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * 1 selects the comic wording for the update line and any other value the novel wording; the
     * constructor always overwrites this default.
     */
    private int mBtype = 1;

    public BookMoreAdapter(Context context, @Nullable List<BookMoreBean.DataBean.ListBean> data, int btype) {
        super(R.layout.item_book_more_recycler, data);
        mContext = new WeakReference<>(context);
        mBtype = btype;
    }

    /** Position of the item among the book entries, not counting ad placeholders. */
    public int getItemPos(BookMoreBean.DataBean.ListBean listBean) {
        // Counts the ad rows met so far and subtracts them from the raw index. Example: for [book,
        // ad, book] the third item passes the ad at index 1, so the result is 2 - 1 = 1. Items are
        // matched by reference, not equals. Only the ad marker is subtracted, so "empty" rows
        // still count, and -1 means the item is not in mData.
        int ret = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCoverpic().equals("lbyxxladv")) {
                ret++;
            }
            if (mData.get(i) == listBean) {
                return i - ret;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookMoreBean.DataBean.ListBean item) {

        final RelativeLayout mLlListBanner = helper.getView(R.id.ad_container);
        final View div1 = helper.getView(R.id.div1);
        final View contentRelative = helper.getView(R.id.content_relative);

        // Row kind depends on the cover value alone: the ad marker shows the ad and its divider,
        // "empty" shows a bare container, and any other value is loaded as a cover image.
        if (item.getCoverpic().equals("lbyxxladv")) {
            mLlListBanner.setVisibility(View.VISIBLE);
            div1.setVisibility(View.VISIBLE);
            contentRelative.setVisibility(View.GONE);
            AdManager.getInstance().showListInformationAd(mLlListBanner, null);
        } else if (item.getCoverpic().equals("empty")) {
            mLlListBanner.setVisibility(View.VISIBLE);
            div1.setVisibility(View.GONE);
            contentRelative.setVisibility(View.GONE);
        } else {
            // A recycled holder may still hold ad views, so the container is emptied before it is
            // hidden.
            mLlListBanner.removeAllViews();
            mLlListBanner.setVisibility(View.GONE);
            div1.setVisibility(View.GONE);
            contentRelative.setVisibility(View.VISIBLE);
            ImageView bookImage = helper.getView(R.id.book_image);
            GlideUtils.show(mContext.get(), item.getCoverpic(), bookImage, R.drawable.loading0);
            helper.setText(R.id.book_title, item.getTitle());
            helper.setText(R.id.txt_book_author, item.getAuthor());
            int ret = getItemPos(item);

            // Ranks 0 to 2 get an icon and higher ranks get two-digit text; a negative result
            // (item not found) hides both.
            if (ret < 0 || ret > 2) {
                if (ret > 2) {
                    helper.setVisible(R.id.icon_rank, false);
                    helper.setVisible(R.id.txt_rank, true);
                    // Shows rank + 1 padded to two digits: ret 3 gives "04" and ret 9 gives "10".
                    helper.setText(R.id.txt_rank, ret < 9 ? "0" + (ret + 1) : "" + (ret + 1));
                } else {
                    helper.setVisible(R.id.icon_rank, false);
                    helper.setVisible(R.id.txt_rank, false);
                }
            } else {
                int resId = R.drawable.icon_rank2;
                switch (ret) {
                    case 0:
                        resId = R.drawable.icon_rank0;
                        break;
                    case 1:
                        resId = R.drawable.icon_rank1;
                        break;
                    case 2:
                        resId = R.drawable.icon_rank2;
                        break;
                }
                helper.setVisible(R.id.icon_rank, true);
                helper.setVisible(R.id.txt_rank, false);
                helper.setImageDrawable(R.id.icon_rank, mContext.get().getResources().getDrawable(resId));

            }

            helper.setVisible(R.id.bottom_relative, true);


            final LayoutInflater inflater = ((Activity) mContext.get()).getLayoutInflater();
            LinearLayout bookClassLinear = helper.getView(R.id.book_class_linear);
            // Tags from an earlier bind are removed first, or a recycled row would pile them up.
            bookClassLinear.removeAllViews();
            String[] classs = item.getCateids().split(",");
            // At most four comma-separated category ids become tags; an empty cateids still yields
            // one tag with empty text.
            for (int i = 0; i < classs.length && i < 4; i++) {
                View view = inflater.inflate(R.layout.item_bookshelf_class, null);
                TextView txtClass = view.findViewById(R.id.txt_class);
                txtClass.setText(classs[i]);
                TextView txtClassBg = view.findViewById(R.id.txt_class_bg);
                txtClassBg.setText(classs[i]);
                bookClassLinear.addView(view);

            }

            helper.setText(R.id.txt_update_to, String.format((mBtype == 1) ? mContext.get().getResources().getString(R.string.txt_update_to_comic) : mContext.get().getResources().getString(R.string.txt_update_to_novel), item.getAllchapter()));
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        // Cancels the cover's Glide load only while Util reports the activity as living; any
        // exception is swallowed.
        super.onViewRecycled(holder);
        try {
            ImageView logo = holder.getView(R.id.book_image);

            if (logo != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(logo);
            }

        } catch (Exception e) {

        }
    }
}

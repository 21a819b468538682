/*
 * Binds book entries into a grid cell that shows a cover, title, author, up to two category labels
 * and a formatted read count. The whole convert body sits inside a catch-all. A null cateids, a
 * non-numeric hots value or a context that is not an Activity therefore leaves the cell partly
 * bound instead of crashing. Recycling clears the Glide load on the cover view.
 */
package com.jm.fight.mi.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.util.GlideUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BodyGridAdapter0 extends ItemBaseAdapter<ItemGroup.BookInfo, BaseViewHolder> {

    public BodyGridAdapter0(@Nullable List<ItemGroup.BookInfo> data) {
        super(R.layout.item_home_live_recycler0, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemGroup.BookInfo item) {
        try {
            ImageView imageView = helper.getView(R.id.live_image);

            imageViewList.add(imageView);

            GlideUtils.show(mContext, item.getCoverpic(), imageView, R.drawable.loading0);

            helper.setText(R.id.book_title, item.getTag());
            helper.setText(R.id.txt_book_author, item.getAuthor());

            // The cast assumes the adapter lives inside an Activity; otherwise the
            // ClassCastException is swallowed below and nothing after this line is bound.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            LinearLayout view = helper.getView(R.id.book_class_linear);
            // Emptied first because a recycled holder still carries the labels of its previous
            // item.
            view.removeAllViews();

            String classStr = item.getCateids();
            List<String> list = new ArrayList<>();
            // Splits on commas: "a,b,c" gives three entries, of which the loop below shows only
            // the first two; an empty string gives one empty label.
            list.addAll(Arrays.asList(classStr.split(",")));

            for (int i = 0; i < list.size() && i < 2; i++) {
                View convertView = inflater.inflate(R.layout.item_home_today_update_class, null);

                TextView tvClass = convertView.findViewById(R.id.txt_class);
                tvClass.setText(list.get(i));
                tvClass = convertView.findViewById(R.id.txt_class_bg);
                tvClass.setText(list.get(i));
                view.addView(convertView);

            }

            String readNumStr = mContext.getResources().getString(R.string.txt_book_read_num);
            // A non-numeric value throws NumberFormatException here, and the row keeps whatever
            // read-count text its previous binding left.
            int hots = Integer.valueOf(item.getHots().trim());
            String formatted;
            // Integer division picks the unit: hots 25300 gives 2 > 0, so 25300/10000f = 2.53 is
            // shown as "2.5万"; hots 9999 or any negative value takes the plain branch. The same
            // format string receives a String here and an int below, so its placeholder must
            // accept both.
            if (hots / 10000 > 0) {
                formatted = String.format("%.1f", hots / 10000f) + "万";
                formatted = String.format(readNumStr, formatted);
                helper.setText(R.id.txt_book_read_num, formatted);
            } else {
                formatted = String.format(readNumStr, hots);
                helper.setText(R.id.txt_book_read_num, formatted);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.live_image);
        if (imageView != null)
            Glide.with(mContext).clear(imageView);
    }
}

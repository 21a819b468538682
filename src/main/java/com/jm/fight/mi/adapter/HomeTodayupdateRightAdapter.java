/*
 * Binds rows of the right-hand today-update list: a cover, a title, a formatted author, up to four
 * category labels and a description. The category labels are inflated fresh into book_class_linear
 * on each bind from the comma-separated cateids. Cover views go into imageViewList for bulk
 * release, and recycled rows have their Glide request cleared.
 */
package com.jm.fight.mi.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.util.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTodayupdateRightAdapter extends ItemBaseAdapter<HomeTodayupdateBean.DataBean.ListBean, BaseViewHolder> {
    private WeakReference<Context> mContext;

    public HomeTodayupdateRightAdapter(Context context, @Nullable List<HomeTodayupdateBean.DataBean.ListBean> data) {
        super(R.layout.item_home_todayupdate_recycler_right, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HomeTodayupdateBean.DataBean.ListBean item) {
        try {
            ImageView imageView = viewHolder.getView(R.id.book_image);
            imageViewList.add(imageView);
            viewHolder.setVisible(R.id.content_relative, true);
            GlideUtils.show(mContext.get(), item.getCoverpic(),
                    imageView, R.drawable.loading0);
            viewHolder.setText(R.id.book_title, item.getTitle());
            viewHolder.setText(R.id.txt_book_author, String.format(mContext.get().getResources()
                    .getString(R.string.txt_book_author), item.getAuthor()));
            // The context is cast to Activity for its inflater; a non-Activity context throws
            // here, and the catch skips the rest of the bind.
            LayoutInflater inflater = ((Activity) mContext.get()).getLayoutInflater();
            LinearLayout linearLayout = viewHolder.getView(R.id.book_class_linear);
            // Cleared first because a recycled row still holds the labels of its previous item.
            linearLayout.removeAllViews();
            String cate=item.getCateids();

            List<String> temp = new ArrayList<>();
            // Each comma-separated part becomes one label, capped at four: "a,b,c,d,e" yields a
            // through d, and an empty cateids yields one empty label.
            temp.addAll(Arrays.asList(cate.split(",")));
            for (int j = 0; j < temp.size() && j < 4; j++) {
                // Inflated without a parent; both text views of the label receive the same
                // category text.
                View view = inflater.inflate(R.layout.item_bookshelf_class, null);
                TextView header_layout = view.findViewById(R.id.txt_class);
                header_layout.setText(temp.get(j));
                TextView textView0 = view.findViewById(R.id.txt_class_bg);
                textView0.setText(temp.get(j));
                linearLayout.addView(view);
            }
            viewHolder.setText(R.id.txt_book_descript, item.getRemark().trim());//描述
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.book_image);
        if (imageView != null) {
            Glide.with(mContext.get()).clear(imageView);
        }
    }
}

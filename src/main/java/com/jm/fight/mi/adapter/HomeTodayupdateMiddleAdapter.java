/*
 * Binds rows of a ranked book list showing cover, title, author, description, reader and collect
 * counts, plus a rank badge. The rank comes from getItemPos, which skips marker entries, so the
 * first three real books get icon badges and later ones a zero-padded number. Cover views are
 * collected in imageViewList for bulk release, and recycled rows have their Glide request cleared.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.util.GlideUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeTodayupdateMiddleAdapter extends ItemBaseAdapter<HomeTodayupdateBean.DataBean.ListBean, BaseViewHolder> {
    private WeakReference<Context> mContext;

    public HomeTodayupdateMiddleAdapter(Context context, @Nullable List<HomeTodayupdateBean.DataBean.ListBean> data) {
        super(R.layout.item_home_todayupdate_recycler_middle, data);
        mContext = new WeakReference<>(context);
    }

    /**
     * Walks the list to the item by reference, counting entries whose cover equals the literal
     * "lbyxxladv" and subtracting that count. For [A, marker, B, C], C sits at index 3 with one
     * marker before it and gets 2. The count rises before the match test, so a marker counts
     * itself: a marker at index 0 gets -1, as does an item not in the list.
     */
    public int getItemPos(HomeTodayupdateBean.DataBean.ListBean itemGroup) {
        int tag = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCoverpic().equals("lbyxxladv"))
                tag++;
            if (mData.get(i) == itemGroup) {
                return i - tag;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HomeTodayupdateBean.DataBean.ListBean item) {
        try {
            ImageView imageView = viewHolder.getView(R.id.book_image);
            imageViewList.add(imageView);
            GlideUtils.show(mContext.get(), item.getCoverpic(),
                    imageView, R.drawable.loading0);
            viewHolder.setText(R.id.book_title, item.getTitle());
            viewHolder.setText(R.id.txt_book_author, item.getAuthor());//作者
            viewHolder.setText(R.id.txt_book_descript, item.getRemark().trim());//描述
            viewHolder.setText(R.id.txt_peope_mod_num, item.getHots());//在读
            viewHolder.setText(R.id.txt_collect_num, item.getLikes());//收藏

            int pos = getItemPos(item);
            // Ranks 0 and 1 get their own icons; rank 2 keeps the default icon_rank2.
            if (pos >= 0 && pos <= 2) {//排行前三的特殊处理

                int rankDrawable = R.drawable.icon_rank2;
                switch (pos) {
                    case 0:
                        rankDrawable = R.drawable.icon_rank0;
                        break;
                    case 1:
                        rankDrawable = R.drawable.icon_rank1;
                        break;
                }
                viewHolder.setVisible(R.id.icon_rank, true);
                viewHolder.setVisible(R.id.txt_rank, false);
                viewHolder.setImageDrawable(R.id.icon_rank, mContext.get().getResources().getDrawable(rankDrawable));

            } else if (pos > 2) {
                viewHolder.setVisible(R.id.icon_rank, false);
                viewHolder.setVisible(R.id.txt_rank, true);
                // Ranks show one-based and padded to two digits: pos 3 gives "04", pos 9 gives
                // "10".
                viewHolder.setText(R.id.txt_rank, pos < 9 ? "0" + (pos + 1) : (pos + 1) + "");
            } else {
                // Negative ranks, such as marker rows, hide both badge views.
                viewHolder.setVisible(R.id.icon_rank, false);
                viewHolder.setVisible(R.id.txt_rank, false);
            }
        } catch (Exception e) {}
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

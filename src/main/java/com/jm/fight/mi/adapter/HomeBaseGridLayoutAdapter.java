/*
 * Binds book cards for a home grid section: a cover loaded through the holder's setImageUrl, a
 * name line and an intro line. Cover, intro and name are all child click targets, so taps on them
 * reach the owner's child-click listener with the row position. Recycled rows have their cover's
 * Glide request cleared.
 */
package com.jm.fight.mi.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.util.MyBaseViewHolder;

import java.util.List;

public class HomeBaseGridLayoutAdapter extends BaseQuickAdapter<ItemGroup.BookInfo, MyBaseViewHolder> {


    public HomeBaseGridLayoutAdapter(int layoutResId, @Nullable List<ItemGroup.BookInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ItemGroup.BookInfo item) {


        helper
                .addOnClickListener(R.id.live_image)
                .addOnClickListener(R.id.home_introduce)
                .addOnClickListener(R.id.home_name);
        helper.setImageUrl(mContext, R.id.live_image, item.getCoverpic());
        // Every branch writes the tag unchanged, so the name text is item.getTag() whatever its
        // value.
        if ("猜你喜欢".equals(item.getTag())) {
            helper.setText(R.id.home_name, item.getTag());
        } else if ("最近更新".equals(item.getTag())) {
            helper.setText(R.id.home_name, item.getTag());
        } else if ("男生必看".equals(item.getTag())) {
            helper.setText(R.id.home_name, "" + item.getTag());
        } else {
            helper.setText(R.id.home_name, item.getTag());
        }

        helper.setText(R.id.home_introduce, item.getRemark());
    }

    @Override
    public void onViewRecycled(MyBaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Any exception from the lookup or the clear is swallowed so recycling never fails.
        try {
            ImageView imageView = (ImageView) holder.getView(R.id.live_image);
            if (imageView != null) {
                Glide.with(mContext).clear(imageView);
            }
        } catch (Exception e) {

        }
    }


}

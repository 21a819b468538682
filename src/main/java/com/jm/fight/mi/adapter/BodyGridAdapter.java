/*
 * Binds book entries into grid cells that show a cover, a name and an introduction. Each cover
 * view is loaded through GlideUtils with a placeholder and appended to the imageViewList inherited
 * from ItemBaseAdapter. The name comes from the entry's tag and the introduction from its remark.
 * When a holder is recycled, its pending Glide load is cleared.
 */
package com.jm.fight.mi.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.util.GlideUtils;

import java.util.List;

public class BodyGridAdapter extends ItemBaseAdapter<ItemGroup.BookInfo, BaseViewHolder> {

    public BodyGridAdapter(@Nullable List<ItemGroup.BookInfo> data) {
        super(R.layout.item_home_live_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemGroup.BookInfo item) {
        ImageView imageView = helper.getView(R.id.live_image);

        // Appended on every bind; this adapter never removes entries from the inherited list.
        imageViewList.add(imageView);

        GlideUtils.show(mContext, item.getCoverpic(), imageView, R.drawable.loading0);

        helper.setText(R.id.home_name, item.getTag());
        // Strips every "&quot;" entity outright instead of turning it back into a quote; throws if
        // the remark is null.
        helper.setText(R.id.home_introduce, item.getRemark().replaceAll("&quot;", "").trim());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing cancels any in-flight request, so a late cover cannot land in a view that now
        // shows another book.
        ImageView imageView = holder.getView(R.id.live_image);
        if (imageView != null)
            Glide.with(mContext).clear(imageView);
    }
}

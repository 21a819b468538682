/*
 * Binds browsing-history entries to rows showing a title, a URL, an optional selection mark and a
 * site icon. The icon's left margin follows the selection state. The Context is held weakly for
 * drawables, and onViewRecycled cancels any Glide request on the icon view.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.HistoryReadBean;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class BookshelfReadHistoryAdapter extends BaseQuickAdapter<HistoryReadBean, BaseViewHolder> {

    private WeakReference<Context> mContext;
    public BookshelfReadHistoryAdapter(Context context, @Nullable List<HistoryReadBean> data) {
        super(R.layout.item_bookshelf_read_history_recycler, data);
        mContext = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryReadBean item) {

        helper.setText(R.id.txt_title, item.getTitle());
        helper.setText(R.id.txt_url, item.getUrl());
        int dp;
        // btype carries the selection state: "-2" shows select_enable and "-1" shows yellow_gou,
        // and both use a dp_8 icon margin. Other values hide the box with setGone and use dp_11.
        if (item.getBtype().equals("-2")) {
            dp = Util.getResourcesDimen(R.dimen.dp_8);
            helper.setVisible(R.id.select_relative, true);
            helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.select_enable));
        } else if (item.getBtype().equals("-1")) {
            dp = Util.getResourcesDimen(R.dimen.dp_8);
            helper.setVisible(R.id.select_relative, true);
            helper.setImageDrawable(R.id.select, mContext.get().getResources().getDrawable(R.drawable.yellow_gou));
        } else {
            dp = Util.getResourcesDimen(R.dimen.dp_11);
            helper.setGone(R.id.select_relative, false);
        }
        // The margin is written into the icon's existing params and set back so the view lays out
        // again. The cast requires the icon's parent to be a RelativeLayout.
        ImageView icon = helper.getView(R.id.web_icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        layoutParams.leftMargin = dp;
        icon.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        super.onViewRecycled(holder);
        try {

            // Clears any Glide request on web_icon while the activity is living; exceptions are
            // ignored.
            ImageView logo = holder.getView(R.id.web_icon);

            if (logo != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(logo);
            }

        }catch (Exception e) {

        }
    }
}

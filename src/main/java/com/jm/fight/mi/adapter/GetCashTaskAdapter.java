/*
 * Binds rows of a cash-out task list, each showing a title, a progress text and an action button
 * whose label, style and tag come from the item's button title. The button is registered as a
 * child click target and tagged with that title, so the owner's child-click listener can read
 * which action was tapped from the view. When a row is recycled, any Glide request on its web_icon
 * image is cleared.
 */
package com.jm.fight.mi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.GetCashTaskBean;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetCashTaskAdapter extends BaseQuickAdapter<GetCashTaskBean.DataBean, BaseViewHolder> {
    /**
     * Held weakly so the adapter does not keep the context alive; inside this class it hides the
     * base adapter's own context field.
     */
    private WeakReference<Context> mContext;
    private String cash;
    /**
     * Public handle to the progress view of the most recently bound row; every convert call
     * overwrites it.
     */
    public TextView first_txt_progress;

    public GetCashTaskAdapter(Context context, @Nullable List<GetCashTaskBean.DataBean> data, String cash) {
        super(R.layout.item_getcash_task_recycler, data);
        mContext = new WeakReference<>(context);
        this.cash = cash;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GetCashTaskBean.DataBean item) {

        TextView textView = viewHolder.getView(R.id.tv_go_to_task);
        textView.setTag(item.getBtn_title());
        viewHolder.addOnClickListener(R.id.tv_go_to_task);
        textView.setText(item.getBtn_title());//获取该按钮应该显示的任务名

        // Only this exact literal gets the grey style; any other title, including an empty one,
        // gets the orange style.
        if (item.getBtn_title().equals("已完成")) {
            textView.setBackground(mContext.get().getResources().getDrawable(R.drawable.bg_cicle_gray_light1));
            textView.setTextColor(Color.parseColor("#818181"));
        } else {
            textView.setTextColor(Color.parseColor("#f34015"));
            textView.setBackground(mContext.get().getResources().getDrawable(R.drawable.bg_cicle_line_orange));
        }
        viewHolder.setText(R.id.txt_title, item.getTitle());
        first_txt_progress = viewHolder.getView(R.id.txt_progress);
        first_txt_progress.setText(item.getProgress());

    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        try {
            ImageView imageView = holder.getView(R.id.web_icon);
            // The clear runs only when Util.isActivityLiving reports the context live, and any
            // exception is swallowed so recycling never fails.
            if (imageView != null && Util.isActivityLiving(mContext.get())) {
                Glide.with(mContext.get()).clear(imageView);
            }
        } catch (Exception e) {

        }
    }

}

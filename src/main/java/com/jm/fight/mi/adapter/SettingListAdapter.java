/*
 * Binds each SetListBean in a settings list to one row: icon resource, title and text, plus a
 * round head image loaded from a URL. The head image is shown only when the bean has a URL.
 */
package com.jm.fight.mi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.SetListBean;
import com.jm.fight.mi.util.GlideUtils;

import java.util.List;

/**
 *  desc    设置
 */
public class SettingListAdapter extends BaseQuickAdapter<SetListBean, BaseViewHolder> {

    /**
     * The caller picks the row layout, and it must contain the four view ids that convert looks
     * up.
     */
    public SettingListAdapter(List<SetListBean> list, int layoutItem) {
        super(layoutItem, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SetListBean item) {

        ImageView icon = helper.getView(R.id.iv_item_icon);
        ImageView head = helper.getView(R.id.iv_item_head);
        TextView title = helper.getView(R.id.iv_item_title);
        TextView context = helper.getView(R.id.iv_item_text);

        icon.setImageResource(item.getResource());
        title.setText(item.getItemName());
        context.setText(item.getTextContent());

        // Rows are recycled, so both branches set the visibility. GONE rather than INVISIBLE frees
        // the head image's space when the URL is null or empty.
        if (!TextUtils.isEmpty(item.getHeadUrl())) {
            head.setVisibility(View.VISIBLE);
            GlideUtils.showCircle(MyApplication.getAppContext(), item.getHeadUrl(), head);
        } else {
            head.setVisibility(View.GONE);
        }

    }

}

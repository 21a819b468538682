/*
 * Binds system notice entries to rows showing a fixed heading, the first space-separated part of
 * the creation time, and the notice title. The caller supplies the row layout through the
 * constructor.
 */
package com.jm.fight.mi.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.EmailListBean;

import java.util.List;

public class EmailsAdapter extends BaseQuickAdapter<EmailListBean.DataBean.ListBean, BaseViewHolder> {

    public EmailsAdapter(List<EmailListBean.DataBean.ListBean> data, int layoutResId) {
        super(layoutResId, data);
    }

    /**
     * Returns the text before the first space, so "A B" gives "A" and text without spaces comes
     * back whole. A string made only of spaces splits to an empty array and yields "".
     */
    private String getTime(String createTime) {
        String dateTime = "";
        String[] split = createTime.split(" ");
        if (split.length > 0) {
            dateTime = split[0];
        }
        return dateTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmailListBean.DataBean.ListBean item) {
        // The heading is a constant string, not item data.
        helper.setText(R.id.tv_item_title, "系统公告")
                .setText(R.id.tv_item_time, getTime(item.getCreate_time()))
                .setText(R.id.tv_item_content, item.getTitle());
    }
}

/*
 * Lists a book's chapters, one row each. A row shows the subtitle, colored orange when the chapter
 * is marked read and black otherwise. A cost label driven by needcoin is shown or hidden.
 */
package com.jm.fight.mi.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.BookBean;

import java.util.List;

public class BookCatalogChapterAdapter extends BaseQuickAdapter<BookBean.DataBean.ChapterBean.ListBean, BaseViewHolder> {

    public BookCatalogChapterAdapter(@Nullable List<BookBean.DataBean.ChapterBean.ListBean> data) {
        super(R.layout.item_book_chapter_recycler, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookBean.DataBean.ChapterBean.ListBean item) {
        // Concatenating with "" makes a null subtitle show as the text "null" instead of throwing.
        helper.setText(R.id.chapter_title, "" + item.getSubtitle());

        // Both branches set the color explicitly so a recycled row never keeps the read color of
        // its previous chapter.
        if (item.getReaded() == 1) {
            helper.setTextColor(R.id.chapter_title, Color.parseColor("#f19149"));
        } else {
            helper.setTextColor(R.id.chapter_title, Color.BLACK);
        }

        TextView textView = (TextView)helper.getView(R.id.chapter_read_cost);
        // needcoin -1 hides the label, 0 shows 免费 (free), and any other value, e.g. 5, shows "5金币"
        // (5 coins); visibility is reset in every branch for recycled rows.
        if(item.getNeedcoin()==-1){
            textView.setText("");
            textView.setVisibility(View.GONE);
        }else if(item.getNeedcoin()==0){
            textView.setText("免费");
            textView.setVisibility(View.VISIBLE);
        }else
        {
            textView.setText(item.getNeedcoin()+"金币");
            textView.setVisibility(View.VISIBLE);
        }
    }

}

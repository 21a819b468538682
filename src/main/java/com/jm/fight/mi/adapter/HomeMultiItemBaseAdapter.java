/*
 * Drives the home screen's list of sections, where each ItemGroup is a header (type 2), a book
 * grid (type 1) or a footer (type 3). Grid rows build a nested, non-scrolling RecyclerView with
 * its own adapter and click handler. Those nested adapters are kept in adapterArrayList, so
 * clearImageViewMemory can release all their cover images at once. Footer rows tag their two
 * buttons with the section name and index for the owner's child-click listener.
 */
package com.jm.fight.mi.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeMultiItemBaseAdapter extends BaseMultiItemQuickAdapter<ItemGroup, BaseViewHolder> {
    /**
     * Held weakly; the click handler casts what it returns to Activity, so the context passed in
     * must be an Activity.
     */
    private WeakReference<Context> mContext;
    /**
     * Collects every nested grid adapter created in convert, so their cover images can be released
     * together. A rebound grid's previous adapter is removed before its new one is added.
     */
    public ArrayList<ItemBaseAdapter> adapterArrayList = new ArrayList<>();

    public HomeMultiItemBaseAdapter(Context context, List<ItemGroup> data, int type) {
        super(data);
        mContext = new WeakReference<>(context);
        addItemType(2, R.layout.home_def_section_head_man);
        addItemType(1, R.layout.item_fragment_home_recycler);
        addItemType(3, R.layout.home_footer_man);
    }

    public void clearImageViewMemory() {

        if (adapterArrayList.size() <= 0) {
            return;
        }
        for (int i = 0; i < adapterArrayList.size(); i++) {
            adapterArrayList.get(i).clearImageViewMemory();
        }
    }

    /**
     * Matches by reference, not equals; an item not in the list yields 0, the same as the first
     * item.
     */
    public int getItemPos(ItemGroup itemGroup) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) == itemGroup) {
                return i;
            }
        }
        return 0;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, ItemGroup item) {
        switch (viewHolder.getItemViewType()) {
            case 1:

                RecyclerView recycler_banner = viewHolder.getView(R.id.home_recycler_gridLayout);
                recycler_banner.setNestedScrollingEnabled(false);

                // The section at index 1 gets a two-column grid with BodyGridAdapter0; every other
                // index, including an unfound item, gets four columns with BodyGridAdapter.
                int spanCount = getItemPos(item) == 1 ? 2 : 4;
                // Vertical scrolling is turned off so drags move the outer list rather than the
                // nested grid.
                recycler_banner.setLayoutManager(new GridLayoutManager(mContext.get(), spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                BaseQuickAdapter adapter;
                if (spanCount == 4) {
                    adapter = new BodyGridAdapter(item.getItems());
                } else {
                    adapter = new BodyGridAdapter0(item.getItems());
                }
                // On a freshly created grid view getAdapter returns null and nothing is removed.
                adapterArrayList.remove(recycler_banner.getAdapter());
                recycler_banner.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes item.getItems(), the same list the nested adapter
                        // was built from, so the id belongs to the tapped cover and is inserted
                        // into the book detail link.
                        String link_url = String.format("http://mabook2.tyymkj.com/index.php?s=/Index/info/id/%s.html",
                                item.getItems().get(position).getId());
                        Util.go_to_book((Activity) mContext.get(), link_url, BookContentFragment.detailTab);
                        //友盟统计二级列表内容点击数
                        String link = Util.getUMExtra(Util.getSexText(), item.getItems().get(position).getId() + "", "", Util.getPageTypeText(), "否");
                        String title = item.getName();
                        int umType = Util.getUMType_click_point(title);
                        Util.umengActivityDuration(0, "主页内容" + title, umType, link, -1);
                    }
                });
                ((ArrayList) adapterArrayList).add(adapter);

                break;
            case 2:

                viewHolder.setText(R.id.home_text, item.getName());

                break;
            case 3:

                // These tags carry the section name and itemIndex to whoever handles the two child
                // clicks.
                viewHolder.getView(R.id.relative_gengduo).setTag(item.getName());
                viewHolder.getView(R.id.relative_huanyipa).setTag(item.itemIndex);
                viewHolder.addOnClickListener(R.id.relative_gengduo);
                viewHolder.addOnClickListener(R.id.relative_huanyipa);

                break;
        }
    }
}

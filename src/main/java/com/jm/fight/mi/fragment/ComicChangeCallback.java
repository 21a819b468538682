package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.WebHomeCartoonBean;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.util.Config;

import java.util.ArrayList;
import java.util.List;

import f.c.a.o;
import f.d.a.c.d_2;
import f.d.a.i.f_2;

/**
 * Replaces one comic section with freshly fetched items; the body is the same as
 * ComicSwitchCallback.
 */
class ComicChangeCallback extends d_2 {
    final int position;
    final ComicFragment fragment;
    final String cacheKey;

    ComicChangeCallback(ComicFragment comicFragment, int i, String str) {
        this.fragment = comicFragment;
        this.position = i;
        this.cacheKey = str;
    }

    @Override
    public void onSuccess(f_2<String> response) {
        try {
            WebHomeCartoonBean bean = new o().a(response.a(), WebHomeCartoonBean.class);
            // The server returns the cid to use next, so a following swap asks for a different
            // batch.
            fragment.cid = Integer.valueOf(bean.getData().getCid());
            List<WebHomeCartoonBean.DataBean.ListBean> list = bean.getData().getList();
            List<ItemGroup.BookInfo> arrayList = new ArrayList();
            // Section 1 shows at most 4 books and every other section at most 8; extra items are
            // dropped.
            int limit = this.position == 1 ? 4 : 8;
            int index = 0;
            while (index < list.size() && index < limit) {
                arrayList.add(new ItemGroup.BookInfo(list.get(index).getCoverpic(), list.get(index).getRemark(), list.get(index).getTitle(), list.get(index).getCateids(), list.get(index).getAuthor(), list.get(index).getHots(), list.get(index).getId()));
                index++;
            }
            ItemGroup itemGroup = fragment.sectionList.get(this.position);
            // A new group is built and set in place instead of editing the old one, keeping only
            // the old name.
            ItemGroup itemGroup2 = new ItemGroup();
            itemGroup2.setItemType(1);
            itemGroup2.setName(itemGroup.getName());
            itemGroup2.setItems(arrayList);
            fragment.sectionList.set(this.position, itemGroup2);
            // Only the changed row is rebound, not the whole list.
            fragment.sectionAdapter.notifyItemChanged(this.position);
            fragment.page = bean.getData().getPage();
            // The returned page is saved under cacheKey so the next swap continues from it.
            Config.setHuanyipiPage(this.cacheKey, fragment.page);
            Log.d("----", "onSuccess: " + response.a());
        } catch (Exception e) {
        }
    }
}

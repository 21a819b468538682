/*
 * Replaces one section of the comic home list with a fresh batch from the server. The reply's cid
 * becomes the fragment's lastCount. Up to 4 books for section 1, or 8 for any other section, are
 * turned into BookInfo entries. A new type-1 ItemGroup with the old name takes the section's slot,
 * and that row is redrawn. The returned page is stored in typeKey and saved under cacheKey through
 * Config.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.WebHomeCartoonBean;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.util.Config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class ComicChangeCallback extends StringCallback {
    /**
     * Used both as the index into extraItems and as the adapter row to notify.
     */
    final int position;
    final ComicFragment fragment;
    final String cacheKey;

    ComicChangeCallback(ComicFragment comicFragment, int position, String cacheKey) {
        this.fragment = comicFragment;
        this.position = position;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            WebHomeCartoonBean bean = new Gson().fromJson(response.body(), WebHomeCartoonBean.class);
            // Integer.valueOf throws on a non-numeric cid, and the catch then drops the whole
            // update, leaving the section unchanged.
            fragment.lastCount = Integer.valueOf(bean.getData().getCid());
            List<WebHomeCartoonBean.DataBean.ListBean> list = bean.getData().getList();
            List<ItemGroup.BookInfo> arrayList = new ArrayList();
            // Example: a 10-item reply gives 4 books for section 1 and 8 elsewhere, while a 3-item
            // reply gives 3.
            int limit = this.position == 1 ? 4 : 8;
            int index = 0;
            while (index < list.size() && index < limit) {
                arrayList.add(new ItemGroup.BookInfo(list.get(index).getCoverpic(), list.get(index).getRemark(), list.get(index).getTitle(), list.get(index).getCateids(), list.get(index).getAuthor(), list.get(index).getHots(), list.get(index).getId()));
                index++;
            }
            ItemGroup itemGroup = fragment.extraItems.get(this.position);
            // A new group is built rather than editing the old one. Only the name carries over,
            // and the item type is forced to 1.
            ItemGroup itemGroup2 = new ItemGroup();
            itemGroup2.setItemType(1);
            itemGroup2.setName(itemGroup.getName());
            itemGroup2.setItems(arrayList);
            fragment.extraItems.set(this.position, itemGroup2);
            fragment.multiItemAdapter.notifyItemChanged(this.position);
            fragment.typeKey = bean.getData().getPage();
            Config.setHuanyipiPage(this.cacheKey, fragment.typeKey);
            Log.d("----", "onSuccess: " + response.body());
        } catch (Exception e) {
        }
    }
}

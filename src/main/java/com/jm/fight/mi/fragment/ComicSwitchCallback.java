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

/**
 * Same logic as ComicChangeCallback: section 1 is capped at 4 items and the others at 8, and the
 * cid and page are saved for the next request.
 */
class ComicSwitchCallback extends StringCallback {
    final int position;
    final ComicFragment fragment;
    final String cacheKey;

    ComicSwitchCallback(ComicFragment comicFragment, int position, String cacheKey) {
        this.fragment = comicFragment;
        this.position = position;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            WebHomeCartoonBean bean = new Gson().fromJson(response.body(), WebHomeCartoonBean.class);
            fragment.lastCount = Integer.valueOf(bean.getData().getCid());
            List<WebHomeCartoonBean.DataBean.ListBean> list = bean.getData().getList();
            List<ItemGroup.BookInfo> arrayList = new ArrayList();
            int limit = this.position == 1 ? 4 : 8;
            int index = 0;
            while (index < list.size() && index < limit) {
                arrayList.add(new ItemGroup.BookInfo(list.get(index).getCoverpic(), list.get(index).getRemark(), list.get(index).getTitle(), list.get(index).getCateids(), list.get(index).getAuthor(), list.get(index).getHots(), list.get(index).getId()));
                index++;
            }
            ItemGroup itemGroup = fragment.extraItems.get(this.position);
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

/*
 * Carries out the same replacement as NovelCartoonPageCallback for a refresh response. The row at
 * position is rebuilt from the returned list under its old name, and only that row is redrawn. The
 * returned cid is stored in lastCount, and the returned page is stored in typeKey and saved in
 * Config under pageKey.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.WebHomeCartoonBean;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.model.ItemGroup.BookInfo;
import com.jm.fight.mi.util.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Novel的漫画页刷新回调
 */

class NovelCartoonRefreshCallback extends com.lzy.okgo.callback.StringCallback {
    final NovelFragment novelFragment;
    final int position;
    final String pageKey;
    NovelCartoonRefreshCallback(NovelFragment novelFragment, int position, String pageKey) {
        this.novelFragment = novelFragment;
        this.position = position;
        this.pageKey = pageKey;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            WebHomeCartoonBean rspBean = gson.fromJson(response.body(), WebHomeCartoonBean.class);
            // A non-numeric cid throws here before anything else changes, and the empty catch then
            // leaves the row, typeKey and Config untouched.
            novelFragment.lastCount = Integer.valueOf(rspBean.getData().getCid());
            //item赋值
            List<WebHomeCartoonBean.DataBean.ListBean> list = rspBean.getData().getList();
            List<BookInfo> bookInfos = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                // The row at position 1 takes the first 4 books and every other row takes up to 8.
                // Seven returned books give 4 and 7 entries respectively.
                if (j >= (position == 1 ? 4 : 8)) break;
                BookInfo tmpBook = new BookInfo(
                        list.get(j).getCoverpic(),
                        list.get(j).getRemark(),
                        list.get(j).getTitle(),
                        list.get(j).getCateids(),
                        list.get(j).getAuthor(),
                        list.get(j).getHots(),
                        list.get(j).getId());
                bookInfos.add(tmpBook);
            }
            // The original group supplies only the name. The items and item type 1 come from this
            // response, and set replaces the entry at the same index.
            ItemGroup originGroup = (ItemGroup) novelFragment.extraItems.get(position);
            ItemGroup itemGroup = new ItemGroup();
            itemGroup.setItemType(1);
            itemGroup.setName(originGroup.getName());
            itemGroup.setItems(bookInfos);
            novelFragment.extraItems.set(position, itemGroup);
            novelFragment.multiItemAdapter.notifyItemChanged(position);
            // This runs after the adapter update, so a failure in the loop or replacement also
            // leaves the stored page unchanged.
            novelFragment.typeKey = rspBean.getData().getPage();
            Config.setHuanyipiPage(pageKey, novelFragment.typeKey);
            Log.d("----", "onSuccess: " + response.body());
        } catch (Exception ex) {
        }
    }
}

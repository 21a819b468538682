package com.jm.fight.mi.fragment;

import android.util.Log;

import com.jm.fight.mi.bean.WebHomeCartoonBean;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.model.ItemGroup.BookInfo;
import com.jm.fight.mi.util.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Novel的漫画页回调
 */
class NovelCartoonPageCallback extends f.d.a.c.d_2 {
    final NovelFragment novelFragment;
    final int position;
    final String pageKey;
    NovelCartoonPageCallback(NovelFragment novelFragment, int position, String pageKey) {
        this.novelFragment = novelFragment;
        this.position = position;
        this.pageKey = pageKey;
    }

    @Override
    public void onSuccess(f.d.a.i.f_2<String> response) {
        try {
            f.c.a.o gson = new f.c.a.o();
            WebHomeCartoonBean rspBean = gson.a(response.a(), WebHomeCartoonBean.class);
            novelFragment.cid = Integer.valueOf(rspBean.getData().getCid());
            //item赋值
            List<WebHomeCartoonBean.DataBean.ListBean> list = rspBean.getData().getList();
            List<BookInfo> bookInfos = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                // Group 1 holds at most 4 books and the others at most 8; extra items are dropped.
                if (j >= (position == 1 ? 4 : 8)) break;
                BookInfo tmpBook = new BookInfo(
                        list.get(j).getCoverpic(),
                        list.get(j).getRemark(),
                        list.get(j).getTitle(),
                        list.get(j).getCateids(),
                        list.get(j).getAuthor(),
                        list.get(j).getHots(),
                        list.get(j).getId()
                );
                bookInfos.add(tmpBook);
            }
            // The old group supplies only the name; a new group object replaces it, so the adapter
            // rebinds that position.
            ItemGroup originGroup = (ItemGroup) novelFragment.itemGroups.get(position);
            ItemGroup itemGroup = new ItemGroup();
            itemGroup.setItemType(1);
            itemGroup.setName(originGroup.getName());
            itemGroup.setItems(bookInfos);
            novelFragment.itemGroups.set(position, itemGroup);
            novelFragment.groupAdapter.notifyItemChanged(position);
            novelFragment.page = rspBean.getData().getPage();
            // The page is saved under pageKey so the next "换一批" resumes from it.
            Config.setHuanyipiPage(pageKey, novelFragment.page);
            Log.d("----", "onSuccess: " + response.a());
        } catch (Exception ex) {
        }
    }
}

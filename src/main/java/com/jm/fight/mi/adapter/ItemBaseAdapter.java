/*
 * Base for list adapters that record the image views they bind in imageViewList, so
 * clearImageViewMemory can pass each one to Util.clearViewMemory and then empty the list.
 */
package com.jm.fight.mi.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jm.fight.mi.util.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemBaseAdapter<E, F extends BaseViewHolder> extends BaseQuickAdapter<E, F> {
    public ArrayList<ImageView> imageViewList = new ArrayList<>();

    public ItemBaseAdapter(int layoutResId, @Nullable List<E> data) {
        super(layoutResId, data);
    }

    public void clearImageViewMemory() {

        if (imageViewList.size() <= 0) {
            return;
        }
        for (int i = 0; i < imageViewList.size(); i++) {
            // Uses the base adapter's own context field, not any weak reference a subclass
            // declares.
            Util.clearViewMemory(mContext, imageViewList.get(i));
        }
        imageViewList.clear();

    }
}

package com.jm.fight.mi.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * BaseViewHolder that can also load an image URL into one of its views.
 */
public class MyBaseViewHolder extends BaseViewHolder {

    public MyBaseViewHolder(View view) {
        super(view);
    }

    public void setImageUrl(Context context, int viewId, String url) {
        // viewId must be an ImageView in this item's layout, otherwise the cast throws.
        GlideUtils.show(context, url, (ImageView) getView(viewId));
    }
}

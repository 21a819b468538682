/*
 * Banner image loader that sets the loading1 drawable as background, then loads path, which must
 * be a String, through GlideUtils.show.
 */
package com.jm.fight.mi.util;

import android.content.Context;
import android.widget.ImageView;

import com.jm.book.jinlinge.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setBackground(context.getResources().getDrawable(R.drawable.loading1));
        GlideUtils.show(context,(String) path,imageView);
    }
}

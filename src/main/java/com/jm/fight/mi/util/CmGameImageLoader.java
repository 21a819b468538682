/*
 * Image loader handed to the cmgame library: Glide loads the given image string into the ImageView
 * and shows defRes as the placeholder until the load completes.
 */
package com.jm.fight.mi.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.cmgame.IImageLoader;

public class CmGameImageLoader implements IImageLoader {

    @Override
    public void loadImage(Context context, String imgStr, ImageView imageView, int defRes) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(defRes);

        Glide.with(context)
                .load(imgStr)
                .apply(requestOptions)
                .into(imageView);
    }
}

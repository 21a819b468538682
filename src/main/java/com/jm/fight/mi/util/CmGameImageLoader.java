package com.jm.fight.mi.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e.e_2;
import com.cmcm.cmgame.IImageLoader;

/**
 * Glide loader for the game SDK; defRes is shown while the image loads.
 */
public class CmGameImageLoader implements IImageLoader {

    @Override
    public void loadImage(Context context, String imgStr, ImageView imageView, int defRes) {

        e_2 requestOptions = new e_2();
        // Sets defRes as the placeholder option.
        requestOptions.b(defRes);

        c_2.b(context)
                .a(imgStr)
                .a(requestOptions)
                .a(imageView);
    }
}

// Stand-in for youth Banner 1.4 (com.youth.banner): loader.ImageLoader.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Shows one entry of the banner's image list in the page's ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

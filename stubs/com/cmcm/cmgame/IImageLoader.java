// Stand-in for the mini-game SDK's IImageLoader, the host's loader of the game list's images.
package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

public interface IImageLoader {
    void loadImage(Context context, String imageUrl, ImageView imageView, int defaultResId);
}

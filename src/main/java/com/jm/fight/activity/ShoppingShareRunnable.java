/*
 * Holds the share parameters and, when run, loads the bitmap at imagePath, compresses it and
 * passes it to shareToWeChat with the URL, title, description and scene. The bitmap is loaded only
 * when run, not when the runnable is built.
 */
package com.jm.fight.activity;

import com.jm.fight.mi.util.ImageQuality;

class ShoppingShareRunnable implements Runnable {
    final ShoppingActivity activity;
    final String title;
    final String description;
    final String url;
    final String imagePath;
    final int shareScene;

    ShoppingShareRunnable(ShoppingActivity activity, String title, String description, String url, String imagePath, int shareScene) {
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imagePath = imagePath;
        this.shareScene = shareScene;
    }

    @Override
    public void run() {
        // The second argument is passed as the app id for the share call.
        activity.shareToWeChat(activity, "YOUR_WECHAT_APP_ID", url, title, description, ImageQuality.compressImage(ShoppingActivity.loadBitmap(imagePath)), shareScene);
    }
}

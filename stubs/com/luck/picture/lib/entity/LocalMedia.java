// Stand-in for PictureSelector 2.x (com.luck.picture.lib): entity.LocalMedia.
package com.luck.picture.lib.entity;

/** One chosen picture. */
public class LocalMedia {
    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The compressed copy in the app's cache folder, or null when compression was not asked for. */
    public String getCompressPath() {
        return compressPath;
    }
}

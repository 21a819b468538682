// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectionModel.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;

/**
 * Settings of one request, started by forResult. The system picker has no grid of its own, so the
 * settings of the library's picker screen (columns, thumbnail size, camera tile, video preview,
 * selection mode, minimum count, sync or async compression) are taken without effect.
 */
public final class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private final boolean camera;
    private int maxSelectNum = 9;
    private boolean compress;
    private String imageFormat = ".jpg";

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        this.activity = activity;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    /** Format of the compressed copy: ".png" or else JPEG. */
    public PictureSelectionModel imageFormat(String suffixType) {
        imageFormat = suffixType;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        compress = isCompress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreviewVideo) {
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.compress = compress;
        PictureSelector.imageFormat = imageFormat;
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}

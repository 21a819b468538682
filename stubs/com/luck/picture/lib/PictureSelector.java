// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelector.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the system gallery or camera for a result and reads the chosen pictures back from the
 * result intent. The settings of the last request (compression, format) are kept here for that.
 */
public final class PictureSelector {
    /** Compressed pictures are scaled down to at most this many pixels on the long side. */
    private static final int MAX_SIDE = 1280;

    static Context appContext;
    static boolean compress;
    static String imageFormat;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    /** The system camera hands back its preview-sized picture. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }

    /** The chosen pictures; empty when the result has none (cancelled: data is null). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Bitmap> bitmaps = new ArrayList<>();
        try {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) bitmaps.add(decode(clip.getItemAt(i).getUri()));
            } else if (data.getData() != null) {
                bitmaps.add(decode(data.getData()));
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                bitmaps.add((Bitmap) data.getParcelableExtra("data"));
            }
            for (int i = 0; i < bitmaps.size(); i++) {
                // Without compression no file is written, so the entry carries no path at all; the
                // library's entries always keep the original path.
                result.add(new LocalMedia(compress && bitmaps.get(i) != null ? save(bitmaps.get(i), i) : null));
            }
        } catch (IOException e) {
            result.clear();
        }
        return result;
    }

    private static Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static String save(Bitmap bitmap, int index) throws IOException {
        boolean png = ".png".equalsIgnoreCase(imageFormat);
        File file = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }
}

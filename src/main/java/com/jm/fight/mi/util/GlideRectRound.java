/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners. The corner
 * radius is dp times the system display density.
 */
package com.jm.fight.mi.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRectRound extends BitmapTransformation {

    /**
     * This field is static, so the radius set by the most recently constructed instance is the one
     * every instance draws with and reports.
     */
    private static float radius = 0f;

    public GlideRectRound(Context context) {
        this(context, 5);
    }

    public GlideRectRound(Context context, int dp) {
        super();
        // Density 2 and the default 5 dp give a radius of 10 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    protected Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return rectRoundCrop(pool, toTransform);

    }

    private Bitmap rectRoundCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle covers the source exactly, so only the corner areas outside the arcs are
        // left unpainted.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    /**
     * Logs and returns the class name followed by the rounded radius; a radius of 10 gives a name
     * ending in "10".
     */
    public String getId() {
        Log.e("getID", GlideRectRound.class.getName() + Math.round(radius));
        return GlideRectRound.class.getName() + Math.round(radius);
    }
}

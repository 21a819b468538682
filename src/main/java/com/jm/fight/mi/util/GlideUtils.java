/*
 * Static helpers that load a network image by URL into an ImageView with Glide. Most wrap the URL
 * in a GlideUrl carrying the shared headers, which add a fixed Referer; the two show overloads
 * load the plain string. Retries go through shouldRetry, whose URL set is shared by every helper
 * but imgfix, so failures of one URL in different helpers count against the same entry. Each
 * helper returns at once on a null or empty URL and swallows exceptions thrown while building the
 * request, though not those raised later in callbacks.
 */
package com.jm.fight.mi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.jm.book.jinlinge.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GlideUtils {

    /**
     * Sizes the view to full screen width with its height following the image's aspect ratio, then
     * fills it. The bitmap is fetched first only to be measured; a second request then loads it
     * into the view.
     */
    public static void imgfix(Context context, String url, ImageView img) {
        //先清空以前设置的图片
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Clears any earlier request on the view so its late result cannot land here.
            Glide.with(context).clear(img);
            RequestOptions options = new RequestOptions();
            GlideUrl glideUrl = new GlideUrl(url, headers);
            int ScreenWidth =  Util.getScreenWidth(context);
            Glide.with(context).asBitmap()
                    .load(glideUrl)
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On failure the view becomes a square as wide as the screen, for
                            // example 1080 by 1080, and returning true tells Glide the failure has
                            // been handled.
                            img.setLayoutParams(new RelativeLayout.LayoutParams(ScreenWidth, (int) ((float) ScreenWidth * 1f)));
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into((SimpleTarget<Bitmap>) new SimpleTarget<Bitmap>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imgfix(context, url, img);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // Drops the result when the view's R.id.img_comic tag no longer equals
                            // url, for example after the view was given another URL. The caller
                            // must set that tag before calling, since a missing tag throws here.
                            if (!img.getTag(R.id.img_comic).equals(url)) {
                                return;
                            }
                            // Height over width: an 800x1200 bitmap on a 1080-pixel screen gives
                            // ratio 1.5 and a view height of 1620.
                            float comictupianbilu = (float) resource.getHeight() / (float) resource.getWidth();
                            img.setLayoutParams(new RelativeLayout.LayoutParams(ScreenWidth, (int) ((float) ScreenWidth * comictupianbilu)));
                            // Loads the same URL and headers again, this time straight into the
                            // view, now that its size is set.
                            Glide.with(context).load(glideUrl).apply(options).into(img);
                        }
                    });
        } catch (Exception ignored) {

        }
    }


    /**
     * Glide显示网络图片
     *
     * @param imageView 需要显示的ImageView
     */
    public static void show(final Context context, final String url, final ImageView imageView, @DrawableRes final int placeholder) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with(context).clear(imageView);
            // The placeholder drawable is shown both while loading and when loading fails.
            Glide.with(context).load(url).apply(RequestOptions
                    .placeholderOf(placeholder)
                    .error(placeholder)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Retries once after a failure. Returning false lets Glide still
                    // show the error drawable.
                    if (shouldRetry(url)) {
                        // The retry starts a fresh request with the same arguments; if it fails
                        // too, shouldRetry returns false and no further retry runs.
                        show(context, url, imageView, placeholder);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        } catch (Exception e) {

        }
    }


    /**
     * Builds a new map on every call holding one fixed Referer header, which is sent with each
     * GlideUrl made here.
     */
    static Headers headers = new Headers() {
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Referer", "http://images.example");
            return headerMap;
        }
    };

    /**
     * Holds each URL between its first failed load and its failed retry. An entry is cleared only
     * by that second failure, so after a retry succeeds the URL stays here. Its next failure then
     * returns false without retrying, and that removes it.
     */
    private static final Set<String> retriedUrls = new HashSet<>();

    /**
     * Returns true on the first failure of a URL, false when its retry fails as well.
     */
    private static boolean shouldRetry(String url) {
        // Set.add returns true only when the URL was absent, so this one call both tests and
        // records it.
        if (retriedUrls.add(url)) {
            return true;
        }
        retriedUrls.remove(url);
        return false;
    }

    /**
     * Like the placeholder overload, without placeholders. It also retries once on failure.
     */
    public static void show(final Context context, final String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Loads straight into the view with no placeholder or error drawable, so a failed load
            // leaves the cleared view empty.
            Glide.with(context).clear(imageView);
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (shouldRetry(url)) {
                        show(context, url, imageView);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        } catch (Exception ignored) {

        }
    }


    /**
     * Tags the view with url under R.id.book_image itself before loading, and clears no earlier
     * request. A result for an older URL is filtered out only by the tag check below.
     */
    public static void showBitmap(final Context context, final String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            imageView.setTag(R.id.book_image, url);
            GlideUrl urls = new GlideUrl(url, headers);
            Glide.with(context).asBitmap().load(urls).into((SimpleTarget<Bitmap>) new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (shouldRetry(url)) {
                        showBitmap(context, url, imageView);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    // Ignores a bitmap for a URL the view is no longer tagged with; on a match the
                    // view is also made visible.
                    if (!((String) imageView.getTag(R.id.book_image)).equals(url)) {
                        return;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Same flow as imgfix without resizing: the bitmap goes into the view unchanged, and a failure
     * is retried through shouldRetry.
     */
    public static void showByParams(final Context context, final String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with(context).clear(imageView);
            RequestOptions options = new RequestOptions();
            GlideUrl glideUrl = new GlideUrl(url, headers);
            Glide.with(context).asBitmap()
                    .load(glideUrl)
                    .apply(options)
                    .into((SimpleTarget<Bitmap>) new SimpleTarget<Bitmap>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (shouldRetry(url)) {
                                showByParams(context, url, imageView);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // Needs the caller's R.id.img_comic tag; a result for another URL is
                            // discarded.
                            if (!imageView.getTag(R.id.img_comic).equals(url)) {
                                return;
                            }
                            imageView.setImageBitmap(resource);
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Glide显示圆形网络图片
     *
     * @param context   上下文环境
     * @param url       需要显示的网络图片URL
     * @param imageView 需要显示的ImageView
     */
    public static void showCircle(final Context context, final String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with(context).clear(imageView);
            // centerCrop runs first and the circle crop works on its output; the one-argument
            // GlideCircleWithBorder draws no border.
            RequestOptions minTransfromation = new RequestOptions().centerCrop()
                    .transform(new GlideCircleWithBorder(context));
            GlideUrl urls = new GlideUrl(url, headers);
            Glide.with(context).asBitmap()
                    .apply(minTransfromation)
                    .load(urls)
                    .into((SimpleTarget<Bitmap>) new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (shouldRetry(url)) {
                                showCircle(context, url, imageView);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            // The bitmap is set without comparing the URL to any view tag.
                            imageView.setImageBitmap(resource);
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Glide显示圆形网络图片(带边框)
     *
     * @param context     上下文环境
     * @param url         需要显示的网络图片URL
     * @param imageView   需要显示的ImageView
     * @param borderWidth 边框的宽度
     * @param borderColor 边框的颜色
     */
    public static void showCircleWithBorder(final Context context, final String url, final ImageView imageView,
                                            final int borderWidth, final int borderColor) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with(context).clear(imageView);
            // The border width and colour go to GlideCircleWithBorder, which draws the ring inside
            // the circle's edge.
            RequestOptions minTransfromation = new RequestOptions()
                    .centerCrop()
                    .transform(new GlideCircleWithBorder(context, borderWidth, borderColor));
            GlideUrl urls = new GlideUrl(url, headers);
            Glide.with(context).asBitmap()
                    .apply(minTransfromation)
                    .load(urls)
                    .into((SimpleTarget<Bitmap>) new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (shouldRetry(url)) {
                                // The retry passes the same border width and colour, so the ring
                                // looks the same.
                                showCircleWithBorder(context, url, imageView, borderWidth, borderColor);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }
                    });
        } catch (Exception e) {

        }

    }
}

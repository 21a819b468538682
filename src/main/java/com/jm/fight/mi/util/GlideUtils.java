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

import com.bumptech.glide.b.a_2;
import com.bumptech.glide.b.b.z;
import com.bumptech.glide.b.c.l;
import com.bumptech.glide.b.c.n;
import com.bumptech.glide.c_2;
import com.bumptech.glide.e.a.f_2;
import com.bumptech.glide.e.a.h_2;
import com.bumptech.glide.e.d_2;
import com.bumptech.glide.e.e_2;
import com.jm.book.jinlinge.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Glide helpers. Every method returns early on an empty URL and swallows exceptions.
 */
public class GlideUtils {

    /**
     * Sizes the ImageView to screen width and the image's aspect ratio, then loads the image into
     * it.
     */
    public static void imgfix(Context context, String url, ImageView img) {
        //先清空以前设置的图片
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Clears any pending load on this view before starting a new one.
            c_2.b(context).a(img);
            e_2 options = new e_2();
            l glideUrl = new l(url, headers);
            int ScreenWidth =  Util.getScreenWidth(context);
            c_2.b(context).a()
                    .a(glideUrl)
                    .a(options)
                    .a(new d_2<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable z e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
                            // On failure the view is made a square of screen width.
                            img.setLayoutParams(new RelativeLayout.LayoutParams(ScreenWidth, (int) ((float) ScreenWidth * 1f)));
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .a((f_2<Bitmap>) new f_2<Bitmap>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load immediately retries with no limit or delay, so a URL
                            // that always fails loops forever.
                            imgfix(context, url, img);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.e.b.d_2<? super Bitmap> transition) {
                            // Requires the caller to have set R.id.img_comic to the URL; a missing
                            // tag throws NullPointerException here. A mismatch means the view was
                            // reused, so the stale result is dropped.
                            if (!img.getTag(R.id.img_comic).equals(url)) {
                                return;
                            }
                            // Height/width ratio, e.g. 1600/800 gives 2.0, making the view twice
                            // the screen width tall.
                            float comictupianbilu = (float) resource.getHeight() / (float) resource.getWidth();
                            img.setLayoutParams(new RelativeLayout.LayoutParams(ScreenWidth, (int) ((float) ScreenWidth * comictupianbilu)));
                            // Loads a second time with the same options, now into the resized
                            // view.
                            c_2.b(context).a(glideUrl).a(options).a(img);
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
            c_2.b(context).a(imageView);
            c_2.b(context).a(url).a(e_2
                    .c(placeholder)
                    .a(placeholder)).a(new d_2<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable z e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                    // Retries without limit on every failure. Returning false lets Glide still
                    // show the error drawable.
                    show(context, url, imageView, placeholder);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                    return false;
                }
            }).a(imageView);
        } catch (Exception e) {

        }
    }


    /**
     * Referer header attached to every request built with l, that is the GlideUrl-style model.
     */
    static n headers = new n() {
        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Referer", "http://images.example");
            return headerMap;
        }
    };

    /**
     * Like the placeholder overload, without placeholders. It also retries on failure without
     * limit.
     */
    public static void show(final Context context, final String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            c_2.b(context).a(imageView);
            c_2.b(context).a(url).a(new d_2<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable z e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                    show(context, url, imageView);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, h_2<Drawable> target, a_2 dataSource, boolean isFirstResource) {
                    return false;
                }
            }).a(imageView);
        } catch (Exception ignored) {

        }
    }


    /**
     * Tags the view with the URL so a late result for an earlier URL is ignored.
     */
    public static void showBitmap(final Context context, final String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            imageView.setTag(R.id.book_image, url);
            l urls = new l(url, headers);
            c_2.b(context).a().a(urls).a((f_2<Bitmap>) new f_2<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    showBitmap(context, url, imageView);
                }

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.e.b.d_2<? super Bitmap> transition) {
                    // The cast assumes the tag is a String, which this method always sets just
                    // above.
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
     * Relies on an R.id.img_comic tag set elsewhere. This method never sets it, so a missing tag
     * throws when the result arrives.
     */
    public static void showByParams(final Context context, final String url, final ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            c_2.b(context).a(imageView);
            e_2 options = new e_2();
            l glideUrl = new l(url, headers);
            c_2.b(context).a()
                    .a(glideUrl)
                    .a(options)
                    .a((f_2<Bitmap>) new f_2<Bitmap>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            showByParams(context, url, imageView);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.e.b.d_2<? super Bitmap> transition) {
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
            c_2.b(context).a(imageView);
            e_2 minTransfromation = new e_2().c()
                    .a(new GlideCircleBitmap(context));
            l urls = new l(url, headers);
            c_2.b(context).a()
                    .a(minTransfromation)
                    .a(urls)
                    .a((f_2<Bitmap>) new f_2<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            showCircle(context, url, imageView);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.e.b.d_2<? super Bitmap> transition) {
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
        // Border width is in dp. Failures retry with the same arguments.
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            c_2.b(context).a(imageView);
            e_2 minTransfromation = new e_2()
                    .c()
                    .a(new GlideCircleWithBorder(context, borderWidth, borderColor));
            l urls = new l(url, headers);
            c_2.b(context).a()
                    .a(minTransfromation)
                    .a(urls)
                    .a((f_2<Bitmap>) new f_2<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            showCircleWithBorder(context, url, imageView, borderWidth, borderColor);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.e.b.d_2<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }
                    });
        } catch (Exception e) {

        }

    }
}

/*
 * Static helpers used across the app's screens. The view helpers look a child up by id under a
 * root and cast it, so a wrong id or a view of another type fails at run time. Navigation helpers
 * build Intents whose extra names and types the target activities read; the result variants use
 * fixed or caller-given request codes. Login and user-info calls post form fields with OkGo and
 * keep the user in ABPreferenceUtils. The share helpers wrap the WeChat and QQ SDKs, loading
 * WeChat thumbnails with Glide first. The reader helpers derive bar, ad and filter colours from a
 * background colour string.
 */
package com.jm.fight.mi.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookActivity;
import com.jm.fight.activity.BookClassifyActivity;
import com.jm.fight.activity.BookGetBookTypeActivity;
import com.jm.fight.activity.BookMoreActivity;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.activity.BookSearchActivity;
import com.jm.fight.activity.InviteFriendsActivity;
import com.jm.fight.activity.LoginActivity;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.activity.RechargeActivity;
import com.jm.fight.activity.WebCanBackActivity;
import com.jm.fight.activity.WebviewActivity;
import com.jm.fight.activity.WithdrawActivity;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.bean.BookReadGetCoinBean;
import com.jm.fight.mi.bean.GetCashTaskBean;
import com.jm.fight.mi.dialog.AgreementDialog;
import com.jm.fight.mi.dialog.GetCashTaskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers shared by the screens: views by root and id, toasts and sizes, navigation,
 * analytics, sharing, login and the small utilities around them.
 */
public class Util {

    /**
     * Endpoints and the QQ app id used by the guest login, user-info, agreement and QQ share
     * helpers below.
     */
    private static final String VISITOR_LOGIN_URL = "http://api.example/index.php?s=api/User/visitorLogin";
    private static final String USER_INFO_URL = "http://api.example/index.php?s=api/User/postUserInfo";
    private static final String USER_AGREEMENT_URL = "http://api.example/index.php?s=/Index/userAgreement.html";
    private static final String PRIVACY_AGREEMENT_URL = "http://api.example/index.php?s=/Index/privacyAgreement.html";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Background of the dark reader theme. The colour helpers compare against it ignoring case to
     * pick their dark variants.
     */
    private static final String DARK_BG_COLOR = "#1a182e";

    public interface CallBackListener {
        void onComplete(View view);
    }

    // ---- views by root and id ----

    public static <T extends View> T findViewById(View root, int id) {
        // The generic return lets callers assign without a cast. The type is not checked here, so
        // a mismatch throws ClassCastException at the caller's assignment.
        return root.findViewById(id);
    }

    /**
     * The view under id must be a TextView or a subclass, else ClassCastException. An id missing
     * from root gives a NullPointerException at setText.
     */
    public static void setText(View root, int id, CharSequence text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static String getText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void setTextColor(View root, int id, String color) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else.
        setTextColor(root, id, Color.parseColor(color));
    }

    public static void setTextColor(View root, int id, int color) {
        ((TextView) root.findViewById(id)).setTextColor(color);
    }

    // size in dp
    public static void setTextFontSize(View root, int id, float size) {
        ((TextView) root.findViewById(id)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    // "bold" or "normal"
    public static void setTextFontStyle(View root, int id, String style) {
        ((TextView) root.findViewById(id)).setTypeface(null, "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static void setVisibility(View root, int id, int visibility) {
        root.findViewById(id).setVisibility(visibility);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    public static boolean isVisibility(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static void setImageDrawable(View root, int id, Drawable drawable) {
        ((ImageView) root.findViewById(id)).setImageDrawable(drawable);
    }

    public static void setBackgroundResource(View root, int id, int resId) {
        root.findViewById(id).setBackgroundResource(resId);
    }

    public static void setOnClickListener(View root, int id, View.OnClickListener listener) {
        root.findViewById(id).setOnClickListener(listener);
    }

    public static void setAlpha(View root, int id, float alpha) {
        root.findViewById(id).setAlpha(alpha);
    }

    public static void setRotation(View root, int id, float rotation) {
        root.findViewById(id).setRotation(rotation);
    }

    public static void setTag(View root, int id, String tag) {
        root.findViewById(id).setTag(tag);
    }

    public static String getTag(View root, int id) {
        // The stored tag must be a String or null; a tag of another type throws
        // ClassCastException.
        return (String) root.findViewById(id).getTag();
    }

    public static int getWidth(View root, int id) {
        // Width is 0 until the view has been laid out.
        return root.findViewById(id).getWidth();
    }

    // direct child whose tag is the given one
    public static View getViewByTag(ViewGroup parent, String tag) {
        // Checks only direct children, in order, and returns the first match or null. tag must not
        // be null, but children with no tag simply do not match.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (tag.equals(parent.getChildAt(i).getTag())) return parent.getChildAt(i);
        }
        return null;
    }

    // direct child whose keyed tag is the given one
    public static View getViewByTag(ViewGroup parent, int key, String tag) {
        // Same search, but reads the tag stored under key with setTag(key, value) instead of the
        // plain tag.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (tag.equals(parent.getChildAt(i).getTag(key))) return parent.getChildAt(i);
        }
        return null;
    }

    // removes, at any depth, the views whose keyed tag starts with prefix (e.g. "book_page_turn_ad" + n)
    public static void removeAllViewsByTag(ViewGroup parent, int key, String prefix) {
        // Walks backwards so that removing child i leaves the unvisited indices unchanged. Going
        // forward would skip the child that slides into slot i after each removal.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            Object tag = child.getTag(key);
            if (tag instanceof String && ((String) tag).startsWith(prefix)) {
                parent.removeViewAt(i);
            } else if (child instanceof ViewGroup) {
                // Only groups that stay are searched further; a removed group goes with everything
                // inside it.
                removeAllViewsByTag((ViewGroup) child, key, prefix);
            }
        }
    }

    public static void setAllChildrenVisibilityByTag(ViewGroup parent, String tag, int visibility) {
        // Unlike removeAllViewsByTag this looks at direct children only and uses the plain tag.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (tag.equals(parent.getChildAt(i).getTag())) parent.getChildAt(i).setVisibility(visibility);
        }
    }

    // drops the image of the view with this id; the screen sets it again when shown
    public static void clearViewMemory(View root, int id) {
        View view = root.findViewById(id);
        // Views that are not ImageViews are left untouched.
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
    }

    // releases a Glide-loaded image view
    public static void clearViewMemory(Context context, ImageView imageView) {
        // Clearing through Glide cancels a pending load for this view, so a late result cannot set
        // the image again after the drawable is dropped.
        Glide.with(context.getApplicationContext()).clear(imageView);
        imageView.setImageDrawable(null);
    }

    // drops images and backgrounds of a view tree that is being left
    public static void clearAllViewMemory(ViewGroup parent) {
        if (parent == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Backgrounds are dropped on every child, groups included. Images are dropped only on
            // ImageViews, and the loop goes deeper only into groups.
            child.setBackground(null);
            if (child instanceof ImageView) ((ImageView) child).setImageDrawable(null);
            else if (child instanceof ViewGroup) clearAllViewMemory((ViewGroup) child);
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) return;
        // Empty content is loaded first to stop the current page. The view is then detached from
        // its parent before destroy, so the destroyed view is no longer in the hierarchy.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        if (webView.getParent() != null) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    public static void positionCenterInParent(ViewGroup parent, View child) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // Centres within the padded area: a 1080 px parent with no padding and a 300 px child
        // gives (1080 - 300) / 2 = 390. A child wider than the space is clamped to 0. The params
        // must be MarginLayoutParams, and both sizes are 0 before layout.
        lp.leftMargin = Math.max(0, (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - child.getWidth()) / 2);
        lp.topMargin = Math.max(0, (parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom() - child.getHeight()) / 2);
        child.setLayoutParams(lp);
    }

    public static void positionInParentByPosY(RelativeLayout parent, View view, int posY) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Only the top margin changes. The view must already hold RelativeLayout.LayoutParams or
        // the cast fails.
        lp.topMargin = posY;
        view.setLayoutParams(lp);
    }

    public static Bitmap loadBitmapFromViewBySystem(View view) {
        if (view == null) return null;
        // Turns on and builds the drawing cache, copies it because the cache is destroyed two
        // steps later, then turns caching off again. Returns null when the view is null or no
        // cache could be built.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    // ---- toasts, sizes, screen ----

    public static void toast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static int getResourcesDimen(int id) {
        // Uses the application context, so no activity is needed. getDimensionPixelSize rounds the
        // size to whole pixels.
        return MyApplication.getAppContext().getResources().getDimensionPixelSize(id);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        // Inverse of dip2px with the same rounding: 28 px at density 2.75 is 10.18 + 0.5, which
        // casts to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isActivityLiving(Context context) {
        // A context that is not an activity counts as living when it is not null. An activity must
        // not be finishing, nor destroyed from API 17 on, where isDestroyed exists.
        if (!(context instanceof Activity)) return context != null;
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !(Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    public static int getActivityOrientation(Activity activity) {
        // Returns a Configuration orientation value, not the ActivityInfo constants that
        // setActivityOrientation uses.
        return activity.getResources().getConfiguration().orientation;
    }

    public static void setActivityOrientation(Activity activity, boolean portrait) {
        activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static boolean isHuaWei() {
        // Matches the manufacturer name ignoring case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean hasNotchInScreen(Activity activity) {
        // Display cutouts exist only from API 28. Before that, and while the window has no insets
        // yet, the answer is false.
        if (Build.VERSION.SDK_INT < 28) return false;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Compares the usable display size with the real size. Any difference, such as rows taken
        // by a navigation bar, counts as shown.
        return !size.equals(realSize);
    }

    // gives the view the height of the navigation bar
    public static void fitsNavigationBarHeight(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Falls back to height 0 when the platform has no navigation_bar_height dimension.
        lp.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(lp);
    }

    // 0..255
    public static int getScreenBrightness(Activity activity) {
        // Reads the system brightness setting and uses 125 when it is absent.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 onto the window's 0..1 range, so 128 becomes about 0.5. Only this window's
        // brightness changes, not the system setting.
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    // bars hidden: the reader is full screen
    public static void showImmersionBar(Activity activity) {
        hideNavigationBar(activity.getWindow());
    }

    // bars shown in the colour of the page, dark icons on a light colour
    public static void showImmersionBarByColor(Activity activity, String color) {
        Window window = activity.getWindow();
        int c = Color.parseColor(color);
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar while the
        // bar stays visible.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 21) {
            // Bar colours can be set only from API 21, and only once the window draws the system
            // bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(c);
            window.setNavigationBarColor(c);
        }
        // Dark status icons need API 23. They are chosen when luminance is 128 or more, so white
        // (255) gets dark icons and #1a182e (about 27) gets light ones.
        if (Build.VERSION.SDK_INT >= 23 && !isDarkColor(c)) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    // a dialog shown over a screen takes the screen's bar state, so it brings no hidden bar back;
    // when it closes the screen gets its own state back with the focus
    public static void showImmersionDialog(Activity activity, Dialog dialog, boolean show) {
        if (show && dialog != null && dialog.getWindow() != null) {
            // Copies the activity's current system UI flags onto the dialog's window. With show
            // false, or no dialog window, nothing is done.
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        }
    }

    public static void hideNavigationBar(Window window) {
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly; they then hide again without the
        // app clearing any flags.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // a window shown without focus does not bring the bars back
    public static void focusNotAle(Window window) {
        // While the flag is set the window takes no key input focus, so an edit box in it cannot
        // raise the keyboard. clearFocusNotAle removes the flag again.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void showKeyboard(final Context context, int delayMillis) {
        // The Handler binds to the calling thread's looper, so the call needs a looper thread,
        // normally the main one. toggleSoftInput toggles: a keyboard already showing gets hidden.
        new Handler().postDelayed(() -> ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0), delayMillis);
    }

    public static void hideKeyboard(Activity activity) {
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean isNetworkBroken() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or a network that is not connected all count
        // as broken.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    // ---- reader colours and animations ----

    private static boolean isDarkColor(int color) {
        // Weighted luminance with weights 0.299, 0.587 and 0.114. A result below 128 on the 0..255
        // scale counts as dark.
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 < 128;
    }

    // bars over a reader background: white stays white, other backgrounds a shade darker
    public static String getBarBgColor(String bgColor) {
        int c = Color.parseColor(bgColor);
        // Only exact opaque white returns unchanged; #FFFFFF parses to Color.WHITE, but a
        // translucent white does not match.
        if (c == Color.WHITE) return "#ffffff";
        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        // Scales brightness by 0.94: mid grey #808080 has value 0.502, which becomes 0.472, or 120
        // out of 255.
        hsv[2] *= 0.94f;
        // Masking off alpha keeps %06x at six hex digits, so the grey above comes out as #787878.
        return String.format("#%06x", Color.HSVToColor(hsv) & 0xffffff);
    }

    public static int getAdBgColor(String bgColor) {
        // The same colour as the bars, returned as an int.
        return Color.parseColor(getBarBgColor(bgColor));
    }

    public static int getAddFreeTipColor(String bgColor) {
        // Only the dark theme background, compared ignoring case, gets the tip colour made for
        // dark; every other background gets the grey.
        return Color.parseColor(DARK_BG_COLOR.equalsIgnoreCase(bgColor) ? "#8c8aa0" : "#999999");
    }

    // warm eye-protection overlay, percent 0..100
    public static int getFilterColor(int percent) {
        // Alpha scales 0..100 to 0..255 in integer arithmetic: 40 percent gives 40 * 255 / 100 =
        // 102. The colour itself is a fixed orange.
        return Color.argb(percent * 255 / 100, 255, 170, 50);
    }

    // disabled read-type icon for the background: <name>0, or <name>_dark0 on the dark background
    public static int getSettingReadTypeDisableRes(Context context, String bgColor, String name) {
        String res = name + (DARK_BG_COLOR.equalsIgnoreCase(bgColor) ? "_dark0" : "0");
        // For name icon, the dark background gives icon_dark0 and others give icon0. getIdentifier
        // returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(res, "drawable", context.getPackageName());
    }

    public static int getShareBgRes(Context context, String bgColor) {
        // The dark share background is used only for the dark theme colour. The result is 0 when
        // the drawable is missing.
        String res = DARK_BG_COLOR.equalsIgnoreCase(bgColor) ? "invite_share_bg_dark" : "invite_share_bg";
        return context.getResources().getIdentifier(res, "drawable", context.getPackageName());
    }

    // danmaku text view
    public static View getSendTextView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Padding is 8 dp at the sides and half of that above and below. At density 2 this is 16
        // px and 8 px.
        int padding = dip2px(context, 8);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable bg = new GradientDrawable();
        // 0x99000000 is black at alpha 153 of 255, about 60 percent.
        bg.setColor(0x99000000);
        bg.setCornerRadius(dip2px(context, 14));
        view.setBackground(bg);
        return view;
    }

    // shows the view at point in layout, fading in and out, then removes it
    public static void playShowTextAnimation(final RelativeLayout layout, Point point, final View view) {
        // The view must already hold RelativeLayout.LayoutParams, normally from being added to
        // layout, or the cast fails.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = point.x;
        lp.topMargin = point.y;
        view.setLayoutParams(lp);
        view.setAlpha(0f);
        // Timeline: a 500 ms fade-in, then the second animation waits 3000 ms and fades out over
        // 500 ms. The view is removed about 4 s after the call.
        view.animate().alpha(1f).setDuration(500).withEndAction(() -> view.animate().alpha(0f)
                .setStartDelay(3000).setDuration(500).withEndAction(() -> layout.removeView(view)));
    }

    // coins fall over the screen with their sound, then the layout hides again
    public static void showCoinDownAnimation(final Activity activity, final View coinsLayout) {
        // The enter animation starts and the layout shows at once. The sound is posted for 500 ms
        // and the hide for 2000 ms, both on coinsLayout.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.coin_top_enter_anim);
        animation.setInterpolator(new LinearInterpolator());
        coinsLayout.startAnimation(animation);
        coinsLayout.setVisibility(View.VISIBLE);
        coinsLayout.postDelayed(() -> {
            // MediaPlayer.create returns null when the sound cannot be prepared. Each player
            // releases itself when playback completes.
            MediaPlayer player = MediaPlayer.create(activity, R.raw.get_coins);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }, 500);
        coinsLayout.postDelayed(() -> coinsLayout.setVisibility(View.GONE), 2000);
    }

    public static GetCashTaskDialog showGetCashTaskDialog(Activity activity, GetCashTaskBean taskBean, GetCashTaskDialog.OnSubmitListener listener) {
        // Returns the dialog already shown, so callers can keep it to dismiss later.
        GetCashTaskDialog dialog = new GetCashTaskDialog(activity, taskBean, listener);
        dialog.show();
        return dialog;
    }

    // the four online rewards of a day are ZX1..ZX4
    public static int getOnlineRewardCoinNum(BookReadGetCoinBean bean, int index) {
        BookReadGetCoinBean.DataBean data = bean.getData();
        // Index 0..3 selects ZX1..ZX4; any other index throws ArrayIndexOutOfBoundsException.
        int[] coins = {data.getZX1(), data.getZX2(), data.getZX3(), data.getZX4()};
        return coins[index];
    }

    public static String getOnlineRewardServerCommand(BookReadGetCoinBean bean, int index) {
        // The command comes from index alone, so 0 gives ZX1 and 3 gives ZX4; bean is not read.
        return "ZX" + (index + 1);
    }

    // chapter html to paragraphs, one a line, indented with two full-width spaces
    public static String filterContentText(String content) {
        // First turns <br>, <br/> and </p> of any case into line breaks, then strips the remaining
        // tags and decodes five entities. &amp; comes last, so &amp;lt; ends as &lt; and not as <.
        String text = content.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) {
            // Trims ASCII whitespace and full-width spaces at both ends, and drops lines left
            // empty. Tracing "<p> abc</p><p></p>": the text becomes " abc\n\n", then the single
            // line abc, giving two full-width spaces, abc and a newline.
            line = line.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (!line.isEmpty()) sb.append("\u3000\u3000").append(line).append("\n");
        }
        return sb.toString();
    }

    // ---- strings, dates, ids ----

    public static boolean checkIsPhoneNum(String phone) {
        // Eleven digits starting with 1 whose second digit is 3 to 9. 13800000000 matches,
        // 12000000000 does not, and null gives false.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0..255 and printed as two lowercase hex digits, giving 32
            // characters for the 16-byte digest.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including null text, gives an empty string instead of an exception.
            return "";
        }
    }

    public static String getDate() {
        // A new formatter on each call, in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // date part of the tipping sign
    public static String getShortDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    // seconds as mm:ss
    public static String getTime(int seconds) {
        // Minutes are not capped at 59: 3725 seconds gives 62:05.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    // value of a path parameter, e.g. "/btype/" in ".../btype/2/issex/1" or "/id/" in ".../id/5.html"
    public static String getUrlValue(String url, String key) {
        // Finds the first occurrence of key anywhere in url, so a key that also appears earlier in
        // the url matches there. A missing key gives an empty string.
        int start = url.indexOf(key);
        if (start < 0) return "";
        start += key.length();
        int end = start;
        while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '.' && url.charAt(end) != '&') end++;
        return url.substring(start, end);
    }

    // book id of a detail page url ".../Index/info/id/N.html", 0 if there is none
    public static int getBookId(String url) {
        try {
            // An empty or non-numeric value makes parseInt throw, and that maps to 0.
            return Integer.parseInt(getUrlValue(url, "/id/"));
        } catch (Exception e) {
            return 0;
        }
    }

    // btype of the home page shown: 2 novel, 1 comic
    public static int getBookType() {
        // Home page index 0 maps to btype 2; any other value, including the default 1, maps to
        // btype 1.
        return ABPreferenceUtils.getIntParam(Config.HOME_VIEWPAGER_TYPE, 1) == 0 ? 2 : 1;
    }

    public static String getPageTypeText() {
        // Follows the same rule as getBookType: index 0 gives the novel text, anything else the
        // comic text.
        return ABPreferenceUtils.getIntParam(Config.HOME_VIEWPAGER_TYPE, 1) == 0 ? "小说" : "漫画";
    }

    public static String getSexText() {
        // Sex 2 gives the female channel text; every other value gives the male one.
        return Config.getCurSex() == 2 ? "女频" : "男频";
    }

    public static String getPackageName() {
        return MyApplication.getAppContext().getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            // Any failure, such as the package not being found, gives an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // application meta-data value, "" when absent
    public static String getMetaData(Context context, String key) {
        try {
            // Meta-data declared as a number comes back as a number object, so toString turns it
            // into text. No meta-data bundle, or no key, gives an empty string.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // WeChat app id registered for this build's package
    public static String getWxAppIDByPackageName() {
        // The same id is returned whatever the package.
        return "YOUR_WECHAT_APP_ID";
    }

    // ---- umeng ----

    // extra of a click event: channel, book, chapter, page type and whether it came from a "more" list
    public static String getUMExtra(String sexText, String bookId, String chapter, String pageType, String fromMore) {
        // Fields are joined with |, so a, 12, 3, b and 0 give a|12|3|b|0.
        return sexText + "|" + bookId + "|" + chapter + "|" + pageType + "|" + fromMore;
    }

    // home sections count under one click event; the section title is in the event name
    public static int getUMType_click_point(String title) {
        // title is not read; every section gets the same event id.
        return 40002;
    }

    // a page stay (since startTime, or stay seconds when given) or, with startTime 0, a click
    public static void umengActivityDuration(long startTime, String name, int eventId, String extra, int stay) {
        // A negative stay with a positive startTime becomes the elapsed whole seconds, so a start
        // 65.4 s ago gives 65.
        if (stay < 0 && startTime > 0) stay = (int) ((System.currentTimeMillis() - startTime) / 1000);
        // name, then |extra when extra is not empty, then |Ns when stay is 0 or more. Name read,
        // extra a and stay 65 give read|a|65s; stay -1 with startTime 0 gives read|a.
        String label = name + (extra == null || extra.isEmpty() ? "" : "|" + extra) + (stay < 0 ? "" : "|" + stay + "s");
        // The event id is sent as its decimal string, with the built label as the event value.
        MobclickAgent.onEvent(MyApplication.getAppContext(), String.valueOf(eventId), label);
    }

    // ---- navigation ----

    public static void go_to_book(Activity activity, String url, byte pageType) {
        // Opens the book screen with the Intent that bookIntent builds.
        activity.startActivity(bookIntent(activity, url, pageType));
    }

    public static void go_to_book(Activity activity, int bookId, byte pageType) {
        // Builds the detail page url from the id in the /id/N.html form that getBookId reads back.
        go_to_book(activity, "http://book-api.example/index.php?s=/Index/info/id/" + bookId + ".html", pageType);
    }

    public static void go_to_book_result(Activity activity, String url, byte pageType, int requestCode) {
        activity.startActivityForResult(bookIntent(activity, url, pageType), requestCode);
    }

    /**
     * BookActivity gets url as a String and pageType as a byte, so the receiver must read it with
     * the byte getter.
     */
    private static Intent bookIntent(Activity activity, String url, byte pageType) {
        return new Intent(activity, BookActivity.class).putExtra("url", url).putExtra("pageType", pageType);
    }

    public static void go_to_book_page(Activity activity, int bookId, int chapterId) {
        // bookId and chapterId go as int extras.
        activity.startActivity(new Intent(activity, BookPageActivity.class).putExtra("bookId", bookId).putExtra("chapterId", chapterId));
    }

    public static void go_to_book_page_result(Activity activity, int bookId, int chapterId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BookPageActivity.class).putExtra("bookId", bookId).putExtra("chapterId", chapterId), requestCode);
    }

    public static void go_to_book_getbook_more(Activity activity, String url) {
        activity.startActivity(new Intent(activity, BookMoreActivity.class).putExtra("url", url));
    }

    public static void go_to_book_getbooktype_activity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, BookGetBookTypeActivity.class).putExtra("url", url));
    }

    public static void go_to_bookclassify_activity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, BookClassifyActivity.class).putExtra("url", url));
    }

    public static void go_to_book_search_activity(Activity activity, String btype, String keyword, int searchType) {
        // btype goes as a String extra while getBookType returns an int, so callers convert it
        // first.
        activity.startActivity(new Intent(activity, BookSearchActivity.class).putExtra("btype", btype)
                .putExtra("keyword", keyword).putExtra("searchType", searchType));
    }

    public static void go_to_invite_friends_activity(Activity activity) {
        activity.startActivity(new Intent(activity, InviteFriendsActivity.class));
    }

    public static void go_to_invite_friends_activity_result(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, InviteFriendsActivity.class), requestCode);
    }

    // payment page; the result carries isPayed
    public static void go_to_recharge_result(Activity activity, String url) {
        // Request code 200 is fixed, so the caller's onActivityResult must check for it.
        activity.startActivityForResult(new Intent(activity, RechargeActivity.class).putExtra("web_url", url), 200);
    }

    public static void go_to_web(Activity activity, String url) {
        // WebviewActivity gets the address under web_url, while WebCanBackActivity below gets it
        // under url.
        activity.startActivity(new Intent(activity, WebviewActivity.class).putExtra("web_url", url));
    }

    public static void go_to_web_canback(Activity activity, String url, boolean isHotRead) {
        activity.startActivity(new Intent(activity, WebCanBackActivity.class).putExtra("url", url).putExtra("is_hot_read", isHotRead));
    }

    public static void go_to_web_canback_result(Activity activity, String url, boolean isHotRead) {
        // Request code 201 is fixed for this result.
        activity.startActivityForResult(new Intent(activity, WebCanBackActivity.class).putExtra("url", url).putExtra("is_hot_read", isHotRead), 201);
    }

    public static void go_to_withdraw_activity(Activity activity, int pageType) {
        // The int pageType is narrowed to a byte to match the extra type that go_to_book sends.
        activity.startActivity(new Intent(activity, WithdrawActivity.class).putExtra("pageType", (byte) pageType));
    }

    public static void go_to_withdraw_activity_result(Activity activity, int pageType, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WithdrawActivity.class).putExtra("pageType", (byte) pageType), requestCode);
    }

    public static void toNextActivity_result(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    // the user and privacy agreement is accepted once; refusing closes the app
    public static void checkShowAgreementDialog(final Activity activity) {
        // Once the agreed flag is stored this returns at once, so the dialog shows only until the
        // user agrees.
        if (ABPreferenceUtils.getBooleanParam("agreement_agreed", false)) return;
        new AgreementDialog(activity, new AgreementDialog.OnSubmitListener() {
            @Override
            public void onAgree() {
                // Only agreeing stores the flag; refusing stores nothing.
                ABPreferenceUtils.setBooleanParam("agreement_agreed", true);
            }

            @Override
            public void onDisagree() {
                // Finishes every activity on the app's stack, then this activity as well.
                ActivityStack.getInstance().finishAllActivities();
                activity.finish();
            }

            @Override
            public void userAgreement() {
                // The agreement pages open in WebviewActivity while the dialog stays up.
                go_to_web(activity, USER_AGREEMENT_URL);
            }

            @Override
            public void privacyAgreement() {
                go_to_web(activity, PRIVACY_AGREEMENT_URL);
            }
        }).show();
    }

    // ---- login and user info ----

    public static void wxLogin(Activity activity) {
        // The third argument asks the WeChat SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, getWxAppIDByPackageName(), true);
        if (!api.isWXAppInstalled()) {
            toast(activity, "您还没有装微信");
            return;
        }
        // The app id is registered with WeChat before the auth request is sent.
        api.registerApp(getWxAppIDByPackageName());
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user-profile scope. The state value is returned in WeChat's
        // auth reply, so the receiver can tell a login reply from others.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }

    // guest login: the reply {code, msg, data:{uid, sex}} is stored as the WeChat login stores its
    // user, then the main screen shows (or refreshes) for the new user
    public static void visitorLogin(final Activity activity) {
        OkGo.post(VISITOR_LOGIN_URL)
                .params("device", "android")
                .params("packageName", getPackageName())
                .params("channel", getMetaData(activity, "UMENG_CHANNEL"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // Any code other than 200 shows the server's msg and stores nothing.
                            if (json.getInt("code") != 200) {
                                toast(MyApplication.getAppContext(), json.optString("msg"));
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            // Sex is stored as 2 only when the reply says 2; a missing or other
                            // value stores 1.
                            ABPreferenceUtils.setIntParam("sex", data.optInt("sex", 1) == 2 ? 2 : 1);
                            // getString throws when uid is missing. The catch below then leaves
                            // is_user_logined as it was, though sex has already been written.
                            ABPreferenceUtils.setStringParam("user_id", data.getString("uid"));
                            ABPreferenceUtils.setBooleanParam("is_user_logined", true);
                            // On the main screen the current page reloads in place. From any other
                            // screen the main screen is started and this one finished.
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).switchPage(((MainActivity) activity).pageType, "", 1);
                            } else {
                                activity.startActivity(new Intent(activity, MainActivity.class));
                                activity.finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error the main screen stays as it is, while other screens
                        // move to the login screen.
                        toast(MyApplication.getAppContext(), Config.TOAST_NETWORKBROKEN_EXCEPTION);
                        if (!(activity instanceof MainActivity)) {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                            activity.finish();
                        }
                    }
                });
    }

    // device and user facts for the backend; the reply is not used
    public static void postUserInfoToServer(Context context) {
        // Sends the stored uid with the device brand, model, OS release, app version, channel and
        // package.
        OkGo.post(USER_INFO_URL)
                .params("uid", ABPreferenceUtils.getStringParam("user_id"))
                .params("device", "android")
                .params("brand", Build.BRAND)
                .params("model", Build.MODEL)
                .params("os_version", Build.VERSION.RELEASE)
                .params("version", getAppVersion(context))
                .params("channel", getMetaData(context, "UMENG_CHANNEL"))
                .params("packageName", context.getPackageName())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    // ---- share ----

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The bitmap is recycled only when asked, and only after compressing; callers must not use
        // it afterwards.
        if (needRecycle) bitmap.recycle();
        return out.toByteArray();
    }

    public static Bitmap createQRCode(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A quiet zone of one module instead of the library default of four, so the code fills
            // more of the bitmap.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                // BitMatrix is read by (x, y) and written row by row at index y * size + x. A size
                // of 300 fills 90,000 pixels.
                for (int x = 0; x < size; x++) pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure gives null, and addLogo passes a null source straight back.
            return null;
        }
    }

    // logo in the middle of the code, a fifth of its width
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null || logo == null) return src;
        int w = src.getWidth();
        int h = src.getHeight();
        // Scales the logo to a fifth of the code's width: a 500 px code and a 200 px logo give
        // scale 0.5, so the logo is drawn 100 px wide.
        float scale = w / 5f / logo.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling around the centre, then drawing the logo centred at its own size, keeps it
        // centred after scaling.
        canvas.scale(scale, scale, w / 2f, h / 2f);
        canvas.drawBitmap(logo, (w - logo.getWidth()) / 2f, (h - logo.getHeight()) / 2f, null);
        // Returns a new bitmap; src and logo are left as they are.
        return bitmap;
    }

    // scene 0 chat, 1 moments
    private static void sendWX(Context context, WXMediaMessage.IMediaObject object, String title, String desc, Bitmap thumb, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, getWxAppIDByPackageName());
        if (!api.isWXAppInstalled()) {
            toast(context, "您还没有装微信");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            // createScaledBitmap can return the same bitmap when it is already 150x150. The scaled
            // one is recycled only when it is a new bitmap, so the caller's bitmap stays usable.
            Bitmap small = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            msg.thumbData = bmpToByteArray(small, small != thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags the request so WeChat's reply can be matched to
        // it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 1 posts to Moments; any other value goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    // link card; the image url becomes the thumbnail, the app icon when it does not load
    public static void shareWX(final Context context, String url, final String title, final String desc, String imgUrl, final int scene) {
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        // Glide loads the image at 150x150 before sending. On failure the app icon is sent
        // instead, so the share goes out either way, but only once the load ends.
        Glide.with(context).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>(150, 150) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                sendWX(context, webpage, title, desc, resource, scene);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                sendWX(context, webpage, title, desc, BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon), scene);
            }
        });
    }

    public static void shareWXDesc(Context context, String title, String link, int scene) {
        WXTextObject textObject = new WXTextObject();
        // The text share puts title and link on two lines and uses the same text as the
        // description; no thumbnail is sent.
        textObject.text = title + "\n" + link;
        sendWX(context, textObject, title, textObject.text, null, scene);
    }

    public static void shareWXImage(Context context, Bitmap bitmap, int scene) {
        // The bitmap is both the image and, scaled to 150x150, the thumbnail. A scaled copy is
        // recycled; the original is not.
        sendWX(context, new WXImageObject(bitmap), null, null, bitmap, scene);
    }

    private static void sendQQ(Context context, Bundle params) {
        // context must be an Activity because shareToQQ takes one. The listener ignores every
        // result.
        Tencent.createInstance(QQ_APP_ID, context).shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void shareQQ(Context context, String url, String title, String summary, String imgUrl) {
        Bundle params = new Bundle();
        // The default type shares a link card built from title, summary, target url and image url.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl);
        sendQQ(context, params);
    }

    public static void shareQQDes(Context context, String title, String link) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        // The link serves as both summary and target; no image is sent.
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, link);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, link);
        sendQQ(context, params);
    }

    // QQ takes a local image file
    public static void shareQQImage(Context context, Bitmap bitmap) {
        // Writes share_qq.png to the external cache, or to the internal cache when there is none,
        // overwriting the previous share image. A write failure ends the share with no message.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "share_qq.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return;
        }
        Bundle params = new Bundle();
        // The image type shares only the local file path written above.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.getAbsolutePath());
        sendQQ(context, params);
    }
}

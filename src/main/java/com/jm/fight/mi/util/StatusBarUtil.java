package com.jm.fight.mi.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar helpers: the bar height read once at start, the bar styles, and top spacer views
 * sized to the bar.
 */
public class StatusBarUtil {

    /**
     * Status bar height in pixels; 0 until initStatusBarHeight has run.
     */
    public static int StatusBarHeight = 0;

    public static void initStatusBarHeight(Context context) {
        // Looks up the platform dimen by name. When it is missing the field keeps its previous
        // value, which is 0 at the start.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            StatusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
    }

    public static void initStatusBar(Activity activity, boolean transparent, boolean darkFont, boolean darkNavigationIcon) {
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        if (transparent) {
            immersionBar.transparentStatusBar();
        }
        // The builder settings take effect only on the final init(); without it nothing changes.
        immersionBar.statusBarDarkFont(darkFont).navigationBarDarkIcon(darkNavigationIcon).init();
    }

    /**
     * Switches the icons of the transparent status bar between dark and light.
     */
    public static void initStatusBarDark(Activity activity, boolean darkFont) {
        initStatusBar(activity, true, darkFont, true);
    }

    /**
     * Gives a spacer view the height of the status bar.
     */
    public static void fitsStatusBarView(View view) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Uses the stored height, so initStatusBarHeight must run first or the spacer collapses to
        // 0. The view must already have layout params.
        params.height = StatusBarHeight;
        view.setLayoutParams(params);
    }
}

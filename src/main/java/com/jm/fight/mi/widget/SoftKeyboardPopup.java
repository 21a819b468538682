/*
 * Measures the soft keyboard's height with a transparent, zero-width, full-height popup that
 * resizes with the keyboard. Every layout of the popup's content reaches checkKeyboardHeight
 * through GlobalLayoutListener. That check compares the display height with the bottom of the
 * visible frame and passes the result, along with the orientation, to the registered
 * KeyboardHeightListener. show only works once the activity's content view is attached, and close
 * drops the listener before dismissing, so no further heights are reported.
 */
package com.jm.fight.mi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.jm.book.jinlinge.R;

/**
 * <pre> 软键盘弹框 </pre>
 */

public class SoftKeyboardPopup extends PopupWindow {

    private Activity activity;
    /**
     * Last non-zero height seen in each orientation.
     */
    private int portraitHeight, landscapeHeight;
    private KeyboardHeightListener listener;

    View contentView;
    private View anchorView;

    public SoftKeyboardPopup(Activity activity) {
        super(activity);
        try {
            this.activity = activity;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popupwindow, null, false);
            setContentView(contentView);

            // Resize mode makes the popup's visible frame shrink when the keyboard opens, and that
            // shrinkage is what checkKeyboardHeight measures.
            setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            anchorView = activity.findViewById(android.R.id.content);

            setWidth(0);
            setHeight(LayoutParams.MATCH_PARENT);

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        } catch (Exception e) {
        }
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    final void checkKeyboardHeight() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int orientation = getOrientation();
        // For a 1920-pixel-tall display and a visible frame ending at 1200, this reports 720; a
        // frame reaching the display's bottom yields 0, meaning the keyboard is hidden.
        int keyboardHeight = size.y - rect.bottom;
        if (keyboardHeight == 0) {
            notifyListener(0, orientation);
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                portraitHeight = keyboardHeight;
                notifyListener(portraitHeight, orientation);
            } else {
                landscapeHeight = keyboardHeight;
                notifyListener(landscapeHeight, orientation);
            }
        }
    }

    public void close() {
        this.listener = null;
        dismiss();
    }

    public void show() {
        // Showing needs the content view attached to a window, and repeat calls while the popup is
        // already showing are ignored.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Set listener for keyboard height change.
     */
    public void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    private void notifyListener(int keyboardHeight, int orientation) {
        if (listener != null) {
            listener.onKeyboardChanged(keyboardHeight, orientation);
        }
    }
}

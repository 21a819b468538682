/*
 * Keeps one static loading dialog for the whole app and drives its timing through a Handler. Each
 * public show method first closes any current dialog, stores the context weakly, records a type
 * and posts a delayed message whose code equals that type. MyHander maps the message back to an
 * action. Types 0 and 3 build and show the dialog when the message arrives. Types 1 and 2 show the
 * dialog at once, and their message closes it after the delay.
 */
package com.jm.fight.mi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

import java.lang.ref.WeakReference;

public class LoadingDialogUtils {
    /**
     * At most one loading dialog exists, because every show method calls closeLoadingDialog first.
     */
    public static Dialog loadingDialog;
    /**
     * Created when the class is first initialised, so it is bound to that thread's looper.
     */
    private static Handler mHandler = new MyHander();
    private static WeakReference<Context> reference;
    /**
     * These type values double as Message.what codes in MyHander.handleMessage.
     */
    private static final byte DIALOG_TYPE_BG_TRANSTANT = 0x0;
    private static final byte DIALOG_TYPE_BG_WHITE = 0x1;
    private static final byte DIALOG_TYPE_BG_NO_ANIMATION = 0x2;
    private static final byte DIALOG_TYPE_BG_TRANSTANT_CANT_CANCEL = 0x3;
    private static int curDialogType;

    /**
     * The stored context is cast to Activity, so callers must pass an Activity; a null reference
     * counts as not living.
     */
    private static boolean isLiving() {
        if (reference == null
                || ((Activity) reference.get()).isDestroyed()
                || ((Activity) reference.get()).isFinishing()) {
            return false;
        }
        return true;
    }

    private static void showDelayLoadingDialog() {
        try {
            if (!isLiving()) return;
            LayoutInflater inflater = LayoutInflater.from(reference.get());
            View v;
            Config.getCurSex();
            v = inflater.inflate(R.layout.dialog_loading_boy, null);
            final LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);
            // Only the default transparent type has a layout click that dismisses and clears the
            // static dialog. The cancellable-later type installs an empty listener, so taps on the
            // layout are consumed without closing it.
            if (curDialogType == DIALOG_TYPE_BG_WHITE) {
                loadingDialog = new Dialog(reference.get(), R.style.LoadingDialogStyleBgWhite);
                loadingDialog.setCancelable(false);
            } else if (curDialogType == DIALOG_TYPE_BG_NO_ANIMATION) {
                loadingDialog = new Dialog(reference.get(), R.style.LoadingDialogStyleBgTransparent);
                loadingDialog.setCancelable(false);
            } else if (curDialogType == DIALOG_TYPE_BG_TRANSTANT_CANT_CANCEL) {
                loadingDialog = new Dialog(reference.get(), R.style.LoadingDialogStyleBgTransparent);
                loadingDialog.setCancelable(true);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                loadingDialog = new Dialog(reference.get(), R.style.LoadingDialogStyleBgTransparent);
                loadingDialog.setCancelable(true);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                });
            }
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ImageView imageView = (ImageView) v.findViewById(R.id.img_loader);
            //通过ImageView获取到AnimationDrawable
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();

            if (reference.get() instanceof BookPageActivity) {
                Util.showImmersionDialog((Activity) reference.get(), loadingDialog, true);
            }

            Window dialogWindow = loadingDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度

            // The default type wraps its height around the content; every other type fills the
            // screen.
            if (curDialogType == DIALOG_TYPE_BG_WHITE) {
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;    //高度
                animationDrawable.start();
            } else if (curDialogType == DIALOG_TYPE_BG_NO_ANIMATION) {
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;    //高度
                // INVISIBLE keeps the loader's space in the layout while hiding it, and the
                // animation is never started.
                imageView.setVisibility(View.INVISIBLE);
            } else if (curDialogType == DIALOG_TYPE_BG_TRANSTANT_CANT_CANCEL) {
                p.height = ViewGroup.LayoutParams.MATCH_PARENT;    //高度
                animationDrawable.start();
            } else {
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;   //高度
                animationDrawable.start();
            }

            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(p);     //设置生效
            Util.focusNotAle(dialogWindow);
            loadingDialog.show();
            Util.hideNavigationBar(dialogWindow);
            Util.clearFocusNotAle(dialogWindow);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } catch (Exception e) {

        }
    }

    //显示加载框
    public static void showLoadingDialog(Context context) {
        // 0.8f becomes an 800 ms wait before the dialog appears, so short operations never show
        // it.
        showLoadingDialog(context, 0.8f);
    }

    /**
     * Shown immediately; message 2 arrives after delay seconds and closes it, for example 1.5f
     * closes it after 1500 ms.
     */
    public static void showLoadingDialogBgNoAnimation(Context context, float delay) {
        closeLoadingDialog();
        reference = new WeakReference<Context>(context);
        curDialogType = DIALOG_TYPE_BG_NO_ANIMATION;
        showDelayLoadingDialog();
        mHandler.sendEmptyMessageDelayed(curDialogType, (int) (delay * 1000));
    }

    /**
     * Shown immediately with a white background; message 1 closes it after the delay.
     */
    public static void showLoadingDialogBgWhite(Context context, float delay) {
        closeLoadingDialog();
        reference = new WeakReference<Context>(context);
        curDialogType = DIALOG_TYPE_BG_WHITE;
        showDelayLoadingDialog();
        mHandler.sendEmptyMessageDelayed(curDialogType, (int) (delay * 1000));
    }

    /**
     * Nothing appears now; message 3 builds the dialog after the delay.
     */
    public static void showLoadingDialogCantCancel(Context context, float delay) {
        closeLoadingDialog();
        reference = new WeakReference<Context>(context);
        curDialogType = DIALOG_TYPE_BG_TRANSTANT_CANT_CANCEL;
        mHandler.sendEmptyMessageDelayed(curDialogType, (int) (delay * 1000));
    }

    //显示加载框
    public static void showLoadingDialog(Context context, float delay) {
        // Message 0 shows the dialog after the delay unless closeLoadingDialog runs first and
        // removes it.
        closeLoadingDialog();
        reference = new WeakReference<Context>(context);
        curDialogType = DIALOG_TYPE_BG_TRANSTANT;
        mHandler.sendEmptyMessageDelayed(curDialogType, (int) (delay * 1000));
    }

    //关闭加载框
    public static void closeLoadingDialog() {
        // Clearing every pending message first stops a scheduled show or close from firing after
        // this call.
        try {
            if (mHandler != null)
                mHandler.removeCallbacksAndMessages(null);
            if (reference.get() instanceof BookPageActivity) {
                Util.showImmersionDialog((Activity) reference.get(), loadingDialog, false);
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (reference != null)
                reference = null;

        } catch (Exception e) {

        }
    }

    public static class MyHander extends Handler {
        private static WeakReference<Context> myreference;

        public void MyHander(Context context) {
            myreference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0 and 3 show the dialog, 1 and 2 close it, and any other code is ignored.
            switch (msg.what) {
                case 0x0:
                    showDelayLoadingDialog();
                    break;
                case 0x1:
                case 0x2:
                    closeLoadingDialog();
                    break;
                case 0x3:
                    showDelayLoadingDialog();
                    break;
            }
        }
    }

}

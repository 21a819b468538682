/*
 * Base dialog that, on every dismissal, clears the views under mParentView and then calls the
 * optional onDismissListener that a subclass assigns. Subclasses set that field instead of calling
 * setOnDismissListener, which would replace this handler.
 */
package com.jm.fight.mi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.jm.fight.mi.util.Util;

/**
 * <pre> Dialog基类 </pre>
 */

public class BaseDialog extends Dialog {

    protected View mParentView;
    protected BaseDialog.OnDismissListener onDismissListener;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init (){
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // mParentView is read when the dismissal happens, not at construction, because
                // subclasses have not inflated it yet at that point.
                Util.clearAllViewMemory((ViewGroup) mParentView);
                if(null!=onDismissListener) onDismissListener.onDismiss();
            }
        });
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}

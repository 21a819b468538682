/*
 * Shows a fixed-size tip whose text reports the configured ad-free time, and forwards the confirm
 * tap and the dialog's dismissal to one optional listener. The constructor runs init once: init
 * sizes the window, fills in the text and wires the confirm button. A confirm tap calls onOk and
 * then dismisses. Because BaseDialog turns every dismissal into onDismiss, the listener sees onOk
 * followed by onDismiss. Back-press and outside taps also dismiss the dialog, and they produce
 * only onDismiss.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.widget.DebouncedClickListener;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

/**
 * <pre> 免广告时长提示 </pre>
 */

public class AdFreeTipDialog extends BaseDialog {

    private OnSubmitListener mOnSubmitListener;
    private Context mContext;

    /**
     * Debounced, so a second tap on the same view id within a second is dropped.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_relative:
                    if (null != mOnSubmitListener) mOnSubmitListener.onCancel();
                    dismiss();
                    break;
                case R.id.ok_relative:
                    if (null != mOnSubmitListener) mOnSubmitListener.onOk();
                    dismiss();
                    break;
            }
        }
    };

    public AdFreeTipDialog(@NonNull Context context) {
        // Field initializers such as clickListener run after this super call and before init, so
        // init can attach the listener.
        super(context, R.style.CommonDialogTheme);
        this.mContext = context;

        init();
    }

    private void init() {
        //获取对话框宽高
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_262);
        int height = (int) res.getDimension(R.dimen.dp_150);

        if (null == mParentView)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ad_free_tip, null);
        //设置点击返回键可以消失
        setCancelable(true);
        //设置点击屏幕外可以消失
        setCanceledOnTouchOutside(true);
        setContentView(mParentView);
        //获取对话框所在的窗体
        Window window = getWindow();
        // Without a window, init stops here, which leaves the tip text, the confirm button and the
        // dismiss hook unset.
        if (null == window) return;
        //设置宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);

        // Whatever the config returns is turned into a string and substituted into the format
        // resource, so a value of 30 appears as "30" in the tip.
        String tip = String.format(mContext.getResources().getString(R.string.txt_adfree_time_tip), Config.getAdFreeTime() + "");
        Util.setText(mParentView, R.id.txt_tip_title, tip);
        Util.setOnClickListener(mParentView, R.id.ok_relative, clickListener);
        onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != mOnSubmitListener) mOnSubmitListener.onDismiss();
            }
        };
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.mOnSubmitListener = listener;
    }

    public interface OnSubmitListener {
        void onOk();

        void onCancel();

        void onDismiss();
    }
}

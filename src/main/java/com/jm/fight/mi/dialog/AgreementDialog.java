/*
 * Presents the user and privacy agreements in a large modal that the back key and outside taps
 * cannot close, so only the agree or disagree buttons dismiss it. The listener given to the
 * constructor receives one callback per button. The two agreement links only notify the listener
 * and leave the dialog open, while agree and disagree notify it and then dismiss. No dismiss hook
 * is set, so a dismissal runs only BaseDialog's view cleanup.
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

/**
 * <pre> 用户协议及隐私协议 </pre>
 */

public class AgreementDialog extends BaseDialog {

    private Context mContext;
    private OnSubmitListener mOnSubmitListener;

    /**
     * Taps on the same view id closer than a second apart are ignored by the base listener, so a
     * double tap cannot fire onAgree twice.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            switch (v.getId()) {
                case R.id.tv_dialog_agreement_user: // 用户协议
                    if (null != mOnSubmitListener) mOnSubmitListener.userAgreement();
                    break;
                case R.id.tv_dialog_agreement_privacy: // 隐私协议
                    if (null != mOnSubmitListener) mOnSubmitListener.privacyAgreement();
                    break;
                case R.id.tv_dialog_agreement_disagree: // 不同意
                    // Notifies before dismissing, so the listener runs while the dialog is still
                    // showing.
                    if (null != mOnSubmitListener) mOnSubmitListener.onDisagree();
                    dismiss();
                    break;
                case R.id.tv_dialog_agreement_agree: // 同意
                    if (null != mOnSubmitListener) mOnSubmitListener.onAgree();
                    dismiss();
                    break;
            }
        }
    };

    public AgreementDialog(@NonNull Context context, OnSubmitListener listener) {
        super(context, R.style.CommonDialogTheme);
        this.mContext = context;
        this.mOnSubmitListener = listener;

        init();
    }

    private void init() {
        //获取对话框宽高
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_300);
        int height = (int) res.getDimension(R.dimen.dp_530);

        if (null == mParentView)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement, null);
        //设置点击屏幕不能消失
        setCanceledOnTouchOutside(false);
        //设置点击键盘back按键不能消失
        setCancelable(false);
        setContentView(mParentView);
        //获取对话框所在的窗体
        Window window = getWindow();
        // Without a window, init returns before the four click listeners are attached.
        if (null == window) return;
        //设置宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);

        mParentView.findViewById(R.id.tv_dialog_agreement_user).setOnClickListener(clickListener);
        mParentView.findViewById(R.id.tv_dialog_agreement_privacy).setOnClickListener(clickListener);
        mParentView.findViewById(R.id.tv_dialog_agreement_disagree).setOnClickListener(clickListener);
        mParentView.findViewById(R.id.tv_dialog_agreement_agree).setOnClickListener(clickListener);
    }

    /**
     * Replaces the listener passed to the constructor; null silences all four callbacks, since
     * each one is null-checked.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.mOnSubmitListener = listener;
    }

    public interface OnSubmitListener {
        void onAgree();

        void onDisagree();

        void userAgreement();

        void privacyAgreement();
    }
}

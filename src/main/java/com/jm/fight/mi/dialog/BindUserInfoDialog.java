/*
 * Shows a small modal with a close icon plus a title, body text and submit button, whose texts are
 * set through setters. The back key and outside taps are disabled. Close dismisses silently, while
 * submit calls onSubmit and then dismisses. No dismiss hook is assigned, so only BaseDialog's view
 * cleanup runs on dismissal.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class BindUserInfoDialog extends BaseDialog {

    /**
     * Looked up once in init, so the setters can change their text after construction.
     */
    private TextView mTv_dialog_title, mTv_dialog_content, mTv_dialog_submit;
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            switch (v.getId()) {
                // Closing reports nothing to the listener; only the submit button produces a
                // callback.
                case R.id.iv_dialog_close:
                    dismiss();
                    break;
                case R.id.tv_dialog_submit:
                    if (null != mOnSubmitListener) mOnSubmitListener.onSubmit();
                    dismiss();
                    break;
            }
        }
    };

    public BindUserInfoDialog(@NonNull Context context, OnSubmitListener listener) {
        super(context, R.style.CommonDialogTheme);
        this.mContext = context;
        this.mOnSubmitListener = listener;
        init();
    }

    private void init() {
        //获取对话框宽高
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_230);
        int height = (int) res.getDimension(R.dimen.dp_160);

        if (null == mParentView)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_binduserinfo, null);
        //设置点击返回键不能消失
        setCancelable(false);
        //设置点击屏幕不能消失
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);
        //获取对话框所在的窗体
        Window window = getWindow();
        // Returning here leaves the three text views null, and the setters below depend on init
        // having reached the lookups.
        if (null == window) return;
        //设置宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);

        mTv_dialog_title = (TextView) mParentView.findViewById(R.id.tv_dialog_title);
        mTv_dialog_content = (TextView) mParentView.findViewById(R.id.tv_dialog_content);
        mTv_dialog_submit = (TextView) mParentView.findViewById(R.id.tv_dialog_submit);

        mParentView.findViewById(R.id.iv_dialog_close).setOnClickListener(clickListener);
        mTv_dialog_submit.setOnClickListener(clickListener);
    }

    /**
     * This overloads Dialog.setTitle with a String parameter. A String argument selects it and
     * sets the layout's title view, while a CharSequence argument goes to Dialog's own window
     * title instead.
     */
    public void setTitle(String title) {
        mTv_dialog_title.setText(title);
    }

    public void setContentText(String content) {
        mTv_dialog_content.setText(content);
    }

    public void setSubmitText(String submitting) {
        mTv_dialog_submit.setText(submitting);
    }

    /**
     * Replaces the constructor's listener; with null, submit only dismisses.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.mOnSubmitListener = listener;
    }


    public interface OnSubmitListener {
        void onSubmit();
    }
}

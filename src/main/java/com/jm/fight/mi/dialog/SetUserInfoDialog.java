/*
 * Asks the user for a single line of text in a fixed-size dialog that cannot be cancelled by back
 * or outside taps. The constructor builds the view and caches the title and input views. setTitle
 * and setInputText fill them in, and the submit button hands the trimmed text to OnSubmitListener.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class SetUserInfoDialog extends BaseDialog {
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;
    private TextView mTv_dialog_title;
    private EditText mEt_dialog_input;

    public SetUserInfoDialog(@NonNull Context context, OnSubmitListener onSubmitListener) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        mOnSubmitListener = onSubmitListener;
        init();
    }

    /**
     * Runs from the constructor. If getWindow() returns null it stops before caching the title and
     * input views, and setTitle and setInputText would then fail.
     */
    private void init() {
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_300);
        int height = (int) res.getDimension(R.dimen.dp_200);
        if (mParentView == null) {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_setuserinfo, null);
        }
        // The dialog closes only through the two close controls or a successful submit.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        mTv_dialog_title = (TextView) mParentView.findViewById(R.id.tv_dialog_title);
        mEt_dialog_input = (EditText) mParentView.findViewById(R.id.et_dialog_input);

        mParentView.findViewById(R.id.iv_dialog_close).setOnClickListener(clickListener);
        mParentView.findViewById(R.id.tv_dialog_submit).setOnClickListener(clickListener);
        mParentView.findViewById(R.id.tv_dialog_close).setOnClickListener(clickListener);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument selects this version, which
     * writes the fixed prompt plus title into the layout's title view instead of the window title.
     */
    public void setTitle(String title) {
        mTv_dialog_title.setText("请输入" + title);
    }

    /**
     * Moves the cursor to the end of the text; input must be non-null because its length is read.
     */
    public void setInputText(String input) {
        mEt_dialog_input.setText(input);
        mEt_dialog_input.setSelection(input.length());
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View view) {
            switch (view.getId()) {
                case R.id.iv_dialog_close:
                case R.id.tv_dialog_close:
                    dismiss();
                    break;

                case R.id.tv_dialog_submit:
                    if (mOnSubmitListener != null) {
                        // Trimming means "  abc " is submitted as "abc", while "   " trims to
                        // empty.
                        String input = mEt_dialog_input.getText().toString().trim();
                        // Empty input shows a toast and returns early, so the dialog stays open
                        // for another try.
                        if (TextUtils.isEmpty(input)) {
                            Util.toast(MyApplication.getInstance(), "请输入内容");
                            return;
                        }
                        // With no listener set, submit skips validation and only dismisses.
                        mOnSubmitListener.onSubmit(input);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Replaces the constructor's listener; null makes submit only dismiss.
     */
    public void setOnSubmitListener(OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
    }

    public interface OnSubmitListener {
        void onSubmit(String input);
    }
}

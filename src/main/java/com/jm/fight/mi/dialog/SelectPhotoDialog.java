/*
 * Builds a fixed-size, cancellable two-choice dialog in the constructor and reports which option
 * was picked. Each choice calls the matching OnSubmitListener method, if one is set, and then
 * dismisses the dialog.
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

public class SelectPhotoDialog extends BaseDialog {
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;

    public SelectPhotoDialog(@NonNull Context context, OnSubmitListener onSubmitListener) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        mOnSubmitListener = onSubmitListener;
        init();
    }

    /**
     * Runs from the constructor, so the view and click handlers exist before show().
     */
    private void init() {
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_250);
        int height = (int) res.getDimension(R.dimen.dp_120);
        // mParentView is inherited from BaseDialog and is inflated here only if it is still null.
        if (mParentView == null) {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_selectphoto, null);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mParentView);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is sized from the dp_250 and dp_120 dimensions rather than from its content.
        params.width = width;
        params.height = height;
        window.setAttributes(params);

        mParentView.findViewById(R.id.tv_dialog_picture).setOnClickListener(clickListener);
        mParentView.findViewById(R.id.tv_dialog_photo).setOnClickListener(clickListener);
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View view) {
            switch (view.getId()) {
                // The callback runs before dismiss(); with no listener set, the tap just closes
                // the dialog.
                case R.id.tv_dialog_picture:
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.onPicture();
                    }
                    dismiss();
                    break;

                case R.id.tv_dialog_photo:
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.onPhoto();
                    }
                    dismiss();
                    break;

            }
        }
    };

    /**
     * Replaces the constructor's listener; null is allowed and makes both options only dismiss.
     */
    public void setOnSubmitListener(OnSubmitListener mOnSubmitListener) {
        this.mOnSubmitListener = mOnSubmitListener;
    }

    public interface OnSubmitListener {
        void onPicture();

        void onPhoto();
    }
}

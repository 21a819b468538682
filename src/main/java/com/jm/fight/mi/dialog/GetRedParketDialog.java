/*
 * Shows a fixed 336×400 dp dialog that cannot be cancelled; its only wired control is the image
 * view iv_dialog_coin_bg. Tapping that image calls the listener's onSubmit and then dismisses. The
 * dismissal hook set in init forwards to onDismiss. onSubmit is reached only through that tap.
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

public class GetRedParketDialog extends BaseDialog {
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;

    public GetRedParketDialog(@NonNull Context context, OnSubmitListener listener) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        mOnSubmitListener = listener;
        init();
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            // Reacts only to the image view's id, reporting submit before dismissing.
            if (v.getId() == R.id.iv_dialog_coin_bg) {
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.onSubmit();
                }
                dismiss();
            }

        }
    };

    private void init() {
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_336);
        int height = (int) res.getDimension(R.dimen.dp_400);

        if (mParentView == null)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_getredparket, null);

        // Back key and outside taps are both disabled, so the image tap or a dismiss call closes
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.setContentView(mParentView);

        Window dialogWindow = getWindow();
        // With no window, init returns before the click and dismiss hooks are attached.
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);

        mParentView.findViewById(R.id.iv_dialog_coin_bg).setOnClickListener(clickListener);
        onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.onDismiss();
                }
            }
        };
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit();

        void onDismiss();
    }

}

/*
 * Shows a fixed 190×190 dp dialog that cannot be cancelled, with an amount label and one button.
 * The constructor inflates the layout and wires it in init. Tapping the button calls the
 * listener's onSubmit and then dismisses. The dismissal hook set in init forwards to the
 * listener's onDismiss. Callers fill in the amount with setCoinNum and the button text with
 * setButtonText or setSubmitText.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class GetCashDialog extends BaseDialog {
    private TextView mTv_coins;
    private TextView mTv_sign;
    private ImageView mIv_coins_bg;
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;

    public GetCashDialog(@NonNull Context context, OnSubmitListener listener) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        mOnSubmitListener = listener;
        init();
    }

    /**
     * Built by a field initializer, which runs after super returns and before the constructor
     * body, so it already exists when init attaches it. Only the button id is handled, and submit
     * is reported before dismiss.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            if (v.getId() == R.id.tv_welfare_sign) {
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.onSubmit();
                }
                dismiss();
            }

        }
    };

    private void init() {
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_190);
        int height = (int) res.getDimension(R.dimen.dp_190);

        if (mParentView == null)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_getcash, null);

        // Back key and outside taps are both disabled, so closing depends on the button or a
        // dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.setContentView(mParentView);

        Window dialogWindow = getWindow();
        // With no window, init stops here: the view fields stay null and no click or dismiss hooks
        // are installed.
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);

        mTv_coins = (TextView) mParentView.findViewById(R.id.tv_dialog_coins);
        mIv_coins_bg = (ImageView) mParentView.findViewById(R.id.iv_dialog_coin_bg);


        mTv_sign = mParentView.findViewById(R.id.tv_welfare_sign);
        mTv_sign.setOnClickListener(clickListener);
        onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.onDismiss();
                }
            }
        };
    }


    public void setButtonText(String btnText) {
        Util.setText(mParentView, R.id.tv_welfare_sign, btnText);
    }

    public void setCoinNum(int coinNum) {
        // Appends the unit 元 to the integer, so 5 shows as 5元.
        mTv_coins.setText(coinNum + "元");
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }

    /**
     * Writes the same button view as setButtonText, but through the cached field instead of an id
     * lookup.
     */
    public void setSubmitText(String message) {
        mTv_sign.setText(message);
    }

    public interface OnSubmitListener {
        void onSubmit();

        void onDismiss();
    }

}

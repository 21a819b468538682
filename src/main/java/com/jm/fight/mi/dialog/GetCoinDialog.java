/*
 * Shows a fixed 200×200 dp reward dialog that cannot be cancelled, with a coin amount, a title and
 * one button. As soon as the dialog is built, the coin background image starts spinning. The
 * button calls the listener's onSubmit and then dismisses, and the dismissal hook set in init
 * forwards to onDismiss. Callers set the amount with setCoinNum or setCoinNumAndTitle and the
 * button text with setSubmitText.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class GetCoinDialog extends BaseDialog {
    private TextView mTv_coins;
    /**
     * This field hides the mParentView that the sibling dialogs inherit from BaseDialog; every use
     * in this class reads and writes this one.
     */
    private View mParentView;
    private TextView mTv_sign;
    private ImageView mIv_coins_bg;
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;
    private TextView mtv_dialog_title;

    public GetCoinDialog(@NonNull Context context, OnSubmitListener listener) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        mOnSubmitListener = listener;
        init();
    }

    /**
     * Only the button id triggers it, and submit is reported before the dialog is dismissed.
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
        int width = (int) res.getDimension(R.dimen.dp_200);
        int height = (int) res.getDimension(R.dimen.dp_200);

        if (mParentView == null)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_getcoin, null);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.setContentView(mParentView);

        Window dialogWindow = getWindow();
        // With no window, init returns here: views stay unbound, no dismiss hook is set and no
        // animation starts.
        if (dialogWindow == null) return;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);

        mTv_coins = (TextView) mParentView.findViewById(R.id.tv_dialog_coins);
        mtv_dialog_title = (TextView) mParentView.findViewById(R.id.tv_dialog_title);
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
        // Runs last because the animation starts on mIv_coins_bg, which is looked up just above.
        showAnimation();
    }

    /**
     * 设置金币旋转动画
     */
    private void showAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        // The linear interpolator replaces whatever the resource sets, so the rotation turns at a
        // constant speed.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mIv_coins_bg.startAnimation(rotateAnimation);
    }

    public void setCoinNum(int coinNum) {
        // Appends the unit 金币, so 50 shows as 50金币.
        mTv_coins.setText(coinNum + "金币");
    }

    public void setCoinNumAndTitle(int coinNum,String title){
        mTv_coins.setText(coinNum + "金币");
        // An empty title keeps the layout's own title. The title must not be null, since isEmpty
        // is called on it.
        if (!title.isEmpty())
            mtv_dialog_title.setText(title);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }

    public void setSubmitText(String message) {
        mTv_sign.setText(message);
    }

    public interface OnSubmitListener {
        void onSubmit();

        void onDismiss();
    }

}

/*
 * A fixed-size, non-cancelable dialog that offers two ways to collect coins and reports the user's
 * choice to an OnSubmitListener. The constructor runs init, which inflates the layout, sizes the
 * window, wires both clickable views to one debounced listener and starts a spinning background.
 * setCoinNum and setSubmitText fill in the text afterwards. Either choice closes the dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class GetVideoCoinDialog extends BaseDialog{

    private TextView mTv_coins;
    private ImageView mIv_coins_bg;
    private TextView mTv_sign;
    private LinearLayout mll_video;
    private Context mContext;
    private OnSubmitListener mOnSubmitListener;

    /**
     * Both clickable views share this listener. Each branch calls back only if a listener is set,
     * but dismisses either way, so the dialog closes even with a null listener.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View view) {
            switch (view.getId()) {
                case R.id.tv_welfare_sign:
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.onGetCoin();
                    }
                    dismiss();
                    break;
                case R.id.ll_welfare_video:
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.onGetVideoCoin();
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * init runs here, so the setters can be called as soon as the dialog is constructed.
     */
    public GetVideoCoinDialog(@NonNull Context context, OnSubmitListener onSubmitListener) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        this.mOnSubmitListener = onSubmitListener;
        init();

    }
    private void init() {
        Resources resources = getContext().getResources();
        // Both sides read dp_200, so the window is square.
        int w = (int) resources.getDimension(R.dimen.dp_200);
        int h = (int) resources.getDimension(R.dimen.dp_200);
        // An existing parent view is reused; the layout is inflated only when none is set yet.
        if (mParentView == null) {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_getvideocoin, null);
        }
        // Back press and outside touches are both ignored, so only the two choices close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);
        Window window = getWindow();
        // With no window, init stops here, so sizing, view lookups, click wiring and the animation
        // are all skipped.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = w;
        lp.height = h;
        window.setAttributes(lp);
        mTv_coins = mParentView.findViewById(R.id.tv_dialog_coins);
        mIv_coins_bg = mParentView.findViewById(R.id.iv_dialog_coin_bg);
        mTv_sign = mParentView.findViewById(R.id.tv_welfare_sign);
        mll_video = mParentView.findViewById(R.id.ll_welfare_video);

        mTv_sign.setOnClickListener(clickListener);
        mll_video.setOnClickListener(clickListener);

        showAnimation();
    }

    public void setCoinNum(int number) {
        // For example, 50 shows "50金币".
        mTv_coins.setText(number + "金币");
    }

    public void setSubmitText(String submitText) {
        mTv_sign.setText(submitText);
    }

    private void showAnimation() {
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        //匀速绕转
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIv_coins_bg.startAnimation(operatingAnim);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        // The click handler reads this field at click time, so a replacement applies from the next
        // click.
        this.mOnSubmitListener = listener;
    }

    public interface OnSubmitListener {
        void onGetCoin();

        void onGetVideoCoin();
    }
}

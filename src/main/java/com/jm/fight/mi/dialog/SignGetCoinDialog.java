/*
 * Shows a daily sign-in dialog for day signNum (clamped to 1..7) and reports the coin reward
 * through OnSubmitListener. The constructor clamps the day and calls init(), which inflates the
 * layout, writes the day text, moves the "today" marker and colours the six connectors between the
 * seven day items. A click on claim or close passes the base reward from rewardCoins to onClose. A
 * click on watch-video passes four times that reward to onWatchVideo when a rewarded ad is ready,
 * and otherwise falls back to onClose. Every click path then dismisses the dialog.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

/**
 * 签到领取金币
 * 条件： >=1 天：20 金币
 * >=2 天：25 金币
 * >=3 天：30 金币
 * >=4 天：35 金币
 * >=5 天：40 金币
 * >=6 天：45 金币
 * >=7 天：50 金币
 * 观看视频奖励四倍
 */
public class SignGetCoinDialog extends BaseDialog {
    private Context mContext;
    private int signNum = 1;//天数
    /**
     * Base reward per day, indexed by signNum - 1; for example day 3 gives 30 coins, or 120
     * through the video path.
     */
    private int[] rewardCoins = {20, 25, 30, 35, 40, 45, 50};

    public interface OnSubmitListener {

        void onWatchVideo(int coinNum);

        void onClose(int coinNum);
    }

    private OnSubmitListener mOnSubmitListener;

    /**
     * Clamps the day into 1..7 before init() so that every rewardCoins[signNum - 1] lookup stays
     * in bounds; for example 0 becomes 1 and 10 becomes 7.
     */
    public SignGetCoinDialog(@NonNull Context context, int signNum) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        this.signNum = signNum;
        if (signNum > 7) {
            this.signNum = 7;
        }
        if (signNum < 1) {
            this.signNum = 1;
        }
        init();
    }

    private void init() {
        Resources res = getContext().getResources();
        if (mParentView == null)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_getcoin, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);
        // Without a window, init stops here, so the texts, the marker and the click listeners are
        // never set.
        if (getWindow() == null) {
            return;
        }

        ImageView today_drawable = (ImageView) Util.findViewById(mParentView, R.id.today_drawable_tip);
        String str_sign_day_tip = String.format(res.getString(R.string.txt_sign_day_tip), signNum + "");
        Util.setText(mParentView, R.id.sign_day_tip, str_sign_day_tip);//今日签到

        for (int i = 0; i < 7; i++) {
            // The drawable and the container id for day i are looked up by the name
            // "sign_day_item" + i, so the layout and resources need sign_day_item0 to
            // sign_day_item6.
            int drawable_id = res.getIdentifier("sign_day_item" + i, "drawable", getContext().getPackageName());
            int linerId = res.getIdentifier("sign_day_item" + i, "id", getContext().getPackageName());
            View v_sign_day_item = Util.findViewById(mParentView, linerId);
            if (v_sign_day_item != null) {
                Util.setImageDrawable(v_sign_day_item, R.id.img_sign_day_item, res.getDrawable(drawable_id));
                // With signNum in 1..7 this picks item signNum - 1; for example day 3 puts the
                // marker over item 2.
                if (i == (signNum - 1) % 7) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) today_drawable.getLayoutParams();
                    // Clears the marker's existing ALIGN_LEFT anchor before setting the new one,
                    // so it aligns to today's item only.
                    layoutParams.removeRule(RelativeLayout.ALIGN_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, linerId);
                    today_drawable.setLayoutParams(layoutParams);
                }
                Util.setText(v_sign_day_item, R.id.sign_day_tip, (i + 1) + "天");
            }

            // Seven items have six connectors between them, so connector i exists only for i in
            // 0..5.
            if (i < 6) {
                int line_id = res.getIdentifier("sign_day_line" + i, "id", getContext().getPackageName());
                View v_sign_day_item_line = Util.findViewById(mParentView, line_id);
                // Connector i is yellow when it lies before today; for example on day 3 connectors
                // 0 and 1 are yellow and 2 to 5 are grey.
                if (i < signNum - 1) {
                    v_sign_day_item_line.setBackgroundColor(Color.parseColor("#fed805"));
                } else {
                    v_sign_day_item_line.setBackgroundColor(Color.parseColor("#d4d4d4"));
                }
            }
        }

        Util.setOnClickListener(mParentView, R.id.ll_watch_video, clickListener);
        Util.setOnClickListener(mParentView, R.id.get_coin_relative, clickListener);
        Util.setOnClickListener(mParentView, R.id.rl_close, clickListener);
    }

    /**
     * A field initializer runs after super() and before the constructor body, so this listener is
     * already assigned when init() attaches it.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.get_coin_relative:
                case R.id.rl_close:
                    if (mOnSubmitListener != null) {
                        // Claiming and closing give the same base reward; with no listener set,
                        // the dialog is just dismissed.
                        int coinNum = rewardCoins[signNum - 1];
                        mOnSubmitListener.onClose(coinNum);
                    }
                    dismiss();
                    break;
                case R.id.ll_watch_video:
                    if (mOnSubmitListener != null) {
                        // If no rewarded ad is ready, the user sees a toast and still gets the
                        // base reward through onClose instead of the fourfold reward.
                        if (!AdManager.getInstance().isRewardedVideoReady2()) {
                            Util.toast(MyApplication.getInstance(), "很抱歉，暂时还没合适的广告加载!");
                            int coinNum = rewardCoins[signNum - 1];
                            mOnSubmitListener.onClose(coinNum);
                        } else {
                            int coinNum = rewardCoins[signNum - 1] * 4;
                            mOnSubmitListener.onWatchVideo(coinNum);
                        }
                    }
                    dismiss();
                    break;

            }

        }
    };

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }
}

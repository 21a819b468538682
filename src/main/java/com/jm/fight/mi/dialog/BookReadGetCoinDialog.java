/*
 * Builds a full-screen coin reward dialog that cannot be cancelled, whose look depends on a
 * version type and a dialog type, and reports the user's choice through OnSubmitListener. The
 * constructor stores the reward data and calls init, which picks one of two layout builders. Each
 * builder inflates its layout, picks background and button images, computes the doubled reward,
 * wires clickListener to the buttons and posts a delayed orientation pass. The constructor must
 * run on a thread with a Looper, because it creates a Handler there, and with an Activity context,
 * because the orientation pass casts mContext to Activity.
 */
package com.jm.fight.mi.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

import java.util.Random;

public class BookReadGetCoinDialog extends BaseDialog
{
    /**
     * Values compared against curDialogType: READ_REWARD picks random artwork and a 10x doubling,
     * and any other value takes the online branch, where artwork comes from strCommandType and the
     * doubling is 6x.
     */
    public static byte DIALOG_TYPE_ONLINE_REWARD = 0;
    public static byte DIALOG_TYPE_READ_REWARD = 1;

    //版本类型
    public static int VERSION_TYPE_MOHU = 1;
    public static int VERSION_TYPE_QINGXI = 2;
    /**
     * Any value other than the two version constants is rewritten to VERSION_TYPE_MOHU by init.
     */
    private int curVersionType = VERSION_TYPE_MOHU;

    private Context mContext;

    private OnSubmitListener mOnSubmitListener;
    private int curDialogType = DIALOG_TYPE_READ_REWARD;

    /**
     * Base amount, passed unchanged to onClose.
     */
    private int rewardCoinNum;
    /**
     * Set by the layout builder; stays 0 if the builder returns early because the window is null.
     */
    private int doubleRewardCoinNum;
    /**
     * Sent back to the listener, with "D" appended on the watch-video path; in the online branch
     * it also picks the artwork.
     */
    private  String strCommandType = "";

    /**
     * init runs inside the constructor, so the view is ready before any setter; the listener is
     * read only at click time, so setting it after construction is enough.
     */
    public BookReadGetCoinDialog(@NonNull Context context, int dialogType, int rwardNum, String strType, int version)
    {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        curDialogType = dialogType;
        rewardCoinNum = rwardNum;
        this.strCommandType = strType;
        curVersionType = version;
        init();
    }

    /**
     * Example: version 5 matches neither constant, so curVersionType becomes VERSION_TYPE_MOHU and
     * the MoHu layout is built.
     */
    private void init()
    {
        if (curVersionType == VERSION_TYPE_QINGXI)
        {
            initViewQingXi();
        }
        else if (curVersionType == VERSION_TYPE_MOHU)
        {
            initViewMoHu();
        }
        else
        {
            curVersionType = VERSION_TYPE_MOHU;
            initViewMoHu();
        }
    }

    public void initViewMoHu()
    {
        // mParentView comes from BaseDialog; it is inflated only when null, so a repeated call
        // reuses the same view tree.
        if (mParentView == null)
        {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_book_read_getcoin_mohu, null);
        }
        // The back key and outside taps do nothing, so for the user only the buttons wired below
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);

        Window window = getWindow();

        // Returning here skips images, listeners and the doubled reward, so no button responds and
        // doubleRewardCoinNum stays 0.
        if (window == null)
        {
            return;
        }
        // The window fills the screen so the layout itself positions the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        if (curDialogType == DIALOG_TYPE_READ_REWARD)
        {
            // nextInt(100) yields 0 to 99, so 0 to 49 pick the "1" artwork pair, about half the
            // time; the choice is made afresh on each call.
            if (new Random().nextInt(100) < 50)
            {
                Util.setImageDrawable(mParentView,R.id.rl_dialog_coin_bg,mContext.getResources().getDrawable(R.drawable.bookpage_read_rewardbg1));
                Util.setImageDrawable(mParentView,R.id.ll_watch_video,mContext.getResources().getDrawable(R.drawable.now_get1));
            }
            else
            {
                Util.setImageDrawable(mParentView,R.id.rl_dialog_coin_bg,mContext.getResources().getDrawable(R.drawable.bookpage_read_rewardbg0));
                Util.setImageDrawable(mParentView,R.id.ll_watch_video,mContext.getResources().getDrawable(R.drawable.now_get0));
            }
            // Example: a base reward of 30 gives 300 for the watch-video path.
            doubleRewardCoinNum = rewardCoinNum * 10;
        }
        else
        {
            //区分在线领取金币几种图片
            if (strCommandType.contains("1")){
                // The checks run in the order "1", "2", "3", so a type such as "13" takes this
                // first branch, and a type with none of these digits gets the last set; contains
                // is called on strCommandType, so it must not be null here.
                Util.setImageDrawable(mParentView,R.id.rl_dialog_coin_bg,mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg0));
                Util.setImageDrawable(mParentView,R.id.ll_watch_video,mContext.getResources().getDrawable(R.drawable.now_get0));
            }else if(strCommandType.contains("2")){
                Util.setImageDrawable(mParentView,R.id.rl_dialog_coin_bg,mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg1));
                Util.setImageDrawable(mParentView,R.id.ll_watch_video,mContext.getResources().getDrawable(R.drawable.now_get1));
            }else if(strCommandType.contains("3")) {
                Util.setImageDrawable(mParentView, R.id.rl_dialog_coin_bg, mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg2));
                Util.setImageDrawable(mParentView, R.id.ll_watch_video, mContext.getResources().getDrawable(R.drawable.now_get0));
            }else{
                Util.setImageDrawable(mParentView,R.id.rl_dialog_coin_bg,mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg3));
                Util.setImageDrawable(mParentView,R.id.ll_watch_video,mContext.getResources().getDrawable(R.drawable.now_get1));
            }
            // Example: a base reward of 30 gives 180 for the watch-video path.
            doubleRewardCoinNum = rewardCoinNum * 6;
        }

        // Both buttons share one listener, which branches on the clicked view's id.
        Util.setOnClickListener(mParentView, R.id.ll_watch_video, clickListener);
        Util.setOnClickListener(mParentView, R.id.rl_close, clickListener);

        //延迟一下再按当前屏幕方向调整布局
        new Handler().postDelayed(new Runnable()
        {
            // Runs 500 ms later on the constructing thread's Looper and reads the Activity's
            // orientation at that moment, not a stored value.
            @Override
            public void run()
            {
                //动态改变xml容器或控件的margin值，实现手机横竖屏切换时，要做UI(非背景)适应时
                updateUIByActivityOrientationMoHu();
            }
        }, 500);
    }

    /**
     * Follows the same steps as initViewMoHu, with its own layout and images, plus a third button
     * ll_get that gets an image and a listener; the orientation pass places it relative to
     * ll_watch_video.
     */
    public void initViewQingXi()
    {
        if (mParentView == null)
        {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_book_read_getcoin_qingxi, null);
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);

        Window window = getWindow();

        if (window == null)
        {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        if (curDialogType == DIALOG_TYPE_READ_REWARD)
        {
            // Both branches use the same ll_get and ll_watch_video images; only the background
            // differs.
            if (new Random().nextInt(100) < 50)
            {
                Util.setImageDrawable(mParentView, R.id.rl_dialog_coin_bg, mContext.getResources().getDrawable(R.drawable.bookpage_read_rewardbg_qx1));
                Util.setImageDrawable(mParentView, R.id.ll_get, mContext.getResources().getDrawable(R.drawable.now_get2));
                Util.setImageDrawable(mParentView, R.id.ll_watch_video, mContext.getResources().getDrawable(R.drawable.read_watch0));
            }
            else
            {
                Util.setImageDrawable(mParentView, R.id.rl_dialog_coin_bg, mContext.getResources().getDrawable(R.drawable.bookpage_read_rewardbg_qx0));
                Util.setImageDrawable(mParentView, R.id.ll_get, mContext.getResources().getDrawable(R.drawable.now_get2));
                Util.setImageDrawable(mParentView, R.id.ll_watch_video, mContext.getResources().getDrawable(R.drawable.read_watch0));
            }
            // Same 10x rule as the MoHu builder: 30 coins become 300.
            doubleRewardCoinNum = rewardCoinNum * 10;
        }
        else
        {
            // Same check order as the MoHu builder, so "13" takes this branch; each branch also
            // sets the ll_get image.
            if (strCommandType.contains("1"))
            {
                Util.setImageDrawable(mParentView, R.id.rl_dialog_coin_bg, mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg_qx0));
                Util.setImageDrawable(mParentView, R.id.ll_get, mContext.getResources().getDrawable(R.drawable.now_get3));
                Util.setImageDrawable(mParentView, R.id.ll_watch_video, mContext.getResources().getDrawable(R.drawable.online_watch0));
            }
            else if (strCommandType.contains("2"))
            {
                Util.setImageDrawable(mParentView, R.id.rl_dialog_coin_bg, mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg_qx1));
                Util.setImageDrawable(mParentView, R.id.ll_get, mContext.getResources().getDrawable(R.drawable.now_get2));
                Util.setImageDrawable(mParentView, R.id.ll_watch_video, mContext.getResources().getDrawable(R.drawable.online_watch1));
            }
            else if (strCommandType.contains("3"))
            {
                Util.setImageDrawable(mParentView, R.id.rl_dialog_coin_bg, mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg_qx2));
                Util.setImageDrawable(mParentView, R.id.ll_get, mContext.getResources().getDrawable(R.drawable.now_get3));
                Util.setImageDrawable(mParentView, R.id.ll_watch_video, mContext.getResources().getDrawable(R.drawable.online_watch2));
            }
            else
            {
                Util.setImageDrawable(mParentView, R.id.rl_dialog_coin_bg, mContext.getResources().getDrawable(R.drawable.bookpage_online_rewardbg_qx3));
                Util.setImageDrawable(mParentView, R.id.ll_get, mContext.getResources().getDrawable(R.drawable.now_get2));
                Util.setImageDrawable(mParentView, R.id.ll_watch_video, mContext.getResources().getDrawable(R.drawable.online_watch3));
            }
            // Same 6x rule as the MoHu builder: 30 coins become 180.
            doubleRewardCoinNum = rewardCoinNum * 6;
        }

        Util.setOnClickListener(mParentView, R.id.ll_watch_video, clickListener);
        Util.setOnClickListener(mParentView, R.id.rl_close, clickListener);
        // ll_get is wired only by this builder; clickListener treats it like rl_close.
        Util.setOnClickListener(mParentView, R.id.ll_get, clickListener);

        //延迟一下再按当前屏幕方向调整布局
        new Handler().postDelayed(new Runnable()
        {
            // Runs the QingXi orientation pass after the same 500 ms delay.
            @Override
            public void run()
            {
                //动态改变xml容器或控件的margin值，实现手机横竖屏切换时，要做UI(非背景)适应时
                updateUIByActivityOrientationQingXi();
            }
        }, 500);
    }

    /**
     * May be called at any time before a click; with no listener set, each button only dismisses.
     */
    public void setOnSubmitListener(OnSubmitListener listener)
    {
        mOnSubmitListener = listener;
    }

    /**
     * onClose receives the base coin count and the unchanged type; onWatchVideo receives the
     * doubled count and the type with "D" appended.
     */
    public interface OnSubmitListener
    {
        void onClose(int type, int coinNum, String strType);

        void onWatchVideo(int type, int doubleCoinNum, String strType);

        void onDiscardReward(int type, int coinNum, String strType);
    }


    /**
     * Every handled id ends in dismiss, so each handled tap closes the dialog after any callback
     * has run.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener()
    {
        @Override
        public void oneClick(View view)
        {
            switch (view.getId())
            {
                case R.id.ll_watch_video:
                    if (null != mOnSubmitListener)
                    {
                        // When no rewarded video is ready, the user sees a toast and gets the
                        // base-reward path, so the tap behaves like close.
                        if (!AdManager.getInstance().isRewardedVideoReady2())
                        {
                            Util.toast(MyApplication.getInstance(), "很抱歉，暂时还没合适的广告加载!");
                            mOnSubmitListener.onClose(curDialogType, rewardCoinNum, strCommandType);
                        }
                        else
                        {
                            // Example: online type "2" with 30 coins calls onWatchVideo(type, 180,
                            // "2D").
                            mOnSubmitListener.onWatchVideo(curDialogType, doubleRewardCoinNum, strCommandType+"D");
                        }
                    }
                    // Runs whether or not a listener is set.
                    dismiss();
                    break;
                // The close and get buttons share this branch and report the base reward.
                case R.id.rl_close:
                case R.id.ll_get:
                    if (null != mOnSubmitListener)
                    {
                        mOnSubmitListener.onClose(curDialogType, rewardCoinNum, strCommandType);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * The casts require rl_close to be a RelativeLayout and the other two views to be ImageViews,
     * all inside a RelativeLayout; any other layout throws ClassCastException.
     */
    public void updateUIByActivityOrientationMoHu()
    {
        //View没有获取其于容器的Id属性，则用View转换为子类RelativeLayout或LinearLayout
        RelativeLayout rl_Close = (RelativeLayout) Util.findViewById(mParentView, R.id.rl_close);
        RelativeLayout.LayoutParams rl_CloseParams = (RelativeLayout.LayoutParams) rl_Close.getLayoutParams();

        ImageView rl_dialog_coin_bg = (ImageView) Util.findViewById(mParentView, R.id.rl_dialog_coin_bg);
        RelativeLayout.LayoutParams rl_dialog_coin_bgParams = (RelativeLayout.LayoutParams) rl_dialog_coin_bg.getLayoutParams();

        ImageView ll_watch_videoBg = (ImageView) Util.findViewById(mParentView, R.id.ll_watch_video);
        RelativeLayout.LayoutParams ll_watch_videoParams = (RelativeLayout.LayoutParams) ll_watch_videoBg.getLayoutParams();

        // In portrait the background sits below the close button; in landscape the BELOW rule is
        // removed, so the background is placed by its margin alone, and the close button moves
        // further in from the right.
        if (Util.getActivityOrientation((Activity) mContext) == Configuration.ORIENTATION_PORTRAIT)//竖屏适应
        {
            rl_dialog_coin_bgParams.addRule(RelativeLayout.BELOW, R.id.rl_close);
            rl_dialog_coin_bgParams.topMargin = Util.getResourcesDimen(R.dimen.dp_18);

            rl_CloseParams.topMargin = Util.getResourcesDimen(R.dimen.dp_95);
            rl_CloseParams.rightMargin = Util.getResourcesDimen(R.dimen.dp_56);

            ll_watch_videoParams.topMargin = Util.getResourcesDimen(R.dimen.dp_4);
        }
        else//横屏适应
        {
            // RelativeLayout.LayoutParams.removeRule needs API level 17 or higher.
            rl_dialog_coin_bgParams.removeRule(RelativeLayout.BELOW);
            rl_dialog_coin_bgParams.topMargin = Util.getResourcesDimen(R.dimen.dp_10);

            rl_CloseParams.topMargin = Util.getResourcesDimen(R.dimen.dp_10);
            rl_CloseParams.rightMargin = Util.getResourcesDimen(R.dimen.dp_149);

            ll_watch_videoParams.topMargin = Util.getResourcesDimen(R.dimen.dp_1);
        }
        // Setting the changed params again makes each view lay out with the new rules and margins.
        rl_dialog_coin_bg.setLayoutParams(rl_dialog_coin_bgParams);
        rl_Close.setLayoutParams(rl_CloseParams);
        ll_watch_videoBg.setLayoutParams(ll_watch_videoParams);
    }

    /**
     * Same as the MoHu pass, plus ll_get, which must also be an ImageView inside a RelativeLayout.
     */
    public void updateUIByActivityOrientationQingXi()
    {
        //View没有获取其于容器的Id属性，则用View转换为子类RelativeLayout或LinearLayout
        RelativeLayout rl_Close = (RelativeLayout) Util.findViewById(mParentView, R.id.rl_close);
        RelativeLayout.LayoutParams rl_CloseParams = (RelativeLayout.LayoutParams) rl_Close.getLayoutParams();

        ImageView rl_dialog_coin_bg = (ImageView) Util.findViewById(mParentView, R.id.rl_dialog_coin_bg);
        RelativeLayout.LayoutParams rl_dialog_coin_bgParams = (RelativeLayout.LayoutParams) rl_dialog_coin_bg.getLayoutParams();

        ImageView ll_watch_videoBg = (ImageView) Util.findViewById(mParentView, R.id.ll_watch_video);
        RelativeLayout.LayoutParams ll_watch_videoParams = (RelativeLayout.LayoutParams) ll_watch_videoBg.getLayoutParams();

        ImageView llgetBg = (ImageView) Util.findViewById(mParentView, R.id.ll_get);
        RelativeLayout.LayoutParams llgetParams = (RelativeLayout.LayoutParams) llgetBg.getLayoutParams();

        if (Util.getActivityOrientation((Activity) mContext) == Configuration.ORIENTATION_PORTRAIT)//竖屏适应
        {
            rl_dialog_coin_bgParams.addRule(RelativeLayout.BELOW, R.id.rl_close);
            rl_dialog_coin_bgParams.topMargin = Util.getResourcesDimen(R.dimen.dp_18);

            rl_CloseParams.topMargin = Util.getResourcesDimen(R.dimen.dp_95);
            rl_CloseParams.rightMargin = Util.getResourcesDimen(R.dimen.dp_56);

            // In portrait only the margins of ll_get and ll_watch_video change; their vertical
            // rules are those the layout already has.
            llgetParams.topMargin = Util.getResourcesDimen(R.dimen.dp_0);
            llgetParams.bottomMargin = Util.getResourcesDimen(R.dimen.dp_5);
            ll_watch_videoParams.topMargin = Util.getResourcesDimen(R.dimen.dp_4);
            ll_watch_videoParams.bottomMargin = Util.getResourcesDimen(R.dimen.dp_108);
        }
        else//横屏适应
        {
            rl_dialog_coin_bgParams.removeRule(RelativeLayout.BELOW);
            rl_dialog_coin_bgParams.topMargin = Util.getResourcesDimen(R.dimen.dp_0);

            rl_CloseParams.topMargin = Util.getResourcesDimen(R.dimen.dp_10);
            rl_CloseParams.rightMargin = Util.getResourcesDimen(R.dimen.dp_149);

            // In landscape ll_get is placed directly above ll_watch_video, which is pinned to the
            // parent's bottom edge, each with a bottom margin from dp_9.
            llgetParams.removeRule(RelativeLayout.BELOW);
            llgetParams.topMargin = Util.getResourcesDimen(R.dimen.dp_0);
            llgetParams.bottomMargin = Util.getResourcesDimen(R.dimen.dp_9);
            llgetParams.addRule(RelativeLayout.ABOVE, R.id.ll_watch_video);

            ll_watch_videoParams.removeRule(RelativeLayout.BELOW);
            ll_watch_videoParams.topMargin = Util.getResourcesDimen(R.dimen.dp_0);
            ll_watch_videoParams.bottomMargin =  Util.getResourcesDimen(R.dimen.dp_9);
            ll_watch_videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rl_dialog_coin_bg.setLayoutParams(rl_dialog_coin_bgParams);
        rl_Close.setLayoutParams(rl_CloseParams);
        llgetBg.setLayoutParams(llgetParams);
        ll_watch_videoBg.setLayoutParams(ll_watch_videoParams);
    }
}

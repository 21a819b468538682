/*
 * Shows a coin reward page, refreshes it from a server and routes taps on its rows to dialogs,
 * other screens or reward requests. fetchWelfareData asks the welfare endpoint with the stored
 * user id. bindWelfareData then reads the shared welfareContent, copies the named entries of its
 * lists into fields and restyles each row from its numeric button state. onClick reads those same
 * fields, so most rows ignore taps until a bind has filled their bean. Callbacks, dialog listeners
 * and delayed runnables are built with this fragment, and a repeating timer started while binding
 * is cancelled in onDestroy.
 */
package com.jm.fight.mi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.IncomeDetailActivity;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.activity.SettingActivity;
import com.jm.fight.activity.ShoppingActivity;
import com.jm.fight.activity.WebComicActivity;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.bean.DailyWelfareBean;
import com.jm.fight.mi.bean.OtherBean;
import com.jm.fight.mi.bean.ReadWelfareBean;
import com.jm.fight.mi.bean.TaskWelfareBean;
import com.jm.fight.mi.bean.WelfareContentBean;
import com.jm.fight.mi.bean.WelfareExpandTaskBean;
import com.jm.fight.mi.dialog.BindInviteCodeDialog;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;

public class WelfareFragment extends BaseFragment implements View.OnClickListener {

    private TextView amountText;
    private TextView inviteText;

    private LinearLayout invitePacketLayout;
    /**
     * Package-private, unlike most views here; while the video state is 2 its label is the wait
     * time rather than an action word.
     */
    TextView videoButton;
    private TextView readButton;

    private TextView tab1Text, tab2Text, tab3Text, tab4Text, tab5Text;
    /**
     * Views of the rotating other task; bindWelfareData picks their title and tip text from the
     * task level.
     */
    private TextView otherTitle, otherCoinsText, otherTipText, otherButton;

    private TextView videoCoinsText;
    private TextView shareArticleTitle, shareArticleCoinsText, shareArticleButton;
    private TextView commentTitle, commentCoinsText, commentButton;
    private TextView friendsTitle, friendsCoinsText, friendsButton;
    private TextView videoTipsText;
    private TextView toShareButton;
    private NestedScrollView contentScrollView;

    /**
     * Beans taken out of welfareContent by title during bindWelfareData; each stays null until a
     * bind finds its title, and onClick checks for null before using one.
     */
    private DailyWelfareBean signWelfare;
    private ReadWelfareBean readWelfare;
    private DailyWelfareBean inviteWelfare;
    private DailyWelfareBean luckyWheelWelfare;
    private DailyWelfareBean videoWelfare;
    private OtherBean shopBean;

    /**
     * Task beans matched by title from the task list; their getButton codes are read as -1 go do
     * it, 0 claimable and 1 done by both the binding switches and onClick.
     */
    private TaskWelfareBean readTask;
    private TaskWelfareBean otherTask;
    private TaskWelfareBean shareTask;
    private TaskWelfareBean commentTask;
    private TaskWelfareBean friendsTask;

    /**
     * Posts WelfareDelayedRunnable to the host activity's UI thread; getActivity() is null once
     * the fragment is detached, so this needs an attached fragment.
     */
    private void showRewardVideo() {
        getActivity().runOnUiThread(new WelfareDelayedRunnable(this));
    }

    /**
     * Overlay the coin animation slides in; it becomes visible only when the animation starts.
     */
    RelativeLayout coinsAnimationLayout;

    MediaPlayer coinMediaPlayer;
    private OtherBean freeGameBean;

    /**
     * Loads the coin_top_enter animation, makes it linear and shows the overlay, then posts
     * WelfareHideProgressRunnable 2000 ms later. new Handler() binds to the calling thread's
     * looper, so this must run on a thread that has one, such as the UI thread.
     */
    private void playCoinAnimation() {
        Animation coinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.coin_top_enter_anim);
        coinAnim.setInterpolator(new LinearInterpolator());
        coinsAnimationLayout.startAnimation(coinAnim);
        coinsAnimationLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new WelfareHideProgressRunnable(this), 2000);
    }

    /**
     * Latest server payload, package-private; bindWelfareData, setTaskButtonState and the
     * invite-code tap all read it, so it must be set before bindWelfareData runs.
     */
    WelfareContentBean welfareContent;

    /**
     * Pushes welfareContent into the views in a fixed order: balance, read-welfare button, daily
     * entries (sign, invite, video), task entries, other entries and expand tasks. read_welfare
     * must hold at least one entry, and the daily and task lists must contain the sign, see_video,
     * read, other, share, comment and friend titles, because those beans are dereferenced without
     * a null check.
     */
    final void bindWelfareData() {
        
        // Raw coin count, shown next to its yuan conversion below.
        amountText.setText(welfareContent.getMoney() + "");
        // For example 12345 coins gives 1.2345 here.
        double money = Integer.valueOf(welfareContent.getMoney()).intValue() / 10000.0f;//换算成元
        DecimalFormat df = new DecimalFormat("#0.##");
        // With pattern #0.## and FLOOR, 1.2345 prints as 1.23 and 5.0 prints as 5, since the
        // fraction digits are optional.
        df.setRoundingMode(RoundingMode.FLOOR);//以此方式保留两位小数，后面的去掉。
        String endStr = df.format(money);
        String rmbStr = String.format(getContext().getResources().getString(R.string.txt_about_rmb), endStr);
        Util.setText(rootView, R.id.txt_rmb, rmbStr);
        // The main activity's welfare badge shows only while tips is above zero; this is skipped
        // when ActivityStack holds no main activity.
        if (ActivityStack.getInstance().getMainActivity() != null) {
            ActivityStack.getInstance().getMainActivity().setWelfarePointVisible(welfareContent.getTips() > 0);
        }
        List<ReadWelfareBean> readWelfareList = welfareContent.getRead_welfare();
        // Only the first read-welfare entry is used; an empty list throws
        // IndexOutOfBoundsException here.
        readWelfare = readWelfareList.get(0);
        // Button 0 means the reading reward can be claimed and any other value shows the share
        // label; onClick makes the same test to choose between the coin dialog and switching
        // pages.
        if (readWelfare.getButton() == 0) {
            //去领取
            toShareButton.setText("领取");
            toShareButton.setBackgroundResource(R.drawable.bg_cicle_orange);
            toShareButton.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            //去分享
            toShareButton.setText("去分享");
            toShareButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
            toShareButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
        }
        List<DailyWelfareBean> dailyWelfareList = welfareContent.getDaily_welfare();
        // A switch on a String throws NullPointerException for a null title, so every daily entry
        // needs one; if a title repeats, the later entry overwrites the field, so the last match
        // wins.
        for (int i = 0; i < dailyWelfareList.size(); i++) {
            switch (dailyWelfareList.get(i).getTitle()) {
                case "sign":
                    signWelfare = dailyWelfareList.get(i);
                    break;
                case "invite_friend":
                    inviteWelfare = dailyWelfareList.get(i);
                    break;
                case "luck_turntable":
                    luckyWheelWelfare = dailyWelfareList.get(i);
                    break;
                case "see_video":
                    videoWelfare = dailyWelfareList.get(i);
                    break;
                default:
                    break;
            }
            // The title and api_url are blanked on the entry itself after matching. The kept beans
            // therefore carry no title, and a second pass over the same list would match nothing.
            dailyWelfareList.get(i).setTitle("");
            dailyWelfareList.get(i).setApi_url("");
        }

        // The streak is clamped to 1..7, so 0 becomes 1 and 9 becomes 7; the first day therefore
        // always reads as reached.
        int signDay = signWelfare.getSignNum();           //连续签到天数
        if (signDay < 1) {
            signDay = 1;
        }
        if (signDay > 7) {
            signDay = 7;
        }

        Resources resources = getContext().getResources();
        for (int i = 0; i < 7; i++) {
            if (i < 6) {
                int id = resources.getIdentifier("sign_day_line" + i, "id", getContext().getPackageName());
                View view = Util.findViewById(rootView, id);
                if (i < (signDay - 1)) {
                    view.setBackgroundColor(Color.parseColor("#fed805"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#d4d4d4"));
                }
            }
        }
        String signDayStr = String.format(getContext().getResources().getString(R.string.txt_sign_day_tip), signDay + "");
        Util.setText(rootView, R.id.sign_day_tip, signDayStr);

        // Sign button 1 means already signed today; onClick ignores the sign tap in that case.
        if (signWelfare.getButton() == 1) {
            Util.setText(rootView, R.id.txt_sign_tip, "今日已签到");
        } else {
            Util.setText(rootView, R.id.txt_sign_tip, "去签到");
        }

        // Invite status 1 swaps the invite text for the packet layout; any other status shows the
        // text and hides both the packet and the red box.
        if (welfareContent.getInvitedReward().getStatus() == 1) {
            //显示邀请码
            inviteText.setVisibility(View.GONE);
            invitePacketLayout.setVisibility(View.VISIBLE);
            if (welfareContent.getInvitedReward().getTotalMoney() > 0) {
                Util.setVisibility(rootView, R.id.red_rect_relative, View.VISIBLE);
                String tipRmbStr = getContext().getResources().getString(R.string.txt_about_rmb);
                // The int total is widened to double and formatted with the same floor pattern, so
                // a total of 3 prints as 3.
                double moneyNum = Integer.valueOf(welfareContent.getInvitedReward().getTotalMoney()).intValue();
                DecimalFormat tipDf = new DecimalFormat("#0.##");
                tipDf.setRoundingMode(RoundingMode.FLOOR);//以此方式保留两位小数，后面的去掉。
                String tipsStr = tipDf.format(moneyNum);
                String tipMoneyRMB = String.format(tipRmbStr, tipsStr);
                Util.setText(rootView, R.id.txt_money, tipMoneyRMB);
            } else {
                Util.setVisibility(rootView, R.id.red_rect_relative, View.GONE);
            }
        } else {
            //未成功
            inviteText.setVisibility(View.VISIBLE);
            invitePacketLayout.setVisibility(View.GONE);
            Util.setVisibility(rootView, R.id.red_rect_relative, View.GONE);
        }

        luckyWheelWelfare.getButton();

        // Video states: 0 watch, 1 claim, 2 waiting with a countdown, 3 done. Any other value
        // leaves the button as it was, apart from the coin text set just above.
        videoCoinsText.setText("+" + videoWelfare.getGet_money() + "金币");
        switch (videoWelfare.getButton()) {
            case 0:
                videoButton.setText("去观看");
                videoButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
                videoButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                videoTipsText.setText("观看15～20秒小视频，得丰厚金币奖励");
                break;
            case 1:

                //可领取
                videoButton.setText("领取");
                videoButton.setBackgroundResource(R.drawable.bg_cicle_orange);
                videoButton.setTextColor(getContext().getResources().getColor(R.color.white));
                videoTipsText.setText("观看15～20秒小视频，得丰厚金币奖励");
                break;
            case 2:
                //等待倒计时
                videoButton.setText(videoWelfare.getWait_time() + "");
                videoButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
                videoButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                videoTipsText.setText("下次观看小视频，得金币奖励时间");
                // The countdown starts only for a positive wait. startWaitTimer cancels any
                // earlier timer, so binding again does not stack timers.
                if (videoWelfare.getWait_time() > 0) {
                    waitSeconds = videoWelfare.getWait_time();
                    startWaitTimer();
                }
                break;
            case 3:
                //已完成
                videoButton.setText("已完成");
                videoButton.setBackgroundResource(R.drawable.bg_cicle_gray_enable);
                videoButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_enable));
                videoTipsText.setText("观看15～20秒小视频，得丰厚金币奖励");
                break;
            default:
                break;
        }

        List<TaskWelfareBean> taskWelfareList = welfareContent.getTask_welfare();
        // Matches task entries by title the same way as the daily list. Titles, api_url and
        // btn_url are blanked after matching, and an entry whose title fits none of the five cases
        // is only blanked.
        for (int i = 0; i < taskWelfareList.size(); i++) {
            switch (taskWelfareList.get(i).getTitle()) {
                case "read":
                    readTask = taskWelfareList.get(i);
                    break;
                case "other":
                    otherTask = taskWelfareList.get(i);
                    break;
                case "share":
                    shareTask = taskWelfareList.get(i);
                    break;
                case "comment":
                    commentTask = taskWelfareList.get(i);
                    break;
                case "friend":
                    friendsTask = taskWelfareList.get(i);
                    break;
            }
            taskWelfareList.get(i).setTitle("");
            taskWelfareList.get(i).setApi_url("");
            taskWelfareList.get(i).setBtn_url("");
        }

        // Codes other than -1, 0 and 1 leave the read button unchanged.
        switch (readTask.getButton()) {
            case -1:
                //去阅读
                readButton.setText("去阅读");
                readButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
                readButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            case 0:
                //去领取
                readButton.setText("领取");
                readButton.setBackgroundResource(R.drawable.bg_cicle_orange);
                readButton.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 1:
                //已完成
                readButton.setText("已完成");
                readButton.setBackgroundResource(R.drawable.bg_cicle_gray_enable);
                readButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_enable));
                break;
        }
        // The five milestone tabs read positions 0 to 4 of the each list of the first task entry,
        // whatever its title, so that list needs at least five items; the chapter target text
        // appears only while a milestone is at -1.
        setTaskButtonState(tab1Text, 0, "10章节");
        setTaskButtonState(tab2Text, 1, "50章节");
        setTaskButtonState(tab3Text, 2, "200章节");
        setTaskButtonState(tab4Text, 3, "1000章节");
        setTaskButtonState(tab5Text, 4, "10000章节");

        // The coin text is set from get_money first, so that level 2 can overwrite it below.
        otherCoinsText.setText("+" + otherTask.getGet_money() + "金币");
        switch (otherTask.getLevel()) {
            case 1:
                //绑定手机号
                otherTitle.setText("绑定手机号");
                otherTipText.setText("手机号能关联好友关系，是提现必要步骤");
                break;
            case 2:
                //首次提现
                otherTitle.setText("首次提现");
                otherTipText.setText("恭喜您首次提现成功，更多好礼等你拿");
                // Level 2 shows a fixed +100 instead of get_money.
                otherCoinsText.setText("+100金币");
                break;
            case 3:
                //金币累计达到10w
                otherTitle.setText("金币累计获得10万");
                otherTipText.setText("金币累计达到10万，继续努力，离买房买车不远了");
                break;
            case 4:
                //在线10天
                otherTitle.setText("在线10天");
                otherTipText.setText("累积签到10天，金临阁谢谢您的支持");
                break;
        }

        // For button -1 the label depends on the level, but onClick opens the settings screen for
        // every level.
        switch (otherTask.getButton()) {
            case -1:
                switch (otherTask.getLevel()) {
                    case 1:
                        otherButton.setText("去设置");
                        break;
                    case 2:
                        otherButton.setText("去提现");
                        break;
                    case 3:
                        otherButton.setText("去完成");
                        break;
                    case 4:
                        otherButton.setText("去完成");
                        break;
                }
                otherButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
                otherButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            case 0:
                //去领取
                otherButton.setText("领取");
                otherButton.setBackgroundResource(R.drawable.bg_cicle_orange);
                otherButton.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 1:
                //已完成
                otherButton.setText("已完成");
                otherButton.setBackgroundResource(R.drawable.bg_cicle_gray_enable);
                otherButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_enable));
                break;
        }

        //分享
        shareArticleCoinsText.setText("+" + shareTask.getGet_money() + "金币");
        // Levels 1 to 6 map to growing share targets; any other level keeps whatever title was
        // there before.
        switch (shareTask.getLevel()) {
            case 1:
                shareArticleTitle.setText("首次分享文章");
                break;
            case 2:
                shareArticleTitle.setText("分享文章10次");
                break;
            case 3:
                shareArticleTitle.setText("分享文章30次");
                break;
            case 4:
                shareArticleTitle.setText("分享文章100次");
                break;
            case 5:
                shareArticleTitle.setText("分享文章500次");
                break;
            case 6:
                shareArticleTitle.setText("分享文章1000次");
                break;
        }

        switch (shareTask.getButton()) {
            case -1:
                shareArticleButton.setText("去完成");
                shareArticleButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
                shareArticleButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            case 0:
                //去领取
                shareArticleButton.setText("领取");
                shareArticleButton.setBackgroundResource(R.drawable.bg_cicle_orange);
                shareArticleButton.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 1:
                //已完成
                shareArticleButton.setText("已完成");
                shareArticleButton.setBackgroundResource(R.drawable.bg_cicle_gray_enable);
                shareArticleButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_enable));
                break;
        }

        //评论
        commentCoinsText.setText("+" + commentTask.getGet_money() + "金币");
        // Same six-level scheme as sharing, applied to comments; other levels keep the previous
        // title.
        switch (commentTask.getLevel()) {
            case 1:
                commentTitle.setText("首次发表评论");
                break;
            case 2:
                commentTitle.setText("发表10次评论");
                break;
            case 3:
                commentTitle.setText("发表30次评论");
                break;
            case 4:
                commentTitle.setText("发表100次评论");
                break;
            case 5:
                commentTitle.setText("发表500次评论");
                break;
            case 6:
                commentTitle.setText("发表1000次评论");
                break;
        }

        switch (commentTask.getButton()) {
            case -1:
                commentButton.setText("去完成");
                commentButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
                commentButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            case 0:
                //去领取
                commentButton.setText("领取");
                commentButton.setBackgroundResource(R.drawable.bg_cicle_orange);
                commentButton.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 1:
                //已完成
                commentButton.setText("已完成");
                commentButton.setBackgroundResource(R.drawable.bg_cicle_gray_enable);
                commentButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_enable));
                break;
        }

        //好友
        friendsCoinsText.setText("+" + friendsTask.getGet_money() + "金币");
        // Same six-level scheme for friend counts.
        switch (friendsTask.getLevel()) {
            case 1:
                friendsTitle.setText("拥有首个好友");
                break;
            case 2:
                friendsTitle.setText("好友达到10个");
                break;
            case 3:
                friendsTitle.setText("好友达到30个");
                break;
            case 4:
                friendsTitle.setText("好友达到100个");
                break;
            case 5:
                friendsTitle.setText("好友达到500个");
                break;
            case 6:
                friendsTitle.setText("好友达到1000个");
                break;
        }

        // Here -1 reads as an invite prompt, and onClick opens the invite screen for it instead of
        // switching pages.
        switch (friendsTask.getButton()) {
            case -1:
                friendsButton.setText("去邀请");
                friendsButton.setBackgroundResource(R.drawable.bg_cicle_line_orange);
                friendsButton.setTextColor(getContext().getResources().getColor(R.color.text_orange));
                break;
            case 0:
                //去领取
                friendsButton.setText("领取");
                friendsButton.setBackgroundResource(R.drawable.bg_cicle_orange);
                friendsButton.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 1:
                //已完成
                friendsButton.setText("已完成");
                friendsButton.setBackgroundResource(R.drawable.bg_cicle_gray_enable);
                friendsButton.setTextColor(getContext().getResources().getColor(R.color.text_gray_enable));
                break;
        }
        // Only mall_exchange and free_game are kept, and an unknown title is just blanked; in this
        // list only the title is cleared, and btn_url stays for the shop and game taps.
        List<OtherBean> otherList = welfareContent.getOther();
        for (int i = 0; i < otherList.size(); i++) {
            switch (otherList.get(i).getTitle()) {
                case "mall_exchange":
                    shopBean = otherList.get(i);
                    break;

                case "free_game":
                    freeGameBean = otherList.get(i);
                    break;
            }
            otherList.get(i).setTitle("");
        }

        //绑定邀请码任务：1已绑定，-1去绑定，其他可领取
        List<WelfareExpandTaskBean> expandTaskList = welfareContent.getExpand_task();
        for (int i = 0; i < expandTaskList.size(); i++) {
            switch (expandTaskList.get(i).getTitle()) {
                case "bindShareCode":
                    updateInviteBindState(expandTaskList.get(i).getButton(), expandTaskList.get(i).getGet_money());
                    break;
            }

            expandTaskList.get(i).setTitle("");
            expandTaskList.get(i).setApi_url("");
        }
    }

    /**
     * Button 1 hides the invite-code row. Otherwise the row is shown, -1 gets an outlined bind
     * label and any other value a filled claim label. The coin count goes into the visible text
     * and, as a string, into the button's tag, which onClick later parses. onClick compares the
     * label strings set here, so both places must use the same text.
     */
    public void updateInviteBindState(int button, int coinNum) {
        //1已绑定，-1去绑定，其他可领取
        if (button == 1) {
            //已绑定
            Util.setVisibility(rootView, R.id.welfare_bind_invite_code, View.GONE);
        } else {
            Util.setVisibility(rootView, R.id.welfare_bind_invite_code, View.VISIBLE);
            String str = String.format(getResources().getString(R.string.txt_add_coins_num), coinNum + "");
            Util.setText(rootView, R.id.txt_bind_invite_code_coins, str);
            Util.setTag(rootView, R.id.txt_bind_invite_code, coinNum + "");
            if (button == -1) {
                Util.setText(rootView, R.id.txt_bind_invite_code, "去绑定");//去绑定
                Util.setTextColor(rootView, R.id.txt_bind_invite_code, getResources().getColor(R.color.text_orange));
                Util.setBackgroundResource(rootView, R.id.txt_bind_invite_code, R.drawable.bg_cicle_line_orange);
            } else {
                Util.setText(rootView, R.id.txt_bind_invite_code, "领取");//去领取
                Util.setTextColor(rootView, R.id.txt_bind_invite_code, getResources().getColor(R.color.white));
                Util.setBackgroundResource(rootView, R.id.txt_bind_invite_code, R.drawable.bg_cicle_orange);
            }
        }
    }

    /**
     * Styles one milestone tab from its each-list code: -1 shows defaultText in the not-received
     * colour, 0 claimable, 1 received, and any other code leaves the tab unchanged. An index past
     * the end of the list throws.
     */
    private void setTaskButtonState(TextView btnTextView, int index, String defaultText) {
        int button = welfareContent.getTask_welfare().get(0).getEach().get(index);
        switch (button) {
            case -1:
                btnTextView.setText(defaultText);
                btnTextView.setTextColor(getContext().getResources().getColor(R.color.text_no_receive));
                break;
            case 0:
                //可领取
                btnTextView.setText("可领取");
                btnTextView.setTextColor(getContext().getResources().getColor(R.color.text_can_receive));
                break;
            case 1:
                //已领取
                btnTextView.setText("已领取");
                btnTextView.setTextColor(getContext().getResources().getColor(R.color.text_received));
                break;
        }
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public WelfareFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    /**
     * Repeating timer for the video wait; startWaitTimer replaces it and onDestroy cancels it.
     */
    Timer waitTimer;
    /**
     * Seconds before the next video reward, seeded from wait_time just before the timer starts.
     */
    long waitSeconds;

    /**
     * Cancels and purges any earlier timer before making a new one, then runs
     * WelfareCountdownTimerTask at once and every 1000 ms. The task runs on the Timer's own
     * background thread, not the UI thread.
     */
    private void startWaitTimer() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer.purge();
        }
        waitTimer = new Timer();
        waitTimer.schedule(new WelfareCountdownTimerTask(this), 0, 1000);

    }

    @Override
    protected void initListener() {

    }

    /**
     * The parameter rootView shadows the inherited field. Unqualified finds go to the parameter,
     * while the status-bar fit and the Util calls use this.rootView.
     */
    @Override
    public void initView(View rootView) {

        StatusBarUtil.fitsStatusBarView(this.rootView.findViewById(R.id.top_line));

        coinsAnimationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_coins_animation);
        amountText = (TextView) rootView.findViewById(R.id.tv_welfare_amount);
        inviteText = (TextView) rootView.findViewById(R.id.tv_welfare_invite);
        invitePacketLayout = (LinearLayout) rootView.findViewById(R.id.ll_welfare_invite_packet);
        videoButton = (TextView) rootView.findViewById(R.id.tv_welfare_video);
        readButton = (TextView) rootView.findViewById(R.id.tv_welfare_task_read);
        tab1Text = (TextView) rootView.findViewById(R.id.tv_welfare_task_tab1);
        tab2Text = (TextView) rootView.findViewById(R.id.tv_welfare_task_tab2);
        tab3Text = (TextView) rootView.findViewById(R.id.tv_welfare_task_tab3);
        tab4Text = (TextView) rootView.findViewById(R.id.tv_welfare_task_tab4);
        tab5Text = (TextView) rootView.findViewById(R.id.tv_welfare_task_tab5);
        otherTitle = (TextView) rootView.findViewById(R.id.tv_welfare_task_other_title);
        otherCoinsText = (TextView) rootView.findViewById(R.id.tv_welfare_task_other_coin);
        otherTipText = (TextView) rootView.findViewById(R.id.tv_welfare_task_other_tip);
        otherButton = (TextView) rootView.findViewById(R.id.tv_welfare_other);
        videoCoinsText = (TextView) rootView.findViewById(R.id.tv_day_video_coins);
        shareArticleTitle = (TextView) rootView.findViewById(R.id.tv_welfare_task_share_article_title);
        shareArticleCoinsText = (TextView) rootView.findViewById(R.id.tv_welfare_task_share_article_coins);
        shareArticleButton = (TextView) rootView.findViewById(R.id.tv_welfare_task_share_article);
        commentTitle = (TextView) rootView.findViewById(R.id.tv_welfare_task_comment_title);
        commentCoinsText = (TextView) rootView.findViewById(R.id.tv_welfare_task_comment_coins);
        commentButton = (TextView) rootView.findViewById(R.id.tv_welfare_task_comment);
        friendsTitle = (TextView) rootView.findViewById(R.id.tv_welfare_task_friends_title);
        friendsCoinsText = (TextView) rootView.findViewById(R.id.tv_welfare_task_friends_coins);
        friendsButton = (TextView) rootView.findViewById(R.id.tv_welfare_task_friends);
        videoTipsText = (TextView) rootView.findViewById(R.id.tv_welfare_video_tips);
        toShareButton = (TextView) rootView.findViewById(R.id.tv_welfare_to_share);

        contentScrollView = (NestedScrollView) rootView.findViewById(R.id.contentNestedScrollView);
        // The scroll listener is built with this fragment.
        contentScrollView.setOnScrollChangeListener(new WelfareScrollListener(this));
        // Each listener registered here is this fragment, and onClick dispatches on the view id.
        friendsButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareArticleButton.setOnClickListener(this);
        rootView.findViewById(R.id.iv_welfare_amount_detail).setOnClickListener(this);
        rootView.findViewById(R.id.tv_welfare_to_read).setOnClickListener(this);
        toShareButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        inviteText.setOnClickListener(this);
        invitePacketLayout.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        Util.setOnClickListener(this.rootView, R.id.sign_relative, this);
        Util.setOnClickListener(this.rootView, R.id.txt_bind_invite_code, this);
        rootView.findViewById(R.id.tv_welfare_shop).setOnClickListener(this);
        rootView.findViewById(R.id.tv_welfare_free_game).setOnClickListener(this);
        rootView.findViewById(R.id.img_lucky_wheel).setOnClickListener(this);

        // When Config.getSubtmitSwith() is true, the channel name read from application meta-data
        // decides. One channel value shows the contact-us row and hides the short-video row, and
        // every other channel gets the reverse; when false, the short-video row is shown.
        if (Config.getSubtmitSwith()) {
            String channelName = Util.getMetaData(MyApplication.getAppContext(),"UMENG_CHANNEL");
            if (channelName.equals("VIVO")) {
                Util.setVisibility(this.rootView, R.id.contact_us_relative, View.VISIBLE);
                Util.setVisibility(this.rootView, R.id.see_little_video_relative, View.GONE);
            } else {
                Util.setVisibility(this.rootView, R.id.contact_us_relative, View.GONE);
                Util.setVisibility(this.rootView, R.id.see_little_video_relative, View.VISIBLE);
            }
        } else {
            Util.setVisibility(this.rootView, R.id.contact_us_relative, View.GONE);
            Util.setVisibility(this.rootView, R.id.see_little_video_relative, View.VISIBLE);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Reused by the branches that open a screen.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_welfare_amount_detail:
                intent = new Intent(getContext(), IncomeDetailActivity.class);
                startActivity(intent);
                break;
            // The share and read buttons share one handler keyed on readWelfare's button, matching
            // how bindWelfareData labelled toShareButton.
            case R.id.tv_welfare_to_share:
            case R.id.tv_welfare_to_read:
                if (readWelfare == null) {
                    return;
                }
                if (readWelfare.getButton() == 0) {
                    showGetCoinDialog(readWelfare.getGet_money());
                } else {
                    //去阅读
                    if (ActivityStack.getInstance().getMainActivity() != null) {
                        ActivityStack.getInstance().getMainActivity().switchPage(0, "", 1);
                    }
                }
                break;
            case R.id.txt_bind_invite_code:
                // The try covers Integer.valueOf on the tag, which throws NumberFormatException
                // for non-numeric text; the error is logged and the tap is ignored.
                try {
                    if (welfareContent == null) {
                        return;
                    }
                    String txtStr = Util.getText(rootView, R.id.txt_bind_invite_code);
                    // The action follows the label written by updateInviteBindState, so these
                    // strings must stay identical to that method's.
                    if (txtStr.equals("去绑定")) {
                        //绑定邀请码
                        new BindInviteCodeDialog(getContext(), new InviteCodeSubmitListener(this)).show();
                    } else if (txtStr.equals("领取")) {
                        //领取金币
                        String coinNum = Util.getTag(rootView, R.id.txt_bind_invite_code);
                        if (coinNum != null) {
                            // Type 7 goes to the dialog listener for the invite-code reward.
                            showTaskCoinDialog(Integer.valueOf(coinNum).intValue(), 7, "");
                        }
                    }
                } catch (Exception e) {
                    // Appending an empty string turns a null message into the text null.
                    Log.e("Exception", e.getMessage() + "");
                }
                break;
            case R.id.tv_welfare_invite:
            case R.id.ll_welfare_invite_packet:
                // Uses the same request code 17 as the other result-returning launches in this
                // class.
                Util.go_to_invite_friends_activity_result(getActivity(), 17);
                break;
            case R.id.tv_welfare_video:
                // 看视频
                if (videoWelfare == null) {
                    return;
                }
                // State 0 starts the reward video and 1 opens a claim dialog with type -1; 2
                // (countdown running) and 3 (done) ignore the tap.
                switch (videoWelfare.getButton()) {
                    case 0:
                        //去观看
                        showRewardVideo();
                        break;
                    case 1:
                        //领取
                        showTaskCoinDialog(videoWelfare.getGet_money(), -1, "");
                        break;
                    case 2:
                        //得金币所需时间

                        break;
                    case 3:
                        //已完成
                        break;
                }
                break;
            case R.id.img_lucky_wheel:
                if (luckyWheelWelfare == null) {
                    return;
                }
                // Opens the wheel page with has_video true; openWebComic itself checks the network
                // and an empty url.
                openWebComic(getActivity(), luckyWheelWelfare.getBtn_url(), true);
                break;
            case R.id.tv_welfare_task_read:
                // 阅读
                if (readTask == null) {
                    return;
                }
                // -1 switches the main page, 0 opens a claim dialog with type 1, and 1 (done) does
                // nothing.
                switch (readTask.getButton()) {
                    case -1:
                        if (ActivityStack.getInstance().getMainActivity() != null) {
                            ActivityStack.getInstance().getMainActivity().switchPage(0, "", 1);
                        }
                        break;
                    case 0:
                        //领取
                        showTaskCoinDialog(readTask.getGet_money(), 1, "");
                        break;
                    case 1:
                        break;
                }
                break;
            case R.id.tv_welfare_other:
                if (otherTask == null) {
                    return;
                }

                // -1 opens settings whatever the level, 0 claims with type 2, and 1 does nothing.
                switch (otherTask.getButton()) {
                    case -1:
                        //去设置、去完成
                        intent = new Intent(getContext(), SettingActivity.class);
                        startActivity(intent);
                        break;
                    case 0:
                        //领取
                        showTaskCoinDialog(otherTask.getGet_money(), 2, "");
                        break;
                    case 1:
                        break;
                }
                break;
            case R.id.tv_welfare_shop:

                if (shopBean == null) {
                    return;
                }
                // Checks run in order: bean present, network up, url non-empty. Only then is the
                // shop url passed as the Game extra.
                if (Util.isNetworkBroken()) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                if (TextUtils.isEmpty(shopBean.getBtn_url())) {
                    return;
                }

                intent = new Intent(getActivity(), ShoppingActivity.class);
                intent.putExtra("Game", shopBean.getBtn_url());
                // Started from the activity, so the result goes to the activity's onActivityResult
                // rather than this fragment's.
                getActivity().startActivityForResult(intent, 17);
                break;
            case R.id.tv_welfare_free_game:
                if (freeGameBean == null) {
                    return;
                }
                // Passes btn_url straight to Util.go_to_web, without the network or empty-url
                // checks used for the shop.
                Util.go_to_web(getActivity(), freeGameBean.getBtn_url());
                break;
            case R.id.tv_welfare_task_share_article:
                //分享文章
                if (shareTask == null) {
                    return;
                }
                // -1 switches the main page, 0 claims with type 3, and 1 does nothing.
                switch (shareTask.getButton()) {
                    case -1:
                        //回首页去分享
                        if (ActivityStack.getInstance().getMainActivity() != null) {
                            ActivityStack.getInstance().getMainActivity().switchPage(0, "", 1);
                        }
                        break;
                    case 0:
                        //领取
                        showTaskCoinDialog(shareTask.getGet_money(), 3, "");
                        break;
                    case 1:
                        break;
                }
                break;
            case R.id.tv_welfare_task_comment:
                //评论文章
                if (commentTask == null) {
                    return;
                }
                // -1 switches the main page, 0 claims with type 4, and 1 does nothing.
                switch (commentTask.getButton()) {
                    case -1:
                        //回首页去完成
                        if (ActivityStack.getInstance().getMainActivity() != null) {
                            ActivityStack.getInstance().getMainActivity().switchPage(0, "", 1);
                        }
                        break;
                    case 0:
                        //领取
                        showTaskCoinDialog(commentTask.getGet_money(), 4, "");
                        break;
                    case 1:
                        break;
                }
                break;
            case R.id.tv_welfare_task_friends:
                //好友
                if (friendsTask == null) {
                    return;
                }
                // -1 opens the invite screen, 0 claims with type 5, and 1 does nothing.
                switch (friendsTask.getButton()) {
                    case -1:
                        //去邀请
                        Util.go_to_invite_friends_activity_result(getActivity(), 17);
                        break;
                    case 0:
                        //领取
                        showTaskCoinDialog(friendsTask.getGet_money(), 5, "");
                        break;
                    case 1:
                        break;
                }
                break;
            case R.id.sign_relative:
                if (signWelfare == null) {
                    return;
                }
                if (signWelfare.getButton() == 1) {
                    return;
                }
                if (Util.isNetworkBroken()) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                // After the already-signed, offline and empty-url returns, the host activity is
                // cast to MainActivity; any other host throws ClassCastException.
                if (TextUtils.isEmpty(signWelfare.getBtn_url())) {
                    return;
                }
                ((MainActivity)getActivity()).showSignDialog();
                break;
        }
    }

    /**
     * Sets the three large drawables and then fetches data. clearImageMemory releases the same
     * three views, so an image added here needs a matching clear there.
     */
    public void tryLazyLoad() {
        Util.setImageDrawable(rootView, R.id.mf_top, getContext().getResources().getDrawable(R.drawable.ic_bg_welfare));
        Util.setImageDrawable(rootView, R.id.sign_bg, getContext().getResources().getDrawable(R.drawable.sign_coin_bg));

        Util.setImageDrawable(rootView, R.id.img_lucky_wheel, getContext().getResources().getDrawable(R.drawable.img_lucky_wheel));

        fetchWelfareData();


    }


    /**
     * First data init takes the same path as tryLazyLoad.
     */
    @Override
    public void initData() {
        tryLazyLoad();
    }

    /**
     * Public scroll offset; its sign does not matter, because getScrollRatio takes the absolute
     * value.
     */
    public float scrollOffset = 0.0f;

    //透明比例
    public float getScrollRatio() {
        // Not clamped: an offset of 30 with a status bar height of 60 gives 0.5, and an offset of
        // 120 gives 2.
        return Math.abs(scrollOffset) * 1.0f / StatusBarUtil.StatusBarHeight;
    }

    /**
     * GET with the uid from preferences, answered to WelfareDataCallback; the raw params chain is
     * cast back to GetRequest before execute.
     */
    public void fetchWelfareData() {
        ((GetRequest) OkGo.get("http://book-api.example/index.php?s=/Api/Welfare/fl/")
                .params("uid", ABPreferenceUtils.getStringParam("user_id")))
                .execute(new WelfareDataCallback(this));
    }

    public void clearImageMemory() {
        Util.clearViewMemory(rootView, R.id.mf_top);
        Util.clearViewMemory(rootView, R.id.sign_bg);

        Util.clearViewMemory(rootView, R.id.img_lucky_wheel);
    }

    /**
     * Uses the scroll ratio as the top line's alpha, so the line fades in as the page scrolls.
     */
    public void updateTopLineAlpha() {
        float fAlpha = getScrollRatio();
        Util.setAlpha(rootView, R.id.top_line, fAlpha);
    }

    /**
     * The animation and the refetch start together. The coin sound follows 500 ms later through
     * CoinSoundPlayer on this thread's looper.
     */
    final void refreshWelfare() {
        playCoinAnimation();
        fetchWelfareData();
        //延迟播放音效
        new Handler().postDelayed(new CoinSoundPlayer(this), 500);
    }

    /**
     * POST with the uid; ShareArticleCallback receives the response.
     */
    final void fetchShareArticleMoney() {
        ((PostRequest) OkGo.post("http://book-api.example/index.php?s=/Api/Welfare/get_shareAtc_money.html")
                .params("uid", ABPreferenceUtils.getStringParam("user_id")))
                .execute(new ShareArticleCallback(this));
    }

    /**
     * Sends the uid and type, and gives the same type to SeeVideoCoinCallback.
     */
    public void requestSeeVideo(int type) {
        ((PostRequest) ((PostRequest) OkGo.post("http://book-api.example/index.php?s=/Api/Welfare/see_video.html")
                .params("uid", ABPreferenceUtils.getStringParam("user_id")))
                .params("type", type))
                .execute(new SeeVideoCoinCallback(this, type));
    }

    /**
     * Logs the type, then posts it with the uid; SeeVideoCoinCallback2 receives the response.
     */
    final void requestTaskReward(int type) {
        Log.d("httpTaskGetCoins", "type: " + type);
        ((PostRequest) ((PostRequest) OkGo.post("http://book-api.example/index.php?s=/Api/Welfare/task_reward.html")
                .params("uid", ABPreferenceUtils.getStringParam("user_id")))
                .params("type", type))
                .execute(new SeeVideoCoinCallback2(this));
    }

    /**
     * Coin dialog for the reading reward only; it sets no title, and its listener carries no type,
     * unlike showTaskCoinDialog.
     */
    private void showGetCoinDialog(int coinNum) {
        GetCoinDialog getCoinDialog = new GetCoinDialog(getActivity(), new WelfareCoinDialogListener(this));
        getCoinDialog.setCoinNum(coinNum);
        getCoinDialog.show();
    }

    /**
     * Claim dialog whose listener keeps the task type. onClick passes 1 read, 2 other, 3 share, 4
     * comment, 5 friends, 7 invite code and -1 video, each time with an empty title.
     */
    private void showTaskCoinDialog(int coinNum, int type, String titleStr) {
        GetCoinDialog getCoinDialog = new GetCoinDialog(getActivity(), new GetCoinDialogSubmitListener(this, type));
        getCoinDialog.setCoinNumAndTitle(coinNum, titleStr);
        getCoinDialog.show();
    }

    /**
     * Stops the countdown timer and drops it before super.onDestroy, so its background thread does
     * not keep firing after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer.purge();
            waitTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Offline shows a toast and returns, and an empty url returns silently. Otherwise url and
     * has_video go into a Bundle, and WebComicActivity starts from the given activity with request
     * code 17.
     */
    private void openWebComic(Activity activity, String url, boolean isHasVideoBtn) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(activity, WebComicActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        bundle.putBoolean("has_video", isHasVideoBtn);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 17);
    }
}

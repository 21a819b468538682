/*
 * Invite-friends screen: it loads the user's invite data with a GET request, lets the user share
 * through InviteShareDialog or copy the invite code, and shows up to three reward rows that can be
 * claimed. Tapping a claimable row looks up the reward by the type stored in its tag and opens
 * GetCashDialog with an InviteCashSubmitListener for that type. Two java.util.Timer objects drive
 * timed tasks: one starts on view setup, the other through startRewardTimer, and both are
 * cancelled in onDestroy. Returning from the back-profit screen with isPayed set reloads the
 * invite data.
 */
package com.jm.fight.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.InviteFriendBean;
import com.jm.fight.mi.dialog.GetCashDialog;
import com.jm.fight.mi.dialog.InviteShareDialog;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.view.JusitifyTextview;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Timer tasks run on each Timer's own background thread, not the UI thread; both timers are
     * cancelled and purged in onDestroy.
     */
    private Timer rollTimer, rewardTimer;
    TextView rollTipView, submitView;
    List<String> friendNames = new ArrayList<>();
    InviteFriendBean inviteBean;
    List<InviteFriendBean.RewardBean> rewardList = new ArrayList<>();
    int rollIndex = 0;

    /**
     * Slides the view up from one parent height below its place to its own position while fading
     * in, over 1000 ms; passing false to AnimationSet lets each child animation keep its own
     * interpolator.
     */
    final Animation createEnterAnimation() {
        AnimationSet set = new AnimationSet(false);
        TranslateAnimation enterAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        set.addAnimation(enterAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);//1秒
        return set;
    }

    /**
     * Mirror of createEnterAnimation: moves the view from its place up by one parent height while
     * fading out, over 1000 ms.
     */
    final Animation createExitAnimation() {
        AnimationSet set = new AnimationSet(false);
        TranslateAnimation currentAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        set.addAnimation(currentAnim);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);//1秒
        return set;
    }

    /**
     * Schedules DelayedAnimTimerTask with no delay and then every 2000 ms.
     */
    private void startRollTimer() {
        rollTimer = new Timer();
        rollTimer.schedule(new DelayedAnimTimerTask(this), 0, 2000);
    }

    /**
     * First run of InviteFriendsTimerTask after 3000 ms, then every 5000 ms.
     */
    final void startRewardTimer() {
        rewardTimer = new Timer();
        rewardTimer.schedule(new InviteFriendsTimerTask(this), 3000, 5000);
    }

    /**
     * Fades from full opacity down to 0.1, not to zero, over 1000 ms; createFadeInAnimation
     * reverses it.
     */
    final Animation createFadeOutAnimation() {
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);//1秒
        return set;
    }

    final Animation createFadeInAnimation() {
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);//1秒
        return set;
    }

    /**
     * Fetches invite data for the user id stored under user_id, and InviteFriendsCallback handles
     * the reply. Called at creation and again after a paid result.
     */
    final void initData() {
        String idStr = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.request.GetRequest getRequest =
                (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get("http://api.readerapp.example/index.php?s=/api/Index/rainbowShare").params("uid", idStr, new boolean[0]);
        getRequest.execute(new InviteFriendsCallback(this));
    }

    private void initView() {
        rollTipView = findViewById(R.id.tv_invite_rolltip);
        submitView = findViewById(R.id.tv_invite_submit);
        // The justified text view is set to adjust its height and not add extra spacing.
        JusitifyTextview textview = rootView.findViewById(R.id.text_1);
        textview.setNeedJustHeight(true);
        textview.useExtraSpacing = false;

        Util.setText(rootView, R.id.book_title, "邀请好友");

        //点击返回按钮
        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        // The row and its text view both open the share dialog.
        findViewById(R.id.ll_invite_submit).setOnClickListener(this);
        findViewById(R.id.tv_invite_submit).setOnClickListener(this);
        Util.setOnClickListener(rootView, R.id.txt_copy, this);
        Util.setOnClickListener(rootView, R.id.txt_my_back_profit, this);

        submitView.setOnClickListener(this);
        // The roll timer starts as soon as views are set up, before any data arrives.
        startRollTimer();
    }

    /**
     * Fills up to three reward slots whose view ids are found by name at run time, with the slot
     * index appended, and hides the rest. For example, with two rewards slots 0 and 1 are filled
     * and shown and slot 2 is set to GONE; with five rewards only the first three are used.
     */
    public void updateRewardViews() {
        int index = 0;
        Resources resources = getResources();
        for (; index < rewardList.size() && index < 3; index++) {
            // getIdentifier returns 0 when no view id of that name exists in this package.
            int resId = resources.getIdentifier("my_friend_draw_relative" + index, "id", getPackageName());
            Util.setVisibility(rootView, resId, View.VISIBLE);
            resId = resources.getIdentifier("txt_draw_title" + index, "id", getPackageName());
            Util.setText(rootView, resId, rewardList.get(index).getTitle());
            resId = resources.getIdentifier("txt_draw_num" + index, "id", getPackageName());
            Util.setText(rootView, resId, rewardList.get(index).getMoney() + "元");
            // This id name has an underscore before the index, unlike the others.
            resId = resources.getIdentifier("txt_draw_descript_" + index, "id", getPackageName());
            Util.setText(rootView, resId, rewardList.get(index).getDesc());
            resId = resources.getIdentifier("txt_draw_reward" + index, "id", getPackageName());
            // The tag is "rewardType" plus the type number, such as "rewardType2";
            // checkClickHotClassById parses it back.
            Util.setTag(rootView, resId, "rewardType" + rewardList.get(index).getType());
            // Only rewards with money above 0 are clickable; other rows get their listener
            // cleared.
            if(rewardList.get(index).getMoney() > 0) {
                Util.setOnClickListener(rootView, resId, this);
            }
            else {
                Util.setOnClickListener(rootView, resId, null);
            }
        }
        for (; index < 3; index++) {
            int resId = resources.getIdentifier("my_friend_draw_relative" + index, "id", getPackageName());
            Util.setVisibility(rootView, resId, View.GONE);
        }
    }

    /**
     * Runs after every click handled by onClick. A missing network shows a toast and stops; a view
     * without a tag is ignored.
     */
    public void checkClickHotClassById(View view) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        String viewTag = (String) view.getTag();
        if(viewTag == null) {
            return;
        }
        if (viewTag.contains("rewardType")) {
            // "rewardType" is 10 characters, so substring(10) leaves the number: "rewardType2"
            // gives "2", which is parsed and matched against rewardList.
            String type = viewTag.substring(10);
            InviteFriendBean.RewardBean rewardBean = findRewardByType(Integer.valueOf(type));
            // No dialog opens if no reward in rewardList has that type.
            if(rewardBean != null) {
                showGetCashDialog(type, rewardBean.getMoney());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to open MyBackProfitActivity in onClick; a missing Intent
        // or extras bundle is ignored.
        if (requestCode == 1 && data != null) {
            try {
                Bundle b = data.getExtras();
                if (b == null) {
                    return;
                }
                // getBoolean returns false when the key is absent, so only an explicit true
                // reloads the invite data.
                boolean isPayed = b.getBoolean("isPayed");
                if (isPayed) {
                    //支付成功
                    initData();
                }
            } catch (Exception e) {
                Log.e("Exception", "" + e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_relative:
                finish();
                break;
            case R.id.txt_my_back_profit:
                Util.toNextActivity_result(this, MyBackProfitActivity.class, 1);
                break;
            case R.id.ll_invite_submit:
            case R.id.tv_invite_submit:
                // Before the invite data has loaded there is nothing to share, so the click does
                // nothing.
                if (inviteBean == null) {
                    break;
                }
                Dialog dialog = new InviteShareDialog(this, inviteBean.getShare(), true);
                dialog.show();
                //初始化状态栏样式
                ImmersionBar bar = ImmersionBar.with(this, dialog);
                bar.transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).init();
                break;
            case R.id.txt_copy:
                // Copies the text currently shown in the invite code view.
                Util.copyToClipboard(this, Util.getText(rootView, R.id.txt_invite_code));
                Util.toast(MyApplication.getAppContext(), "复制成功!");
                break;
            default:
                break;
        }
        // Called for every click, including back and copy; only views whose tag holds a reward
        // type lead to a dialog.
        checkClickHotClassById(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitefriends);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).init();

        rootView = getWindow().getDecorView();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Timers are cancelled here, or their tasks would keep running after the activity is gone.
        if (rollTimer != null) {
            rollTimer.cancel();
            rollTimer.purge();
            rollTimer = null;
        }

        if (rewardTimer != null) {
            rewardTimer.cancel();
            rewardTimer.purge();
            rewardTimer = null;
        }
        // Frees the background image view's memory, then replaces the layout and requests garbage
        // collection.
        Util.clearViewMemory(rootView, R.id.ic_bg_invite_friends);

        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    /**
     * Posts the user id and the reward type string to claim a reward, with a loading dialog shown
     * first; InviteFriendsDataCallback handles the reply.
     */
    final void requestReward(String typeStr) {
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String idStr = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.request.PostRequest postRequest =
                (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.readerapp.example/index.php?s=api/Index/rainbowShareGetReward").params("uid", idStr, new boolean[0]);
        // params returns the request, which is cast back to PostRequest so a second parameter can
        // be added.
        postRequest = (com.lzy.okgo.request.PostRequest) postRequest.params("type", typeStr, new boolean[0]);
        postRequest.execute(new InviteFriendsDataCallback(this));
    }

    /**
     * Linear search that returns the first reward with that type, or null.
     */
    public InviteFriendBean.RewardBean findRewardByType(int type) {
        for (int index = 0; index < rewardList.size(); index++) {
            if (rewardList.get(index).getType() == type) {
                return rewardList.get(index);
            }
        }
        return null;
    }

    /**
     * typeStr goes to InviteCashSubmitListener; coinNum sets the amount the dialog shows.
     */
    public void showGetCashDialog(String typeStr, int coinNum) {
        GetCashDialog cashDialog = new GetCashDialog(this, new InviteCashSubmitListener(this,typeStr));
        cashDialog.setCoinNum(coinNum);
        cashDialog.setButtonText("立即领取");
        cashDialog.show();
    }
}

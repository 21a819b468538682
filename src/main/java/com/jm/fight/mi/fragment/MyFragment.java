/*
 * Builds the profile screen. initView binds the header, balance fields, menu list, banner and
 * scroll view, routes their clicks to this fragment, shows or hides the info and banner sections
 * by Config.getSubtmitSwith() and registers on EventBus. initData then runs tryLazyLoad, which
 * sets the header images, applies the status-bar style for the current scroll offset and posts the
 * profile request, whose MyFragmentDataCallback is handed this fragment. initBanner and initMenu
 * build the banner and the menu from bannerUrls and menuItems, and onClick ignores every tap until
 * menuItems has entries. The banner only turns between onResume and onPause, and onDestroy undoes
 * the EventBus registration.
 */
package com.jm.fight.mi.fragment;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.jm.book.jinlinge.R;
import com.jm.fight.activity.EmailsActivity;
import com.jm.fight.activity.IncomeDetailActivity;
import com.jm.fight.activity.MoneyRankingListActivity;
import com.jm.fight.activity.SettingActivity;
import com.jm.fight.activity.WithdrawRecordActivity;
import com.jm.fight.mi.adapter.MfListdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.base.CustomLinearLayoutManager;
import com.jm.fight.mi.bean.EvenbusUserInfoUudateBean;
import com.jm.fight.mi.bean.MflistBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的界面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    String titleText, subtitleText;
    /**
     * Only the exact value "APP账号注册" switches the screen into WeChat-login mode in onClick,
     * updateLoginState and updateWxLoginVisibility; the default and any other value take the other
     * branch.
     */
    String rechargeLink, loginMode = "APP微信注册";
    /**
     * getScrollRatio uses the absolute value of this offset, so its sign makes no difference to
     * the status-bar style.
     */
    public float scrollOffset = 0;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    /**
     * Rows shown by menuAdapter; while this list is empty, onClick only shows a "not loaded yet"
     * toast.
     */
    List<MflistBean> menuItems = new ArrayList<>();
    private MfListdapter menuAdapter;
    /**
     * Pages handed to the banner in initBanner; onDestroy clears this list.
     */
    ArrayList<String> bannerUrls = new ArrayList<>();
    ArrayList<String> cachedUrls = new ArrayList<>();
    TextView userNameView, userIdView, infoCoinsView, infoBookCoinsView, infoCouponView;
    ImageView emailPointView;
    private ImageView wxLoginButton, userIconView;
    private RelativeLayout userInfoLayout;
    private ConvenientBanner banner;
    /**
     * The root from initView; the Util helpers below look views up under it by id, so it must be
     * set before tryLazyLoad or any update method runs.
     */
    protected View rootView2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
        tryLazyLoad();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly; an empty
     * name or head URL leaves the current value on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadJinlingeEven(EvenbusUserInfoUudateBean bus) {
        String nickNmae = bus.getNickName();
        String head = bus.getHeadimg();
        if (!TextUtils.isEmpty(nickNmae)) {
            userNameView.setText(nickNmae);
        }
        if (!TextUtils.isEmpty(head)) {
            GlideUtils.showCircle(MyApplication.getAppContext(), head, userIconView);
        }
    }

    @Override
    public void initView(View rootView) {
        rootView2 = rootView;

        StatusBarUtil.fitsStatusBarView(rootView2.findViewById(R.id.top_line));
        //初始化头部按钮View
        userIconView = rootView.findViewById(R.id.iv_mf_usericon);
        userNameView = rootView.findViewById(R.id.tv_mf_username);
        userIdView = rootView.findViewById(R.id.tv_mf_userID);
        infoCoinsView = rootView.findViewById(R.id.tv_mf_info_coins);
        infoBookCoinsView = rootView.findViewById(R.id.tv_mf_info_bookcoins);
        infoCouponView = rootView.findViewById(R.id.tv_mf_info_coupon);
        recyclerView = rootView.findViewById(R.id.rlv_mf_list);
        banner = rootView.findViewById(R.id.cb_mf_banner);
        emailPointView = rootView.findViewById(R.id.iv_mf_email_point);
        scrollView = rootView.findViewById(R.id.contentNestedScrollView);
        userInfoLayout = rootView.findViewById(R.id.iv_mf_user_information);
        wxLoginButton = rootView.findViewById(R.id.btn_wx_login);
        rootView.findViewById(R.id.rl_mf_email).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mf_login).setOnClickListener(this);
        rootView.findViewById(R.id.iv_mf_user_information).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mf_username).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mf_userID).setOnClickListener(this);
        rootView.findViewById(R.id.mf_exchange_relative).setOnClickListener(this);
        rootView.findViewById(R.id.mf_income_detail_relative).setOnClickListener(this);
        rootView.findViewById(R.id.mf_money_rank_relative).setOnClickListener(this);
        rootView.findViewById(R.id.mf_withdraw_relative).setOnClickListener(this);
        rootView.findViewById(R.id.open_vip_relative).setOnClickListener(this);
        // Each scroll change goes to MyScrollListener, which holds this fragment.
        scrollView.setOnScrollChangeListener(new MyScrollListener(this));
        // When the switch is on, the info row becomes INVISIBLE and keeps its space, while the
        // banner, divider and red block are GONE and free theirs.
        if (Config.getSubtmitSwith()) {
            Util.setVisibility(rootView2, R.id.ll_mf_info, View.INVISIBLE);
            Util.setVisibility(rootView2, R.id.cb_mf_banner, View.GONE);
            Util.setVisibility(rootView2, R.id.div0, View.GONE);
            Util.setVisibility(rootView2, R.id.red_rect_relative, View.GONE);
        } else {
            Util.setVisibility(rootView2, R.id.div0, View.VISIBLE);
            Util.setVisibility(rootView2, R.id.red_rect_relative, View.VISIBLE);
            Util.setVisibility(rootView2, R.id.ll_mf_info, View.VISIBLE);
            Util.setVisibility(rootView2, R.id.cb_mf_banner, View.VISIBLE);
        }
        // This registration is paired with the unregister in onDestroy; without that, EventBus
        // would keep delivering to a destroyed fragment.
        EventBus.getDefault().register(this);

        //更新微信登录Visibility
        updateWxLoginVisibility();
    }

    /**
     * Banner page holder: initView binds the image view and updateUI loads each URL into it.
     */
    public class NetWorkImageHolderView extends Holder<String> {
        private ImageView imageView;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        public void updateUI(String data) {
            GlideUtils.show(MyApplication.getAppContext(), data, imageView);
        }

        @Override
        protected void initView(View itemView) {
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_item_banner);
            // FIT_XY stretches each banner image to fill the page whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

    }

    /**
     * A second press within 2000 ms of the first exits the app. For example, with a stored time of
     * 0, a press at 10000 ms only shows the toast and stores 10000, and a press at 11500 ms (1500
     * ≤ 2000) finishes every activity and calls System.exit(0). Returning true means the back
     * press is always consumed.
     */
    @Override
    public boolean onBackPressed() {
        //两次退出
        if (System.currentTimeMillis() - Config.currentBackPressedTime > 2000) {
            Util.toast(MyApplication.getAppContext(), "再按一次退出程序");
            Config.currentBackPressedTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().finishAllActivities();
            getActivity().finish();
            System.exit(0);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // This check runs before the switch, so it blocks every button, including the mail and
        // settings ones.
        if (menuItems.size() <= 0) {
            Util.toast(MyApplication.getAppContext(), "数据尚未加载完成，请稍后重试!");
            return;
        }
        switch (view.getId()) {
            case R.id.rl_mf_email: {
                startActivity(new Intent(getContext(), EmailsActivity.class));
            }
            break;
            case R.id.tv_mf_login: {
                // The button text is the one written by updateLoginState: "微信登录" (the
                // account-registered mode) starts WeChat login, and any other text goes to the
                // login screen.
                if (Util.getText(rootView2, R.id.tv_mf_login).equals("微信登录")) {
                    Util.wxLogin(getActivity());
                } else {
                    ActivityStack.getInstance().startLogin(getContext(), true);
                }
            }
            break;
            case R.id.mf_exchange_relative: {
                Util.go_to_withdraw_activity(getActivity(), 0);
            }
            break;
            // Tapping the name or the ID both open settings.
            case R.id.tv_mf_username:
            case R.id.tv_mf_userID:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.iv_mf_user_information:
                // In account-registered mode the avatar area starts WeChat login instead of
                // opening settings.
                if (loginMode.equals("APP账号注册")) {
                    Util.wxLogin(getActivity());
                } else {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }
                break;
            case R.id.mf_withdraw_relative: {
                Intent intent = new Intent(getContext(), WithdrawRecordActivity.class);
                // rechargeLink is passed as it stands at tap time; the same extra is sent to the
                // ranking screen below.
                intent.putExtra("recharge_link", rechargeLink);
                startActivity(intent);
            }
            break;
            case R.id.mf_income_detail_relative: {
                startActivity(new Intent(getContext(), IncomeDetailActivity.class));
            }
            break;
            case R.id.mf_money_rank_relative: {
                Intent intent = new Intent(getContext(), MoneyRankingListActivity.class);
                intent.putExtra("recharge_link", rechargeLink);
                startActivity(intent);
            }
            break;
            case R.id.open_vip_relative: {
                Util.go_to_recharge_result(getActivity(), rechargeLink);
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only bannerUrls is null-checked here; cachedUrls is cleared directly.
        if (null != bannerUrls)
            bannerUrls.clear();
        cachedUrls.clear();
        // Releases the header image's memory before the fragment goes away.
        Util.clearViewMemory(rootView2, R.id.mf_top);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Stops the banner's auto-paging while the fragment is not visible.
        super.onPause();
        //停止翻页
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        // Restarts auto-paging with one page every 3500 ms; this pairs with the stop in onPause.
        super.onResume();
        //开始翻页
        banner.startTurning(3500L);
    }

    /**
     * Posts the stored user_id with device "android", and MyFragmentDataCallback handles the
     * response with a reference to this fragment.
     */
    private void loadRainbowInfo() {
        String uid = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.request.PostRequest user_info = (com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Personal/rainbowMy")
                .params("uid", uid, new boolean[0]))
                .params("device", "android", new boolean[0]);
        user_info
                .execute(new MyFragmentDataCallback(this));//回调数据
    }

    public void tryLazyLoad() {
        // A current sex value of 1 picks the mf_top1 header, and any other value picks mf_top2.
        if (Config.getCurSex() == 1) {
            Util.setImageDrawable(rootView2, R.id.mf_top, getContext().getResources().getDrawable(R.drawable.mf_top1));
        } else {
            Util.setImageDrawable(rootView2, R.id.mf_top, getContext().getResources().getDrawable(R.drawable.mf_top2));
        }
        Util.setImageDrawable(rootView2, R.id.open_vip, getContext().getResources().getDrawable(R.drawable.open_vip));
        Util.setImageDrawable(rootView2, R.id.img_mf_exchange, getContext().getResources().getDrawable(R.drawable.mf_exchange));
        Util.setImageDrawable(rootView2, R.id.img_mf_income_detail, getContext().getResources().getDrawable(R.drawable.mf_income_detail));
        Util.setImageDrawable(rootView2, R.id.img_mf_money_rank, getContext().getResources().getDrawable(R.drawable.mf_money_rank));
        Util.setImageDrawable(rootView2, R.id.img_mf_withdraw, getContext().getResources().getDrawable(R.drawable.mf_withdraw));
        // The status-bar style is applied from the current offset before the network request is
        // sent.
        updateStatusBarStyle();
        loadRainbowInfo();
    }


    public void updateStatusBarStyle() {
        // For example, with a status bar height of 60 and an offset of 30, the ratio is 0.5, which
        // is above 0.4, so the dark style is used; an offset of 12 gives 0.2 and the light style.
        // The ratio is not capped, so an offset of 120 passes 2.0 to setAlpha.
        float alpha = getScrollRatio();
        Util.setAlpha(rootView2, R.id.top_line, alpha);
        if (alpha > 0.4f) {
            StatusBarUtil.initStatusBarDark(getActivity(), true);
        } else {
            StatusBarUtil.initStatusBarDark(getActivity(), false);
        }
    }


    /**
     * 更新轮播项
     */
    final void initBanner() {
        // BannerHolderCreator builds one page per entry of bannerUrls; the first indicator
        // drawable is for normal dots and the second for the selected one.
        banner.setPages(new BannerHolderCreator(this), bannerUrls)
                .setPageIndicator(new int[]{R.drawable.shap_fragment_buy_pageindicator,
                        R.drawable.shap_fragment_buy_pageindicator_selector});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL); //设置指示器的位置
        // Looping is turned on and page taps go to MyFragmentBannerClickListener, which holds this
        // fragment.
        banner.setPointViewVisible(true)
                .setCanLoop(true)
                .setOnItemClickListener(new MyFragmentBannerClickListener(this));
    }

    /**
     * A null is67 throws NullPointerException when it is unboxed in the loop below.
     */
    void initMenu(Boolean is67) {
        // A new adapter is created and attached on every call, so the click listener set at the
        // end is attached to it each time.
        menuAdapter = new MfListdapter(menuItems, R.layout.item_mflist);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
        manager.setOrientation(CustomLinearLayoutManager.VERTICAL);//确认方向
        // Turns off the layout manager's own scrolling for the menu list.
        manager.setScrollEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(menuAdapter);
        String[] strings;
        List<String> list = new ArrayList<>();
        if (Config.getSubtmitSwith()) {
            strings = new String[]{"我的好友", "设置",};
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
        } else {
            strings = new String[]{"新手学堂", "立刻充值", "我的好友", "关于我们", "设置",};
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
        }
        // Clearing first keeps repeat calls from piling up duplicate rows.
        menuItems.clear();
        for (int i = 0; i < list.size(); i++) {
            // When is67 is true, the label at index 1 is skipped. With the switch off, that drops
            // "立刻充值" and leaves four rows; with the switch on, it drops "设置" and leaves only
            // "我的好友".
            if (is67 && i == 1) {
            } else {
                MflistBean bean = new MflistBean();
                bean.setItemName(list.get(i));
                menuItems.add(bean);
            }
        }
        menuAdapter.notifyDataSetChanged();

        // Menu clicks go to MyMenuClickListener, which holds this fragment.
        menuAdapter.setOnItemClickListener(new MyMenuClickListener(this));
    }


    public float getScrollRatio() {
        float distance = Math.abs(scrollOffset);
        // StatusBarUtil.StatusBarHeight is the divisor, and it is used in float math: a height of
        // 0 gives Infinity, or NaN when the offset is also 0, and NaN makes the 0.4 comparison
        // false.
        float alpha = 1.0f * distance / StatusBarUtil.StatusBarHeight;
        return alpha;
    }

    /**
     * Releases the same six images that tryLazyLoad sets, so calling tryLazyLoad again restores
     * them.
     */
    public void clearImages() {
        Util.clearViewMemory(rootView2, R.id.mf_top);
        Util.clearViewMemory(rootView2, R.id.open_vip);
        Util.clearViewMemory(rootView2, R.id.img_mf_exchange);
        Util.clearViewMemory(rootView2, R.id.img_mf_income_detail);
        Util.clearViewMemory(rootView2, R.id.img_mf_money_rank);
        Util.clearViewMemory(rootView2, R.id.img_mf_withdraw);
    }

    /**
     * 更新登录状态
     */
    public void updateLoginState() {
        // The text written here is what onClick compares against for the tv_mf_login button.
        Util.setVisibility(rootView2, R.id.mf_login_bg, View.VISIBLE);
        if (loginMode.equals("APP账号注册")) {
            Util.setText(rootView2, R.id.tv_mf_login, "微信登录");
        } else {
            Util.setText(rootView2, R.id.tv_mf_login, "退出登录");
        }
    }

    /**
     * 更新微信登录Visibility
     */
    public void updateWxLoginVisibility() {
        // In account-registered mode the user ID is hidden but keeps its space, and the WeChat
        // login button is shown; initView calls this with the default mode, so at first the ID is
        // shown and the button hidden.
        if (loginMode.equals("APP账号注册")) {
            userIdView.setVisibility(View.INVISIBLE);
            wxLoginButton.setVisibility(View.VISIBLE);
        } else {
            userIdView.setVisibility(View.VISIBLE);
            wxLoginButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setHeadIcon(String url) {

        // The image is reloaded only when the view has no drawable yet or the URL differs from the
        // stored one. For example, a stored "a" with a new "a" and an image already shown skips
        // the reload.
        if (null == userIconView.getDrawable()) {
            GlideUtils.showCircle(MyApplication.getAppContext(), url, userIconView);
        } else {
            String oldUrl = ABPreferenceUtils.getStringParam("my_head_icon_url");
            if (!oldUrl.equals(url)) {
                GlideUtils.showCircle(MyApplication.getAppContext(), url, userIconView);
            }
        }
        // The URL is saved on every call, even when no reload happened.
        ABPreferenceUtils.setStringParam("my_head_icon_url", url);
    }
}

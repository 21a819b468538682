/*
 * Shows the friends of the user stored under user_id as a vertical list fetched by page number,
 * with an empty-state layout when there are none. onCreate reads the user id, then initView wires
 * the views and adapter, setupRefresh enables load-more only, and initData posts the first
 * request. Each request sends uid and the current page and hands the reply to
 * MyFriendDataCallback; load-more gestures go to MyFriendLoadMoreListener. The banner's
 * auto-scroll stops in onPause and restarts with a 3500 ms interval in onResume.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.MyFriendAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.MyFriendsBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.ClickThrottle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class MyFriendActivity extends BaseActivity implements View.OnClickListener {
    private ConvenientBanner banner;
    private TextView titleView;

    /**
     * Banner page holder: initView finds the ImageView and sets FIT_XY, and updateUI loads each
     * page's string into it through GlideUtils.
     */
    public class NetWorkImageHolderView extends Holder<String> {
        private ImageView bannerImage;
        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        public void updateUI(String data) {
            GlideUtils.show(MyApplication.getAppContext(), data, bannerImage);
        }

        @Override
        protected void initView(View itemView) {
            bannerImage = (ImageView) itemView.findViewById(R.id.iv_item_banner);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    ArrayList<String> bannerImages = new ArrayList<>();
    ArrayList<String> bannerTitles = new ArrayList<>();

    SmartRefreshLayout refreshLayout;
    ClassicsFooter footer;
    RecyclerView friendRecycler;
    private LinearLayout emptyLayout;

    MyFriendAdapter adapter;
    List<MyFriendsBean.DataBean.ContentBean> friendList = new ArrayList<>();

    /**
     * The page number sent with each request, starting at 1; loadFriends reads it but does not
     * change it.
     */
    int page = 1;
    MyFriendsBean friendsBean;

    // 动态数据
    private String userId;

    // 加载数据
    final void loadFriends(){
        // Posts uid and page; the reply goes asynchronously to MyFriendDataCallback, which
        // receives this activity.
        String url="http://api.example/index.php?s=api/Personal/rainbowMyFriends";
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(url)
                .params("uid", userId)
                .params("page", page);
        request.execute(new MyFriendDataCallback(this));
    }

    /**
     * Must run after initView, which assigns refreshLayout; only the load-more gesture is enabled.
     */
    private void setupRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new MyFriendLoadMoreListener(this));
    }

    /**
     * Binds bannerImages as looping pages with centred dots and MyFriendBannerClickListener for
     * taps; banner comes from initView.
     */
    final void setupBanner() {
        banner.setPages(new MyFriendBannerHolderCreator(this), bannerImages)
                .setPageIndicator(new int[]{R.drawable.shap_fragment_buy_pageindicator, R.drawable.shap_fragment_buy_pageindicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setCanLoop(true)
                .setOnItemClickListener(new MyFriendBannerClickListener(this));
    }

    private void initData(){
        loadFriends();
    }

    private void initView() {
        // 标题栏
        titleView = findViewById(R.id.book_title);
        banner = findViewById(R.id.cb_banner);
        friendRecycler = (RecyclerView)findViewById(R.id.rcv_mf_list);
        emptyLayout = (LinearLayout)findViewById(R.id.ll_no_data);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.rfl_layout);
        footer = (ClassicsFooter) findViewById(R.id.history_smartrefresh_footer);

        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        findViewById(R.id.tv_mf_invite).setOnClickListener(this);

        titleView.setText("我的好友");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The list is emptied before the adapter is built over it, and the adapter uses
        // item_myfriend for each row.
        friendList.clear();
        friendRecycler.setLayoutManager(linearLayoutManager);
        adapter = new MyFriendAdapter(friendList, R.layout.item_myfriend);
        friendRecycler.setAdapter(adapter);
    }

    public void updateEmptyState(){
        // With no friends, the whole refresh layout, list included, is hidden and ll_no_data is
        // shown.
        if (friendList.size() <= 0){
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else{
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps on the same view id are dropped.
        if (ClickThrottle.isFastClick(v.getId()))
            return ;
        switch (v.getId()){
            case R.id.toolbar_back_relative:
                finish();
                break;
            // The invite button opens the invite-friends screen through Util.
            case R.id.tv_mf_invite:{
                Util.go_to_invite_friends_activity(this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriends);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        // The user id must be read before initData, because loadFriends sends it as uid.
        userId = ABPreferenceUtils.getStringParam("user_id");
        decorView = getWindow().getDecorView();

        initView();
        setupRefresh();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bannerImages.clear();
        bannerTitles.clear();

        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // banner is assigned in initView during onCreate, before this callback.
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startTurning(3500L);
    }
}

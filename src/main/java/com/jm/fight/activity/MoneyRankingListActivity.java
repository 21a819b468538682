/*
 * Shows a ranking of user IDs and earnings in a vertical RecyclerView whose header row carries a
 * banner and three column titles. onCreate stores decorView, then initView builds the list,
 * adapter, header and toolbar, and initData posts the ranking request, handing this activity to
 * MoneyRankingCallback. The banner lives inside the header, so it exists only after setupHeader
 * runs; onPause and onResume therefore check it for null before stopping or starting its 3500 ms
 * auto-scroll. Pull-to-refresh and load-more are both switched off, so the list gets its data from
 * that single request.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.MoneyRankingListAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.MoneyRankingListBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.ClickThrottle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class MoneyRankingListActivity extends BaseActivity implements View.OnClickListener{
    // header && 广告Banner
    private ConvenientBanner bannerView;
    View headerView;

    /**
     * Banner page holder: initView finds the page's ImageView and makes it stretch with FIT_XY,
     * and updateUI loads each page's string through GlideUtils into that view, so initView has to
     * run before updateUI.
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

    /**
     * Backing lists for the banner; setupBanner hands bannerImages to the banner as its pages, and
     * onDestroy clears both lists.
     */
    ArrayList<String> bannerImages = new ArrayList<>();
    ArrayList<String> bannerTitles = new ArrayList<>();

    /**
     * Binds bannerImages as the pages, with the two indicator drawables, centred dots, looping and
     * BannerClickListener for taps; bannerView is assigned only by setupHeader, so this has to run
     * after it and after bannerImages is filled.
     */
    final void setupBanner() {
        bannerView.setPages(new BannerHolderCreator(this), bannerImages)
                .setPageIndicator(new int[]{R.drawable.shap_fragment_buy_pageindicator, R.drawable.shap_fragment_buy_pageindicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setCanLoop(true)
                .setOnItemClickListener(new BannerClickListener(this));
    }

    // Recycler
    private RecyclerView recyclerView;
    public MoneyRankingListAdapter adapter;
    List<MoneyRankingListBean.DataBean.ContentBean> rankingList = new ArrayList<>();

    SmartRefreshLayout refreshLayout;
    private ClassicsFooter footer;

    private void initData(){
        loadData();
    }

    private void initView()
    {
        recyclerView = (RecyclerView) decorView.findViewById(R.id.moneyrank_recycler);
        refreshLayout= (SmartRefreshLayout) decorView.findViewById(R.id.moneyrank_refreshLayout);
        footer = (ClassicsFooter) decorView.findViewById(R.id.moneyrank_smartrefresh_footer);

        // Both pull gestures are disabled, so no gesture triggers a reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Emptied before the adapter is built over it, so every initView starts from an empty
        // list.
        rankingList.clear();
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MoneyRankingListAdapter(MoneyRankingListActivity.this, rankingList);
        recyclerView.setAdapter(adapter);

        // header && banner
        adapter.setOnItemClickListener(new NetworkCheckItemClickListener(this));
        // Inflated with no parent and added as the adapter's header, so it scrolls as the top of
        // the list; setupHeader fills it in afterwards.
        headerView = LayoutInflater.from(this).inflate(R.layout.common_tool_banner_bar, null);
        adapter.addHeaderView(headerView);

        // The toolbar back button routes to onClick, which finishes the activity.
        Util.setOnClickListener(decorView, R.id.toolbar_back_relative, this);
        Util.setText(decorView, R.id.book_title, "排行榜");

        setupHeader();
    }

    public void loadData(){
        // With no network it only shows a toast and returns, before any loading dialog appears.
        if (Util.isNetworkBroken()){
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        // Nothing in this method closes the dialog it opens here.
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        ABPreferenceUtils.getStringParam("user_id");
        // The request is sent with an empty parameter set.
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        String url="http://api.example/index.php?s=api/Personal/rainbowAmountRanking";
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(url).params(params);
        // The reply is handled asynchronously by MoneyRankingCallback, which receives this
        // activity.
        request.execute(new MoneyRankingCallback(this));
    }

    public void setupHeader(){
        // Guards a call made before initView has inflated the header.
        if (headerView == null){
            return;
        }
        // bannerView is assigned only here, which is why onPause and onResume check it for null.
        bannerView = Util.findViewById(headerView, R.id.cb_banner);
        Util.setText(headerView, R.id.item_left_title, "排名");
        Util.setText(headerView, R.id.item_middle_title, "用户ID");
        Util.setText(headerView, R.id.item_right_title, "收益");
        // The rl_title row in the header is hidden, even though the three column titles above are
        // still set.
        Util.setVisibility(headerView, R.id.rl_title, View.GONE);
        Util.setText(headerView, R.id.txt_my_no_data_tip, "目前还没有排名哦！");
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
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moneyrankinglist);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        // decorView must be set before initView, which looks up every view through it.
        decorView = getWindow().getDecorView();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(rankingList != null){
            rankingList.clear();
        }

        bannerTitles.clear();
        bannerImages.clear();

        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the activity is paused and restarts on resume with a 3500 ms
        // page interval.
        if (bannerView != null){
            bannerView.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null){
            bannerView.startTurning(3500L);
        }
    }
}

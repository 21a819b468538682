/*
 * Shows the user's withdrawal history as a paged list under a header with a looping banner and
 * column titles. onCreate sets up the status bar, finds the views and requests page 1. loadPage
 * posts the uid and page, and WithdrawRecordCallback fills records, the banner lists and page from
 * the reply. WithdrawRefreshListener drives load-more, and the banner turns only while the screen
 * is resumed.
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
import com.jm.fight.mi.adapter.WithdrawaRecordAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.WithdrawalHistoryBean;
import com.jm.fight.mi.widget.ClickThrottle;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    public WithdrawaRecordAdapter adapter;
    SmartRefreshLayout refreshLayout;
    ClassicsFooter footer;
    /**
     * Filled in parallel from the page-1 reply, so one index gives a banner page's picture and its
     * click target.
     */
    ArrayList<String> bannerImages = new ArrayList<>();
    ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Header inflated in initView and added to the adapter. It holds the banner, the column titles
     * and the no-data tip.
     */
    View headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawrecord);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        // rootView must be set before initView, which looks up every view through it.
        rootView = getWindow().getDecorView();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (records != null) {
            records.clear();
        }
        bannerUrls.clear();
        bannerImages.clear();
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            // Turns banner pages every 3500 ms while resumed; onPause stops it again.
            banner.startTurning(3500L);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.withdraw_recycler);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.withdraw_refreshLayout);
        footer = (ClassicsFooter) rootView.findViewById(R.id.withdraw_smartrefresh_footer);
        // Pull-to-refresh is off and only load-more is on, so the list grows page by page from the
        // footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new WithdrawRefreshListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        records.clear();
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WithdrawaRecordAdapter(this, records);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new WithdrawItemClickListener(this));
        headerView = LayoutInflater.from(this).inflate(R.layout.common_tool_banner_bar, null);
        // As an adapter header, the banner row scrolls with the records. Its views are found
        // through headerView, not rootView.
        adapter.addHeaderView(headerView);
        Util.setOnClickListener(rootView, R.id.toolbar_back_relative, this);
        Util.setText(rootView, R.id.book_title, "提现记录");
        bindHeaderViews();
    }

    public void bindHeaderViews() {
        // Returns early if the header has not been inflated. Otherwise fetches the banner and sets
        // the column titles and the empty-list tip.
        if(headerView == null){return;}
        //轮播
        banner = (ConvenientBanner) Util.findViewById(headerView, R.id.cb_banner);
        Util.setText(headerView, R.id.item_left_title, "提现时间");
        Util.setText(headerView, R.id.item_middle_title, "金额");
        Util.setText(headerView, R.id.item_right_title, "方式");
        Util.setText(headerView,R.id.txt_my_no_data_tip,"您目前还没有提现哦！");
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.toolbar_back_relative) {
            finish();
        }
    }

    private void initData() {
        loadPage(page);
    }

    public class NetWorkImageHolderView extends Holder<String> {
        private ImageView imageView;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_item_banner);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void updateUI(String data) {
            GlideUtils.show(MyApplication.getAppContext(), data, imageView);
        }
    }

    /**
     * Must run after the banner lists are filled, because pages are built from bannerImages and
     * click positions index into bannerUrls. The banner loops and shows centered indicator dots.
     */
    final void initBanner() {
        banner.setPages(new WithdrawBannerHolderCreator(this),
                        bannerImages)
                .setPageIndicator(new int[]{
                        R.drawable.shap_fragment_buy_pageindicator,
                        R.drawable.shap_fragment_buy_pageindicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setCanLoop(true)
                .setOnItemClickListener(new WithdrawBannerClickListener(this));
    }

    /**
     * The next page to request; -1 marks the end of the data.
     */
    int page = 1;
    List<WithdrawalHistoryBean.DataBean.ContentBean> records = new ArrayList<>();
    private ConvenientBanner banner;

    public void loadPage(int page) {
        // A page of -1 makes no request and opens no loading dialog.
        if (page == -1) {
            return;
        }
        // This dialog is closed by WithdrawRecordCallback on both success and error.
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String token = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams param = new com.lzy.okgo.model.HttpParams();
        param.put("uid", token);
        param.put("page", page);
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("https://api.bookapp.example/index.php?s=api/Personal/rainbowWithdrawalHistory").params(param);
        request.execute(new WithdrawRecordCallback(this));
    }
}

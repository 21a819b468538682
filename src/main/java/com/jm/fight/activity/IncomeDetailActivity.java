/*
 * Shows the user's paged income history as a list with a balance header, filled by POST requests
 * that send the stored user id and a page number. onCreate builds the views and then loadPage
 * requests page 1, with the reply going to IncomeDetailCallback. updateContentVisibility switches
 * between the list and the no-data tip. Pulling up the list triggers IncomeLoadMoreListener, and
 * returning from the withdraw screen opened from the header restarts at page 1.
 */
package com.jm.fight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.IncomeDetailAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.IncomeDetailBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.ClickThrottle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page number to request; starts at 1, and onActivityResult resets it to 1.
     */
    int page = 1;
    RecyclerView recyclerView;
    public IncomeDetailAdapter adapter;
    SmartRefreshLayout refreshLayout;
    ClassicsFooter footer;
    /**
     * The same list object is given to the adapter in initView, and its size decides whether the
     * content or the no-data tip shows.
     */
    List<IncomeDetailBean.DataBean.ContentBean> contentList = new ArrayList<>();
    /**
     * balanceTip and balance are only rendered, by updateContentVisibility, when the list is not
     * empty.
     */
    String balanceTip = "";
    double balance = 0;
    private View balanceBarView;
    /**
     * Request code used when opening the withdraw screen; onActivityResult reloads only for this
     * code, whatever the result code.
     */
    public final int requestCode = 17;

    private void initView() {
        // Content stays hidden until updateContentVisibility finds at least one item.
        Util.setVisibility(rootView, R.id.content_relative, View.INVISIBLE);

        //点击返回按钮
        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        Util.setText(rootView, R.id.book_title, "收入明细");

        recyclerView = rootView.findViewById(R.id.income_detail_recycler);
        refreshLayout = rootView.findViewById(R.id.income_detail_refreshLayout);
        footer = rootView.findViewById(R.id.income_detail_smartrefresh_footer);

        // Only load-more paging is used; pull-down refresh is turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new IncomeLoadMoreListener(this));

        //设置RecyclerView样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentList.clear();
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new IncomeDetailAdapter(this, contentList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new IncomeItemClickListener(this));
        recyclerView.addOnItemTouchListener(new IncomeItemChildClickListener(this));

        // The balance bar is inflated without a parent and added as the adapter's header, so it
        // scrolls with the rows; its exchange button is wired to this activity's onClick.
        balanceBarView = LayoutInflater.from(this).inflate(R.layout.income_detail_balance_bar, null);
        adapter.addHeaderView(balanceBarView);
        Util.setOnClickListener(balanceBarView, R.id.go_to_exchange_money, this);
    }

    public void updateContentVisibility() {
        // An empty list shows the no-data tip and leaves the header text unchanged.
        if (contentList.size() > 0) {
            Util.setVisibility(rootView, R.id.content_relative, View.VISIBLE);
            Util.setVisibility(rootView, R.id.nodata_tip_relative, View.INVISIBLE);

            // balance becomes text by concatenation, so a double of 12.5 becomes "12.5" and 0
            // becomes "0.0" before going into the format string.
            String moneyStr = String.format(MyApplication.getAppContext().getResources().getString(R.string.txt_add_rmb_num),"" + balance);
            Util.setText(balanceBarView, R.id.txt_current_balance, moneyStr);
            Util.setText(balanceBarView, R.id.txt_current_balance_tip, balanceTip);
        } else {
            Util.setVisibility(rootView, R.id.content_relative, View.INVISIBLE);
            Util.setVisibility(rootView, R.id.nodata_tip_relative, View.VISIBLE);
        }
    }

    public void loadPage(int page, boolean isLoadMore) {
        // The network check comes first, so a broken network shows a toast even when page is -1.
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        if (page == -1) {
            return;
        }

        // The loading dialog is shown before the asynchronous request; uid comes from preferences
        // under the user_id key.
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String idStr = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", idStr, new boolean[0]);
        params.put("page", page, new boolean[0]);
        com.lzy.okgo.request.PostRequest postRequest =
                (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.readerapp.example/index.php?s=api/Personal/incomeDetails").params(params);
        postRequest.execute(new IncomeDetailCallback(this,isLoadMore));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            page = 1;
            // Restarts from page 1 but passes true for isLoadMore.
            loadPage(page, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomedetail);
        // rootView must be set before initView, which looks up views through it.
        rootView = getWindow().getDecorView();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        initView();

        //加载数据页面
        loadPage(page, false);
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickThrottle reports as too fast for this view id are ignored.
        if (ClickThrottle.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.go_to_exchange_money:
                // Opens the withdraw screen for a result with requestCode 17, so coming back
                // triggers a reload.
                Util.go_to_withdraw_activity_result(this,0, requestCode);
                break;
            case R.id.toolbar_back_relative:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list, swaps in an empty layout and requests finalization and garbage
        // collection as the activity goes away.
        if (contentList != null) {
            contentList.clear();
        }

        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }
}

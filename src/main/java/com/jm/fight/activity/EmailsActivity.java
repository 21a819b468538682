/*
 * Shows the user's message list. onCreate reads the stored user id, builds the views, wires the
 * load-more and item-click listeners, then requests the first page. Each request posts uid and the
 * current pageNumber to the message API and passes the reply to EmailsResponseCallback.
 * Pull-to-refresh is disabled and only load-more is enabled, so the list grows page by page.
 * pageNumber is read at request time, so it must be advanced before loadEmails is called for the
 * next page.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.EmailsAdapter;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.EmailListBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.widget.ClickThrottle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class EmailsActivity extends BaseActivity implements View.OnClickListener {
    private String userId;
    int pageNumber = 1;
    private TextView titleText;
    RecyclerView recyclerView;
    EmailsAdapter emailsAdapter;
    EmailListBean emailListBean;
    List<EmailListBean.DataBean.ListBean> emailItems = new ArrayList<>();
    private LinearLayout emptyLayout;
    SmartRefreshLayout refreshLayout;
    ClassicsFooter refreshFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emails);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        userId = ABPreferenceUtils.getStringParam("user_id");
        // Order matters: initView creates refreshLayout and emailsAdapter, and setListeners
        // dereferences both of them.
        initView();
        setListeners();
        initData();
    }

    private void setListeners() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new EmailsRefreshListener(this));
        emailsAdapter.setOnItemClickListener(new EmailItemClickListener(this));
    }


    private void initData() {
        loadEmails();
    }

    /**
     * Sends an asynchronous POST carrying uid and the current pageNumber; the reply goes to a new
     * EmailsResponseCallback bound to this activity.
     */
    final void loadEmails() {
        String url = "http://api.novel.example/index.php?s=api/Personal/nativePageGetUmsg";
        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(url).params("uid", this.userId, new boolean[0]))
                .params("page", this.pageNumber, new boolean[0])).execute(new EmailsResponseCallback(this));
    }


    private void initView() {
        titleText = (TextView) findViewById(R.id.book_title);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_email_list);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rfl_layout);
        refreshFooter = (ClassicsFooter) findViewById(R.id.history_smartrefresh_footer);
        //toolbar 返回
        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(EmailsActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list is cleared before the adapter is built on it, so running initView again starts
        // from an empty list.
        emailItems.clear();
        recyclerView.setLayoutManager(manager);
        emailsAdapter = new EmailsAdapter(emailItems, R.layout.item_email);
        recyclerView.setAdapter(emailsAdapter);
        titleText.setText("我的消息");
    }

    /**
     * Switches between the list and the empty placeholder: with zero items the refresh layout is
     * hidden and the no-data view is shown, otherwise the reverse. Call it after emailItems
     * changes.
     */
    public void updateEmptyState(){
        if(emailItems.size() <=0){
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // ClickThrottle drops repeated taps on the same view within its window, before the switch
        // runs.
        if(ClickThrottle.isFastClick(v.getId())){
            return;
        }
        switch (v.getId()){
            case R.id.toolbar_back_relative:{
                finish();
                break;
            }
        }
    }
}

/*
 * Shows a paged list of books for one book type, sex value and area, all taken from the launch
 * URL, with a header view above the list. Requests go to the more-list endpoint with
 * BookMoreListCallback, and load-more goes through BookMoreLoadMoreListener; both receive this
 * activity. insertAdvertSlots reworks a list in place, dropping old advert markers and adding new
 * ones at a fixed interval, and countAdverts counts those markers.
 */
package com.jm.fight.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.adapter.BookMoreAdapter;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.BookMoreBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class BookMoreActivity extends BaseActivity implements View.OnClickListener {


    RecyclerView recyclerView;

    public BookMoreAdapter adapter;
    
    SmartRefreshLayout refreshLayout;
    
    ClassicsFooter footer;

    /**
     * Next page to request; -1 makes requestBookList return at once.
     */
    int page = 1;


    /**
     * The adapter gets this same list instance in setupRecycler, so it must be edited in place.
     */
    List<BookMoreBean.DataBean.ListBean> bookList=new ArrayList<>() ;


    /**
     * Defaults used when the URL is empty or a value fails to parse.
     */
    int bookType = 1, issex = 1, zoneId = 1;


    String pageUrl;


    View headerView;

    private long startTime = 0;

    /**
     * Restarts at page 1 with the current filters.
     */
    public void reloadFirstPage(){
        page = 1;
        requestBookList(page,issex, bookType, zoneId);
    }

    public void setupContent() {
        setupRecycler();
    }

    public void setupRecycler(){
        LinearLayoutManager layoutmanager=new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        this.bookList.clear();
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new BookMoreAdapter(this, this.bookList,bookType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BookMoreItemClickListener(this));
        // The header is inflated without a parent and attached to the adapter above the book rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.book_more_top, null);
        adapter.addHeaderView(headerView);

    }

    public void initView() {

        recyclerView = (RecyclerView) decorView.findViewById(R.id.more_recycler);
        refreshLayout = (SmartRefreshLayout) decorView.findViewById(R.id.more_refreshLayout);
        footer = (ClassicsFooter) decorView.findViewById(R.id.more_smartrefresh_footer);
        // Only load-more is enabled; there is no pull-to-refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new BookMoreLoadMoreListener(this));
        Util.setOnClickListener(decorView,R.id.toolbar_back_relative,this);
        Util.setOnClickListener(decorView,R.id.toolbar_home_relative,this);
        setupContent();

        // 请求数据
        reloadFirstPage();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                finish();
                break;
            case R.id.toolbar_home_relative:
                ActivityStack.getInstance().finishExceptMain(0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_more);
        AdManager.getInstance().showListInformationAd(null,null);
        decorView = getWindow().getDecorView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        parseUrlParams(getIntent().getExtras().getString("url"));
        initView();
        setupContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bookList!=null){
            bookList.clear();
        }

        AdManager.getInstance().clearInformationAds();
        // Advert views are cleared, and the time since the last onStart is reported under event
        // 20022.
        Util.umengActivityDuration(startTime,"更多", 20022,"", -1);

        com.bumptech.glide.Glide.get((Context) this).clearMemory();
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start, so the duration counts from the latest return to the foreground.
        this.startTime= System.currentTimeMillis();
    }

    public void parseUrlParams(String url){
        // An empty url keeps all three defaults of 1.
        if(url.isEmpty()){ return; }
        try{
            // The values are parsed in order. If issex or areas fails, bookType is already updated
            // and the later values keep their defaults.
            bookType=Integer.valueOf(Util.getUrlValue(url,"/btype/"));
            issex=Integer.valueOf(Util.getUrlValue(url,"/issex/"));
            zoneId=Integer.valueOf(Util.getUrlValue(url,"/areas/value/"));
        }catch(Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }

    /**
     * 广告插入
     */
    public void insertAdvertSlots(List<BookMoreBean.DataBean.ListBean> bulidList) {
        // An empty list is left as is, without padding.
        if (bulidList.size() <= 0) {
            return;
        }
        List<BookMoreBean.DataBean.ListBean> removeList=new ArrayList<>();
        for (int i = 0; i < bulidList.size(); i++) {
            // lbyxxladv in coverpic marks an advert slot added by an earlier call. These entries
            // are collected first and removed together so the slots can be placed again.
            if (bulidList.get(i).getCoverpic().equals("lbyxxladv")) {
                removeList.add(bulidList.get(i));
            }
        }
        // 先清理之前增加的广告位
        if(removeList.size()>0){
            bulidList.removeAll(removeList);
        }
        // Adverts are added only outside the ad-free period and when Config gives a positive
        // interval, which also keeps the division below from dividing by zero.
        if (!AdManager.getInstance().isInAdFreePeriod() && Config.getlbyxxladv()>0) {
            // With no network, the old markers are already gone and none are added.
            if (Util.isNetworkBroken()) {
                return;
            }
            // A list of fewer than 4 books is padded with "empty" entries up to 4 and gets no
            // adverts. Unlike the markers, these placeholders are not removed on later calls.
            if(bulidList.size()<4){
                for(int i= bulidList.size();i<4;i++){
                    BookMoreBean.DataBean.ListBean bookBean = new BookMoreBean.DataBean.ListBean();
                    bookBean.setCoverpic("empty");
                    bulidList.add(bookBean);
                }
                return;
            }
            // One advert per full interval of books: an interval of 5 and 12 books give 2.
            int advertCount=bulidList.size()/Config.getlbyxxladv();
            for (int i = 0; i < advertCount; i++) {
                BookMoreBean.DataBean.ListBean bookBean = new BookMoreBean.DataBean.ListBean();
                bookBean.setCoverpic("lbyxxladv");
                // Each earlier insert shifts later positions by one, hence + i. With an interval
                // of 5, the markers land at 5 and 11, after the 5th and 10th books.
                int index=(Config.getlbyxxladv())*(i+1)+i;
                bulidList.add(index, bookBean);
            }
        }

    }

    /**
     * Counts the marker entries that insertAdvertSlots added.
     */
    public int countAdverts(List<BookMoreBean.DataBean.ListBean> bulidList){
        int count=0;
        for (int i = 0; i < bulidList.size(); i++) {
            if (bulidList.get(i).getCoverpic().equals("lbyxxladv")) {
                count++;
            }
        }
        return count;
    }

    public void requestBookList(final int page, final int issex, final int bookType, final int zoneId) {

        // -1 returns before the loading dialog appears or any request is sent.
        if(page==-1){ return; }

        // 显示loading
        LoadingDialogUtils.showLoadingDialog(this,0.5f);

        String user_id = ABPreferenceUtils.getStringParam("user_id");

        HttpParams params = new HttpParams();
        params.put("issex", issex, new boolean[0]);
        params.put("btype", bookType, new boolean[0]);
        // zoneId is sent under the areas key, matching where parseUrlParams read it.
        params.put("areas", zoneId, new boolean[0]);
        params.put("page", page, new boolean[0]);
        params.put("uid", user_id, new boolean[0]);
        ((PostRequest) OkGo.post("http://books.example/index.php?s=api/Index/getMoreList").params(params)).execute(new BookMoreListCallback(this));

    }
}

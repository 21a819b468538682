/*
 * Shows a paged ranking list chosen by the url extra. parseUrl sets listType and the title from
 * keywords in that url, and reads btype from its /btype/ segment. initView wires the load-more
 * footer and the back and home buttons. loadRankList then posts order, btype, page, sex and uid to
 * the rank endpoint, and BookClassifyCallback receives the result. insertAds rebuilds the ad slots
 * in a list, and onDestroy clears the items and information ads and reports the time since onStart
 * under a page id taken from the title.
 */
package com.jm.fight.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.adapter.BookClassifyAdapter;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.BookClassifyItemBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class BookClassifyActivity extends BaseActivity implements View.OnClickListener {
    private long startTime = 0;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    ClassicsFooter footer;
    String url;
    public BookClassifyAdapter adapter;
    /**
     * Next page to request; a value of -1 keeps loadRankList from sending anything.
     */
    int currentPage = 1;
    /**
     * The adapter built in setupRecycler shares this list, so it is cleared in place rather than
     * replaced.
     */
    List<BookClassifyItemBean.DataBean.ListBean> items = new ArrayList<BookClassifyItemBean.DataBean.ListBean>();
    public int listType = 1; //1. 排行 2. 新书 3. 完结
    /**
     * Parsed from the url; 0 when the segment can't be read as a number.
     */
    int btype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_classify);
        // Must be paired with the clearInformationAds call in onDestroy.
        AdManager.getInstance().showListInformationAd(null, null);

        decorView = getWindow().getDecorView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        final Bundle bundle = getIntent().getExtras();

        // parseUrl has to run after decorView is assigned, because it writes the title through it.
        parseUrl(bundle.getString("url"));
        initView();
        setupRecycler();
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
            default:
                break;
        }
    }

    public String getPageTitle() {
        // Title used for analytics: the page type text followed by the book_title text that
        // parseUrl set.
        return Util.getPageTypeText() + Util.getText(decorView, R.id.book_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (items != null) {
            items.clear();
        }
        AdManager.getInstance().clearInformationAds();
        // The title is read while book_title still exists, before the layout is swapped for
        // view_null below.
        String title = getPageTitle();
        Util.umengActivityDuration(startTime, title, getUmengPageId(title), "",-1);

        Glide.get((Context)this).clearMemory();
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode ==KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode ,event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    /**
     * Any title that matches none of these falls back to 20014, the same id as 小说今日更新.
     */
    public int getUmengPageId(String title) {
        if (title.equals("小说今日更新")) {
            return 20014;
        } else if (title.equals("小说人气榜")) {
            return 20015;
        } else if (title.equals("小说完结榜")) {
            return 20017;
        } else if (title.equals("漫画今日更新")) {
            return 20018;
        } else if (title.equals("漫画人气榜")) {
            return 20019;
        } else if (title.equals("漫画完结榜")) {
            return 20021;
        }
        return 20014;
    }

    /**
     * Ad slots are marker items whose coverpic is "lbyxxladv". Old markers are removed first, so
     * running this again never stacks ads. New ones are added only outside the ad-free period,
     * with a positive frequency and a working network. The index frequency*(i+1)+i puts one ad
     * after each full group. With frequency 5 and 12 items, size is 2 and ads go to index 5 and
     * then 11, because the first ad shifts the later items by one. The last 2 items get no ad
     * after them.
     */
    public void insertAds(List<BookClassifyItemBean.DataBean.ListBean> items) {
        if (items.size() <= 0)
            return;
        List<BookClassifyItemBean.DataBean.ListBean> adDatas = new ArrayList<>();
        for(int i=0; i<items.size(); ++i) {
            if (items.get(i).getCoverpic().equals("lbyxxladv")){
                adDatas.add(items.get(i));
            }
        }
        if (adDatas.size() > 0) {
            items.removeAll(adDatas);
        }
        if (!AdManager.getInstance().isInAdFreePeriod()) {
            final int frequency = Config.getlbyxxladv();
            if (frequency > 0) {
                if(Util.isNetworkBroken()){
                    return;
                }
                int size = items.size() / frequency;
                for (int i = 0; i < size; ++i) {
                    BookClassifyItemBean.DataBean.ListBean adItem = new BookClassifyItemBean.DataBean.ListBean();
                    adItem.setCoverpic("lbyxxladv");
                    items.add(frequency * (i + 1) + i, adItem);
                }
            }
        }
    }

    /**
     * The keywords are tested in order, so a url containing both "time" and "overs" counts as new
     * books (listType 2). An empty url leaves listType and btype at 1.
     */
    public void parseUrl(String url) {
        if (url.isEmpty())
            return;
        try {
            if (url.contains("time")) {
                listType = 2;
                Util.setText(decorView, R.id.book_title, "新书");
            } else if (url.contains("overs")) {
                listType = 3;
                Util.setText(decorView, R.id.book_title, "完结榜");
            } else {
                listType = 1;
                Util.setText(decorView, R.id.book_title, "排行榜");
            }
            btype = parseBtype(url);
        } catch (Exception ex) {
            Log.e("Exception", ex.getMessage() + "");
        }
    }

    /**
     * Takes the text between "/btype/" and the next "/"; for example ".../btype/3/page/1" yields
     * 3. Any exception during parsing returns 0.
     */
    public int parseBtype(String url) {
        try {
            int start = url.indexOf("/btype/") + "/btype/".length();
            String typeStr = url.substring(start);
            if (typeStr.contains("/")) {
                int end = typeStr.indexOf("/");
                typeStr = typeStr.substring(0, end);
            } else {
                // A value not followed by "/" runs to the end of the URL.
                typeStr = typeStr.trim();
            }
            return Integer.valueOf(typeStr);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns the id for the first keyword found in the url; if none is found, index stays 0 and
     * 40020 is returned.
     */
    public static int getTypeId(String url) {
        int[] ordersInteger = {40020, 40021, 40022};
        String[] ordersStr = {"今日更新", "人气榜", "完结榜"};
        int index = 0;
        for (int i = 0; i < ordersStr.length; ++i) {
            if (url.contains(ordersStr[i])) {
                index = i;
                break;
            }
        }
        return ordersInteger[index];
    }

    /**
     * Counts marker items with the same "lbyxxladv" test that insertAds uses.
     */
    public int countAds(List<BookClassifyItemBean.DataBean.ListBean> items) {
        int count = 0;
        for(int i = 0; i< items.size(); ++i) {
            if (items.get(i).getCoverpic().equals("lbyxxladv"))
                count++;
        }
        return count;
    }

    public void resetPageAndLoad() {
        this.currentPage = 1;
        loadRankList(this.currentPage, this.listType, this.btype);
    }

    /**
     * The shared list is emptied before the new adapter is attached, so the adapter starts with no
     * rows.
     */
    public void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        items.clear();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookClassifyAdapter(this, items, this.listType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BookClassifyItemClickListener(this));
    }

    public void initView() {
        recyclerView = decorView.findViewById(R.id.left_recycler);
        refreshLayout = decorView.findViewById(R.id.left_refreshLayout);
        footer = decorView.findViewById(R.id.left_smartrefresh_footer);
        // Pull-to-refresh is off and only load-more is on; BookClassifyRefreshListener drives the
        // later pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new BookClassifyRefreshListener(this));
        Util.setOnClickListener(decorView, R.id.toolbar_back_relative, this);
        Util.setOnClickListener(decorView, R.id.toolbar_home_relative, this);
        setupRecycler();
        resetPageAndLoad();
    }

    public void loadRankList(int currentPage, int type, int btype) {
        // This check comes before the loading dialog, so a -1 page never shows one.
        if (currentPage == -1) return;
        int sex = Config.getCurSex();
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String uid =  ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        // Each empty boolean array fills the isReplace varargs parameter of OkGo's put.
        params.put("order", type, new boolean[0]);
        params.put("btype", btype, new boolean[0]);
        params.put("page", currentPage, new boolean[0]);
        params.put("sex", sex, new boolean[0]);
        params.put("uid", uid, new boolean[0]);

        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://books.example/index.php?s=api/Index/nativePageGetRank").params(params))
                .execute(new BookClassifyCallback(this));
    }
}

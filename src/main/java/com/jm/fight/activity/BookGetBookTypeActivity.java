/*
 * Shows a category screen of books. The book type comes from the "/btype/" part of the launch URL.
 * A first request fetches the filter options, and a paged list request fetches the books for the
 * chosen filters. Three rows of tabs (store, zone and iswz) are built from id-to-name maps, and
 * each tab's view tag holds its row prefix plus its id, which onTabClicked reads back to pick the
 * filter. The selected ids, the page and bookList are state shared by the tab handlers, the
 * request methods and the callbacks that receive this activity.
 */
package com.jm.fight.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.BookGetBookTypetAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.BookGetBookTypeBean;
import com.jm.fight.mi.bean.BookGetBookTypeListBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookGetBookTypeActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;

    public BookGetBookTypetAdapter adapter;
    
    SmartRefreshLayout refreshLayout;

    ClassicsFooter footer;

    /**
     * Page to ask for next; it goes back to 1 whenever a filter changes, and -1 makes
     * requestBookList do nothing.
     */
    int page = 1;

    private List<BookGetBookTypeBean.DataBean.StoreBean> storeList = new ArrayList<>();

    /**
     * The same list object is handed to the adapter in initRecycler, so it must be changed in
     * place and not replaced, or the adapter would keep showing the old list.
     */
    List<BookGetBookTypeListBean.DataBean.ListBean> bookList = new ArrayList<>();

    /**
     * Sent as btype. It stays 1 when the launch URL is empty and becomes 0 when the URL's value is
     * not a number.
     */
    int bookType = 1;

    /**
     * Selected filter ids. An empty string stands for the all tab, whose tag is the bare prefix,
     * and the update*Tabs methods then highlight position 0.
     */
    String storeId = "", zoneId = "", iswzId = "";

    /**
     * Highest tab position built for the store row and for the zone and iswz rows; position 0 is
     * the all tab and map entries start at position 1.
     */
    private int storeCount = 28, zoneCount = 7;

    /**
     * Id-to-name maps for the three rows, emptied in onDestroy.
     */
    Map<String, String> storeMap = new HashMap<>(), zoneMap = new HashMap<>(),iswzMap=new HashMap<>();// 存放数据的Map

    String keyword = "";

    /**
     * Set in onStart and passed to the duration report in onDestroy.
     */
    private long startTime = 0;

    public void updateNoDataView(){
        // The no-data label shows only while bookList is empty.
        if(bookList.size()>0){
            Util.setVisibility(decorView,R.id.txt_no_data,View.INVISIBLE);
        }else{
            Util.setVisibility(decorView,R.id.txt_no_data,View.VISIBLE);
        }
    }

    public void reload() {
        // Returns to the first page and fetches the filter options again; it does not request
        // books itself.
        page = 1;
        requestBookTypes(bookType);
    }

    public void updateIswzTabs(){
        try{
            Resources resources = getResources();
            int temp = 0;
            // An empty id highlights position 0. A non-numeric id throws before the loop, so the
            // catch leaves every tab as it was.
            if(!iswzId.isEmpty()){
                temp=Integer.valueOf(iswzId);
            }
            // The bound is zoneCount, so the iswz row covers positions 0 to 6.
            for (int i = 0;i<zoneCount;i++) {
                int selectResId = resources.getIdentifier("txt_iswz_bg" + i, "id", getPackageName());
                // Position i is highlighted when it equals the numeric id; for example, iswzId "2"
                // shows txt_iswz_bg2 and colors txt_iswz2, and every other tab gets the plain
                // background and color.
                if (temp==i) {
                    Util.setVisibility(decorView, selectResId, View.VISIBLE);
                } else {
                    Util.setVisibility(decorView, selectResId, View.INVISIBLE);
                }
                int textResId = resources.getIdentifier("txt_iswz" + i, "id", getPackageName());
                if (temp==i) {
                    Util.setTextColor(decorView, textResId, "#f8b551");
                } else {
                    Util.setTextColor(decorView, textResId, "#000000");
                }
            }
        }catch(Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }

    public void updateStoreTabs(){
        try{
            Resources resources = getResources();
            int temp = 0;
            // Same parsing rule as the other rows: empty means position 0, and a non-numeric id
            // leaves the row unchanged.
            if(!storeId.isEmpty()){
                temp=Integer.valueOf(storeId);
            }
            // storeCount 28 covers positions 0 to 27.
            for (int i = 0;i<storeCount;i++) {
                int selectResId = resources.getIdentifier("txt_store_bg" + i, "id", getPackageName());
                if (temp==i) {
                    Util.setVisibility(decorView, selectResId, View.VISIBLE);
                } else {
                    Util.setVisibility(decorView, selectResId, View.INVISIBLE);
                }
                int textResId = resources.getIdentifier("txt_store" + i, "id", getPackageName());
                if (temp==i) {
                    Util.setTextColor(decorView, textResId, "#f8b551");
                } else {
                    Util.setTextColor(decorView, textResId, "#000000");
                }
            }
        }catch(Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }

    public void updateZoneTabs(){
        try {
            Resources resources = getResources();
            int temp = 0;
            if (!zoneId.isEmpty()) {
                temp = Integer.valueOf(zoneId);
            }
            for (int i = 0; i < zoneCount; i++) {
                int selectResId = resources.getIdentifier("txt_zone_bg" + i, "id", getPackageName());
                if (temp==i) {
                    Util.setVisibility(decorView, selectResId, View.VISIBLE);
                } else {
                    Util.setVisibility(decorView, selectResId, View.INVISIBLE);
                }
                int textResId = resources.getIdentifier("txt_zone" + i, "id", getPackageName());
                if (temp==i) {
                    Util.setTextColor(decorView, textResId, "#f8b551");
                } else {
                    Util.setTextColor(decorView, textResId, "#000000");
                }
            }
        }catch (Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }

    public void initRecycler(){
        BookTypeLayoutManager layoutmanager = new BookTypeLayoutManager(BookGetBookTypeActivity.this, BookGetBookTypeActivity.this, 4);
        bookList.clear();
        recyclerView.setLayoutManager(layoutmanager);
        // The adapter gets bookList itself, so later clear and add calls on the field appear after
        // notifyDataSetChanged.
        adapter = new BookGetBookTypetAdapter(this, bookList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BookTypeItemClickListener(this));
    }

    public void initView() {
        recyclerView = (RecyclerView) decorView.findViewById(R.id.list_recycler);
        refreshLayout = (SmartRefreshLayout) decorView.findViewById(R.id.list_refreshLayout);
        footer = (ClassicsFooter) decorView.findViewById(R.id.list_smartrefresh_footer);
        // Only load-more is enabled. With pull-to-refresh off, a fresh first page comes only from
        // a tab click or reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new BookTypeRefreshListener(this));
        Util.setOnClickListener(decorView,R.id.toolbar_back_relative,this);
        Util.setOnClickListener(decorView,R.id.toolbar_search_relative,this);
        Util.setText(decorView,R.id.book_title,"分类");
        // All three filter rows stay hidden until their build methods run with a non-empty map.
        Util.setVisibility(decorView,R.id.store_linear,View.INVISIBLE);
        Util.setVisibility(decorView,R.id.zone_linear,View.INVISIBLE);
        Util.setVisibility(decorView,R.id.iswz_linear,View.INVISIBLE);
        initRecycler();
        // Runs after initRecycler, so the adapter and list are in place before the request is
        // sent.
        reload();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                finish();
                break;
            case R.id.toolbar_search_relative:
                // An empty keyword shows a toast and returns before the search screen is opened.
                if(keyword.isEmpty()){
                    Util.toast(MyApplication.getAppContext(),"搜索功能暂时不开放!");
                    return;
                }
                try{
                    Util.go_to_book_search_activity(this, "" + bookType, "", 1);
                }catch(Exception e){
                    Log.e("Exception",""+e.getMessage());
                }
                break;
            default:
                // Any other clicked view is taken to be a filter tab given this listener by
                // setupTab.
                onTabClicked(v.getId());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_getbook_type);
        decorView = getWindow().getDecorView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        // Takes the url from the "url" extra of the launching intent.
        parseUrlParams(getIntent().getExtras().getString("url"));
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bookList!=null){ bookList.clear(); }
        if(storeMap!=null){ storeMap.clear(); }
        if(zoneMap!=null){ zoneMap.clear();  }
        if(iswzMap!=null){ iswzMap.clear(); }

        // The event code depends on the page title: "小说分类" reports 20016 and any other title
        // reports 20020.
        String pageTitle=Util.getPageTypeText()+"分类";
        if(pageTitle.equals("小说分类")) {
            Util.umengActivityDuration(startTime,pageTitle, 20016,"", -1);
        }else{
            Util.umengActivityDuration(startTime,pageTitle,20020 ,"", -1);
        }


        com.bumptech.glide.Glide.get((Context) this).clearMemory();
        // After Glide's memory cache is cleared, an empty layout replaces this screen's view tree
        // before collection is requested.
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back calls finish and still passes the key on to the superclass.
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
        // Set on every start, so the reported duration counts from the latest return to the
        // foreground, not from creation.
        this.startTime= System.currentTimeMillis();
    }

    /**
     * Reads the number between "/btype/" and the next "/", or the end of the URL. Example:
     * ".../btype/2/x" gives 2. A non-number returns 0. If "/btype/" is missing, indexOf gives -1,
     * so the substring starts at 6.
     */
    public int extractBookType(String url){
        int booType=0;
        try{
            // 7 is the length of "/btype/", so the substring starts right after it.
            String temp=url.substring(url.indexOf("/btype/")+7);
            if(temp.contains("/")){
                temp=temp.substring(0,temp.indexOf("/"));
                return Integer.valueOf(temp);
            }
            // With no later slash, the rest of the URL, trimmed, is the number.
            return Integer.valueOf(temp.trim());
        }catch (Exception ex){

        }
        return booType;
    }

    public void parseUrlParams(String url) {
        // An empty url keeps the default bookType of 1.
        if (url.isEmpty()) {
            return;
        }
        try{
            bookType=extractBookType(url);
        }catch(Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }

    public void onTabClicked(int via_id){

        // With no network, nothing changes and no request is sent.
        if(Util.isNetworkBroken()){  Util.toast(MyApplication.getAppContext(),"网络异常，请稍后重试!"); return;}

        View tempView = decorView.findViewById(via_id);
        // setupTab sets tags as the row prefix plus the id, e.g. "store12"; the bare prefix stands
        // for the all tab.
        String tag=(String)tempView.getTag();
        // The checks use contains in the order store, zone, iswz, so the first prefix found in the
        // tag picks the row.
        if(tag.contains("store")){
            Util.setVisibility(decorView,R.id.txt_no_data,View.INVISIBLE);
            // Drops the 5-character "store" prefix: "store12" gives "12", and "store" gives "",
            // meaning all.
            String temp = tag.substring(5);
            // Clicking the tab that is already selected does nothing, so no duplicate request is
            // sent.
            if(storeId.equals(temp)){ return;  }
            storeId = temp;
            // The order is needed: page returns to 1, the list is emptied and the adapter is told
            // before the first page is requested, and the footer's no-more-data state is cleared
            // so load-more works again.
            page = 1;
            updateStoreTabs();
            recyclerView.scrollToPosition(0);
            this.bookList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
            footer.setNoMoreData(false);
            // reload
            requestBookList(page, storeId, bookType, zoneId,iswzId, false);
        }else if(tag.contains("zone")){
            Util.setVisibility(decorView,R.id.txt_no_data,View.INVISIBLE);
            // The zone and iswz prefixes are both 4 characters long.
            String temp = tag.substring(4);
            if(zoneId.equals(temp)){ return; }
            zoneId = temp;
            page = 1;
            updateZoneTabs();
            recyclerView.scrollToPosition(0);
            this.bookList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
            footer.setNoMoreData(false);
            // reload
            requestBookList(page, storeId, bookType, zoneId,iswzId, false);
        }else if(tag.contains("iswz")){
            Util.setVisibility(decorView,R.id.txt_no_data,View.INVISIBLE);
            String temp = tag.substring(4);
            if(iswzId.equals(temp)){ return; }
            iswzId = temp;
            page = 1;
            updateIswzTabs();
            recyclerView.scrollToPosition(0);
            this.bookList.clear();
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
            footer.setNoMoreData(false);
            // reload
            requestBookList(page, storeId, bookType, zoneId,iswzId, false);
        }
    }

    public void buildZoneTabs(Map<String, String> zoneMap) {
        // An empty map hides the zone row with GONE, which also changes the top margin that
        // buildIswzTabs gives the iswz row.
        if (zoneMap.size() <= 0) {
            Util.setVisibility(decorView,R.id.zone_linear,View.GONE);
            return;
        } else {
            Util.setVisibility(decorView,R.id.zone_linear,View.VISIBLE);
        }
        Resources resources = getResources();
        int i = 0;
        int resRelativeId = resources.getIdentifier("zone_relative" + i, "id", getPackageName());
        int resTxtId = resources.getIdentifier("txt_zone" + i, "id", getPackageName());
        // Position 0 is the all tab labeled "地区" with the bare tag "zone", so choosing it sends an
        // empty zone id.
        setupTab(resRelativeId, true, "zone", resTxtId, "地区");
        // 显示数据
        for (i = 0; i < zoneMap.size(); i++) {
            // Map entry i goes to position i + 1. It is tagged with the prefix and the key, and
            // labeled with the value at the same index of values().
            resRelativeId = resources.getIdentifier("zone_relative" + (i + 1), "id", getPackageName());
            resTxtId = resources.getIdentifier("txt_zone" + (i + 1), "id", getPackageName());
            setupTab(resRelativeId, true, "zone" + zoneMap.keySet().toArray()[i], resTxtId, (String) zoneMap.values().toArray()[i]);
        }
        // 隐藏其他数据
        for (i = i + 1; i <= zoneCount; i++) {
            // After the fill loop, i equals the map size, so hiding starts at size + 1 and runs
            // through zoneCount; for example, 3 zones fill positions 1 to 3 and hide 4 to 7.
            resRelativeId = resources.getIdentifier("zone_relative" + i, "id", getPackageName());
            resTxtId = resources.getIdentifier("txt_zone" + i, "id", getPackageName());
            setupTab(resRelativeId, false, "", resTxtId, "");
        }
    }

    public void requestBookTypes(int bookType) {

        // uid comes from stored preferences. The loading dialog shows before the post, and
        // BookTypeCallback gets this activity and the type.
        String user_id = ABPreferenceUtils.getStringParam("user_id");
        HttpParams params = new HttpParams();
        params.put("btype", bookType, new boolean[0]);
        params.put("uid", user_id, new boolean[0]);

        // 显示loading
        LoadingDialogUtils.showLoadingDialog(this,0.5f);

        ((PostRequest) OkGo.post("http://books.example/index.php?s=api/Index/rainbowGetBookType").params(params)).execute(new BookTypeCallback(this,bookType));
    }

    public void buildStoreTabs(Map<String, String> storeMap) {
        if (storeMap.size() <= 0) {
            // Unlike the zone and iswz rows, an empty store map uses INVISIBLE, so the row keeps
            // its space.
            Util.setVisibility(decorView,R.id.store_linear,View.INVISIBLE);
            return;
        } else {
            Util.setVisibility(decorView,R.id.store_linear,View.VISIBLE);
        }
        Resources resources = getResources();
        // 决定显示几行
        int lineCount=(int)Math.ceil(((float)(storeMap.size()+1))/7f);
        for(int k=0;k<lineCount;k++){
            int tabLine=resources.getIdentifier("item_store_linear" + (k), "id", getPackageName());
            Util.setVisibility(decorView,tabLine,View.VISIBLE);
        }
        for (int k=lineCount;k<3;k++) {
            int tabLine=resources.getIdentifier("item_store_linear" + (k), "id", getPackageName());
            Util.setVisibility(decorView,tabLine,View.GONE);
        }
        int i = 0;
        int resRelativeId = resources.getIdentifier("store_relative" + i, "id", getPackageName());
        int resTxtId = resources.getIdentifier("txt_store" + i, "id", getPackageName());
        // Position 0 is the all tab with the bare tag "store".
        setupTab(resRelativeId, true, "store", resTxtId, "全部");
        // 显示数据
        for (i = 0; i < storeMap.size(); i++) {
            resRelativeId = resources.getIdentifier("store_relative" + (i + 1), "id", getPackageName());
            resTxtId = resources.getIdentifier("txt_store" + (i + 1), "id", getPackageName());
            setupTab(resRelativeId, true, "store" + storeMap.keySet().toArray()[i], resTxtId, (String) storeMap.values().toArray()[i]);
        }
        // 隐藏其他数据
        for (i = i + 1; i <= storeCount; i++) {
            // Hides positions size + 1 through storeCount; for example, 20 stores hide positions
            // 21 to 28.
            resRelativeId = resources.getIdentifier("store_relative" + i, "id", getPackageName());
            resTxtId = resources.getIdentifier("txt_store" + i, "id", getPackageName());
            setupTab(resRelativeId, false, "", resTxtId, "");
        }
    }

    public void requestBookList(int page, String treeId, int bookType, String zoneId,String iswzId, boolean clear) {

        // -1 makes the call a no-op before the loading dialog is shown.
        if (page == -1) {
            return;
        }

        // 显示loading
        LoadingDialogUtils.showLoadingDialog(this,0.5f);

        // clear is not used here; it only reaches BookTypeListCallback along with this activity.
        String user_id = ABPreferenceUtils.getStringParam("user_id");
        HttpParams params = new HttpParams();
        // treeId, the store id, is sent as cateids. The all tabs send empty strings for their ids.
        params.put("cateids", treeId, new boolean[0]);
        params.put("btype", bookType, new boolean[0]);
        params.put("page", page, new boolean[0]);
        params.put("zone", zoneId, new boolean[0]);
        params.put("iswz", iswzId, new boolean[0]);
        params.put("uid", user_id, new boolean[0]);
        ((PostRequest) OkGo.post("http://books.example/index.php?s=api/Index/rainbowGetBookTypeList").params(params)).execute(new BookTypeListCallback(this, clear));
    }

    public void buildIswzTabs(Map<String, String> iswzMap) {
        if (iswzMap.size() <= 0) {
            Util.setVisibility(decorView,R.id.iswz_linear,View.GONE);
            return;
        } else {
             // The top margin depends on whether the zone row is visible at this moment (45dp) or
             // not (6dp), so buildZoneTabs has to run first for the margin to match.
             View linearLayout = Util.findViewById(decorView,R.id.iswz_linear);
             linearLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams)linearLayout.getLayoutParams();
            if(Util.isVisibility(decorView,R.id.zone_linear)){
                layoutParams.topMargin= Util.getResourcesDimen(R.dimen.dp_45);
            }else{
                layoutParams.topMargin= Util.getResourcesDimen(R.dimen.dp_6);
            }
            linearLayout.setLayoutParams(layoutParams);
        }

        Resources resources = getResources();

        int i = 0;
        int resRelativeId=resources.getIdentifier("iswz_relative" + i, "id", getPackageName());
        int resTxtId = resources.getIdentifier("txt_iswz" + i, "id", getPackageName());
        // Position 0 is the all tab with the bare tag "iswz".
        setupTab(resRelativeId, true, "iswz", resTxtId, "全部");
        for (i = 0; i < iswzMap.size(); i++) {
            resRelativeId=resources.getIdentifier("iswz_relative" + (i + 1), "id", getPackageName());
            resTxtId = resources.getIdentifier("txt_iswz" + (i + 1), "id", getPackageName());
            setupTab(resRelativeId, true, "iswz" + iswzMap.keySet().toArray()[i], resTxtId, (String) iswzMap.values().toArray()[i]);
        }
        for (i = i + 1; i <= zoneCount; i++) {
            // Hides positions size + 1 through zoneCount, the same bound the zone row uses.
            resRelativeId=resources.getIdentifier("iswz_relative" + i, "id", getPackageName());
            resTxtId = resources.getIdentifier("txt_iswz" + i, "id", getPackageName());
            setupTab(resRelativeId, false, "", resTxtId, "");
        }
    }

    /**
     * 根据id对tab进行初始化
     */
    public void setupTab(int relativeId, boolean flag, String data, int textId, String sortName) {

        // An id that matches no view skips this step. Hidden tabs get an empty tag but keep any
        // listener set by an earlier call.
        View item_relative = decorView.findViewById(relativeId);
        if (item_relative != null) {
            if (flag) {
                item_relative.setVisibility(View.VISIBLE);
                item_relative.setTag(data);
                item_relative.setOnClickListener(this);
            } else {
                item_relative.setTag(data);
                item_relative.setVisibility(View.INVISIBLE);
            }
        }
        // 设置按钮名称
        TextView textView = (TextView) decorView.findViewById(textId);
        // The label is written only for shown tabs; hidden tabs keep their old text.
        if (textView != null) {
            if (flag) {
                textView.setText(sortName);
            }
        }
    }

}

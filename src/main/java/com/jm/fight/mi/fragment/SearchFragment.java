/*
 * Drives a book search screen with a hot page (recommendations, link grids and saved history) and
 * three result views: two paged lists served by one search endpoint with different optType values,
 * and an embedded web page. The search button, history and link taps, and the tab bar all go
 * through onClick, which picks a loader from lastTab or from the tapped tab. Each loader posts the
 * shared keyword, bookType and sex and hands the response to a callback class. switchTab and
 * updateTabStyle swap the visible frames. clearSearchResults resets the lists, the page counters
 * and the keyword tags that let a repeated search skip reloading. initView must run before the
 * other methods, since it finds the views they all use and ends by loading the hot page.
 */
package com.jm.fight.mi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.mi.adapter.BookSearchHotRecommendAdapter;
import com.jm.fight.mi.adapter.BookSearchLocalAdapter;
import com.jm.fight.mi.adapter.BookSearchReadAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.bean.BookSearchHotBean;
import com.jm.fight.mi.bean.BookSearchListLocalBean;
import com.jm.fight.mi.bean.BookSearchListReadBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.web.ListenerWebViewClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that keeps its search state in public fields, so the listener and callback classes it
 * creates with this can read and change that state; it also handles the clicks of every view it
 * registers.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

    private NestedScrollView contentScrollView;

    /**
     * Created with this fragment so page events can reach its fields; initView sets it on the web
     * view.
     */
    public WebChromeClient webChromeClient = new SearchWebChromeClient(this);
    public WebView webView;
    /**
     * Tab codes compared against currentTab and lastTab; TAB_HOT is the page with recommendations
     * and history rather than a result list.
     */
    public byte TAB_HOT = 0;
    public byte TAB_LOCAL = 1;
    public byte TAB_READ = 2;
    public byte TAB_WEB = 3;
    /**
     * Means no tab is selected yet; tryLazyLoad resets to this value so the next
     * switchTab(TAB_HOT) counts as a change and rebuilds the hot page.
     */
    public byte currentTab = -1;
    /**
     * Link items read by bindLinks; each is shown as a text cell tagged with its group prefix and
     * URL.
     */
    public List<BookSearchHotBean.DataBean.FriendLinksBean.ContentBean> friendLinks = new ArrayList();
    public ClassicsFooter localFooter;
    public RecyclerView localRecycler;
    public SmartRefreshLayout localRefreshLayout;
    ListenerWebViewClient webViewClient;
    RecyclerView hotRecommendRecycler;
    public List<BookSearchHotBean.DataBean.CommonLinksBean.ContentBeanX> commonLinks = new ArrayList();
    /**
     * Non-empty history entries parsed by showHistory, never more than eight.
     */
    public List<String> historyKeywords = new ArrayList();
    public EditText searchInput;
    List<BookBean.DataBean.RecommendsBean> hotRecommends = new ArrayList();
    public ClassicsFooter readFooter;
    public RecyclerView readRecycler;
    public SmartRefreshLayout readRefreshLayout;
    public BookSearchLocalAdapter localAdapter;
    public BookSearchReadAdapter readAdapter;
    public BookSearchHotRecommendAdapter hotRecommendAdapter;
    /**
     * Next page to request for each result list; a fresh search sets it back to 1.
     */
    public int localPage = 1;
    public int readPage = 1;
    public List<BookSearchListLocalBean.DataBean.ListBean> localList = new ArrayList<>();
    public List<BookSearchListReadBean.DataBean.ListBean> readList = new ArrayList<>();
    /**
     * Sent as btype with every request and also passed to the history storage calls, so each book
     * type keeps its own history.
     */
    public int bookType = 1;
    /**
     * Current search term read by every loader and by the search button; onClick reads this field,
     * not the input text.
     */
    public String keyword = "";
    /**
     * Result tab the search button loads into; switchTab stores each result tab chosen, and the
     * empty-list fallback in showNoDataTip sets it to the read tab.
     */
    public int lastTab = TAB_LOCAL;
    public int loadCount = 0;
    public long lastActionTime = 0;
    /**
     * Allows the automatic retry from the local list to the read list; clearSearchResults sets it
     * and switching to a result tab clears it.
     */
    private boolean autoSearchEnabled = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    public void onRefreshData() {

    }


    /**
     * Sets the group title, then builds the link grid for the group whose name the tag contains,
     * four cells per row; an empty group hides its section and returns before any row is built.
     */
    public void bindLinks(String tag, String title) {
        if (tag.contains("friendLinks")) {
            Util.setText(rootView, R.id.txt_friend_link, title);
            if (friendLinks.size() <= 0) {
                Util.setVisibility(rootView, R.id.friend_link_linear_parent, View.GONE);
                return;
            } else {
                Util.setVisibility(rootView, R.id.friend_link_linear_parent, View.VISIBLE);
            }
        } else if (tag.contains("commonLinks")) {
            Util.setText(rootView, R.id.txt_common_link, title);
            if (commonLinks.size() <= 0) {
                Util.setVisibility(rootView, R.id.common_link_linear_parent, View.GONE);
                return;
            } else {
                Util.setVisibility(rootView, R.id.common_link_linear_parent, View.VISIBLE);
            }
        }


        // The row count is the size over four, rounded up: 10 links give 2.5, so 3 rows.
        float row = 0;
        if (tag.contains("friendLinks")) {
            row = friendLinks.size() / 4.0f;
        } else if (tag.contains("commonLinks")) {
            row = commonLinks.size() / 4.0f;
        }

        int rowSize = (int) Math.ceil(row);

        LinearLayout linkLinear = (LinearLayout) Util.findViewById(rootView, R.id.friend_link_linear);

        if (tag.contains("friendLinks")) {
            linkLinear = (LinearLayout) Util.findViewById(rootView, R.id.friend_link_linear);
        } else if (tag.contains("commonLinks")) {
            linkLinear = (LinearLayout) Util.findViewById(rootView, R.id.common_link_linear);
        }
        // Cleared first so a second call replaces the rows instead of appending to them.
        linkLinear.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();
        Resources resources = getResources();
        int k = 0;
        for (int i = 0; i < rowSize; i++) {
            View view = inflater.inflate(R.layout.item_link_search, null);
            if (view != null) {
                linkLinear.addView(view);
                // The row was inflated without a parent, so addView gives it LinearLayout params,
                // which is why this cast works and the fixed 32dp height can be set afterwards.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = Util.getResourcesDimen(R.dimen.dp_32);
                view.setLayoutParams(params);

                // k is the index of the next link across all rows; cells are found by the ids
                // txt_title_0 to txt_title_3, made visible and tagged with the group prefix plus
                // URL for onTagClicked. When k reaches the list size the cell loop stops, so with
                // 10 links the third row fills only two cells and the other two keep their layout
                // visibility.
                for (int j = 0; j < 4; j++) {
                    String pack = getActivity().getPackageName();
                    int id = resources.getIdentifier("txt_title_" + j, "id", pack);
                    TextView txt = view.findViewById(id);
                    txt.setVisibility(View.VISIBLE);
                    txt.setOnClickListener(this);
                    if (tag.contains("friendLinks")) {
                        txt.setTag("friendLinks" + friendLinks.get(k).getUrl());
                        txt.setText(friendLinks.get(k).getTitle());
                        k = k + 1;
                        if (k >= friendLinks.size()) break;
                    } else if (tag.contains("commonLinks")) {
                        txt.setTag("commonLinks" + commonLinks.get(k).getUrl());
                        txt.setText(commonLinks.get(k).getTitle());
                        k = k + 1;
                        if (k >= commonLinks.size()) break;
                    }
                }
            }
        }
    }

    /**
     * Shows the hot section only when the response list has items, copies each item into a
     * recommend item that uses the URL as its id, then hands the copies to the adapter.
     */
    public void bindHotRecommends(List<BookSearchHotBean.DataBean.ListBean> list) {
        if (list.size() <= 0) {
            Util.setVisibility(rootView, R.id.hot_search_linear_parent, View.GONE);
            return;
        } else {
            Util.setVisibility(rootView, R.id.hot_search_linear_parent, View.VISIBLE);
        }
        // hotRecommends is the list the adapter was built with, so it is cleared and refilled
        // rather than replaced.
        hotRecommends.clear();
        for (int i = 0; i < list.size(); i++) {
            BookBean.DataBean.RecommendsBean item = new BookBean.DataBean.RecommendsBean();
            item.setId(list.get(i).getUrl());
            item.setTitle(list.get(i).getTitle());
            item.setCover(list.get(i).getCoverpic());
            hotRecommends.add(item);
        }
        // The caller's list is emptied here, so it holds nothing after this call.
        list.clear();
        hotRecommendAdapter.setNewData(hotRecommends);
        hotRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * Hides both empty tips, then for the given tab shows its tip and hides its refresh layout
     * when that tab's list is empty.
     */
    public void showNoDataTip(byte tab) {
        Util.setVisibility(rootView, R.id.txt_no_data_tip_local, View.GONE);
        Util.setVisibility(rootView, R.id.txt_no_data_tip_read, View.GONE);
        if (tab == TAB_LOCAL && localList.size() <= 0) {
            Util.setVisibility(rootView, R.id.txt_no_data_tip_local, View.VISIBLE);
            Util.setVisibility(rootView, R.id.list_refreshLayout_local, View.GONE);

            // When the local search finds nothing, the search is retried in the read list by
            // setting lastTab and replaying the search button; the empty read list and
            // autoSearchEnabled checks limit this to a single retry.
            if (!keyword.isEmpty() && autoSearchEnabled && readList.size() <= 0) {
                lastTab = TAB_READ;
                searchKeyword(keyword);
            }
        }
        if (tab == TAB_READ && readList.size() <= 0) {
            Util.setVisibility(rootView, R.id.txt_no_data_tip_read, View.VISIBLE);
            Util.setVisibility(rootView, R.id.list_refreshLayout_read, View.GONE);
        }
        if (tab == TAB_WEB) {
        }
    }

    public void checkWebTab() {
        if (currentTab == TAB_WEB) {
        }
    }

    /**
     * Styles each of the three tab labels as active (black, bold, underline view shown) or
     * inactive (grey, normal, underline invisible) and shows only the content view of the active
     * tab; TAB_HOT makes all three inactive and hides every result view.
     */
    public void updateTabStyle(byte tab) {
        if (tab == TAB_LOCAL) {
            Util.setTextColor(rootView, R.id.txt_bar_left, "#000000");
            Util.setTextFontStyle(rootView, R.id.txt_bar_left, "bold");
            Util.setVisibility(rootView, R.id.txt_bar_left_bg, View.VISIBLE);
            Util.setTextFontSize(rootView, R.id.txt_bar_left, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_14)));
            Util.setVisibility(rootView, R.id.list_refreshLayout_local, View.VISIBLE);
        } else {
            Util.setTextColor(rootView, R.id.txt_bar_left, "#818181");
            Util.setTextFontStyle(rootView, R.id.txt_bar_left, "normal");
            Util.setVisibility(rootView, R.id.txt_bar_left_bg, View.INVISIBLE);
            Util.setTextFontSize(rootView, R.id.txt_bar_left, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_14)));
            Util.setVisibility(rootView, R.id.list_refreshLayout_local, View.GONE);
        }
        if (tab == TAB_READ) {
            Util.setTextColor(rootView, R.id.txt_bar_middle, "#000000");
            Util.setTextFontStyle(rootView, R.id.txt_bar_middle, "bold");
            Util.setVisibility(rootView, R.id.txt_bar_middle_bg, View.VISIBLE);
            Util.setTextFontSize(rootView, R.id.txt_bar_middle, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_14)));
            Util.setVisibility(rootView, R.id.list_refreshLayout_read, View.VISIBLE);
        } else {
            Util.setTextColor(rootView, R.id.txt_bar_middle, "#818181");
            Util.setTextFontStyle(rootView, R.id.txt_bar_middle, "normal");
            Util.setVisibility(rootView, R.id.txt_bar_middle_bg, View.INVISIBLE);
            Util.setTextFontSize(rootView, R.id.txt_bar_middle, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_14)));
            Util.setVisibility(rootView, R.id.list_refreshLayout_read, View.GONE);
        }
        if (tab == TAB_WEB) {
            Util.setTextColor(rootView, R.id.txt_bar_right, "#000000");
            Util.setTextFontStyle(rootView, R.id.txt_bar_right, "bold");
            Util.setVisibility(rootView, R.id.txt_bar_right_bg, View.VISIBLE);
            Util.setTextFontSize(rootView, R.id.txt_bar_right, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_14)));
            webView.setVisibility(View.VISIBLE);
        } else {
            Util.setTextColor(rootView, R.id.txt_bar_right, "#818181");
            Util.setTextFontStyle(rootView, R.id.txt_bar_right, "normal");
            Util.setVisibility(rootView, R.id.txt_bar_right_bg, View.INVISIBLE);
            Util.setTextFontSize(rootView, R.id.txt_bar_right, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_14)));
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Prepends the keyword to the stored comma list, newest first: history "a,b," plus "c" becomes
     * "c,a,b,". Empty text and keywords already among the first eight entries are not stored
     * again.
     */
    public void saveHistoryKeyword(String searchKeyword) {
        if (searchKeyword.isEmpty()) return;

        boolean k = isInHistory(searchKeyword);
        if (!k) {
            Config.setHistorySearchKeyword(searchKeyword + "," + Config.getHistorySearchKeyword(bookType), bookType);
        }
    }

    /**
     * Puts the text into the input, moves the cursor to its end and replays a search button click;
     * the click path reads the keyword field, so callers set it first, as onTagClicked does.
     */
    public void searchKeyword(String searchKeyword) {
        if (!searchKeyword.isEmpty()) {
            searchInput.setText(searchKeyword);
            searchInput.setSelection(searchKeyword.length());
            onClick((RelativeLayout) Util.findViewById(rootView, R.id.search_relative));
        }
    }

    /**
     * Requests the hot page data with an empty keyword; SearchHotResponseCallback handles the
     * response.
     */
    public void loadHotSearch() {
        LoadingDialogUtils.showLoadingDialog(getActivity(), 0.5f);

        int sex = Config.getCurSex();
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("keyword", "", new boolean[0]);
        params.put("btype", bookType, new boolean[0]);
        params.put("sex", sex, new boolean[0]);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("http://books.example/index.php?s=api/Index/rainbowSearch").params(params);
        request.execute(new SearchHotResponseCallback(this));
    }


    /**
     * Opens the web result page for the current keyword; the web view's action tag holds the
     * keyword last loaded, so a repeat with the same keyword returns without reloading.
     */
    public void loadWebSearch() {
        // With TAB_WEB this only hides both empty-list tips.
        showNoDataTip(TAB_WEB);

        String pageUrl = (String) webView.getTag(R.id.action);
        // With no page loaded and no keyword, only a toast is shown.
        if (pageUrl.isEmpty() && keyword.isEmpty()) {
            Util.toast(MyApplication.getAppContext(), "搜索关键字不能为空！");
            return;
        } else if (pageUrl != null && pageUrl.equals(keyword)) {
            return;
        }

        String openUrl = "http://books.example/index.php?s=/Index/redirectUrl/btype/" + bookType + "/keyword/" + keyword;
        // History is cleared before loading so back navigation inside the web view does not return
        // to an earlier search.
        webView.clearHistory();
        webView.loadUrl(openUrl);
        // Recorded after loading so the next call with this keyword is skipped; clearSearchResults
        // resets it to empty.
        webView.setTag(R.id.action, keyword);

        switchTab(TAB_WEB);
    }

    /**
     * Resets both result lists, their page counters and the three keyword tags, so the next search
     * loads again even with the same keyword; the null check skips all of this until initView has
     * found the views.
     */
    public void clearSearchResults() {
        autoSearchEnabled = true;
        if (webView != null) {
            localList.clear();
            readList.clear();
            localPage = 1;
            readPage = 1;
            webView.clearHistory();
            webView.setTag(R.id.action, "");
            localRecycler.setTag(R.id.action, "");
            readRecycler.setTag(R.id.action, "");
            setRefreshing(true);

            // An empty keyword also hides the cancel button, which goes through
            // setCancelVisible(false) and therefore clears the input as well.
            if (keyword.isEmpty()) {
                setCancelVisible(false);
            }
        }
    }

    public void setRefreshing(boolean show) {
    }

    /**
     * Hiding the cancel button also empties the input and the keyword field, so hiding it works as
     * a clear action.
     */
    public void setCancelVisible(boolean show) {
        if (show) {
            Util.setVisibility(rootView, R.id.toolbar_cancle, View.VISIBLE);
        } else {
            searchInput.setText("");
            keyword = "";
            Util.setVisibility(rootView, R.id.toolbar_cancle, View.INVISIBLE);
        }
    }

    /**
     * The search button's label switches between a search state and a cancel state; onClick uses
     * this check to decide what a press does.
     */
    public boolean isSearchButtonMode() {
        return Util.getText(rootView, R.id.txt_search).equals("搜索");
    }


    /**
     * Rebuilds the history list from the stored comma string for this book type, hiding the
     * section when nothing is stored.
     */
    public void showHistory() {
        historyKeywords.clear();
        String keywordStr = Config.getHistorySearchKeyword(bookType);
        if (keywordStr.isEmpty()) {
            Util.setVisibility(rootView, R.id.history_frame, View.GONE);
            return;
        } else {
            Util.setVisibility(rootView, R.id.history_frame, View.VISIBLE);
        }
        {
            String[] split = keywordStr.split(",");
            // Only the first eight pieces are read; empty pieces, such as those between doubled
            // commas, are skipped.
            for (int i = 0; i < split.length && i < 8; i++) {
                if (!split[i].isEmpty())
                    historyKeywords.add(split[i]);
            }
            // When eight entries are kept, storage is rewritten to just those, which drops older
            // ones: a stored list of nine becomes its first eight, each followed by a comma.
            if (historyKeywords.size() >= 8) {
                String result = "";
                for (int i = 0; i < historyKeywords.size() && i < 8; i++) {
                    result = result + historyKeywords.get(i) + ",";
                }
                Config.setHistorySearchKeyword(result, bookType);
            }

            double size = historyKeywords.size();

            LinearLayout linkLinear = (LinearLayout) Util.findViewById(rootView, R.id.history_search_linear);

            linkLinear.removeAllViews();

            LayoutInflater inflater = getLayoutInflater();

            // Each row is tagged with the history prefix plus its keyword, so a tap goes through
            // onClick's default branch to onTagClicked.
            for (int i = 0; i < size && i < 50; i++) {
                View view = inflater.inflate(R.layout.item_history_search, null);
                if (view != null) {
                    linkLinear.addView(view);
                    view.setOnClickListener(this);
                    view.setTag("history" + historyKeywords.get(i));
                    String title = historyKeywords.get(i);
                    TextView txt = view.findViewById(R.id.txt_title);
                    txt.setText(title);
                }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(View view) {
        StatusBarUtil.fitsStatusBarView(this.rootView.findViewById(R.id.top_line));

        contentScrollView = (NestedScrollView) view.findViewById(R.id.contentNestedScrollView);


        {
            localRecycler = (RecyclerView) rootView.findViewById(R.id.list_recycler_local);
            localRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.list_refreshLayout_local);
            localFooter = (ClassicsFooter) rootView.findViewById(R.id.list_smartrefresh_footer_local);

            // The result lists only page forward: pull-to-refresh is off and the footer triggers
            // the load-more listener.
            localRefreshLayout.setEnableRefresh(false);
            localRefreshLayout.setEnableLoadMore(true);
            localRefreshLayout.setOnLoadMoreListener(new SearchRefreshListener(this));
        }

        {
            readRecycler = (RecyclerView) rootView.findViewById(R.id.list_recycler_read);
            readRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.list_refreshLayout_read);
            readFooter = (ClassicsFooter) rootView.findViewById(R.id.list_smartrefresh_footer_read);

            readRefreshLayout.setEnableRefresh(false);
            readRefreshLayout.setEnableLoadMore(true);
            readRefreshLayout.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        }

        searchInput = rootView.findViewById(R.id.input_search_keyword);
        searchInput.requestFocus();
        // Input type 1 is the plain text class.
        searchInput.setInputType(1);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        webView = rootView.findViewById(R.id.webView);
        String ua = webView.getSettings().getUserAgentString();
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // A suffix is appended to the default user agent so pages can tell requests from this web
        // view apart.
        webView.getSettings().setUserAgentString(ua + "jinglinge");
        webView.setWebChromeClient(this.webChromeClient);
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        webViewClient = new ListenerWebViewClient();
        webViewClient.resetError();
        // The client's error state is reset before SearchWebViewClient is attached as its listener
        // for page events.
        webViewClient.setListener(new SearchWebViewClient(this));
        webView.setWebViewClient(this.webViewClient);

        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setSupportZoom(true);          //支持缩放
        s.setUseWideViewPort(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setAllowFileAccess(true);    // 设置启用或禁用文件访问
        s.setLoadWithOverviewMode(true);
        s.setPluginState(WebSettings.PluginState.ON);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.loadUrl("www.baidu.com");

        LoadingDialogUtils.showLoadingDialog(getActivity(), 0.5f);

        hotRecommendRecycler = rootView.findViewById(R.id.book_detail_book_recommend_recycler);
        // Nested scrolling is off so the outer NestedScrollView handles scrolling; the grid has
        // four columns.
        hotRecommendRecycler.setNestedScrollingEnabled(false);
        NonScrollGridLayoutManager linearLayoutManager = new NonScrollGridLayoutManager(this, getActivity(), 4);
        hotRecommendRecycler.setLayoutManager(linearLayoutManager);
        hotRecommendAdapter = new BookSearchHotRecommendAdapter(getActivity(), hotRecommends);
        hotRecommendRecycler.setAdapter(hotRecommendAdapter);
        // Taps on a recommendation go to SearchItemClickListener.
        hotRecommendAdapter.setOnItemClickListener(new SearchItemClickListener(this));

        Util.setOnClickListener(rootView, R.id.toolbar_back_relative, this);

        Util.setOnClickListener(rootView, R.id.search_relative, this);
        Util.setVisibility(rootView, R.id.search_top_relative, View.INVISIBLE);
        Util.setOnClickListener(rootView, R.id.delete_relative, this);

        Util.setOnClickListener(rootView, R.id.bar_left_relative, this);
        Util.setOnClickListener(rootView, R.id.bar_middle_relative, this);
        Util.setOnClickListener(rootView, R.id.bar_right_relative, this);

        Util.setOnClickListener(rootView, R.id.toolbar_cancle_relative, this);

        setupAdapters();

        // Last step: resets the state and requests the hot page.
        tryLazyLoad();
    }


    /**
     * Requests one page of local results (optType 1). A fresh search (fromSearch) restarts at page
     * 1, clears the footer's no-more state and scrolls to the top, unless results for the same
     * keyword are already shown.
     */
    public void loadLocalResults(int page, boolean fromSearch) {
        if (fromSearch) {
            if (localList.size() > 0) {
                // The recycler's action tag holds the keyword of the shown results; when it
                // matches, only the empty tip is refreshed and no request is sent.
                String pageUrl = (String) localRecycler.getTag(R.id.action);
                if (pageUrl != null && pageUrl.equals(keyword)) {
                    showNoDataTip(TAB_LOCAL);
                    return;
                }
            }
            page = localPage = 1;
            localFooter.setNoMoreData(false);
            localRecycler.scrollToPosition(0);
        }
        // An empty keyword sends no request; the toast appears only when no results are shown.
        if (keyword.isEmpty()) {
            if (localList.size() <= 0) {
                Util.toast(MyApplication.getAppContext(), "搜索关键字不能为空！");
            }
            return;
        }
        // A page of -1 sends no request.
        if (page == -1) return;

        LoadingDialogUtils.showLoadingDialog(getActivity(), 0.5f);

        int sex = Config.getCurSex();
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("keyword", keyword, new boolean[0]);
        params.put("btype", bookType, new boolean[0]);
        params.put("optType", 1, new boolean[0]);
        params.put("page", page, new boolean[0]);
        params.put("sex", sex, new boolean[0]);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("http://books.example/index.php?s=api/Index/rainbowSearch").params(params);
        request.execute(new SearchLocalCallback(this, fromSearch));
    }

    /**
     * Same flow as loadLocalResults for the read list, using optType 2, readPage, the read footer
     * and SearchReadCallback.
     */
    public void loadReadResults(int page, boolean fromSearch) {
        if (fromSearch) {
            if (readList.size() > 0) {
                String pageUrl = (String) readRecycler.getTag(R.id.action);
                if (pageUrl != null && pageUrl.equals(keyword)) {
                    showNoDataTip(TAB_READ);
                    return;
                }
            }
            page = readPage = 1;
            readFooter.setNoMoreData(false);
            readRecycler.scrollToPosition(0);
        }
        if (keyword.isEmpty()) {
            if (readList.size() <= 0) {
                Util.toast(MyApplication.getAppContext(), "搜索关键字不能为空！");
            }
            return;
        }
        if (page == -1) return;

        int sex = Config.getCurSex();
        LoadingDialogUtils.showLoadingDialog(getActivity(), 0.5f);
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("keyword", keyword, new boolean[0]);
        params.put("btype", bookType, new boolean[0]);
        params.put("optType", 2, new boolean[0]);
        params.put("page", page, new boolean[0]);
        params.put("sex", sex, new boolean[0]);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("http://books.example/index.php?s=api/Index/rainbowSearch").params(params);
        request.execute(new SearchReadCallback(this, fromSearch));
    }

    /**
     * Checks only the first eight stored entries, the same limit showHistory keeps; an empty store
     * returns false.
     */
    public boolean isInHistory(String text) {
        boolean hasItem = false;
        String DB_NAME = Config.getHistorySearchKeyword(bookType);
        if (DB_NAME.isEmpty()) {
            return false;
        }
        String[] split = DB_NAME.split(",");
        for (int i = 0; i < split.length && i < 8; i++) {
            if (split[i].equals(text)) {
                return true;
            }
        }
        return hasItem;
    }

    /**
     * Gives each result recycler a vertical list layout and an adapter built with the matching
     * list field, after emptying that list; local taps go to SearchResultClickListener and read
     * taps to SearchHotClickListener.
     */
    public void setupAdapters() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        localList.clear();
        localRecycler.setLayoutManager(linearLayoutManager);
        localAdapter = new BookSearchLocalAdapter(getActivity(), localList);
        localRecycler.setAdapter(localAdapter);
        localAdapter.setOnItemClickListener(new SearchResultClickListener(this));
        localAdapter.notifyDataSetChanged();

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        readList.clear();
        readRecycler.setLayoutManager(linearLayoutManager2);
        readAdapter = new BookSearchReadAdapter(getActivity(), readList);
        readRecycler.setAdapter(readAdapter);
        readAdapter.setOnItemClickListener(new SearchHotClickListener(this));
        readAdapter.notifyDataSetChanged();
    }

    /**
     * Selecting the current tab again restyles a result tab; for the hot tab it only resets
     * lastTab to the local list. A new tab either shows the hot frame, clearing results and
     * rebuilding history, or shows the list frame, turns off the automatic retry, styles the tab
     * and stores it in lastTab for the next search.
     */
    public void switchTab(byte tab) {
        if (currentTab == tab) {
            if (currentTab == TAB_HOT || currentTab == -1) {
                if (currentTab == TAB_HOT) {
                    lastTab = TAB_LOCAL;
                }
                return;
            }
            updateTabStyle(tab);
            return;
        }
        currentTab = tab;
        // These calls leave the top search bar hidden.
        Util.setVisibility(rootView, R.id.search_top_relative, View.GONE);
        Util.setVisibility(rootView, R.id.search_top_relative, View.VISIBLE);
        Util.setVisibility(rootView, R.id.search_top_relative, View.GONE);

        if (currentTab == TAB_HOT) {
            Util.setVisibility(rootView, R.id.hot_frame, View.VISIBLE);
            Util.setVisibility(rootView, R.id.list_frame, View.INVISIBLE);
            clearSearchResults();
            showHistory();
        } else {
            autoSearchEnabled = false;
            Util.setVisibility(rootView, R.id.hot_frame, View.INVISIBLE);
            Util.setVisibility(rootView, R.id.list_frame, View.VISIBLE);
            updateTabStyle(tab);
            lastTab = tab;
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * Handles taps on tagged views. A tag is a prefix followed by a value, and the value is what
     * remains after cutting off the prefix's length, so "historyabc" gives the keyword "abc" and a
     * link tag gives its URL. A hot tag opens the detail page for that book id and logs an event,
     * a history tag runs that search, and both link groups open the URL in a web page. Nothing
     * happens while the network is down.
     */
    public void onTagClicked(View v) {

        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        if (v == null) {
            return;
        }

        // Tags carry a prefix ("hot", "history", "friendLinks", "commonLinks") followed by the value
        String tag = (String) v.getTag();
        if (tag.startsWith("hot")) {
            String bookUrl = String.format("http://books.example/index.php?s=/Index/info/id/%s.html", tag.substring(3));
            Util.go_to_book(getActivity(), bookUrl, BookContentFragment.detailTab);
            Util.umengActivityDuration(0, "搜索热门分类进入", 40024, Util.getUMExtra("", "" + Util.getBookId(bookUrl), "", Util.getPageTypeText(), ""), -1);
        } else if (tag.startsWith("history")) {
            String value = tag.substring(7);
            keyword = value;
            searchKeyword(keyword);
        } else if (tag.startsWith("friendLinks")) {
            String value = tag.substring(11);
            Util.go_to_web_canback(getActivity(), value, true);
        } else if (tag.startsWith("commonLinks")) {
            String value = tag.substring(11);
            Util.go_to_web_canback(getActivity(), value, true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                // If isMainBelowTop() is false, back closes the activity. Otherwise back first
                // returns to the hot tab, and from the hot tab it finishes the other activities,
                // closing this one too unless it is the main activity.
                if (!ActivityStack.getInstance().isMainBelowTop()) {
                    getActivity().finish();
                    break;
                }
                if (this.currentTab != this.TAB_HOT) {
                    switchTab(this.TAB_HOT);
                } else {
                    ActivityStack.getInstance().finishExceptMain(0);
                    if (!(getActivity() instanceof MainActivity)) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.search_relative:
                // In search mode a press runs a search: an empty keyword shows a toast, the
                // keyword is saved to history, a keyword mapped to a fixed book opens that book
                // directly, and otherwise the keyboard is hidden and lastTab picks the local, read
                // or web search.
                if (isSearchButtonMode()) {
                    if (keyword.isEmpty()) {
                        Util.toast(MyApplication.getAppContext(), "搜索关键字不能为空！");
                        return;
                    }

                    saveHistoryKeyword(keyword);

                    boolean tryOpen = tryOpenKeywordBook();
                    if (tryOpen) {
                        return;
                    }

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

                    if (lastTab == TAB_LOCAL) {
                        loadLocalResults(localPage, true);
                    } else if (lastTab == TAB_READ) {
                        loadReadResults(readPage, true);
                    } else {
                        loadWebSearch();
                    }
                } else {
                    // In cancel mode the keyword and input are reset and the hot tab is shown;
                    // clearSearchResults runs again here because switchTab skips the reset when
                    // the hot tab is already current.
                    keyword = "";
                    searchInput.setText("");

                    setRefreshing(true);

                    switchTab(TAB_HOT);

                    clearSearchResults();
                }
                break;
            case R.id.delete_relative:
                // Empties the stored history; showHistory then finds nothing and hides the
                // section.
                Config.setHistorySearchKeyword("", bookType);
                showHistory();
                break;

            case R.id.bar_left_relative:
                // Each tab button switches first and then loads with fromSearch true, which
                // reloads only when the keyword differs from the shown results.
                switchTab(TAB_LOCAL);
                loadLocalResults(localPage, true);
                break;
            case R.id.bar_middle_relative:
                switchTab(TAB_READ);
                loadReadResults(readPage, true);
                break;
            case R.id.bar_right_relative:
                switchTab(TAB_WEB);
                loadWebSearch();
                break;
            case R.id.toolbar_cancle_relative:
                setCancelVisible(false);
                break;
            default:
                onTagClicked(v);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (ActivityStack.getInstance().isMainBelowTop()) {
            if (this.currentTab != this.TAB_HOT) {
                switchTab(this.TAB_HOT);
            } else {
                ActivityStack.getInstance().finishExceptMain(0);
            }
        }
        return true;
    }



    /**
     * On one build channel, read from the manifest metadata, a few fixed keywords open fixed book
     * detail pages directly and log an analytics event; returning true stops the search button
     * there. Other channels and keywords return false.
     */
    public boolean tryOpenKeywordBook() {//CHANNEL=jlkzzt1
        String channel = Util.getMetaData(MyApplication.getAppContext(), "UMENG_CHANNEL");
        if (channel.equals("jlkzzt1")) {
            int bookId = 0;
            if (keyword.equals("特工") || keyword.equals("保镖")) {
                bookId = 56546;
            } else if (keyword.equals("四美") || keyword.equals("小乔")) {
                bookId = 54744;
            } else if (keyword.equals("战士") || keyword.equals("边路")) {
                bookId = 57883;
            }
            if (bookId != 0) {
                Util.umengActivityDuration(0, "搜索结果页进入", 40024, Util.getUMExtra("", "" + bookId, "", Util.getPageTypeText(), ""), -1);
                Util.go_to_book(getActivity(), bookId, BookContentFragment.detailTab);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }


    @Override
    public void onDestroy() {
        // clearSearchResults uses the web view, so it runs before the web view is destroyed; the
        // link, history and recommendation lists are emptied as well.
        super.onDestroy();

        clearSearchResults();

        hotRecommends.clear();
        friendLinks.clear();
        commonLinks.clear();
        historyKeywords.clear();

        Util.destroyWebView(webView);
    }


    @Override
    public void onPause() {
        super.onPause();

        // WebView timers are process-wide, so this pauses them for every web view while the screen
        // is hidden; onResume starts them again.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests portrait unless landscape is already requested.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView.resumeTimers();
    }


    /**
     * Returns the page to its starting state: scrolls to the top, marks no tab as selected, clears
     * the results and requests the hot page data.
     */
    public void tryLazyLoad() {
        contentScrollView.scrollTo(0, 0);

        currentTab = -1;

        clearSearchResults();

        loadHotSearch();
    }
}

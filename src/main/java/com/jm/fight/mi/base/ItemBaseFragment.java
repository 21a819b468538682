/*
 * Base fragment for a home section with a banner, a hot-search tag area, a main recycler and a
 * three-tab ranking area whose left, middle and right lists page in separately. initView binds the
 * views and builds the three ranking recyclers, and onHomeLoaded then shows the ranking frame on
 * the left tab. loadMoreLeft, loadMoreMiddle and loadMoreRight each decide from their list's size
 * whether to post a rank request for the next page. TodayUpdateCallback appends the left results
 * and advances leftNextPage, where -1 means there are no further pages. renderHotSearch lays out
 * hotSearchList as wrapped rows of colored tags, and a click on a tag asks the main activity to
 * switch page with that title.
 */
package com.jm.fight.mi.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.HomeMultiItemBaseAdapter;
import com.jm.fight.mi.adapter.HomeTodayupdateLeftAdapter;
import com.jm.fight.mi.adapter.HomeTodayupdateMiddleAdapter;
import com.jm.fight.mi.adapter.HomeTodayupdateRightAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.bean.BannerBean;
import com.jm.fight.mi.bean.HomeBean;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.fragment.ComicFragment;
import com.jm.fight.mi.fragment.HomeFragment;
import com.jm.fight.mi.fragment.NovelFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemBaseFragment extends BaseFragment {
    SmartRefreshLayout refreshLayout;

    private ClassicsFooter footer;

    private NestedScrollView contentScrollView;


    public RecyclerView contentRecycler;

    public HomeMultiItemBaseAdapter multiItemAdapter;

    public List<ItemGroup> extraItems = new ArrayList<>();


    public Banner banner;
    public List<BannerBean> banners = new ArrayList<>();

    /**
     * Sent as btype in every rank request; sex goes alongside it as issex.
     */
    public int btype = 1;
    public String typeKey = "1";
    public int sex = 2;


    public String requestTag;

    public HomeFragment homeFragment;

    /**
     * Scroll position of the content view. resetScroll sets it to 0, and tryLazyLoad divides its
     * magnitude by the header height.
     */
    public float scrollOffset = 0.0f;

    public int lastCount;

    public RecyclerView leftRecycler;
    /*
   左侧列表数据
    */
    public HomeTodayupdateLeftAdapter leftAdapter;

    public RecyclerView middleRecycler;
    /*
    中间列表数据
     */
    public HomeTodayupdateMiddleAdapter middleAdapter;

    public RecyclerView rightRecycler;
    /*
    右侧列表数据
     */
    public HomeTodayupdateRightAdapter rightAdapter;


    /**
     * The ranking tab currently shown, set by switchTab; it starts on the left (TAB_NOVEL) tab.
     */
    public byte tabState = HomeFragment.TAB_NOVEL;

    /**
     * Next page to request for the left list. It starts at 1 and becomes -1 once a response brings
     * no entries, after which loadLeftRankPage returns at once.
     */
    public int leftNextPage = 1;
    public List<HomeTodayupdateBean.DataBean.ListBean> leftList = new ArrayList<>();

    public int middleNextPage = 1;
    public List<HomeTodayupdateBean.DataBean.ListBean> middleList = new ArrayList<>();

    public int rightNextPage = 1;
    public List<HomeTodayupdateBean.DataBean.ListBean> rightList = new ArrayList<>();


    public List<HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX> hotSearchList = new ArrayList<>();

    /**
     * String form of a list, captured just before each load-more check.
     */
    String listSnapshot;

    public void loadRightRankPage(int nextPage, int sex, int btype) {
        // A next page of -1 marks an exhausted list, so no dialog is shown and no request is sent.
        if (nextPage == -1)
            return;
        LoadingDialogUtils.showLoadingDialog(getActivity(), 0.5f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("issex", sex);
        // The middle and right lists both request type 1002 while the left list uses 1001. They
        // differ only in the callback that receives the response.
        params.put("type", 1002);
        params.put("page", nextPage);
        params.put("btype", btype);
        params.put("uid", uid);
        BookShelfAltPageCallback callback = new BookShelfAltPageCallback(this);
        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Index/rainBowGetRank").params(params)).execute(callback);
    }

    public float tryLazyLoad() {
        if (homeFragment == null)
            return 0;
        // Scroll distance as a fraction of toolbar plus status bar height. An offset of -150 with
        // a 100 px toolbar and a 50 px status bar gives 1.0, and the result is 0 while
        // homeFragment is null.
        return Math.abs(scrollOffset) * 1.0f / (homeFragment.getToolbarHeight() + StatusBarUtil.StatusBarHeight);
    }

    public void setupLeftRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Clearing before leftList is handed to a new adapter makes every setup start from an
        // empty left list.
        leftList.clear();
        leftRecycler.setLayoutManager(linearLayoutManager);
        // adapter
        leftAdapter = new HomeTodayupdateLeftAdapter(getContext(), leftList);
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new PrimaryItemClickListener(this));
    }

    public void setupMiddleRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        middleList.clear();

        middleRecycler.setLayoutManager(linearLayoutManager);
        // adapter

        middleAdapter = new HomeTodayupdateMiddleAdapter(getContext(), middleList);
        middleRecycler.setAdapter(middleAdapter);
        middleAdapter.setOnItemClickListener(new SecondaryItemClickListener(this));
    }

    public void setupRightRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置Recyclerview的布局方式为竖直布局
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rightList.clear();

        rightRecycler.setLayoutManager(linearLayoutManager);
        // adapter

        rightAdapter = new HomeTodayupdateRightAdapter(getContext(), rightList);
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new TertiaryItemClickListener(this));
    }

    /**
     * Called at the end of initView, after the three recyclers have been found; each setup calls
     * methods on its recycler.
     */
    public void setupRecyclers() {
        setupLeftRecycler();
        setupMiddleRecycler();
        setupRightRecycler();
    }

    public void loadMoreLeft() {
        listSnapshot = leftList.toString();
        // PrimaryListRefreshTask is scheduled on the recycler for 1000 ms later, whether or not a
        // request is sent.
        leftRecycler.postDelayed(new PrimaryListRefreshTask(this), 1000);
        int adCount = countCoverMatches(leftList);
        // Entries whose cover equals the fixed marker are left out, and a request goes out only
        // when the remaining count is 8 more than a multiple of 8. With 18 entries and 2 marked,
        // (16-8)%8 = 0 and a page loads; with 23 entries and 2 marked, 13%8 = 5 and the footer
        // shows no more data. An empty list gives -8%8 = 0 in Java, so it also loads.
        if (leftNextPage != -1 && (leftList.size() - adCount - 8) % 8 == 0) {
            footer.clearAnimation();
            loadLeftRankPage(leftNextPage, sex, btype);
        } else {
            footer.setNoMoreData(true);
        }
    }

    public void loadMoreMiddle() {
        listSnapshot = middleList.toString();
        middleRecycler.postDelayed(new SecondaryListRefreshTask(this), 1000);
        int adCount = countCoverMatches(middleList);
        // Uses the same page-size rule as the left list but leaves the footer animation alone.
        if (middleNextPage != -1 && (middleList.size() - adCount - 8) % 8 == 0)

            loadMiddleRankPage(middleNextPage, sex, btype);
        else
            footer.setNoMoreData(true);

    }

    public void loadMoreRight() {
        listSnapshot = rightList.toString();
        rightRecycler.postDelayed(new TertiaryListRefreshTask(this), 1000);
        int adCount = countCoverMatches(rightList);
        if (rightNextPage != -1 && (rightList.size() - adCount - 8) % 8 == 0) {
            loadRightRankPage(rightNextPage, sex, btype);
        } else {
            footer.setNoMoreData(true);
        }
    }

    public void resetScroll() {
        scrollOffset = 0;
        // Both the stored offset and the view are reset, so tryLazyLoad returns 0 afterwards.
        contentScrollView.scrollTo(0, 0);
    }

    public void renderHotSearch() {
        try {
            // An empty list hides the section and its divider. The list is cleared after a
            // successful layout, so a second call also hides the section.
            if (hotSearchList.size() <= 0) {
                Util.setVisibility(rootView, R.id.hot_search_linear_parent, View.GONE);
                Util.setVisibility(rootView, R.id.div1, View.GONE);
                return;
            }

            Util.setVisibility(rootView, R.id.hot_search_linear_parent, View.VISIBLE);
            Util.setVisibility(rootView, R.id.div1, View.VISIBLE);
            LinearLayout linearLayoutParent = (LinearLayout) Util.findViewById(rootView, R.id.hot_search_linear_parent);

            LayoutInflater inflater = getLayoutInflater();
            // The parent's current width serves as the row limit.
            int screenWidth = Util.getWidth(rootView, R.id.hot_search_linear_parent);

            LinearLayout linearLayoutCurrent = null;
            int totalCount = 0;   //已排满的行数
            int currentWidthSum = 0;
            for (int i = 0; i < hotSearchList.size() && totalCount < 10; i++) {   //最多展示10行热搜
                float currentWidth = measureTextWidth(hotSearchList.get(i).getTitle());  //获得View本身的宽度
                currentWidthSum = (int) (currentWidthSum + currentWidth);
                // When a title overflows the row, swapHotSearchItem tries to bring in a later
                // title that fits the space left. If it does, i steps back so the swapped-in title
                // is placed next; otherwise the row is closed and the same title is retried on a
                // fresh row. With a 300 px row and widths 120, 150, 100, 60, the 100 px title
                // overflows after 270 px, the 60 px title does not fit the 30 px left, and so the
                // third title opens row two.
                if (currentWidthSum > screenWidth) {
                    float preWidth = currentWidthSum - currentWidth;
                    boolean swap = swapHotSearchItem(preWidth, screenWidth, i);
                    if (swap) {
                        currentWidthSum = (int) preWidth;
                        --i;
                    } else {
                        // Counting closed rows against the 10-row limit also ends the loop when a
                        // single title is wider than a whole row.
                        ++totalCount;
                        --i;
                        linearLayoutCurrent = null;
                        currentWidthSum = 0;
                    }
                } else {

                    // A row layout is created only when its first tag arrives, and each row gets a
                    // dp_16 top margin.
                    if (linearLayoutCurrent == null) {
                        linearLayoutCurrent = (LinearLayout) inflater.inflate(R.layout.hot_search_linear, null);
                        linearLayoutParent.addView(linearLayoutCurrent);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayoutCurrent.getLayoutParams();
                        layoutParams.topMargin = Util.getResourcesDimen(R.dimen.dp_16);
                        linearLayoutCurrent.setLayoutParams(layoutParams);

                    }
                    View current = inflater.inflate(R.layout.item_home_search_class, null);
                    if (current != null) {
                        // Clicks go to the fragment itself, cast to NovelFragment or else to
                        // ComicFragment. The hot prefix on the tag is what handleHotClick looks
                        // for.
                        if (this instanceof NovelFragment) {
                            current.setOnClickListener((NovelFragment) this);
                        } else {
                            current.setOnClickListener((ComicFragment) this);
                        }
                        current.setTag("hot" + hotSearchList.get(i).getTitle());
                        // The title text is set, and the background is tinted with the cycling
                        // color for the title's position in the list.
                        TextView txtClass = (TextView) current.findViewById(R.id.txt_class);
                        txtClass.setText(hotSearchList.get(i).getTitle());
                        ((GradientDrawable) txtClass.getBackground()).setColor(Color.parseColor(colorForIndex(i)));
                        linearLayoutCurrent.addView(current);
                    }
                }
            }
            // The list is consumed here, so any later render needs fresh data.
            hotSearchList.clear();
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    public void onClick(View v) {
        String tag = (String) v.getTag();
        // "navigation" has 10 characters, so substring(10) strips that prefix before the rest of
        // the tag picks the target screen.
        if (tag.contains("navigation")) {
            tag = tag.substring(10);
            if (tag.contains("bookType")) {
                Util.go_to_book_getbooktype_activity(getActivity(), tag); //将tag转为小说类型，跳转到小说按照分类展示
            } else {
                Util.go_to_bookclassify_activity(getActivity(), tag); //将tag转为男/女生，跳转到男生/女生按照分类展示
            }
        }
        // Runs for every click, so a hot-search tag, which has no navigation prefix, still reaches
        // handleHotClick.
        handleHotClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapters are null-checked because they exist only once initView has run.
        leftList.clear();
        middleList.clear();
        rightList.clear();
        hotSearchList.clear();
        if (multiItemAdapter != null) multiItemAdapter.clearImageViewMemory();
        if (leftAdapter != null) leftAdapter.clearImageViewMemory();
        if (middleAdapter != null) middleAdapter.clearImageViewMemory();
        if (rightAdapter != null) rightAdapter.clearImageViewMemory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    public float measureTextWidth(String str) {
        // An empty title measures 0. Otherwise the txt_class_model TextView is measured with
        // unspecified bounds and dp_8 is added to its width.
        if (str.isEmpty())
            return 0;
        TextView temp = (TextView) Util.findViewById(rootView, R.id.txt_class_model);
        temp.setText(str);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        temp.measure(widthMeasureSpec, heightMeasureSpec);
        float result = Util.getResourcesDimen(R.dimen.dp_8) + temp.getMeasuredWidth();
        return result;
    }


    public void loadMiddleRankPage(int nextPage, int sex, int btype) {
        if (nextPage == -1)
            return;
        LoadingDialogUtils.showLoadingDialog(getActivity(), 0.5f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("issex", sex);
        params.put("type", 1002);
        params.put("page", nextPage);
        params.put("btype", btype);
        params.put("uid", uid);
        BookShelfPageCallback callback = new BookShelfPageCallback(this);
        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Index/rainBowGetRank").params(params)).execute(callback);
    }

    public String colorForIndex(int index) {
        // Cycles through six colors, so index 7 gets the second entry.
        index %= 6;
        String[] list = new String[]{
                "#d0ecf9",   // 蓝色
                "#d3f9e7",  // 绿色
                "#fbfdc1",  // 黄色
                "#fdf1de",  // 橙色
                "#fcebef",  // 粉色
                "#dadff7",   // 灰蓝色
        };
        if (index >= list.length) index = list.length - 1;
        return list[index];
    }

    public int countCoverMatches(List<HomeTodayupdateBean.DataBean.ListBean> list){
        int count = 0;
        for (int j = 0; j < list.size(); j++) {
            // Counts entries whose cover string equals a fixed marker. The loadMore methods
            // subtract this count from the list size before the page-size check.
            if (list.get(j).getCoverpic().equals("lbyxxladv")) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void initView(View rootView) {
        contentScrollView = this.rootView.findViewById(R.id.contentNestedScrollView);
        banner = rootView.findViewById(R.id.banner);
        // Resizing is posted instead of run now, so it executes after this method returns.
        banner.post(new ResizeHeightTask(this));
        contentRecycler = (RecyclerView) rootView.findViewById(R.id.content_recycler);
        // Nested scrolling is off on every recycler, so the outer NestedScrollView does the
        // scrolling.
        contentRecycler.setNestedScrollingEnabled(false);
        //防止RecyclerView Item Locate
        ((SimpleItemAnimator) contentRecycler.getItemAnimator()).setSupportsChangeAnimations(false);//有效原因不明
        // The cast above needs the default animator to still be set, so it must stay before the
        // animator is set to null here.
        contentRecycler.setItemAnimator(null);//有效原因不明
        contentRecycler.setHasFixedSize(true);
        leftRecycler = (RecyclerView) rootView.findViewById(R.id.today_update_recycler_left);
        leftRecycler.setNestedScrollingEnabled(false);
        middleRecycler = (RecyclerView) rootView.findViewById(R.id.today_update_recycler_middle);
        middleRecycler.setNestedScrollingEnabled(false);
        rightRecycler = (RecyclerView) rootView.findViewById(R.id.today_update_recycler_right);
        rightRecycler.setNestedScrollingEnabled(false);
        //防止RecyclerView Item Locate
        ((SimpleItemAnimator) leftRecycler.getItemAnimator()).setSupportsChangeAnimations(false);//有效原因不明
        leftRecycler.setItemAnimator(null);//有效原因不明
        ((SimpleItemAnimator) middleRecycler.getItemAnimator()).setSupportsChangeAnimations(false);//有效原因不明
        middleRecycler.setItemAnimator(null);//有效原因不明
        ((SimpleItemAnimator) rightRecycler.getItemAnimator()).setSupportsChangeAnimations(false);//有效原因不明
        rightRecycler.setItemAnimator(null);//有效原因不明

        refreshLayout = this.rootView.findViewById(R.id.refreshLayout);
        footer = this.rootView.findViewById(R.id.smartrefresh_footer);
        // Pull-to-refresh is disabled and only load-more is active.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new RefreshDispatcher(this));
        contentScrollView.setOnScrollChangeListener(new ScrollChangeListener(this));
        setupRecyclers();
    }

    public void handleHotClick(View v) {
        // A broken network only shows a toast, and a null view is ignored after that check.
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        if (v == null) {
            return;
        }
        String tag = (String) v.getTag();
        if (tag.contains("hot")) { //从热门搜索中点击搜索
            // Strips the 3-character hot prefix and asks the newest MainActivity to switch to page
            // 1 with the title.
            tag = tag.substring(3);
            ActivityStack.getInstance().getMainActivity().switchPage(1, tag, 1);
        }
    }

    public void onHomeLoaded(HomeBean result) {
        // The HomeBean argument is not read. The call only resets the ranking area to the left tab
        // and shows its frame and divider.
        switchTab(HomeFragment.TAB_NOVEL);
        Util.setVisibility(rootView, R.id.today_update_frame, View.VISIBLE);
        Util.setVisibility(rootView, R.id.div0, View.VISIBLE);
    }


    // add x y z
    // add y z ** x -> y
    // add z ** ** y -> z
    public boolean swapHotSearchItem(float preLen, int screenWidth, int start) {
        // Returns false for index 0 or the last index. Otherwise it finds the first later title
        // whose width fits within screenWidth minus preLen and exchanges all five fields of the
        // two entries in place. The order changes, but no entry is added or removed.
        if (start < 1 || start >= hotSearchList.size() - 1)
            return false;
        float moveBackLen = 0.0f;


        boolean find = false;
        for (int i = start + 1; i < hotSearchList.size(); ++i) {
            moveBackLen = measureTextWidth(hotSearchList.get(i).getTitle());
            if ((preLen + moveBackLen) <= screenWidth) {
                // 交换
                HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX t = new HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX();
                t.setTitle(hotSearchList.get(start).getTitle());
                t.setShow_num(hotSearchList.get(start).getShow_num());
                t.setClick_num(hotSearchList.get(start).getClick_num());
                t.setBtype(hotSearchList.get(start).getBtype());
                t.setId(hotSearchList.get(start).getId());

                hotSearchList.get(start).setTitle(hotSearchList.get(i).getTitle());
                hotSearchList.get(start).setShow_num(hotSearchList.get(i).getShow_num());
                hotSearchList.get(start).setClick_num(hotSearchList.get(i).getClick_num());
                hotSearchList.get(start).setBtype(hotSearchList.get(i).getBtype());
                hotSearchList.get(start).setId(hotSearchList.get(i).getId());

                hotSearchList.get(i).setTitle(t.getTitle());
                hotSearchList.get(i).setShow_num(t.getShow_num());
                hotSearchList.get(i).setClick_num(t.getClick_num());
                hotSearchList.get(i).setBtype(t.getBtype());
                hotSearchList.get(i).setId(t.getId());

                find = true;
                break;
            }
        }

        return find;
    }

    /*
     * 切换今日更新中显示的列表（左/中/右）
     */
    public void switchTab(byte tabState) {
        // Resets the footer's no-more-data state so load-more works again on the newly chosen tab.
        footer.setNoMoreData(false);
        this.tabState = tabState;
        if (this.tabState == HomeFragment.TAB_NOVEL) {
            leftRecycler.scrollToPosition(0);//重置可视位置为顶端
            leftRecycler.setVisibility(View.VISIBLE);
            middleRecycler.setVisibility(View.GONE);
            rightRecycler.setVisibility(View.GONE);
            Util.setImageDrawable(rootView, R.id.today_update_left, getContext().getResources().getDrawable(R.drawable.today_update_left1));//左侧选中
            Util.setImageDrawable(rootView, R.id.today_update_middle, getContext().getResources().getDrawable(R.drawable.today_update_middle0));
            Util.setImageDrawable(rootView, R.id.today_update_right, getContext().getResources().getDrawable(R.drawable.today_update_right0));
            // The adapter is refreshed only when the list holds exactly 8 entries.
            if (leftList.size() == 8) leftAdapter.notifyDataSetChanged();
        } else if (this.tabState == HomeFragment.TAB_COMIC) {
            middleRecycler.scrollToPosition(0);//重置可视位置为顶端
            middleRecycler.setVisibility(View.VISIBLE);
            leftRecycler.setVisibility(View.GONE);
            rightRecycler.setVisibility(View.GONE);
            Util.setImageDrawable(rootView, R.id.today_update_left, getContext().getResources().getDrawable(R.drawable.today_update_left0));
            Util.setImageDrawable(rootView, R.id.today_update_middle, getContext().getResources().getDrawable(R.drawable.today_update_middle1));
            Util.setImageDrawable(rootView, R.id.today_update_right, getContext().getResources().getDrawable(R.drawable.today_update_right0));
            if (middleList.size() == 8) middleAdapter.notifyDataSetChanged();
        } else {
            rightRecycler.scrollToPosition(0);//重置可视位置为顶端
            rightRecycler.setVisibility(View.VISIBLE);
            leftRecycler.setVisibility(View.GONE);
            middleRecycler.setVisibility(View.GONE);
            Util.setImageDrawable(rootView, R.id.today_update_left, getContext().getResources().getDrawable(R.drawable.today_update_left0));
            Util.setImageDrawable(rootView, R.id.today_update_middle, getContext().getResources().getDrawable(R.drawable.today_update_middle0));
            Util.setImageDrawable(rootView, R.id.today_update_right, getContext().getResources().getDrawable(R.drawable.today_update_right1));
            if (rightList.size() == 8) rightAdapter.notifyDataSetChanged();
        }
    }


    public void loadLeftRankPage(int nextPage, int sex, int btype) {
        if (nextPage == -1)
            return;
        LoadingDialogUtils.showLoadingDialog(getActivity(), 0.5f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("issex", sex);
        // The left list uses rank type 1001, and its response goes to TodayUpdateCallback, which
        // appends to leftList.
        params.put("type", 1001);
        params.put("page", nextPage);
        params.put("btype", btype);
        params.put("uid", uid);
        TodayUpdateCallback callback = new TodayUpdateCallback(this);
        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Index/rainBowGetRank").params(params)).execute(callback);
    }

    /**
     * Empty hook that TodayUpdateCallback calls after appending to leftList; subclasses may
     * override it.
     */
    public void onListChanged(List<HomeTodayupdateBean.DataBean.ListBean> newList) {
    }
}

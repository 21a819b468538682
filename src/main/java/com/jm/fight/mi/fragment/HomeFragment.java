/*
 * Builds the home screen: a ViewPager with a novel page (index 0) and a comic page (index 1),
 * under a toolbar with two tab labels, a search icon and a gender icon. initListener creates both
 * child fragments, links them back here and calls setupViewPager, which restores the tab saved
 * under home_viewpager_type. The same preference drives updateTabTextStyle and the search click.
 * setToolbarAlpha fades the toolbar and switches between light and dark styling at alpha 0.4.
 * initData requests the home data for the user and always schedules a delayed cache load, and
 * bindHomeData passes the response to both children before emptying its lists.
 */
package com.jm.fight.mi.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.base.ItemBaseFragment;
import com.jm.fight.mi.bean.HomeBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.ClickThrottle;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
  * 首页
  */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in initView and set to null in onDestroy.
     */
    private ViewPager viewPager; // 需要配合一个ViewPager视图控件
    /**
     * Backing list for HomePagerAdapter. The page index is the order in which initListener adds
     * the fragments: novel, then comic. Cleared in onDestroy.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so it is shared across HomeFragment instances and replaced by each setupViewPager
     * call.
     */
    private static HomePagerAdapter pagerAdapter;
    /**
     * Becomes true when the toolbar alpha goes above 0.4, and selects black labels and the
     * 0-suffixed icons in updateTabTextStyle.
     */
    public boolean isDarkStyle = false;

    /**
     * 1 selects the man icon and 2 the woman icon; any other value leaves the icon as it was.
     */
    int sex = 1;
    /**
     * Appended to the home request URL in initData.
     */
    private String userId;

    /**
     * Runs from getLayoutId, so both values are read again each time the base class asks for the
     * layout.
     */
    private void loadUserParams() {
        this.sex = Config.getCurSex();
        userId = ABPreferenceUtils.getStringParam("user_id");
    }

    // 配置首页ViewPager
    private void setupViewPager(){
        // The adapter is bound to the child fragment manager, so the pages are children of this
        // fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 需要给ViewPager绑定一个滑动监听器
        viewPager.addOnPageChangeListener(new HomeViewPagerListener(this));
        // Defaults to 1, so the comic page shows until a tab is picked. setCurrentItem comes
        // before updateTabTextStyle so the labels match the restored page.
        int tabType = ABPreferenceUtils.getIntParam("home_viewpager_type", 1);
        viewPager.setCurrentItem(tabType);
        updateTabTextStyle();
    }

    public void tryLazyLoad(){
        // Loads data only when isChildReady reports an empty child list.
        if(isChildReady()){
            initData();
        }
    }

    public int getToolbarHeight(){
        return Util.findViewById(this.rootView,R.id.tool_bar_top_relative0).getHeight();
    }

    public boolean isChildReady(){
        // When both children exist, the comic result overwrites the novel one: an empty novel list
        // with a non-empty comic list gives false. With neither child the result is false.
        boolean isReady = false;
        if(novelFragment != null){
            isReady = novelFragment.isListEmpty();
        }
        if(comicFragment != null){
            isReady = comicFragment.isListEmpty();
        }
        return isReady;
    }

    public boolean isHonorDevice() {
        try{
            // True only when Util.isHuaWei holds, the API level is 29 or higher, the brand is
            // exactly HONOR and the model starts with OXF- or PCT-. Any exception gives false.
            if(Util.isHuaWei()) {
                // URL encoding keeps letters, digits and '-' unchanged, so the prefix test still
                // matches; a space in the value becomes '+'.
                String brand = URLEncoder.encode(android.os.Build.BRAND);
                String model = URLEncoder.encode(android.os.Build.MODEL);
                if (Build.VERSION.SDK_INT >= 29 && brand.equals("HONOR") && (model.startsWith("OXF-") || model.startsWith("PCT-"))) {
                    return true;
                }
            }
        }catch (Exception e){
        }
        return false;
    }

    public void scheduleRefresh() {
        try {
            // new Handler() binds to the calling thread's looper; on a thread without one it
            // throws, and the exception is caught and logged. HomeCacheLoadRunnable runs 120 ms
            // later.
            Handler handler = new Handler();
            handler.postDelayed(new HomeCacheLoadRunnable(this), 120);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * 刷新tab的文字样式
     */
    public void updateTabTextStyle(){

        // 0 means the novel tab: the novel label is 19 dp bold and the comic label 13 dp normal,
        // each with its own margin. Any other value gives the reverse sizes and weights.
        // Dimensions are read in pixels and converted back to dip for the font size.
        int homeTabType = ABPreferenceUtils.getIntParam("home_viewpager_type", 1);

        View viewNovel = Util.findViewById(this.rootView, R.id.txt_novel);
        RelativeLayout.LayoutParams paramsNovel = (RelativeLayout.LayoutParams) viewNovel.getLayoutParams();
        View viewComic = Util.findViewById(this.rootView, R.id.comic_relative);
        RelativeLayout.LayoutParams paramsComic = (RelativeLayout.LayoutParams) viewComic.getLayoutParams();

        if (homeTabType == 0) {
            Util.setTextFontSize(this.rootView, R.id.txt_novel, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_19)));
            Util.setTextFontSize(this.rootView, R.id.txt_comic, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_13)));
            paramsNovel.bottomMargin = Util.getResourcesDimen(R.dimen.dp_6_5);
            paramsComic.leftMargin = Util.getResourcesDimen(R.dimen.dp_19_5);
            Util.setTextFontStyle(this.rootView, R.id.txt_novel, "bold");
            Util.setTextFontStyle(this.rootView, R.id.txt_comic, "normal");
        } else {
            Util.setTextFontSize(this.rootView, R.id.txt_novel, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_13)));
            Util.setTextFontSize(this.rootView, R.id.txt_comic, Util.px2dip(getActivity(), Util.getResourcesDimen(R.dimen.dp_19)));
            paramsNovel.bottomMargin = Util.getResourcesDimen(R.dimen.dp_8) + Util.getResourcesDimen(R.dimen.dp_0_1);
            paramsComic.leftMargin = Util.getResourcesDimen(R.dimen.dp_6);

            Util.setTextFontStyle(this.rootView, R.id.txt_novel, "normal");
            Util.setTextFontStyle(this.rootView, R.id.txt_comic, "bold");
        }
        // The layout params are set again so the changed margins take effect.
        viewComic.setLayoutParams(paramsComic);
        viewNovel.setLayoutParams(paramsNovel);

        // Dark style uses black labels and the 0-suffixed search and gender icons; light style
        // uses white labels and the plain icons.
        if (this.isDarkStyle) {
            Util.setTextColor(this.rootView, R.id.txt_novel, "#000000");
            Util.setTextColor(this.rootView, R.id.txt_comic, "#000000");

            if (this.sex == 2) {
                Util.setImageDrawable(this.rootView , R.id.image_man, this.getContext().getResources().getDrawable(R.drawable.wman0));
            } else if (this.sex == 1) {
                Util.setImageDrawable(this.rootView , R.id.image_man, this.getContext().getResources().getDrawable(R.drawable.man0));
            }
            Util.setImageDrawable(this.rootView, R.id.search, this.getContext().getResources().getDrawable(R.drawable.sousuo0));
        } else {
            Util.setTextColor(this.rootView, R.id.txt_novel, "#ffffff");
            Util.setTextColor(this.rootView, R.id.txt_comic, "#ffffff");

            Util.setImageDrawable(this.rootView, R.id.search, this.getContext().getResources().getDrawable(R.drawable.sousuo));
            if (this.sex == 2) {
                Util.setImageDrawable(this.rootView , R.id.image_man, this.getContext().getResources().getDrawable(R.drawable.wman));
            } else if (this.sex == 1) {
                Util.setImageDrawable(this.rootView , R.id.image_man, this.getContext().getResources().getDrawable(R.drawable.man));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are throttled per view id, and a fast repeat click is ignored.
        if (ClickThrottle.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()){
            case R.id.search:
                // 点击搜索按钮
                int homeTabState = ABPreferenceUtils.getIntParam("home_viewpager_type", 1);
                // The novel tab (0) searches with keyword type 2; any other tab uses 1.
                int keywordType = 1;
                if(homeTabState == 0){
                    keywordType = 2;
                }
                Util.go_to_book_search_activity(this.getActivity(), keywordType + "", "", 1);
                break;
            case R.id.image_man:
                // 点击了性别图标
                MainActivity activity = ((MainActivity)HomeFragment.this.getActivity());
                // The switch itself runs in SexSwitchRunnable after 700 ms. The loading dialog,
                // which cannot be cancelled, appears straight away because the post is delayed.
                new Handler().postDelayed(new SexSwitchRunnable(this, activity), 700L);
                LoadingDialogUtils.showLoadingDialogCantCancel(this.getContext(),0.0f);
                break;
            case R.id.novel_relative:
                // The choice is saved before the page changes, so later reads of
                // home_viewpager_type see the new tab.
                ABPreferenceUtils.setIntParam("home_viewpager_type", 0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.comic_relative:
                ABPreferenceUtils.setIntParam("home_viewpager_type", 1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /*
     静态变量记录首页状态
     */
    public static byte TAB_NOVEL = 0;
    /**
     * TAB_NOVEL 0 and TAB_COMIC 1 equal the page indices stored under home_viewpager_type; the
     * code in this class uses the literal values.
     */
    public static byte TAB_COMIC = 1;
    public static byte TAB_OTHER = 2;

    public void onPageReset(){

    }

    // 切换首页ViewPager页面
    public void setCurrentTab(int botId) {
        // The index goes straight to the ViewPager (0 novel, 1 comic); home_viewpager_type is not
        // updated here.
        viewPager.setCurrentItem(botId);
    }

    public void setToolbarAlpha(float alpha) {
        Util.setAlpha(this.rootView, R.id.tool_bar_top_relative0, alpha);
        Util.setAlpha(this.rootView, R.id.common_tool_bar_top_line, alpha);

        // Restyling and the status bar call happen only when alpha crosses 0.4, not on every call.
        if(alpha > 0.4f) {
            if(!this.isDarkStyle){
                this.isDarkStyle = true;
                StatusBarUtil.initStatusBarDark(getActivity(), this.isDarkStyle);
                updateTabTextStyle();
            }
        }else{
            if(this.isDarkStyle){
                this.isDarkStyle = false;
                StatusBarUtil.initStatusBarDark(getActivity(), this.isDarkStyle);
                updateTabTextStyle();
            }
        }

        // Dark style shows the toolbar items at alpha and light style at 1 - alpha. For example,
        // alpha 0.6 gives 0.6 in dark style, and alpha 0.3 gives 0.7 in light style.
        if (this.isDarkStyle) {
            Util.setAlpha(this.rootView, R.id.txt_novel, alpha);
            Util.setAlpha(this.rootView, R.id.txt_comic, alpha);
            Util.setAlpha(this.rootView, R.id.image_man, alpha);
            Util.setAlpha(this.rootView, R.id.search, alpha);
        }else{
            Util.setAlpha(this.rootView, R.id.txt_novel, 1.0f - alpha);
            Util.setAlpha(this.rootView, R.id.txt_comic, 1.0f - alpha);
            Util.setAlpha(this.rootView, R.id.image_man, 1.0f - alpha);
            Util.setAlpha(this.rootView, R.id.search, 1.0f - alpha);
        }
    }

    /**
     * Created in initListener and set to null in onDestroy; isChildReady and bindHomeData check
     * them for null.
     */
    NovelFragment novelFragment;
    ComicFragment comicFragment;

    @Override
    public void onDestroy() {
        fragments.clear();
        viewPager = null;
        comicFragment = null;
        novelFragment = null;
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        // 固定ViewPager控件
        this.viewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
        View common_tool_bar_top_line = this.rootView.findViewById(R.id.common_tool_bar_top_line);
        ViewGroup.LayoutParams layoutParams = common_tool_bar_top_line.getLayoutParams();
        // On matching Honor devices the line height is the status bar height minus 7 dp; elsewhere
        // it is a fixed 23 dp.
        if(isHonorDevice()){
                layoutParams.height = StatusBarUtil.StatusBarHeight - Util.getResourcesDimen(R.dimen.dp_7);
        }else{
            layoutParams.height = Util.getResourcesDimen(R.dimen.dp_23);
        }
        // Only search and the two tabs get a listener here. image_man gets none in this method,
        // and ManClickRunnable is posted 700 ms later.
        view.findViewById(R.id.search).setOnClickListener(this);
        view.findViewById(R.id.novel_relative).setOnClickListener(this);
        view.findViewById(R.id.comic_relative).setOnClickListener(this);
        new Handler().postDelayed(new ManClickRunnable(this), 700);
    }

    @Override
    protected void initListener() {
        // The order of adding sets the page index (novel 0, comic 1). setupViewPager runs last so
        // the adapter sees both pages.
        this.novelFragment = NovelFragment.newInstance();
        ItemBaseFragment novelItem = this.novelFragment;
        novelItem.homeFragment = this;
        fragments.add(novelItem);

        this.comicFragment = ComicFragment.newInstance();
        ItemBaseFragment comicItem = this.comicFragment;
        comicItem.homeFragment = this;
        fragments.add(comicItem);
        setupViewPager();
    }

    public void bindHomeData(HomeBean response) {
        // A null response is ignored.
        if(response == null){
            return ;
        }

        try{
            // The comic fragment gets the response first, then the novel fragment.
            if(this.comicFragment != null){
                this.comicFragment.onHomeLoaded(response);
            }
            if(this.novelFragment != null){
                this.novelFragment.onHomeLoaded(response);
            }

            // All 16 boy and girl lists are emptied after both children ran onHomeLoaded. A child
            // that kept one of these list objects, rather than a copy, sees it empty. A null
            // anywhere in the chain throws, the exception is swallowed, and the remaining lists
            // stay as they were.
            response.getData().getCartoon().getBanner().getBoy().clear();
            response.getData().getCartoon().getBanner().getGirl().clear();

            response.getData().getCartoon().getContent().getBoy().clear();
            response.getData().getCartoon().getContent().getGirl().clear();

            response.getData().getCartoon().getRanking().getBoy().clear();
            response.getData().getCartoon().getRanking().getGirl().clear();

            response.getData().getCartoon().getHotSearch().getBoy().clear();
            response.getData().getCartoon().getHotSearch().getGirl().clear();

            response.getData().getNovel().getBanner().getBoy().clear();
            response.getData().getNovel().getBanner().getGirl().clear();

            response.getData().getNovel().getContent().getBoy().clear();
            response.getData().getNovel().getContent().getGirl().clear();

            response.getData().getNovel().getRanking().getBoy().clear();
            response.getData().getNovel().getRanking().getGirl().clear();

            response.getData().getNovel().getHotSearch().getBoy().clear();
            response.getData().getNovel().getHotSearch().getGirl().clear();
        }catch (Exception e){

        }

    }

    /**
     * Static and shared by all instances; this class only reads it.
     */
    static boolean isRequesting;

    // 初始化完成开始加载数据
    @Override
    public void initData() {
        // Both branches schedule the cache refresh. The network request is sent only when no
        // request is flagged and the network is up.
        if(isRequesting || Util.isNetworkBroken()){
            scheduleRefresh();
        }else{
            scheduleRefresh();
            // A null userId is concatenated as the text null.
            com.lzy.okgo.OkGo.get("http://api.example/index.php?s=api/Index/rainbow/uid/"+userId)
                    .execute(new HomeDataCallback(this));
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Pages come straight from fragments, so its size sets the page count; every title is empty.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
            // pages.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String strTitle = "";
            return strTitle;
        }
    }

    @Override
    public int getLayoutId() {
        // Side effect: sex and userId are reloaded before the layout id is returned.
        loadUserParams();
        return R.layout.fragment_home_page_man;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

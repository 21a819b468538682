/*
 * Shows the novel section of a home page. When a HomeBean arrives through onHomeLoaded, each
 * binder picks the girl branch of its section when sex is 2 and the boy branch otherwise, then
 * fills the banner carousel, up to four navigation icons, a grouped recycler list, three ranking
 * lists and a hot-search list. getLayoutId calls initUserParams, which sets sex, requestTag and
 * btype; the binders, loadData and loadRecommend all read these. Several binders empty the bean's
 * source lists after copying them, so binding the same bean twice yields empty sections.
 * loadRecommend fetches another batch for a content group, and onBackPressed exits after two
 * presses within 2000 ms.
 */
package com.jm.fight.mi.fragment;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.HomeMultiItemBaseAdapter;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.ItemBaseFragment;
import com.jm.fight.mi.bean.BannerBean;
import com.jm.fight.mi.bean.HomeBean;
import com.jm.fight.mi.bean.HomeTodayupdateBean;
import com.jm.fight.mi.model.ItemGroup;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.ClassUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.GlideImageLoader;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NovelFragment extends ItemBaseFragment implements View.OnClickListener {

    /**
     * Takes no arguments; sex and the other user values are read later by initUserParams.
     */
    public static NovelFragment newInstance() {
        return new NovelFragment();
    }

    /**
     * banners keeps pic and url pairs, while bannerList holds only the picture strings that the
     * image loader receives.
     */
    private void bindBanners(HomeBean bean) {
        // Clearing first keeps a second load from appending to the previous banner entries.
        banners.clear();
        List<String> bannerList = new ArrayList<>();
        if (sex == 2) {
            for (int i = 0; i < bean.getData().getNovel().getBanner().getGirl().size(); i++) {
                BannerBean banner = new BannerBean();
                banner.pic=bean.getData().getNovel().getBanner().getGirl().get(i).getPic();
                banner.url=bean.getData().getNovel().getBanner().getGirl().get(i).getUrl();
                banners.add(banner);
                bannerList.add(banner.pic);
            }
            // Empties the bean's girl banner list after copying it, so binding the same bean again
            // produces no banners.
            bean.getData().getNovel().getBanner().getGirl().clear();
        } else {
            for (int i = 0; i < bean.getData().getNovel().getBanner().getBoy().size(); i++) {
                BannerBean banner = new BannerBean();
                banner.pic=bean.getData().getNovel().getBanner().getBoy().get(i).getPic();
                banner.url=bean.getData().getNovel().getBanner().getBoy().get(i).getUrl();
                banners.add(banner);
                bannerList.add(banner.pic);
            }
            bean.getData().getNovel().getBanner().getBoy().clear();
        }

        banner.setBannerStyle(1);
        // 设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        banner.setImages(bannerList);
        // 设置banner动画效果
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 设置indicator位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Each icon's control id is looked up by name, gets this fragment as its click listener, gets
     * a tag built from its url, and has its picture loaded by GlideUtils. Any exception is logged
     * and leaves the remaining icons unbound.
     */
    private void bindNavigation(HomeBean bean) {
        try {
            List<HomeBean.DataBean.NovelBean.NavigationBean.GirlBeanX> girl_navigation = null;
            List<HomeBean.DataBean.NovelBean.NavigationBean.BoyBeanX> boy_navigation = null;
            int navigation_length = 0;
            // Only the list for the chosen sex is fetched; the other stays null, and the clear
            // calls after the loop check for that.
            if (sex == 2) {
                girl_navigation = bean.getData().getNovel().getNavigation().getGirl();
                navigation_length = girl_navigation.size();
            } else {
                boy_navigation = bean.getData().getNovel().getNavigation().getBoy();
                navigation_length = boy_navigation.size();
            }
            Resources res = getResources();
            // 最多四个导航位，控件id为 navigation0 ~ navigation3
            for (int i = 0; i < navigation_length && i < 4; i++) {
                // getIdentifier returns 0 when the package has no id with that name.
                int navigationId = res.getIdentifier("navigation" + i, "id", getActivity().getPackageName());
                Util.setOnClickListener(rootView, navigationId, this);
                ImageView view = (ImageView) Util.findViewById(rootView, navigationId);
                if (sex != 2) {
                    // The tag is "navigation" followed by the url, so a url "abc" gives the tag
                    // "navigationabc".
                    Util.setTag(rootView, navigationId, "navigation" + boy_navigation.get(i).getUrl());
                    GlideUtils.showBitmap(getActivity(), boy_navigation.get(i).getPic(), view);
                } else {
                    Util.setTag(rootView, navigationId, "navigation" + girl_navigation.get(i).getUrl());
                    GlideUtils.showBitmap(getActivity(), girl_navigation.get(i).getPic(), view);
                }
            }
            // Whichever list was bound is emptied in the bean after the loop.
            if (boy_navigation != null)
                boy_navigation.clear();
            if (girl_navigation != null)
                girl_navigation.clear();
        } catch (Exception e) {
            // Appending "" turns a null message into the text "null", so Log.e always receives a
            // string.
            Log.e("Exception", e.getMessage() + "");
        }
    }

    /**
     * Flattens the content sections into extraItems. Each section that has books adds three rows:
     * a type-2 header with the name, a type-1 group holding every book as a BookInfo, and a type-3
     * row carrying the section url with its cid in itemIndex. Example: section A with 3 books and
     * section B with none give three rows, all for A.
     */
    private void bindContent(HomeBean bean) {
        extraItems.clear();
        if (sex == 2) {
            List<HomeBean.DataBean.NovelBean.ContentBean.GirlBeanXX> girl_content = bean.getData().getNovel().getContent().getGirl();
            for (int i = 0; i < girl_content.size(); i++) {
                // Sections with an empty book list add no header, group or load row.
                if (girl_content.get(i).getList().size() > 0) {
                    extraItems.add(new ItemGroup(2, girl_content.get(i).getName()));
                    final List<ItemGroup.BookInfo> items = new ArrayList<>();
                    for (int j = 0; j < girl_content.get(i).getList().size(); j++) {
                        ItemGroup.BookInfo bookItem = new ItemGroup.BookInfo(girl_content.get(i).getList().get(j).getCoverpic(),
                                girl_content.get(i).getList().get(j).getRemark(),
                                girl_content.get(i).getList().get(j).getTitle(),
                                girl_content.get(i).getList().get(j).getCateids(),
                                girl_content.get(i).getList().get(j).getAuthor(),
                                girl_content.get(i).getList().get(j).getHots(),
                                girl_content.get(i).getList().get(j).getId());
                        items.add(bookItem);
                    }
                    ItemGroup itemGroup = new ItemGroup();
                    itemGroup.setName(girl_content.get(i).getName());
                    itemGroup.setItemType(1);
                    itemGroup.setItems(items);

                    extraItems.add(itemGroup);
                    ItemGroup loadItem = new ItemGroup(3, girl_content.get(i).getUrl());
                    loadItem.itemIndex=girl_content.get(i).getCid();
                    extraItems.add(loadItem);
                }
            }
            // Empties the bean's girl content after conversion, as the other binders do with their
            // source lists.
            girl_content.clear();
        } else {
            List<HomeBean.DataBean.NovelBean.ContentBean.BoyBeanXX> boyContent = bean.getData().getNovel().getContent().getBoy();
            for (int i = 0; i < boyContent.size(); i++) {
                if (boyContent.get(i).getList().size() > 0) {
                    extraItems.add(new ItemGroup(2, boyContent.get(i).getName()));
                    final List<ItemGroup.BookInfo> items = new ArrayList<>();
                    for (int j = 0; j < boyContent.get(i).getList().size(); j++) {
                        ItemGroup.BookInfo bookItem = new ItemGroup.BookInfo(boyContent.get(i).getList().get(j).getCoverpic(),
                                boyContent.get(i).getList().get(j).getRemark(),
                                boyContent.get(i).getList().get(j).getTitle(),
                                boyContent.get(i).getList().get(j).getCateids(),
                                boyContent.get(i).getList().get(j).getAuthor(),
                                boyContent.get(i).getList().get(j).getHots(),
                                boyContent.get(i).getList().get(j).getId());
                        items.add(bookItem);
                    }
                    ItemGroup itemGroup = new ItemGroup();
                    itemGroup.setName(boyContent.get(i).getName());
                    itemGroup.setItemType(1);
                    itemGroup.setItems(items);

                    extraItems.add(itemGroup);
                    ItemGroup loadItem = new ItemGroup(3, boyContent.get(i).getUrl());
                    loadItem.itemIndex=boyContent.get(i).getCid();
                    extraItems.add(loadItem);
                }
            }
            boyContent.clear();
        }
        // extraItems is the same list the adapter was built with in loadData; notifyDataSetChanged
        // then redraws every row.
        multiItemAdapter.setNewData(extraItems);
        multiItemAdapter.notifyDataSetChanged();
    }

    /**
     * Girl entries are copied field by field (id, btype, click and show counts, title) into
     * BoyBeanXXX objects, so hotSearchList holds one element type for both branches. Boy entries
     * are added directly, and their source list is not cleared.
     */
    public void bindHotSearch(HomeBean bean) {
        hotSearchList.clear();
        if (sex == 2) {
            for (int i = 0; i < bean.getData().getNovel().getHotSearch().getGirl().size(); i++) {
                HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX boyBeanXXX = new HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX();
                boyBeanXXX.setId(bean.getData().getNovel().getHotSearch().getGirl().get(i).getId());
                boyBeanXXX.setBtype(bean.getData().getNovel().getHotSearch().getGirl().get(i).getBtype());
                boyBeanXXX.setClick_num(bean.getData().getNovel().getHotSearch().getGirl().get(i).getClick_num());
                boyBeanXXX.setShow_num(bean.getData().getNovel().getHotSearch().getGirl().get(i).getShow_num());
                boyBeanXXX.setTitle(bean.getData().getNovel().getHotSearch().getGirl().get(i).getTitle());
                hotSearchList.add(boyBeanXXX);
            }
        } else {
            hotSearchList.addAll(bean.getData().getNovel().getHotSearch().getBoy());
        }
        super.renderHotSearch();
    }

    @Override
    public void loadData() {

        // The adapter is built on extraItems, which bindContent refills later. It receives sex as
        // it stands at this moment.
        multiItemAdapter = new HomeMultiItemBaseAdapter(getActivity(), extraItems, sex);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        contentRecycler.setLayoutManager(linearLayoutManager);
        // Taps on row children are handled by a listener that holds this fragment.
        contentRecycler.addOnItemTouchListener(new NovelItemChildClickListener(this));
        contentRecycler.setAdapter(multiItemAdapter);
        multiItemAdapter.notifyDataSetChanged();
        banner.setOnBannerListener(new NovelBannerClickListener(this));

    }

    /**
     * Empties the content rows and the banner entries, checking each list for null first.
     */
    public void clearData() {
        if (extraItems != null)
            extraItems.clear();
        if (banners != null)
            banners.clear();
    }

    /**
     * A press that comes more than 2000 ms after the press time stored in
     * Config.currentBackPressedTime shows a toast, records the new time and consumes the event. A
     * press within 2000 ms finishes every activity in ActivityStack, calls finishAffinity on this
     * activity and ends the process. Example: presses at 0 and 1500 ms exit; presses at 0 and 2500
     * ms show the toast twice.
     */
    @Override
    public boolean onBackPressed() {
        if ((System.currentTimeMillis() - Config.currentBackPressedTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Config.currentBackPressedTime = System.currentTimeMillis();
            return true;
        } else {
            ActivityStack.getInstance().finishAllActivities();
            getActivity().finishAffinity();
            System.exit(0);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.today_update_left:
                switchTab(HomeFragment.TAB_NOVEL);
                break;
            case R.id.today_update_middle:
                switchTab(HomeFragment.TAB_COMIC);
                break;
            case R.id.today_update_right:
                switchTab(HomeFragment.TAB_OTHER);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * After the lists are cleared, the banner's child views are removed and the field is set to
     * null, so the fragment holds no banner views afterwards.
     */
    @Override
    public void onDestroy() {
        clearData();
        FrameLayout banner = this.banner;
        if (banner != null){
            banner.removeAllViews();
            this.banner = null;
        }
        super.onDestroy();
    }

    /**
     * Returns true before the first content bind and after clearData, when no rows remain.
     */
    public Boolean isListEmpty() {
        return extraItems.size() == 0;
    }

    /**
     * initUserParams runs on every call, so sex, requestTag and btype are read again whenever the
     * layout id is requested.
     */
    @Override
    public int getLayoutId() {
        initUserParams();
        return R.layout.fragment_home_page_content_man;
    }

    /**
     * The base initView runs first. After it, the three today-update ids are routed to this
     * class's onClick.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        Util.setOnClickListener(rootView, R.id.today_update_left, this);
        Util.setOnClickListener(rootView, R.id.today_update_middle, this);
        Util.setOnClickListener(rootView, R.id.today_update_right, this);
    }

    /**
     * requestTag holds the stored user_id and is sent as uid in loadRecommend requests. btype 2
     * matches the btype "2" written on ranking entries and the btype/2 segment of the request
     * urls.
     */
    private void initUserParams() {
        sex = Config.getCurSex();
        requestTag = ABPreferenceUtils.getStringParam("user_id");
        btype = 2;
    }

    public void goToBook(String bookId) {
        Util.go_to_book(getActivity(), bookId, BookContentFragment.detailTab);
    }

    /**
     * The page key joins sex and lastCount; for example, sex 1 and lastCount 5 give
     * "btype2sex1cid5". Config.getHuanyipiPage maps this key to the page stored in typeKey. The
     * batch size is 8 books, or 4 when itemIndex is 1.
     */
    void loadRecommend(final int itemIndex) {
        final String pageKey = "btype2sex" + sex + "cid" + lastCount;
        typeKey = Config.getHuanyipiPage(pageKey);
        int count = 8;
        if (itemIndex == 1) {
            count = 4;
        }
        // No request is sent when the group holds fewer books than the batch size. Example: a
        // group of 6 books at index 3 needs 8, so the method returns.
        if (extraItems.get(itemIndex).getItems().size() < count)
            return;
        // The boy path writes sex/1 into the url and uses NovelCartoonPageCallback. The girl path
        // inserts the sex value, which is 2 there, and uses NovelCartoonRefreshCallback. Both
        // callbacks receive the fragment, the item index and the page key.
        if (sex != 2) {
            com.lzy.okgo.OkGo.get("http://novel-api.example/index.php?s=/api/Index/rainbowAnother/btype/2/sex/1/cid/" + lastCount + "/num/" + count + "/page/" + typeKey + "/uid/" + requestTag)
                    .execute(new NovelCartoonPageCallback(this, itemIndex, pageKey));
        } else {
            com.lzy.okgo.OkGo.get("http://novel-api.example/index.php?s=/api/Index/rainbowAnother/btype/2/sex/" + sex + "/num/" + count + "/cid/" + lastCount + "/page/" + typeKey + "/uid/" + requestTag)
                    .execute(new NovelCartoonRefreshCallback(this, itemIndex, pageKey));
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Fills the three ranking lists for TAB_NOVEL, TAB_COMIC and TAB_OTHER. A list that already
     * has entries is left as it is, so the rankings are bound only while their lists are empty.
     */
    public void bindRankings(HomeBean bean, int sex) {
        if (leftList.size() <= 0) {
            fillRankList(bean, sex, leftList, HomeFragment.TAB_NOVEL);
        }
        if (middleList.size() <= 0) {
            fillRankList(bean, sex, middleList, HomeFragment.TAB_COMIC);
        }
        if (rightList.size() <= 0) {
            fillRankList(bean, sex, rightList, HomeFragment.TAB_OTHER);
        }
    }

    /**
     * The tab constant also serves as the index into the bean's ranking list for the chosen sex.
     * Each entry becomes a ListBean with btype fixed to "2". The early return keeps existing
     * entries even when this method is called directly.
     */
    public void fillRankList(HomeBean bean, int sex, List<HomeTodayupdateBean.DataBean.ListBean> list, int tab) {
        if (list.size() > 0)
            return;
        if (sex == 2) {
            int itemSize = bean.getData().getNovel().getRanking().getGirl().get(tab).getList().size();
            for (int i = 0; i < itemSize; i++) {
                HomeTodayupdateBean.DataBean.ListBean listBean = new HomeTodayupdateBean.DataBean.ListBean();
                listBean.setId(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getId());
                listBean.setAllchapter(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getAllchapter());
                listBean.setAuthor(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getAuthor());
                listBean.setBtype("2");
                listBean.setCateids(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getCateids());
                listBean.setCoverpic(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getCoverpic());
                listBean.setHots(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getHots());
                listBean.setLikes(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getLikes());
                listBean.setRemark(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getRemark());
                listBean.setTitle(bean.getData().getNovel().getRanking().getGirl().get(tab).getList().get(i).getTitle());
                list.add(listBean);
            }
        } else {
            int itemSize = bean.getData().getNovel().getRanking().getBoy().get(tab).getList().size();
            for (int i = 0; i < itemSize; i++) {
                HomeTodayupdateBean.DataBean.ListBean listBean = new HomeTodayupdateBean.DataBean.ListBean();
                listBean.setId(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getId());
                listBean.setAllchapter(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getAllchapter());
                listBean.setAuthor(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getAuthor());
                listBean.setBtype("2");
                listBean.setCateids(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getCateids());
                listBean.setCoverpic(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getCoverpic());
                listBean.setHots(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getHots());
                listBean.setLikes(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getLikes());
                listBean.setRemark(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getRemark());
                listBean.setTitle(bean.getData().getNovel().getRanking().getBoy().get(tab).getList().get(i).getTitle());
                list.add(listBean);
            }
        }

    }

    /**
     * The binders run in order: banners, navigation, content, rankings, hot search, then the base
     * onHomeLoaded. An exception from any step skips the later steps and the base call, and the
     * catch block here logs nothing.
     */
    @Override
    public void onHomeLoaded(HomeBean bean) {
        try {
            bindBanners(bean);
            //绑定导航
            bindNavigation(bean);
            //绑定小说主体内容
            bindContent(bean);
            //绑定排行榜数据
            bindRankings(bean, sex);
            //绑定热搜榜
            bindHotSearch(bean);
            super.onHomeLoaded(bean);
        } catch (Exception e) {
        }

    }

    /**
     * Changes the indicator only when ClassUtils returns a LinearLayout. The cast to
     * RelativeLayout.LayoutParams then requires a RelativeLayout parent. setMargins keeps the
     * left, top and right margins at 0 and sets a bottom margin of 40 pixels.
     */
    @Override
    protected void initListener() {
        // 通过反射取得banner的指示器，调整其底部边距
        Object o=  ClassUtils.getFieldValue(banner,"indicator");
        if (o == null||!(o instanceof LinearLayout))
            return;
        LinearLayout indicator = (LinearLayout)o;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.setMargins(0,0,0,40);
        indicator.setLayoutParams(layoutParams);
    }
}

/*
 * Builds the comic section of the home screen from a home response, choosing the girl lists when
 * sex is 2 and the boy lists otherwise. getLayoutId loads the user parameters first, so sex,
 * requestTag and btype are set before any data arrives. loadData creates the list adapter, and
 * onHomeLoaded later fills the banner, navigation icons, section list, ranking lists and hot
 * searches in that order. Most fill steps empty the response list they read from once it has been
 * copied. loadSectionPage asks the server for a new page of one section, and callbacks handle the
 * reply.
 */
package com.jm.fight.mi.fragment;

import android.app.Activity;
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
import com.youth.banner.Transformer;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the comic home tab; it also handles clicks on its today-update buttons and
 * navigation icons.
 */
public class ComicFragment extends ItemBaseFragment implements View.OnClickListener {

    public static ComicFragment newInstance() {
        return new ComicFragment();
    }

    /**
     * 获取性别、用户id等信息
     */
    private void loadUserParams() {
        // Each later branch tests only whether sex equals 2, so any other value gets the boy
        // content.
        sex = Config.getCurSex();
        requestTag = ABPreferenceUtils.getStringParam("user_id");

        // btype 1 is also the value in the section-page request path and in the ranking entries
        // built below.
        btype = 1;
    }

    /**
     * 头部导航按钮, 最多4个
     *
     * @param response
     */
    private void setupNavigation(HomeBean response) {
        try {
            // Only the list for the current sex is read, so the other one stays null and its clear
            // below is skipped.
            List<HomeBean.DataBean.CartoonBean.NavigationBeanX.BoyBeanXXXXXX> boyArr = null;
            List<HomeBean.DataBean.CartoonBean.NavigationBeanX.GirlBeanXXXXXX> girlArr = null;
            int len;
            if (sex != 2) {
                boyArr = response.getData().getCartoon().getNavigation().getBoy();
                len = boyArr.size();
            } else {
                girlArr = response.getData().getCartoon().getNavigation().getGirl();
                len = girlArr.size();
            }
            Resources res = getResources();
            // Views are found by resource name, navigation0 to navigation3, so at most four icons
            // are filled even when the response has more. With six entries, only indices 0 to 3
            // are used.
            for (int i = 0; i < len && i < 4; i++) {
                int rid = res.getIdentifier("navigation" + i, "id", getActivity().getPackageName());
                Util.setOnClickListener(rootView, rid, this);
                ImageView v = (ImageView) Util.findViewById(rootView, rid);
                if (sex != 2) {
                    // The tag is the word navigation followed by the entry's url, so the click
                    // handler can tell navigation taps apart from other tagged views.
                    Util.setTag(rootView, rid, "navigation" + boyArr.get(i).getUrl());
                    GlideUtils.showBitmap(getActivity(), boyArr.get(i).getPic(), v);
                } else {
                    Util.setTag(rootView, rid, "navigation" + girlArr.get(i).getUrl());
                    GlideUtils.showBitmap(getActivity(), girlArr.get(i).getPic(), v);
                }
            }
            // 只有当前性别对应的列表不为空
            if (boyArr != null) {
                boyArr.clear();
            }
            if (girlArr != null) {
                girlArr.clear();
            }
        } catch (Exception e) {
            // A missing branch in the response or a missing view ends the loop here, and only the
            // message is logged, so the icons set so far stay in place.
            Log.e("Exception", "" + e.getMessage());
        }
    }


    /**
     * 轮播图数据
     *
     * @param response
     */
    private void setupBanner(HomeBean response) {
        // banners is refilled from scratch each time, so a reload replaces the old slides and does
        // not add to them.
        banners.clear();
        List<String> l = new ArrayList<>();
        if (sex != 2) {
            //是否为男生板块
            for (int i = 0; i < response.getData().getCartoon().getBanner().getBoy().size(); i++) {
                BannerBean bb = new BannerBean();
                bb.pic = response.getData().getCartoon().getBanner().getBoy().get(i).getPic();
                bb.url = response.getData().getCartoon().getBanner().getBoy().get(i).getUrl();
                banners.add(bb);
                // l holds only the image urls for the banner widget, while banners keeps the pic
                // and url pairs at the same positions, so a tap at slide i can map back to
                // banners.get(i).
                l.add(bb.pic);
            }

            // The source list is emptied once it has been copied, so a second call with the same
            // response gives an empty banner.
            response.getData().getCartoon().getBanner().getBoy().clear();
        } else {
            for (int i = 0; i < response.getData().getCartoon().getBanner().getGirl().size(); i++) {
                BannerBean bb = new BannerBean();
                bb.pic = response.getData().getCartoon().getBanner().getGirl().get(i).getPic();
                bb.url = response.getData().getCartoon().getBanner().getGirl().get(i).getUrl();
                banners.add(bb);
                l.add(bb.pic);
            }
            response.getData().getCartoon().getBanner().getGirl().clear();
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(l);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Slides advance every 3000 ms while auto play is on.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();

    }

    @Override
    protected void initListener() {
        // The banner's indicator is read by field name through ClassUtils. The instanceof test
        // also rejects null, and then the indicator gets a 40 pixel bottom margin.
        Object obj = ClassUtils.getFieldValue(banner, "indicator");
        if (obj != null && obj instanceof LinearLayout) {
            LinearLayout ln = (LinearLayout) obj;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ln.getLayoutParams();
            lp.setMargins(0, 0, 0, 40);
            ln.setLayoutParams(lp);
        }
    }

    /**
     * Both lists are tested for null first because this also runs from onDestroy.
     */
    public void clearLists() {
        if (extraItems != null) {
            extraItems.clear();
        }
        if (banners != null) {
            banners.clear();
        }
    }

    @Override
    public boolean onBackPressed() {

        // A back press within 2000 ms of the last recorded one exits. Example: stored time 0 and a
        // press at 10000 ms gives a gap over 2000, so the toast shows and 10000 is stored; a press
        // at 11500 ms gives a gap of 1500 and takes the exit branch.
        if ((System.currentTimeMillis() - Config.currentBackPressedTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Config.currentBackPressedTime = System.currentTimeMillis();
            return true;
        } else {
            // Every activity in the stack is finished, then the affinity, and then the process
            // ends with status 0.
            ActivityStack.getInstance().finishAllActivities();
            getActivity().finishAffinity();
            System.exit(0);
        }

        // This is reached only if the exit branch returns, so the press is always reported as
        // handled.
        return true;
    }

    /**
     * 今日更新等 相关
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The three today-update buttons map in order to the novel, comic and other tabs of
            // HomeFragment. Any other view, such as a navigation icon, goes to the parent handler.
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
        }
    }

    @Override
    public void onDestroy() {
        // The lists are cleared and the banner emptied before the parent is destroyed. Nulling the
        // field here makes the null checks in clearLists and later code skip the banner.
        clearLists();
        FrameLayout banner = this.banner;
        if (banner != null) {
            banner.removeAllViews();
            this.banner = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

    }

    public Boolean isListEmpty() {
        // extraItems must not be null here; empty means no section was added by setContent.
        return (this.extraItems.size()) == 0;
    }

    @Override
    public int getLayoutId() {

        // This runs when the layout id is requested, so the user parameters are loaded before the
        // view and data steps that read sex and requestTag.
        loadUserParams();
        //sex为2是女生版本, 其余为男生版
        return R.layout.fragment_home_page_content_man;

    }

    @Override
    public void initView(View view) {
        // The parent runs first; the three today-update listeners are added after it on rootView.
        super.initView(view);
        Util.setOnClickListener(rootView, R.id.today_update_left, this);
        Util.setOnClickListener(rootView, R.id.today_update_middle, this);
        Util.setOnClickListener(rootView, R.id.today_update_right, this);
    }

    @Override
    public void onHomeLoaded(HomeBean response) {
        try {
            // Each step reads a different branch of the same response. An exception in any of them
            // skips the steps after it, including the parent's handling, and the error is dropped.
            setupBanner(response);
            setupNavigation(response);
            setContent(response);
            fillRankingSections(response, sex);  //动画数据获取
            setHotSearch(response);
            super.onHomeLoaded(response);
        } catch (Exception e) {

        }

    }

    @Override
    public void loadData() {
        // The adapter is built here on extraItems and the current sex. setContent calls this
        // adapter, so this method has to run before a home response is handled.
        multiItemAdapter = new HomeMultiItemBaseAdapter(getActivity(), extraItems, sex);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecycler.setLayoutManager(layoutManager);
        // Taps on child views inside list rows go to ComicChildClickListener, which gets this
        // fragment to call back into.
        contentRecycler.addOnItemTouchListener(new ComicChildClickListener(ComicFragment.this));//初始化子项的监听事件
        contentRecycler.setAdapter(multiItemAdapter);  //为 RecyclerView 设置Adapter multiItemAdapter
        multiItemAdapter.notifyDataSetChanged();
        // Banner taps go to ComicBannerClickListener, which gets this fragment and so can reach
        // its banner entries.
        banner.setOnBannerListener(new ComicBannerClickListener(ComicFragment.this)); //轮播点击监听

    }

    private void setContent(HomeBean response) {
        // extraItems is rebuilt from empty on each response.
        extraItems.clear();
        if (sex == 2) {

            List<HomeBean.DataBean.CartoonBean.ContentBeanX.GirlBeanXXXXXXX> girlContent = response.getData().getCartoon().getContent().getGirl();

            for (int i = 0; i < girlContent.size(); i++) {

                // Sections with no books are skipped entirely, so they add no header and no more
                // link.
                if (girlContent.get(i).getList().size() > 0) {

                    // Each non-empty section adds three entries in a fixed order: a type 2 header
                    // with the name, a type 1 group with the books, and a type 3 entry with the
                    // section url and cid. Example: two sections with 3 and 0 books give exactly 3
                    // entries.
                    extraItems.add(new ItemGroup(2, girlContent.get(i).getName()));//为每一个 头部添加一个 一级标题ITEM type==2;
                    //每一段
                    List<ItemGroup.BookInfo> gl = new ArrayList<>();
                    for (int z = 0; z < girlContent.get(i).getList().size(); z++) {
                        ItemGroup.BookInfo gb = new ItemGroup.BookInfo(
                                girlContent.get(i).getList().get(z).getCoverpic(),
                                girlContent.get(i).getList().get(z).getRemark(),
                                girlContent.get(i).getList().get(z).getTitle(),
                                girlContent.get(i).getList().get(z).getCateids(),
                                girlContent.get(i).getList().get(z).getAuthor(),
                                girlContent.get(i).getList().get(z).getHots(),
                                girlContent.get(i).getList().get(z).getId());
                        gl.add(gb);
                    }

                    ItemGroup group = new ItemGroup();
                    group.setName(girlContent.get(i).getName());
                    group.setItemType(1); //该段内容或是布局类型 type==1;
                    group.setItems(gl);

                    extraItems.add(group);

                    ItemGroup updateItem = new ItemGroup(3, girlContent.get(i).getUrl());  //★★★★存储更多页面的每一个段落链接 (常规布局 type==3;)★★★★★
                    // The cid stored on the type 3 entry identifies the section when its more link
                    // is used.
                    updateItem.itemIndex = girlContent.get(i).getCid();//将每一段的CID 付给ITEM
                    extraItems.add(updateItem);

                }

            }

            // The response's girl content is emptied once it has been copied, so the same response
            // cannot fill the list twice.
            girlContent.clear();
        } else {
            // The boy branch builds the same three-entry layout per section as the girl branch
            // above.
            List<HomeBean.DataBean.CartoonBean.ContentBeanX.BoyBeanXXXXXXX> boyContent = response.getData().getCartoon().getContent().getBoy();
            for (int i = 0; i < boyContent.size(); i++) {

                if (boyContent.get(i).getList().size() > 0) {

                    extraItems.add(new ItemGroup(2, boyContent.get(i).getName()));//为每一个 头部添加一个 一级标题ITEM type==2;

                    //每一段
                    List<ItemGroup.BookInfo> booklist = new ArrayList<>();
                    for (int z = 0; z < boyContent.get(i).getList().size(); z++) {
                        ItemGroup.BookInfo gb = new ItemGroup.BookInfo(
                                boyContent.get(i).getList().get(z).getCoverpic(),
                                boyContent.get(i).getList().get(z).getRemark(),
                                boyContent.get(i).getList().get(z).getTitle(),
                                boyContent.get(i).getList().get(z).getCateids(),
                                boyContent.get(i).getList().get(z).getAuthor(),
                                boyContent.get(i).getList().get(z).getHots(),
                                boyContent.get(i).getList().get(z).getId());
                        booklist.add(gb);
                    }

                    ItemGroup group = new ItemGroup();
                    group.setName(boyContent.get(i).getName());
                    group.setItemType(1); //该段内容或是布局类型 type==1;
                    group.setItems(booklist);


                    extraItems.add(group);
                    ItemGroup popupItem = new ItemGroup(3, boyContent.get(i).getUrl());  //★★★★存储更多页面的每一个段落链接 (常规布局 type==3;)★★★★★
                    popupItem.itemIndex = boyContent.get(i).getCid();//将每一段的CID 付给ITEM
                    extraItems.add(popupItem);

                }
            }
            // The boy content is emptied here the same way the girl content is above.
            boyContent.clear();
        }
        // The adapter gets the same extraItems list it was built with, and then it is told to
        // redraw.
        multiItemAdapter.setNewData(extraItems);
        multiItemAdapter.notifyDataSetChanged();
    }

    /**
     * 填充所有的动画板块
     *
     * @param response
     */

    public void fillRankingSections(HomeBean response, int sex) {
        // Each ranking list is filled only while empty, so lists already holding data are kept
        // across later responses.
        if (leftList.size() <= 0) {
            fillRankingList(response, sex, leftList, HomeFragment.TAB_NOVEL);
        }
        if (middleList.size() <= 0) {
            fillRankingList(response, sex, middleList, HomeFragment.TAB_COMIC);
        }
        if (rightList.size() <= 0) {
            fillRankingList(response, sex, rightList, HomeFragment.TAB_OTHER);
        }

    }

    /**
     * The type argument is used as the index into the ranking array, so the TAB constants must
     * match the order the server sends. A list that already has entries is left unchanged.
     */
    public void fillRankingList(HomeBean response, int sex, List<HomeTodayupdateBean.DataBean.ListBean> list, int type) {
        if (list.size() > 0) {
            return;
        }
        int length = 0;
        if (sex == 2) {
            // The ranking list for the given index is copied into ListBean items with btype set to
            // the string 1.
            length = response.getData().getCartoon().getRanking().getGirl().get(type).getList().size();
            for (int i = 0; i < length; i++) {
                HomeTodayupdateBean.DataBean.ListBean lb = new HomeTodayupdateBean.DataBean.ListBean();
                lb.setId(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getId());
                lb.setAllchapter(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getAllchapter());
                lb.setAuthor(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getAuthor());
                lb.setBtype("1");
                lb.setCateids(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getCateids());
                lb.setCoverpic(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getCoverpic());
                lb.setHots(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getHots());
                lb.setLikes(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getLikes());
                lb.setRemark(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getRemark());
                lb.setTitle(response.getData().getCartoon().getRanking().getGirl().get(type).getList().get(i).getTitle());
                list.add(lb);
            }
        } else {
            // The boy branch copies the same ranking fields into ListBean items, also with btype
            // set to the string 1.
            length = response.getData().getCartoon().getRanking().getBoy().get(type).getList().size();
            for (int i = 0; i < length; i++) {
                HomeTodayupdateBean.DataBean.ListBean lb = new HomeTodayupdateBean.DataBean.ListBean();
                lb.setId(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getId());
                lb.setAllchapter(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getAllchapter());
                lb.setAuthor(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getAuthor());
                lb.setBtype("1");
                lb.setCateids(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getCateids());
                lb.setCoverpic(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getCoverpic());
                lb.setHots(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getHots());
                lb.setLikes(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getLikes());
                lb.setRemark(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getRemark());
                lb.setTitle(response.getData().getCartoon().getRanking().getBoy().get(type).getList().get(i).getTitle());
                list.add(lb);
            }
        }
    }

    public void openBook(String id) {
        Activity activity = getActivity();

        // The book id goes to Util.go_to_book along with BookContentFragment.detailTab as the tab
        // to open.
        Util.go_to_book(activity, id, BookContentFragment.detailTab);

    }

    /**
     * 换一批, 加载该段落的下一页
     *
     * @param index
     */
    void loadSectionPage(int index) {
        // The page key joins sex and lastCount, so each sex and cid pair has its own page counter
        // in Config.
        String key = "btype1sex" + sex + "cid" + lastCount;
        int num;
        // Index 1 asks for 4 books; any other index asks for 8. Example: index 1 with 3 books has
        // fewer than 4, so nothing is requested.
        if (index == 1) {
            num = 4;
        } else {
            num = 8;
        }
        // index must point at a type 1 group in extraItems; other entries are built without book
        // items.
        if (extraItems.get(index).getItems().size() < num) {
            return;
        }
        // The stored page number for this key becomes the page in the request url.
        typeKey = Config.getHuanyipiPage(key);

        String url ;
        if (sex != 2) {
            url = "http://comics.example/index.php?s=/api/Index/rainbowAnother/btype/1/sex/1/num/" + num + "/cid/" + lastCount + "/page/" + typeKey + "/uid/" + requestTag;
            // The boy request fixes sex to 1 in the path and is handled by ComicChangeCallback.
            // The girl request uses ComicSwitchCallback. Both get the section index and key to
            // update the right entry and page counter.
            OkGo.get(url).execute(new ComicChangeCallback(ComicFragment.this, index, key));
        } else {
            url = "http://comics.example/index.php?s=/api/Index/rainbowAnother/btype/1/sex/" + sex + "/num/" + num + "/cid/" + lastCount + "/page/" + typeKey + "/uid/" + requestTag;

            OkGo.get(url).execute(new ComicSwitchCallback(ComicFragment.this, index, key));
        }

    }

    //热门搜索数据
    public void setHotSearch(HomeBean response) {
        // hotSearchList is emptied first, so each response replaces the earlier entries.
        hotSearchList.clear();

        if (sex == 2) {

            for (int i = 0; i < response.getData().getCartoon().getHotSearch().getGirl().size(); i++) {

                // Both girl and boy entries are copied into the same novel hot search bean type,
                // with id, btype, click count, show count and title copied across.
                HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX newSearch = new HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX();
                newSearch.setId(response.getData().getCartoon().getHotSearch().getGirl().get(i).getId());
                newSearch.setBtype(response.getData().getCartoon().getHotSearch().getGirl().get(i).getBtype());
                newSearch.setClick_num(response.getData().getCartoon().getHotSearch().getGirl().get(i).getClick_num());
                newSearch.setShow_num(response.getData().getCartoon().getHotSearch().getGirl().get(i).getShow_num());
                newSearch.setTitle(response.getData().getCartoon().getHotSearch().getGirl().get(i).getTitle());
                hotSearchList.add(newSearch);
            }
        } else {
            // The boy hot searches are copied field by field in the same way as the girl ones.
            for (int i = 0; i < response.getData().getCartoon().getHotSearch().getBoy().size(); i++) {

                HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX newSearch = new HomeBean.DataBean.NovelBean.HotSearchBean.BoyBeanXXX();
                newSearch.setId(response.getData().getCartoon().getHotSearch().getBoy().get(i).getId());
                newSearch.setBtype(response.getData().getCartoon().getHotSearch().getBoy().get(i).getBtype());
                newSearch.setClick_num(response.getData().getCartoon().getHotSearch().getBoy().get(i).getClick_num());
                newSearch.setShow_num(response.getData().getCartoon().getHotSearch().getBoy().get(i).getShow_num());
                newSearch.setTitle(response.getData().getCartoon().getHotSearch().getBoy().get(i).getTitle());
                hotSearchList.add(newSearch);
            }
        }
        // Rendering runs only after hotSearchList holds the new entries.
        super.renderHotSearch();
    }
}

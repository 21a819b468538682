/*
 * Hosts a five-tab main screen whose fragments are created lazily inside one container and
 * afterwards only hidden and shown. Tab clicks, the launch intent and other screens all go through
 * switchPage, which updates the shared pageType field. That field decides which fragment is shown,
 * how the bottom bar is styled, which analytics title and id are reported, and which refresh an
 * activity result or reward-video completion triggers. Reward checks and sign-in are posted to the
 * server, and the responses go to separate callback classes that call back into the dialog methods
 * here. onCreate must run readPageType before init, because init opens the page that pageType
 * names.
 */
package com.jm.fight.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.ads.AdListener;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.BookRecordBean;
import com.jm.fight.mi.dialog.AdFreeTipDialog;
import com.jm.fight.mi.dialog.GetCashDialog;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.dialog.GetRedParketDialog;
import com.jm.fight.mi.dialog.SignGetCoinDialog;
import com.jm.fight.mi.fragment.BookShelfFragment;
import com.jm.fight.mi.fragment.HomeFragment;
import com.jm.fight.mi.fragment.MyFragment;
import com.jm.fight.mi.fragment.SearchFragment;
import com.jm.fight.mi.fragment.WelfareFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.HandleBackUtil;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.mm.update.UpdateManager;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once, when the class is initialised, to seed isFirstLaunch, so changing it later does
     * not affect the current process.
     */
    public static Boolean firstLaunchDefault = true;
    /**
     * Static, so it outlives a recreated activity and the first-launch work in onCreate runs at
     * most once per process.
     */
    private static Boolean isFirstLaunch = firstLaunchDefault;
    /**
     * Index of the current tab: 0 home, 1 search, 2 bookshelf, 3 welfare, 4 mine, as mapped in
     * onClick.
     */
    public int pageType = 0;
    public Boolean hasPendingAction = false;
    /**
     * Coin amount shown by RewardAdListener when a reward video completes at ad level 2.
     */
    public int pendingCoinNum;
    public boolean inviteCodeBound = false;
    RelativeLayout coinsAnimationLayout;
    int signDays = 0;
    WelfareFragment welfareFragment;
    GetRedParketDialog redPacketDialog = null;
    SignGetCoinDialog signDialog = null;
    private HomeFragment homeFragment;
    private SearchFragment searchFragment;
    private BookShelfFragment bookShelfFragment;
    private MyFragment myFragment;
    /**
     * Start of the interval reported to umengActivityDuration; onStart and each switchPage reset
     * it.
     */
    private long startTimeMillis = 0;
    private FrameLayout fragmentContainer;
    private int sex;
    private ImageView welfarePointView;

    /**
     * Reopens the last book only when a positive book id is stored and it was read within the last
     * 3600000 ms (one hour). For example, a read timestamp 1800000 ms old passes, but 4000000 ms
     * does not. The chapter comes from the stored record bean, and nothing happens if that bean is
     * absent.
     */
    final void resumeReadingBook() {
        int bookId = ABPreferenceUtils.getIntParam("reading_book_id");
        if (bookId <= 0) {
            return;
        }

        long readTs = ABPreferenceUtils.getLongParam("reading_book_time");
        long curTs = System.currentTimeMillis();
        if ((curTs - readTs) > 3600000) {
            return;
        }

        BookRecordBean bookRecordBean = (BookRecordBean) ABPreferenceUtils.getBeanFromSp(bookId);
        if (bookRecordBean != null) {
            Util.go_to_book_page(this, bookId, bookRecordBean.getLastChapter());
        }
    }

    /**
     * Missing extras make getExtras return null, and the NullPointerException is swallowed.
     * pageType then keeps its current value, which is 0 at creation. getInt also returns 0 when
     * the key is absent.
     */
    private void readPageType() {
        try {
            Intent intent = getIntent();
            Bundle data = intent.getExtras();
            pageType = data.getInt("page_type");
        } catch (Exception e) {
        }
    }

    /**
     * A non-null field means a dialog was already created, so further calls do nothing until the
     * field is set back to null. onDestroy clears it.
     */
    final void showRedPacketDialog() {
        if (redPacketDialog != null) {
            return;
        }

        redPacketDialog = new GetRedParketDialog(this, new RedParketDialogListener(this));
        redPacketDialog.show();
    }

    /**
     * Needs setContentView and rootView to be set first. The closing switchPage call uses pageType
     * as the target, so when readPageType has already set it, no duration is reported for a
     * previous page.
     */
    private void init() {

        welfarePointView = findViewById(R.id.iv_welfare_point);
        coinsAnimationLayout = findViewById(R.id.rl_coins_animation);
        fragmentContainer = findViewById(R.id.container);

        Util.setOnClickListener(rootView, R.id.home_page_relative, this);
        Util.setOnClickListener(rootView, R.id.search_page_relative, this);
        Util.setOnClickListener(rootView, R.id.bookshelf_relative, this);
        Util.setOnClickListener(rootView, R.id.welfare_relative, this);
        Util.setOnClickListener(rootView, R.id.mine_relative, this);
        // When the switch is on, the mine tab is always hidden, and the welfare tab stays visible
        // only for one channel metadata value.
        if(Config.getSubtmitSwith()){
            if(Util.getMetaData(MyApplication.getAppContext(), "UMENG_CHANNEL").equals("VIVO")){
                Util.setVisibility(rootView, R.id.welfare_relative, View.VISIBLE);
            }else{
                Util.setVisibility(rootView, R.id.welfare_relative, View.GONE);
            }
            Util.setVisibility(rootView, R.id.mine_relative, View.GONE);
        }

        this.switchPage(pageType, "", 1);
    }

    private void initData() {
        this.sex = Config.getCurSex();
    }

    /**
     * With the switch on, no request is sent and only the agreement dialog check runs. Otherwise
     * the user id and type 1 are posted, and MainRewardCallback handles the reply.
     */
    public void checkNewRewardType1() {
        if(Config.getSubtmitSwith()){
            Util.checkShowAgreementDialog(this);
            return;
        }
        String uid = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", uid);
        params.put("type", 1);

        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("http://book-api.example/index.php?s=/Api/Welfare/checkNewReward.html");
        ((com.lzy.okgo.request.PostRequest) request.params(params)).execute(new MainRewardCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Every tab passes an empty keyword and tab index 1. The keyword and index only matter for
        // the search fragment.
        int i = v.getId();
        if (i == R.id.bookshelf_relative) {
            this.switchPage(2, "", 1);
        } else if (i == R.id.home_page_relative) {
            this.switchPage(0, "", 1);

        } else if (i == R.id.mine_relative) {
            this.switchPage(4, "", 1);
        } else if (i == R.id.search_page_relative) {
            this.switchPage(1, "", 1);
        } else if (i == R.id.welfare_relative) {
            this.switchPage(3, "", 1);
        }
    }

    /**
     * Any pageType other than 0, 2 and 3, including the search tab 1, gets the same title.
     * getPageId relies on this title together with pageType.
     */
    public String getPageTitle() {
        if (this.pageType == 0) {
            return Util.getSexText() + Util.getPageTypeText() + "主页";
        } else if (this.pageType == 2) {
            return "书架";
        } else if (this.pageType == 3) {
            return "福利";
        } else {
            return "我的";
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content must be set before the decor view is stored in rootView, because init looks
        // up the tab views through rootView.
        setContentView(R.layout.activity_main_man);

        rootView = this.getWindow().getDecorView();
        StatusBarUtil.initStatusBar(this, true, false, true);

        // When the stored value does not start with the required prefix, the activity finishes,
        // every stacked activity is finished and the process exits. The default "0" therefore
        // always leads to exit.
        String key = ABPreferenceUtils.getStringParam("pub_my_kk", "0");

        if (!key.startsWith("jmsign")) {
            this.finish();
            ActivityStack.getInstance().finishAllActivities();
            System.exit(0);
        }

        initData();

        // RewardAdListener receives reward-video completion for the whole app, not only for this
        // screen, and dispatches on the ad level.
        AdManager.getInstance().initSdks(this, new RewardAdListener());

        if (MainActivity.isFirstLaunch) {
            isFirstLaunch = false;
            UpdateManager.getInstance().init(this);
            Util.postUserInfoToServer(this);
        }

        // Must come before init, which opens the page that readPageType stored.
        this.readPageType();
        this.init();

        checkNewRewardType1();

        // Runs the refresher 400 ms after creation on the main thread's handler.
        new Handler().postDelayed(new MainActivityRefresher(this), 400);
    }

    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the first chance to consume the back press, and the default
        // behaviour runs only when it returns false.
        if (!HandleBackUtil.handleBackPress(this)) super.onBackPressed();
    }

    /**
     * Leaving out the super call means the framework does not write fragment or view state into
     * the bundle. After recreation the fragments are therefore built afresh by showFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        // Reports the time spent on the page still open at destruction, then drops Glide's memory
        // cache. It also swaps in an empty layout so the old view tree is no longer referenced by
        // the window.
        super.onDestroy();
        this.redPacketDialog = null;
        this.signDialog = null;
        String title = this.getPageTitle();
        int pageId = this.getPageId(title);
        Util.umengActivityDuration(this.startTimeMillis, title, pageId, "", -1);
        com.bumptech.glide.Glide.get((Context) this).clearMemory();
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Time while the activity was stopped is not counted, because the interval restarts each
        // time the activity becomes visible.
        this.startTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Same request as checkNewRewardType1 but with type 2 and without the switch check, and the
     * reply goes to MainGetMoneyCallback.
     */
    public void checkNewRewardType2() {
        String uid = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", uid);
        params.put("type", 2);

        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("http://book-api.example/index.php?s=/Api/Welfare/checkNewReward.html");
        ((com.lzy.okgo.request.PostRequest) request.params(params)).execute(new MainGetMoneyCallback(this));
    }

    /**
     * Guarded like showRedPacketDialog. The dialog is given day signDays + 1, so with signDays
     * still at 0 it shows day 1.
     */
    public void showSignDialog() {
        if (signDialog != null) {
            return;
        }

        signDialog = new SignGetCoinDialog(this, signDays + 1);
        signDialog.setOnSubmitListener(new SignGetCoinListener(this));

        signDialog.show();
    }

    /**
     * welfarePointView is assigned in init, so calling this before init throws a
     * NullPointerException.
     */
    public void setWelfarePointVisible(boolean show){
        welfarePointView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setInviteCodeBound(boolean bound) {
        inviteCodeBound = bound;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For code 17, welfare is checked before mine, and the return stops after the first
            // match.
            if (requestCode == 17) {
                if (welfareFragment != null && pageType == 3) {
                    welfareFragment.tryLazyLoad();
                    return;
                }
                if (myFragment != null && pageType == 4) {
                    myFragment.tryLazyLoad();
                    return;
                }
            } else if (requestCode == 18) {
                if (bookShelfFragment != null && pageType == 2) {
                    bookShelfFragment.loadData2();
                }
            } else if (requestCode == 200 && data != null) {
                if (data.getExtras().getBoolean("isPayed") && myFragment != null && pageType == 4) {
                    myFragment.tryLazyLoad();
                }
            } else if (requestCode == 201) {
                if (searchFragment != null && pageType == 1) {
                    searchFragment.onRefreshData();
                    return;
                }
                if (bookShelfFragment != null && pageType == 2) {
                    bookShelfFragment.refreshReadTab();
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * All fragments are hidden first, and only the target is added or shown, so at most one
     * fragment is visible. A fragment is added on its first use. After that it is shown and asked
     * to refresh, and the commit tolerates an already-saved state.
     */
    private void showFragment(int fragmentType, String keyword, int defaultTabIndex) {
        //开启事务
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //隐藏所有界面
        hideAllFragments(ft);
        switch (fragmentType) {
            case 0:
                // A newly added home fragment does not set the status bar here. A shown one
                // restores its saved tab and applies its own dark-style flag.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.container, homeFragment);
                } else {
                    int homePageTab = ABPreferenceUtils.getIntParam("home_viewpager_type");
                    homeFragment.setCurrentTab(homePageTab);
                    ft.show(homeFragment);
                    homeFragment.tryLazyLoad();
                    StatusBarUtil.initStatusBarDark(this, homeFragment.isDarkStyle);
                }
                break;
            case 1:
                if (searchFragment == null) {
                    // The search settings are written before the fragment is added, and before the
                    // refresh when it is reshown, so the refresh sees the new keyword and tab.
                    searchFragment = new SearchFragment();
                    searchFragment.keyword = keyword;
                    searchFragment.bookType = Util.getBookType();
                    searchFragment.lastTab = defaultTabIndex;
                    ft.add(R.id.container, searchFragment);
                } else {
                    ft.show(searchFragment);
                    searchFragment.keyword = keyword;
                    searchFragment.bookType = Util.getBookType();
                    searchFragment.lastTab = defaultTabIndex;
                    searchFragment.tryLazyLoad();
                }
                StatusBarUtil.initStatusBarDark(this, true);
                break;
            case 2:
                if (bookShelfFragment == null) {
                    bookShelfFragment = new BookShelfFragment();
                    ft.add(R.id.container, bookShelfFragment);
                } else {
                    ft.show(bookShelfFragment);
                    bookShelfFragment.loadData2();
                }
                StatusBarUtil.initStatusBarDark(this, true);
                break;
            case 3:
                if (welfareFragment == null) {
                    welfareFragment = new WelfareFragment();
                    ft.add(R.id.container, welfareFragment);
                } else {
                    ft.show(welfareFragment);
                    welfareFragment.tryLazyLoad();
                    welfareFragment.updateTopLineAlpha();
                }
                StatusBarUtil.initStatusBarDark(this, true);
                break;
            case 4:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    ft.add(R.id.container, myFragment);
                } else {
                    ft.show(myFragment);
                    myFragment.tryLazyLoad();
                }
                break;
        }

        // Unlike commit, this does not throw when the state is already saved. That matters because
        // onSaveInstanceState does not call super.
        ft.commitAllowingStateLoss();
    }

    /**
     * Styling is chosen from the field pageType, which switchPage has already set. Sex 1 uses the
     * first colour set, and any other value uses the second. Only the selected tab gets a
     * sex-specific pressed icon, while the unselected icons always use the *_man drawables.
     */
    public void updateTabStyle(int pageType) {
        int sex = Config.getCurSex();
        if (this.pageType == 0) {
            if (sex == 1) {
                Util.setImageDrawable(rootView, R.id.homepage, getResources()
                        .getDrawable(R.drawable.homepage_press_man));
                Util.setTextColor(rootView, R.id.home_text, "#006bfd");
                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.homepage, getResources()
                        .getDrawable(R.drawable.homepage_press_woman));
                Util.setTextColor(rootView, R.id.home_text, "#fd5322");
                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }

            Util.setImageDrawable(rootView, R.id.searchpage, getResources()
                    .getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources()
                    .getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources()
                    .getDrawable(R.drawable.welfare_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources()
                    .getDrawable(R.drawable.mine_man));
        } else if (this.pageType == 1) {
            if (sex == 1) {
                Util.setImageDrawable(rootView, R.id.searchpage, getResources()
                        .getDrawable(R.drawable.searchpage_press_man));
                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.search_text, "#006bfd");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.searchpage, getResources()
                        .getDrawable(R.drawable.searchpage_press_woman));
                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.search_text, "#fd5322");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }

            Util.setImageDrawable(rootView, R.id.homepage, getResources()
                    .getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources()
                    .getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources()
                    .getDrawable(R.drawable.welfare_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources()
                    .getDrawable(R.drawable.mine_man));
        } else if (this.pageType == 2) {

            if (sex == 1) {
                Util.setImageDrawable(rootView, R.id.bookshelf, getResources()
                        .getDrawable(R.drawable.bookshelf_press_man));
                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#006bfd");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.bookshelf, getResources()
                        .getDrawable(R.drawable.bookshelf_press_woman));
                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#fd5322");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }

            Util.setImageDrawable(rootView, R.id.searchpage, getResources()
                    .getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.homepage, getResources()
                    .getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources()
                    .getDrawable(R.drawable.welfare_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources()
                    .getDrawable(R.drawable.mine_man));
        } else if (this.pageType == 3) {
            if (sex == 1) {
                Util.setImageDrawable(rootView, R.id.welfare, getResources()
                        .getDrawable(R.drawable.welfare_press_man));

                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#006bfd");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.welfare, getResources()
                        .getDrawable(R.drawable.welfare_press_woman));

                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#fd5322");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }

            Util.setImageDrawable(rootView, R.id.searchpage, getResources()
                    .getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.homepage, getResources()
                    .getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources()
                    .getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources()
                    .getDrawable(R.drawable.mine_man));
        } else if (this.pageType == 4) {

            if (sex == 1) {
                Util.setImageDrawable(rootView, R.id.mine, getResources()
                        .getDrawable(R.drawable.mine_press_man));
                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#006bfd");
            } else {
                Util.setImageDrawable(rootView, R.id.mine, getResources()
                        .getDrawable(R.drawable.mine_press_woman));
                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#fd5322");
            }

            Util.setImageDrawable(rootView, R.id.searchpage, getResources()
                    .getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.homepage, getResources()
                    .getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources()
                    .getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources()
                    .getDrawable(R.drawable.welfare_man));
        }

    }

    /**
     * switchPage sets pageType to the new tab before this runs, so each fragment other than the
     * incoming one gets its release call, and the incoming one does not. For example, going from
     * home to bookshelf calls homeFragment.onPageReset but not bookShelfFragment.onPageHidden.
     * Every existing fragment is hidden either way.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (homeFragment != null) {
            if (pageType != 0) {
                homeFragment.onPageReset();
            }
            ft.hide(homeFragment);
        }

        if (searchFragment != null) {
            if (pageType != 1) {
                searchFragment.onRefreshData();
            }
            ft.hide(searchFragment);
        }

        if (bookShelfFragment != null) {
            if (pageType != 2) {
                bookShelfFragment.onPageHidden();
            }
            ft.hide(bookShelfFragment);
        }

        if (myFragment != null) {
            if (pageType != 4) {
                myFragment.clearImages();
            }
            ft.hide(myFragment);
        }

        if (welfareFragment != null) {
            if (pageType != 3) {
                welfareFragment.clearImageMemory();
            }
            ft.hide(welfareFragment);
        }
    }

    /**
     * Reporting happens only on a real change, and it uses the old pageType together with the old
     * start time. After that the timer is reset and the new page is shown. Re-selecting the
     * current tab still re-runs showFragment and its refresh.
     */
    public void switchPage(int type, String keyword, int defaultTabIndex) {
        // Every branch makes the same report, so the title and id come from getPageTitle and
        // getPageId for the outgoing page.
        if (type != this.pageType) {
            String title = this.getPageTitle();
            if (this.pageType == 0) {
                int pageId = this.getPageId(title);
                Util.umengActivityDuration(this.startTimeMillis, title, pageId, "", -1);
            } else if (this.pageType == 2) {
                int pageId = this.getPageId(title);
                Util.umengActivityDuration(this.startTimeMillis, title, pageId, "", -1);
            } else if (this.pageType == 3) {
                int pageId = this.getPageId(title);
                Util.umengActivityDuration(this.startTimeMillis, title, pageId, "", -1);
            } else {
                int pageId = this.getPageId(title);
                Util.umengActivityDuration(this.startTimeMillis, title, pageId, "", -1);
            }
        }

        this.startTimeMillis = System.currentTimeMillis();
        this.pageType = type;

        this.showFragment(this.pageType, keyword, defaultTabIndex);
        this.updateTabStyle(this.pageType);
    }

    /**
     * Only meaningful with the title from getPageTitle for the same pageType. A home title that
     * matches none of the four strings falls back to 20005, and any pageType other than 0, 2 and 3
     * gives 20011.
     */
    public int getPageId(String title) {
        if (this.pageType == 0) {
            if (title.equals("男频小说主页")) {
                return 20005;
            } else if (title.equals("男频漫画主页")) {
                return 20006;
            } else if (title.equals("女频小说主页")) {
                return 20007;
            } else if (title.equals("女频漫画主页")) {
                return 20008;
            }
            return 20005;

        } else if (this.pageType == 2) {
            return 20009;
        } else if (this.pageType == 3) {
            return 20010;
        } else {
            return 20011;
        }
    }

    /**
     * A new dialog is made on each call, with no guard against duplicates, unlike the red packet
     * and sign dialogs.
     */
    public void showGetCoinDialog(int coin) {
        GetCoinDialog dialog = new GetCoinDialog(this, new MainCoinDialogListener(this));
        dialog.setCoinNum(coin);
        dialog.setSubmitText("好的");
        dialog.show();
    }

    /**
     * As with the coin dialog, every call opens another dialog.
     */
    public void showGetCashDialog(int cashNum) {
        GetCashDialog dialog = new GetCashDialog(this, new MainCashDialogListener(this));
        dialog.setCoinNum(cashNum);

        dialog.show();
    }

    /**
     * Posts the user id with the given sign type, and MainResponseCallback handles the reply.
     */
    public void requestSign(String signType) {
        String uid = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", uid);
        params.put("type", signType);

        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.post("http://book-api.example/index.php?s=api/Welfare/sign");
        ((com.lzy.okgo.request.PostRequest) request.params(params)).execute(new MainResponseCallback(this));
    }

    /**
     * Only one callback does work. The others are empty because banners and native ads need no
     * action here.
     */
    class RewardAdListener implements AdListener {

        private RewardAdListener() {
        }

        @Override
        public void onBannerHide() {
        }

        @Override
        public void onBannerShow() {
        }

        /**
         * AdManager.adLevel is shared global state set by whoever launched the video, and it picks
         * which screen is rewarded. Levels 2 and 4 act only when this activity is on the given
         * tab. Levels 3, 0, 1 and 5 act on whichever activity is on top of the stack, and any
         * other level does nothing.
         */
        @Override
        public void onShowRewardedVideoComplete() {
            if (AdManager.getInstance().adLevel == 2) {
                int pageType = MainActivity.this.pageType;
                if (pageType == 0) {
                    showGetCoinDialog(pendingCoinNum);
                } else if (pageType == 3) {
                    showGetCoinDialog(pendingCoinNum);
                    if (welfareFragment != null) {
                        welfareFragment.fetchWelfareData();
                    }
                }
            } else if (AdManager.getInstance().adLevel == 4) {
                int pageType = MainActivity.this.pageType;
                if (pageType == 3 && welfareFragment != null) {
                    welfareFragment.requestSeeVideo(1);
                }
            } else if (AdManager.getInstance().adLevel == 3) {
                Activity a = ActivityStack.getInstance().getTopActivity();
                if (a instanceof WebComicActivity) {
                    WebComicActivity wa = (WebComicActivity) a;
                    wa.runRewardCallback();
                }
            } else if (AdManager.getInstance().adLevel == 1 || AdManager.getInstance().adLevel == 0) {
                Activity a = ActivityStack.getInstance().getTopActivity();
                if (a instanceof BookPageActivity) {
                    BookPageActivity ba = (BookPageActivity) a;
                    ba.showCoinDialog(ba.loadTriggerCount);
                }
            } else if (AdManager.getInstance().adLevel == 5) {
                // The level is reset first, so a repeated completion event does not show the tip
                // or save the time again.
                AdManager.getInstance().adLevel = -1;
                Activity a = ActivityStack.getInstance().getTopActivity();
                if (a instanceof BookPageActivity) {
                    BookPageActivity ba = (BookPageActivity) a;
                    ba.refreshFragment();
                }
                // The tip dialog is built on the top activity even when that activity is not a
                // BookPageActivity.
                AdFreeTipDialog freeTipDialog = new AdFreeTipDialog(a);
                freeTipDialog.setOnSubmitListener(new AdFreeTipSubmitListener(this));
                freeTipDialog.show();

                // The time is saved under a key that includes the user id, so each user has a
                // separate record.
                ABPreferenceUtils
                        .saveLongParam("show_adfree_video"
                                + ABPreferenceUtils.getStringParam("user_id"),
                                System.currentTimeMillis());
            }
        }

        @Override
        public void onInformationNativeExpressAdHide() {
        }

        @Override
        public void onInformationNativeExpressAdShow() {
        }
    }

}

/*
 * Book detail screen: a ViewPager hosts one BookContentFragment, and toolbar buttons act on the
 * loaded book. loadData requests the book info and hands the response to BookFragmentCallback;
 * bindBook then fills the title, current chapter, footer and collect state and passes the book on
 * to the content fragment. collectStatus stays -1 until bindBook runs, and the collect, read and
 * share buttons refuse to act while it is -1. showNetworkError adds or removes an error overlay
 * whose reload and settings buttons route back into onClick.
 */
package com.jm.fight.mi.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookActivity;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.bean.ShareBean;
import com.jm.fight.mi.dialog.InviteShareDialog;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.ClickThrottle;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Backs BookPagerAdapter, which reads it directly. Only contentFragment is added, in initView,
     * so the pager normally holds one page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private BookContentFragment contentFragment;
    private BookPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View topLine;

    /**
     * Goes into both request URLs, so it must be set before loadData or toggleCollect runs.
     */
    public int bookId = 0;
    /**
     * Holds -1 when there is no readable chapter, which makes the read button show a toast instead
     * of opening the reader.
     */
    public int currentChapter = -1;
    /**
     * Copied into contentFragment.currentTab in initView, so changes after initView do not reach
     * the content fragment.
     */
    public byte displayMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book;
    }

    @Override
    public void initView(View rv) {
        // onDestroy clears rootView and showNetworkError checks for null, so late calls after
        // destruction do nothing.
        rootView = rv;
        viewPager = (ViewPager) rootView.findViewById(R.id.book_viewpager);
        topLine = (View) rootView.findViewById(R.id.common_tool_bar_top_line);

        Util.setOnClickListener(rootView, R.id.toolbar_back_relative, this);
        Util.setOnClickListener(rootView, R.id.toolbar_home_relative, this);
        Util.setOnClickListener(rootView, R.id.book_collect_relative, this);
        Util.setOnClickListener(rootView, R.id.book_read_relative, this);
        Util.setOnClickListener(rootView, R.id.book_share_relative, this);

        // bindBook calls into this instance, so bindBook must not run before initView.
        contentFragment = new BookContentFragment();
        contentFragment.currentTab = this.displayMode;
        fragments.add(contentFragment);

        pagerAdapter = new BookPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Resets the offset to 0 when the single page is at position 0 and whenever there
                // are two pages; any other combination leaves it untouched.
                if (fragments.size() == 1 && position == 0) {
                    setScrollOffset(0);
                } else if (fragments.size() == 2) {
                    setScrollOffset(0);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
        setScrollOffset(0);
    }

    public void setScrollOffset(float offset){
    }

    /**
     * -1 means not loaded, and bindBook sets it from footer.getAdded(). A value of 1 shows the
     * yellow icon, and toggleCollect requests 1 when this is 0 and 0 for any other value.
     */
    int collectStatus = -1;
    /**
     * Kept after bindBook so the share button can build its ShareBean later.
     */
    BookBean.DataBean.FooterBean footer = null;

    public void showNetworkError(boolean hasBroken) {
        if (rootView == null) {
            return;
        }
        RelativeLayout mRelative = (RelativeLayout) rootView.findViewById(R.id.frament_book_relative);
        // Looking up the existing frame first keeps repeated calls with true from stacking several
        // overlays.
        View networkView = mRelative.findViewById(R.id.network_error_frame);
        if (hasBroken) {
            if (networkView == null) {
                // Inflated without a parent, so the frame's layout params are built by hand to fit
                // it between the toolbar top and the line view.
                View brokenView = getLayoutInflater().inflate(R.layout.network_error, null);
                View brokenFrame = brokenView.findViewById(R.id.network_error_frame);
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rp.addRule(RelativeLayout.BELOW, R.id.common_tool_bar_top);
                rp.addRule(RelativeLayout.ABOVE, R.id.line);
                brokenFrame.setLayoutParams(rp);
                mRelative.addView(brokenView);
                Util.setOnClickListener(brokenView, R.id.btn_reLoad, this);
                Util.setOnClickListener(brokenView, R.id.txt_network_check, this);
            }
        } else {
            if (networkView != null) {
                mRelative.removeView(networkView);
            }
        }
    }

    /**
     * Returns true only if some chapter's sort equals currentChapter, so currentChapter must be
     * set before the call. For example, current 5 with sorts 1, 2 and 3 returns false. A null bean
     * or chapter list also returns false.
     */
    public boolean hasCurrentChapter(BookBean bookBean) {
        if (bookBean == null) return false;
        List<BookBean.DataBean.ChapterBean.ListBean> mChapters = bookBean.getData().getChapter().getList();
        if (mChapters == null  ) return false;
        for (BookBean.DataBean.ChapterBean.ListBean mListBean : mChapters) {
            if (mListBean.getSort() == currentChapter) {
                return true;
            }
        }
        return false;
    }

    /***
     * 初始化绑定
     * @param bookBean
     */
    public void bindBook(BookBean bookBean, boolean isNewNovel) {
        // Takes the server's current chapter, then falls back to -1 if it is not in the chapter
        // list. Setting collectStatus here is what unlocks the collect, read and share buttons.
        currentChapter = bookBean.getData().getCurrent();
        if(!hasCurrentChapter(bookBean))currentChapter = -1;
        Util.setText(rootView, R.id.book_title, bookBean.getData().getHeader().getTitle());
        footer = bookBean.getData().getFooter();
        collectStatus = footer.getAdded();
        setCollectIcon(collectStatus == 1);
        contentFragment.bindBookData(bookBean, isNewNovel);
    }

    /**
     * true shows the yellow collect drawable and false shows the gray one.
     */
    public void setCollectIcon(Boolean isSelected) {
        if (isSelected) {
            Util.setImageDrawable(rootView, R.id.img_book_collect, getResources().getDrawable(R.drawable.book_collect_yellow));
        } else {
            Util.setImageDrawable(rootView, R.id.img_book_collect, getResources().getDrawable(R.drawable.book_collect_gray));
        }
    }

    @Override
    public void loadData() {
        // The loading dialog opens here; the URL carries bookId, the sex from Config and the
        // stored user_id. The callback gets this fragment so it can update the screen.
        LoadingDialogUtils.showLoadingDialog(getContext(), 0.2f);
        int sex = Config.getCurSex();
        String uid = ABPreferenceUtils.getStringParam("user_id");
        String url = "http://reader.example/index.php?s=api/Index/rainbowInfo/id/" + bookId + "/issex/" + sex + "/uid/" + uid + "/dtype/2";
        OkGo.get(url).execute(new BookFragmentCallback(this));
    }

    public void toggleCollect() {
        LoadingDialogUtils.showLoadingDialog(getContext(), 0.2f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        // request the opposite of the current collect state
        int status = (collectStatus == 0) ? 1 : 0;
        String url = "http://reader.example/index.php?s=api/Index/nativePageCollected/anid/" + bookId + "/uid/" + uid + "/status/" + status;
        OkGo.get(url).execute(new BookCollectCallback(this));
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Throttled per view id, so a quick repeat tap on the same button is dropped before any
        // branch runs.
        if (ClickThrottle.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                // Back pops this fragment from BookActivity when ActivityStack has one; otherwise
                // nothing happens.
                BookActivity bookActivity = ActivityStack.getInstance().getBookActivity();
                if (bookActivity == null) return;
                bookActivity.popFragment();
                break;
            case R.id.toolbar_home_relative:
                ActivityStack.getInstance().finishExceptMain(0);
                break;
            case R.id.btn_reLoad:
                // Reload only re-runs loadData when the network is up; otherwise it shows a
                // network-error toast and stops.
                boolean netBroken = Util.isNetworkBroken();
                if (netBroken) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                loadData();
                break;
            case R.id.txt_network_check:
                // Opens the system wireless settings screen from the error overlay.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            case R.id.book_collect_relative:
                netBroken = Util.isNetworkBroken();
                if (netBroken) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                // Blocks toggling before bindBook has set a real collect state.
                if (collectStatus == -1) {
                    Util.toast(MyApplication.getAppContext(), "数据尚未加载，请稍后重试!");
                    return;
                }
                toggleCollect();
                break;
            case R.id.book_read_relative:
                netBroken = Util.isNetworkBroken();
                if (netBroken) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                if (collectStatus == -1) {
                    Util.toast(MyApplication.getAppContext(), "数据尚未加载，请稍后重试!");
                    return;
                }
                // currentChapter is -1 when the server's chapter was missing from the list, so
                // reading is refused.
                if (currentChapter == -1) {
                    Util.toast(MyApplication.getAppContext(), "很抱歉，当前不能阅读!");
                    return;
                }
                // After opening the reader, a read event is reported through
                // Util.umengActivityDuration with the page type, book id and chapter. The title is
                // empty, with start 0 and stay -1.
                Util.go_to_book_page(this.getActivity(), bookId, currentChapter);
                long start = 0;

                String mPageCode = Util.getPageTypeText();
                int stay = -1;
                String cur_title = "";
                String cur_chapter = currentChapter + "";
                String book_id = bookId + "";
                String umeng_extra = Util.getUMExtra(cur_title, book_id, cur_chapter, mPageCode, "");
                Util.umengActivityDuration(start, "书籍详情立即阅读", 40029, umeng_extra, stay);
                break;
            case R.id.book_share_relative:
                netBroken = Util.isNetworkBroken();
                if (netBroken) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                if (collectStatus == -1) {
                    Util.toast(MyApplication.getAppContext(), "数据尚未加载，请稍后重试!");
                    return;
                }
                // The share data comes from the footer's share section. The dialog is shown first,
                // then ImmersionBar styles the status and navigation bars for that dialog.
                if (footer != null) {
                    ShareBean mShareBean = new ShareBean();
                    mShareBean.setImg(footer.getShare().getThumb());
                    mShareBean.setRemark(footer.getShare().getDesc());
                    mShareBean.setTitle(footer.getShare().getTitle());
                    mShareBean.setUrl(footer.getShare().getLink());
                    Dialog shareDialog = new InviteShareDialog(getContext(), mShareBean, false);
                    shareDialog.show();
                    //        change statusBar
                    ImmersionBar mImmersionBar = ImmersionBar.with(this.getActivity(), shareDialog);
                    mImmersionBar.transparentStatusBar();
                    mImmersionBar.statusBarDarkFont(true);
                    mImmersionBar.navigationBarDarkIcon(true);
                    mImmersionBar.init();
                }
                break;

        }

    }

    /**
     * getCount and getItem read the shared fragments list, so the page count follows that list.
     */
    private class BookPagerAdapter extends FragmentPagerAdapter {

        public BookPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // current fragment view size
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
            // The base PagerAdapter behaviour returns POSITION_UNCHANGED, so existing pages are
            // not recreated on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing rootView makes showNetworkError return early once the fragment is destroyed.
        rootView = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

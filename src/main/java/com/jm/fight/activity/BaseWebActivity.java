/*
 * Drives a five-tab bottom bar for subclasses that set rootView. initViews wires each tab's click
 * to this activity, may hide tabs by a config switch, and highlights the tab index that
 * ActivityStack reports. A tap goes through onClick, which highlights the tapped tab with
 * selectTab and then passes the same index to ActivityStack.finishExceptMain. Tabs are numbered 0
 * home, 1 search, 2 bookshelf, 3 welfare and 4 mine. onClick, selectTab and getMainStatus all use
 * that numbering. selectTab recolours the whole bar on each call, so no previous selection has to
 * be tracked.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.view.View;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

/**
 * Subclasses must assign rootView before they call initViews, because every helper here reads that
 * field and ignores the view argument.
 */
public class BaseWebActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Layout root that holds the tab bar; while it is null, initViews does nothing, and selectTab
     * passes it straight to the Util helpers.
     */
    protected View rootView;

    /**
     * 初始化界面
     */
    public void initViews(View view) {
        // The view parameter is not used, and the early return below keeps every later call from
        // running without a root.
        View rootView = this.rootView;
        if (rootView == null)
            return;
        Util.setOnClickListener(rootView, R.id.home_page_relative, this);
        Util.setOnClickListener(this.rootView, R.id.search_page_relative, this);
        Util.setOnClickListener(this.rootView, R.id.bookshelf_relative, this);
        Util.setOnClickListener(this.rootView, R.id.welfare_relative, this);
        Util.setOnClickListener(this.rootView, R.id.mine_relative, this);
        // When the switch is on, the welfare tab stays visible only for the VIVO channel read from
        // the UMENG_CHANNEL manifest metadata, and the mine tab is hidden for every channel.
        if (Config.getSubtmitSwith())
        {
            String channel = Util.getMetaData(MyApplication.getAppContext(),"UMENG_CHANNEL");
            if (channel.equals("VIVO")) {
                Util.setVisibility(this.rootView, R.id.welfare_relative,View.VISIBLE);
            }else{
                Util.setVisibility(this.rootView, R.id.welfare_relative,View.GONE);
            }
            Util.setVisibility(this.rootView, R.id.mine_relative,View.GONE);
        }
        // Restores the highlight for the index ActivityStack holds as its main status, so a newly
        // built bar matches that index.
        selectTab(ActivityStack.getInstance().getMainStatus());
    }

    @Override
    public void onClick(View v) {
        // Each case pairs a tab view with its index: tapping bookshelf_relative calls selectTab(2)
        // and then finishExceptMain(2). Views with any other id match no case, so nothing happens.
        switch (v.getId()) {
            case R.id.home_page_relative:
                selectTab(0);
                ActivityStack.getInstance().finishExceptMain(0);
                break;
            case R.id.search_page_relative:
                selectTab(1);
                ActivityStack.getInstance().finishExceptMain(1);
                break;
            case R.id.bookshelf_relative:
                selectTab(2);
                ActivityStack.getInstance().finishExceptMain(2);
                break;
            case R.id.welfare_relative:
                selectTab(3);
                ActivityStack.getInstance().finishExceptMain(3);
                break;
            case R.id.mine_relative:
                selectTab(4);
                ActivityStack.getInstance().finishExceptMain(4);
                break;
        }
    }

    /**
     * The chosen tab gets its pressed icon and highlight text colour, and the other four get a
     * plain icon and grey text. With curSex 1 the highlight is #006bfd against #959595; any other
     * value gives #fd5322 against #bfbfbf. For example, selectTab(2) with curSex 0 sets
     * bookshelf_press_woman and #fd5322 on the bookshelf and #bfbfbf on the rest. An index outside
     * 0 to 4 changes nothing.
     */
    public void selectTab(int tab) {
        // The value is read once per call, so a changed setting only shows on the next selectTab.
        int curSex = Config.getCurSex();
        if (tab == 0) {
            if (1 == curSex) {
                Util.setImageDrawable(rootView, R.id.homepage, getResources().getDrawable(R.drawable.homepage_press_man));
                Util.setTextColor(rootView, R.id.home_text, "#006bfd");

                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.homepage, getResources().getDrawable(R.drawable.homepage_press_woman));
                Util.setTextColor(rootView, R.id.home_text, "#fd5322");

                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }
            // Unselected icons use the _man drawables whatever the curSex value; only the pressed
            // icon and the text colours depend on it.
            Util.setImageDrawable(rootView, R.id.searchpage, getResources().getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources().getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources().getDrawable(R.drawable.welfare_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources().getDrawable(R.drawable.mine_man));
        } else if (tab == 1) {
            // Follows the same pattern as tab 0 with search highlighted. Each branch must set all
            // five icons and texts, because a tab it skips keeps its look from the previous call.
            if (1 == curSex) {
                Util.setImageDrawable(rootView, R.id.searchpage, getResources().getDrawable(R.drawable.searchpage_press_man));
                Util.setTextColor(rootView, R.id.search_text, "#006bfd");

                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.searchpage, getResources().getDrawable(R.drawable.searchpage_press_woman));
                Util.setTextColor(rootView, R.id.search_text, "#fd5322");

                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }

            Util.setImageDrawable(rootView, R.id.homepage, getResources().getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources().getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources().getDrawable(R.drawable.welfare_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources().getDrawable(R.drawable.mine_man));
        } else if (tab == 2) {
            if (1 == curSex) {
                Util.setImageDrawable(rootView, R.id.bookshelf, getResources().getDrawable(R.drawable.bookshelf_press_man));
                Util.setTextColor(rootView, R.id.bookshelf_text, "#006bfd");

                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.bookshelf, getResources().getDrawable(R.drawable.bookshelf_press_woman));
                Util.setTextColor(rootView, R.id.bookshelf_text, "#fd5322");

                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }
            Util.setImageDrawable(rootView, R.id.searchpage, getResources().getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.homepage, getResources().getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources().getDrawable(R.drawable.welfare_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources().getDrawable(R.drawable.mine_man));
        } else if (tab == 3) {
            if (1 == curSex) {
                Util.setImageDrawable(rootView, R.id.welfare, getResources().getDrawable(R.drawable.welfare_press_man));
                Util.setTextColor(rootView, R.id.welfare_text, "#006bfd");

                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.mine_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.welfare, getResources().getDrawable(R.drawable.welfare_press_woman));
                Util.setTextColor(rootView, R.id.welfare_text, "#fd5322");

                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.mine_text, "#bfbfbf");
            }
            Util.setImageDrawable(rootView, R.id.searchpage, getResources().getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.homepage, getResources().getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources().getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.mine, getResources().getDrawable(R.drawable.mine_man));
        } else if (tab == 4) {

            if (1 == curSex) {
                Util.setImageDrawable(rootView, R.id.mine, getResources().getDrawable(R.drawable.mine_press_man));
                Util.setTextColor(rootView, R.id.mine_text, "#006bfd");

                Util.setTextColor(rootView, R.id.home_text, "#959595");
                Util.setTextColor(rootView, R.id.search_text, "#959595");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#959595");
                Util.setTextColor(rootView, R.id.welfare_text, "#959595");
            } else {
                Util.setImageDrawable(rootView, R.id.mine, getResources().getDrawable(R.drawable.mine_press_woman));
                Util.setTextColor(rootView, R.id.mine_text, "#fd5322");

                Util.setTextColor(rootView, R.id.home_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.search_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.bookshelf_text, "#bfbfbf");
                Util.setTextColor(rootView, R.id.welfare_text, "#bfbfbf");
            }

            Util.setImageDrawable(rootView, R.id.searchpage, getResources().getDrawable(R.drawable.searchpage_man));
            Util.setImageDrawable(rootView, R.id.homepage, getResources().getDrawable(R.drawable.homepage_man));
            Util.setImageDrawable(rootView, R.id.bookshelf, getResources().getDrawable(R.drawable.bookshelf_man));
            Util.setImageDrawable(rootView, R.id.welfare, getResources().getDrawable(R.drawable.welfare_man));
        }
    }

    /**
     * These lifecycle overrides only delegate to BaseActivity; the tab bar is set up through
     * initViews, not in onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Shows a scrolling list of 18 title rows, each followed by its own content panel, under a toolbar
 * whose icon set can be swapped. onCreate stores the decor view in rootView, wires the toolbar
 * buttons and a scroll listener, and then builds the rows. onClick drops throttled taps, handles
 * back and home, and sends any other view to checkClickHotClassById to toggle that row's panel.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.ClickThrottle;

import java.util.ArrayList;

public class NewSchoolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * titles and contents are parallel lists: entry i of each fills the title row and the content
     * panel of item i.
     */
    private ArrayList<String> titles = new ArrayList<>();

    private ArrayList<String> contents = new ArrayList<>();

    /**
     * Holds one content panel per added item, in item order, so index i here matches the tag
     * "item"+i.
     */
    private ArrayList<View> extendViews = new ArrayList<>();

    private NestedScrollView scrollView;

    /**
     * Read by getScrollRatio; this class never assigns it.
     */
    public float scrollOffset = 0;

    /**
     * Selects which icon set updateToolbarIcons applies; true picks the book_turn_last_page and
     * nav_home drawables.
     */
    public boolean lastPage = false;

    private void initData() {
        for (int i=0;i<18;i++){
            titles.add("云梦书屋的小说、漫画真的全部免费");
            contents.add("精彩内容无限呈现精彩内容无限呈现精彩内容无限呈现精彩内容无限呈现精彩内容无限呈现精彩内容无限呈现精彩内容无限呈现");
        }
        if (titles.size() <= 0)
            return;
        LinearLayout linear = (LinearLayout) Util.findViewById(rootView, R.id.content_linear);
        double size = titles.size() - 0;
        // The container is cleared first, so calling initData again rebuilds the rows instead of
        // duplicating them.
        linear.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.item_single_new_school, null);
            if (view != null) {
                linear.addView(view);
                view.setOnClickListener(this);
                // The tag carries the item index; checkClickHotClassById strips the four-character
                // "item" prefix to find the matching panel.
                view.setTag("item" + i);
                ((TextView) view.findViewById(R.id.txt_title)).setText(titles.get(i));
                View extendView = inflater.inflate(R.layout.item_single_new_school_extend, null);
                ((TextView) extendView.findViewById(R.id.txt_extend_content)).setText(contents.get(i));
                linear.addView(extendView);
                extendViews.add(extendView);
            }
        }
    }

    private void initView(){
        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        findViewById(R.id.toolbar_home_relative).setOnClickListener(this);
        scrollView = rootView.findViewById(R.id.contentNestedScrollView);
        scrollView.setOnScrollChangeListener(new NewSchoolScrollListener(this));
    }

    public float getScrollRatio() {
        // Gives the scroll distance as a fraction of toolbar height plus status bar height. An
        // offset of -150 with a 100-pixel toolbar and a 50-pixel status bar gives 1.0; the sign is
        // dropped and the result is not capped.
        return Math.abs(scrollOffset) * 1.f / (getToolbarHeight() + StatusBarUtil.StatusBarHeight);
    }

    public int getToolbarHeight() {
        // Returns 0 until the toolbar has been laid out, leaving getScrollRatio to divide by the
        // status bar height alone.
        return Util.findViewById(rootView, R.id.common_tool_bar_white).getHeight();
    }

    public void updateToolbarIcons() {
        if (lastPage) {
            Util.setImageDrawable(rootView, R.id.toolbar_back, getResources().getDrawable(R.drawable.book_turn_last_page));
            Util.setImageDrawable(rootView, R.id.toolbar_home, getResources().getDrawable(R.drawable.nav_home));
        } else {
            Util.setImageDrawable(rootView, R.id.toolbar_back, getResources().getDrawable(R.drawable.back_white));
            Util.setImageDrawable(rootView, R.id.toolbar_home, getResources().getDrawable(R.drawable.nav_home_white));
        }
    }

    public void checkClickHotClassById(View view) {
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
        } else {
            if (view == null)
                return;
            String tag = (String) view.getTag();
            if (tag.contains("item")) {
                // For the tag "item7", substring(4) yields "7", which selects the eighth panel.
                int id = Integer.valueOf(tag.substring(4));
                View extendView = extendViews.get(id);
                if (extendView != null){
                    if (extendView.getVisibility() == View.VISIBLE) {
                        extendView.setVisibility(View.GONE);
                    } else {
                        extendView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as too fast for this view id are dropped.
        if (ClickThrottle.isFastClick(v.getId()))
            return;

        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                finish();
                break;
            case R.id.toolbar_home_relative:
                ActivityStack.getInstance().finishExceptMain(0);
                break;
            default:
                checkClickHotClassById(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newschool);
        // rootView has to be set before initView and initData, because both look up views through
        // it.
        rootView = getWindow().getDecorView();
        StatusBarUtil.initStatusBar(this, true, false, true);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }
}

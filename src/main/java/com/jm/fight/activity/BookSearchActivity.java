/*
 * Hosts the search screen. It reads the keyword, search type and book type from the launching
 * intent and hands them to a new SearchFragment placed in the container. It times the visit from
 * onStart to onDestroy for an analytics report. The back key finishes directly unless
 * ActivityStack.isMainBelowTop() is true; in that case it first returns to the hot tab, and only a
 * later press clears the stack down to the main screen.
 */
package com.jm.fight.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.fragment.SearchFragment;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;

public class BookSearchActivity extends BaseActivity implements View.OnClickListener {
	protected long startTime = 0;
	private SearchFragment searchFragment = null;
	private android.widget.FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_search);
		StatusBarUtil.initStatusBar(this,true,true,true);
		decorView = getWindow().getDecorView();
		container = (android.widget.FrameLayout) findViewById(R.id.container);
		// The extras must exist and hold btype as a numeric string; missing extras or a
		// non-numeric btype throws here.
		Bundle params =getIntent().getExtras();
		String keyword = params.getString("keyword");
		int searchType = params.getInt("searchType");
		int mBtype = Integer.valueOf(params.getString("btype"));
		searchFragment = new SearchFragment();
		searchFragment.keyword = keyword;
		searchFragment.lastTab = searchType;
		searchFragment.bookType = mBtype;
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.container, searchFragment);
		ft.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the span since startTime, which onStart sets, under the search page label.
		Util.umengActivityDuration(this.startTime,"搜索", 20013,"",-1);
		Glide.get((Context) this).clearMemory();
		// After Glide's memory cache is cleared, an empty layout replaces the content and
		// finalization and garbage collection are requested, so the screen's views are dropped on
		// exit.
		setContentView(R.layout.view_null);
		System.runFinalization();
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (!ActivityStack.getInstance().isMainBelowTop()) {
                finish();
            } else {
                // A back press on any tab other than hot only switches to the hot tab; a press on
                // the hot tab then finishes.
                if (searchFragment.currentTab != searchFragment.TAB_HOT) {
                    searchFragment.switchTab(searchFragment.TAB_HOT);
                } else {
                    ActivityStack.getInstance().finishExceptMain(0);
                	finish();
                }
            }
            return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This is reset on every start, so the duration logged in onDestroy covers only the last
		// stretch since the screen was started.
		this.startTime = System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {

	}
}

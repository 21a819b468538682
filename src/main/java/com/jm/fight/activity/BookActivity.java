/*
 * Hosts a stack of BookFragment pages in the container layout and opens the first page from the
 * url and pageType intent extras. pushFragment and popFragment both run hideOldFragments, which
 * trims the stack to maxFragments and hides every page below the top one. Popping the last page
 * finishes the activity, and so does pressing back while only one page is open. loadRainbowInfo
 * fetches data for the top page's bookId and hands the reply to BookDataCallback, and onStart sets
 * startTime for the duration report in onDestroy.
 */
package com.jm.fight.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.fragment.BookFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

import java.util.Stack;

public class BookActivity extends BaseActivity implements View.OnClickListener  {
    private long startTime = 0;
    private String url;
    /**
     * The top of the stack is the visible page, and currentFragment and setFragmentProgress cast
     * their entry to BookFragment.
     */
    Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();
    private FrameLayout container;
    /**
     * Default cap; onCreate replaces it.
     */
    private int maxFragments = 3;

    public void popFragment() {
        if (fragmentStack.size() <= 0) {
            finish();
            return;
        }

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        BaseFragment fragment = fragmentStack.peek();
        if (fragment != null) {
            transaction.remove(fragment);
        }
        fragmentStack.pop();
        if (fragmentStack.size() <= 0) {
            finish();
            return;
        }

        // Trims the stack and hides the pages below the new top before showing it.
        // commitAllowingStateLoss lets the transaction commit even after the instance state has
        // been saved.
        hideOldFragments(transaction);
        if (fragmentStack.size() > 0) {
            fragment = fragmentStack.peek();
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fetches data again for the top page's bookId; does nothing while the stack is empty.
     */
    public void reloadCurrentPage() {
        BookFragment fragment = currentFragment();
        if (fragment != null) {
            loadRainbowInfo(fragment.bookId);
        }
    }

    public BookFragment currentFragment()
    {
        if (fragmentStack.size() > 0) {
            // pos - 1 is the index of the top entry, the same element that peek returns.
            int pos = fragmentStack.size();
            BookFragment fragment = (BookFragment)fragmentStack.get(pos - 1);
            return fragment;
        }
        return null;
    }

    /**
     * 初始化fragment
     */
    public void openBookFromIntent() {
        // Expects url and pageType extras; Util.getBookId derives the book id from url.
        final Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        int bookId = Util.getBookId(url);
        byte pageType = bundle.getByte("pageType");
        BookFragment fragment = new BookFragment();
        fragment.bookId = bookId;
        fragment.displayMode = pageType;
        pushFragment(fragment);

        container = (FrameLayout) findViewById(R.id.container);
    }

    public void setFragmentProgress(float progress) {
        if (fragmentStack.size() <= 0) {
            return;
        }
        BookFragment fragment = (BookFragment)fragmentStack.peek();
        if (fragment != null) {
            fragment.setScrollOffset(progress);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 3 plus the int part of a random value in [0, 3) gives 3, 4 or 5, chosen once for each
        // activity.
        maxFragments = 3 + (int)(Math.random() * 3);

        setContentView(R.layout.activity_book);
        decorView = getWindow().getDecorView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        // The first page opens after setContentView, so R.id.container exists when its transaction
        // is added.
        openBookFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.umengActivityDuration(startTime, "书本详情目录页", 20001, "",-1);
        fragmentStack.clear();

        setContentView(R.layout.view_null);
        Glide.get((Context)this).clearMemory();
        System.runFinalization();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops a page instead of leaving the screen, and returning true keeps the event from
        // reaching BaseActivity.
        if(keyCode ==KeyEvent.KEYCODE_BACK) {
            popFragment();
            return true;
        } else {
            return super.onKeyDown(keyCode ,event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    /**
     * First removes stack entries beyond maxFragments, then hides every entry except the top one.
     * For example, 6 entries with maxFragments 4 lose two entries, and the lower 3 of the
     * remaining 4 are hidden.
     */
    private void hideOldFragments( FragmentTransaction transaction ) {
        int total = this.fragmentStack.size();
        if (total > maxFragments) {
            int removeCount = total - maxFragments;
            BaseFragment old;
            for (int i = 0; i < removeCount; i++) {
                old = this.fragmentStack.get(i);
                if (old != null) {
                    transaction.remove(old);
                }
            }
            for(int i=0; i<removeCount; i++){
                this.fragmentStack.remove(i);
            }
        }

        total = this.fragmentStack.size();
        BaseFragment old;
        for (int i=0; i<total - 1; i++) {
            old = this.fragmentStack.elementAt(i);
            if (old != null) {
                transaction.hide(old);
            }
        }
    }

    /**
     * The page is pushed before hideOldFragments runs, so it counts toward the cap and is the one
     * left visible.
     */
    public void pushFragment(BaseFragment fragment) {
        fragmentStack.push(fragment);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideOldFragments(transaction);
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * 加载书籍信息
     * @param id 书籍主键
     */
    public void loadRainbowInfo(int id) {
        // The query path carries the book id, the current sex, the stored user_id and a fixed
        // dtype of 2.
        final String url = "http://books.example/index.php?s=api/Index/rainbowInfo/id/" + id + "/issex/"+Config.getCurSex()+"/uid/"+ ABPreferenceUtils.getStringParam("user_id")+"/dtype/2";
        com.lzy.okgo.OkGo.get(url).execute(new BookDataCallback(this));
    }
}

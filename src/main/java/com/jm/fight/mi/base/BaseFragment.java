/*
 * Base for fragments built from a layout id. On each view creation, `onCreateView` inflates the
 * layout and then calls `initView`, `initListener`, `initData` and `loadData` in that order. Both
 * view creation and visibility hints then call `tryLazyLoad`. `onDestroy` frees view memory
 * through `Util` and drops the root view.
 */
package com.jm.fight.mi.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.fight.mi.util.HandleBackUtil;
import com.jm.fight.mi.util.Util;

public abstract class BaseFragment extends Fragment implements BackPressedListener {
    public View rootView;

    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private boolean isLoaded;

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    protected abstract void initListener();

    public abstract void initData();

    private void tryLazyLoad() {
        // The guard passes only when the view exists, the fragment is visible and nothing is
        // marked loaded yet.
        if (!isLoaded && isViewCreated && isVisibleToUser) {
            isLoaded = false;
        }
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initListener();
        initData();
        // Set after `initData` and before `tryLazyLoad`, so the guard sees the view as created.
        isViewCreated = true;
        loadData();
        tryLazyLoad();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The layout root must be a ViewGroup, or this cast throws `ClassCastException`.
        Util.clearAllViewMemory((ViewGroup) rootView);
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            tryLazyLoad();
        } else {
            this.isVisibleToUser = false;
        }
    }

    public abstract void loadData();
}

/*
 * Shows one comic chapter as a list of image pages in a RecyclerView, scrolled vertically or paged
 * horizontally according to the host activity's read mode. bindPage splits the chapter content
 * into pageList and may append an "adpage" marker. It then sets the orientation through
 * applyOrientation and posts delayed jumps to a reading position stored in preferences under the
 * book id. getPageType picks the current page from what is on screen, and the page indicator, coin
 * layout, needsRefresh and danmu display all build on it. Danmu entries are fetched per image by
 * loadDanmu, queued in danmuBean and drained one at a time by DanmuHandler while a 400 ms Timer
 * runs.
 */
package com.jm.fight.mi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.adapter.BookComicAdapter;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.base.BookPageBaseFragment;
import com.jm.fight.mi.bean.BookPageBean;
import com.jm.fight.mi.bean.BookRecordBean;
import com.jm.fight.mi.bean.ShowDanmuBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.view.ZoomRecyclerView;
import com.jm.fight.mi.widget.ClickThrottle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 漫画页
 */
public class BookPageComicFragment extends BookPageBaseFragment implements View.OnClickListener {
    public ZoomRecyclerView recyclerView;
    public BookComicAdapter adapter;
    TextView pageText = null;
    View bottomView;
    /**
     * Image entries of the current chapter in display order, handed to the adapter at
     * construction; every change here is followed by notifyDataSetChanged, and the last slot may
     * be the "adpage" marker.
     */
    private List<String> pageList = new ArrayList<>();
    /**
     * Taken from the bound page data; updateNavButtons compares it with currentChapter, which also
     * feeds the indicator text and danmu requests.
     */
    public int totalChapters = 0;
    public int currentChapter;
    private String redPacket = "";
    /**
     * Kept even when no footer exists, so the state can be applied again after applyOrientation
     * inflates a new footer.
     */
    public boolean lastButtonEnabled = true;
    public boolean nextButtonEnabled = true;
    /**
     * 为 true 时不恢复阅读记录，竖向跳到第一页，横向跳到最后一页
     */
    public boolean skipRestore = false;

    int orientation;
    /**
     * Holds the queued danmu list plus two cursors: page, the next server page to ask for, and
     * imgNum, the image number (as a string) that the queue belongs to.
     */
    ShowDanmuBean danmuBean;
    /**
     * Set when loadDanmu sends a request; while true, loadDanmu returns at once. onDestroy clears
     * it.
     */
    boolean danmuRequesting = false;
    private Timer timer;
    boolean pendingFlag = false;
    /**
     * Handles message 0 by showing one queued danmu or, with an empty queue, asking for more;
     * stopDanmuTimer removes pending 0 messages.
     */
    DanmuHandler danmuHandler = new DanmuHandler(getActivity());

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_page_comic;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView(View view) {
        // Seeds danmuBean with an empty list at page 1, image "1", so later getData().getList()
        // calls find objects instead of null.
        danmuBean = new ShowDanmuBean();
        List<ShowDanmuBean.DataBean.ListBean> listBeanList = new ArrayList<>();
        ShowDanmuBean.DataBean dataBean = new ShowDanmuBean.DataBean();
        dataBean.setPage(1);
        dataBean.setImgNum("1");
        danmuBean.setData(dataBean);
        danmuBean.getData().setList(listBeanList);

        pageText = (TextView) rootView.findViewById(R.id.tv_page);
        pageText.setVisibility(View.GONE);

        recyclerView = (ZoomRecyclerView) rootView.findViewById(R.id.book_cotent_recycler);
        recyclerView.setScrollListenerCallBack(new BookPageComicListener(this));

        // setLoading dereferences recyclerView, so it must run after the assignment above; it
        // turns double tap on or off from the comic scale flag.
        setLoading(Config.isBookComicScaleEnable());
        setEditable(Config.isBookComicsSendTextEnable());
        ((BookPageActivity) getActivity()).applyBgColor("#FFFFFF");
        ((BookPageActivity) getActivity()).showSendBox(Config.isBookComicsSendTextEnable());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // With no item animator, notifyDataSetChanged swaps page images without change animations.
        recyclerView.setItemAnimator(null);
        adapter = new BookComicAdapter(getContext(), pageList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        // Rebinds the page kept by the base class; the reload button uses the same path.
        bindPage(bookPage);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindPage(BookPageBean pageBean) {
        try {
            // A null page or null content returns early and leaves the current list as it is.
            if (pageBean == null || pageBean.getData().getContent() == null) {
                return;
            }

            if (adapter != null) adapter.clearImageViewMemory();

            redPacket = pageBean.getData().getHongbao();
            totalChapters = pageBean.getData().getTotal();
            currentChapter = pageBean.getData().getCurrent();

            // 拆分内容，然后设置到漫画列表
            pageList.clear();
            // Example: "a.jpg,,b.jpg," splits into ["a.jpg", "", "b.jpg"] because split drops
            // trailing empty strings; the isEmpty check then leaves [a.jpg, b.jpg].
            String[] strArray = pageBean.getData().getContent().split(",");
            for (int i = 0; i < strArray.length; i++) {
                if (!TextUtils.isEmpty(strArray[i])) {
                    pageList.add(strArray[i]);
                }
            }

            // The marker always goes last, which is why needsRefresh and updateTurnButtons treat
            // the slot before the end as the last real image.
            if (!AdManager.getInstance().isInAdFreePeriod() && AdManager.getInstance().isXxlAdEnabled()) {
                pageList.add("adpage");
            }

            adapter.notifyDataSetChanged();

            if (((BookPageActivity) getActivity()).isScrollReadMode()) {
                applyOrientation(LinearLayoutManager.VERTICAL);

                // The saved page is jumped to twice, 200 and 800 ms after posting; if the first
                // jump lands before the items are laid out, the second repeats it.
                if (!skipRestore) {
                    BookRecordBean model = getOrCreateRecord(pageBean);
                    scrollToPageDelayed(model.getLastPage(), 200);
                    scrollToPageDelayed(model.getLastPage(), 800);
                } else {
                    // skipRestore is reset here, so it affects only this one bind.
                    skipRestore = false;
                    scrollToPageDelayed(0, 0);
                }

            } else {
                applyOrientation(LinearLayoutManager.HORIZONTAL);
                // The list stays hidden until ScrollToPositionRunnable shows it with the jump at
                // 400 or 500 ms.
                setContentVisible(false);

                if (!skipRestore) {
                    BookRecordBean model = getOrCreateRecord(pageBean);
                    // 定位到上次阅读的页
                    scrollToPageDelayed(model.getLastPage(), 400);
                } else {
                    skipRestore = false;
                    // 定位到当前章节最后一页
                    scrollToPageDelayed(pageList.size() - 1, 500);
                }
            }

            // Posted after every bind, in both orientations.
            new Handler().postDelayed(new ShowViewRunnable(this), 1500);
        } catch (Exception e) {
            Log.e("Exception", "BookPageComicFragment:" + e.getMessage());
        }
    }

    /**
     * Does nothing before initView has found the indicator view.
     */
    public void refreshPageText() {
        if (pageText != null) {
            updatePageIndicator(getPageType());
        }
    }

    @Override
    public void onPageChanged(int page, boolean isComic) {
        applyOrientation(page);

        if (isComic) {
            scrollToPageDelayed(getPageType(), 0);
        }
    }

    /**
     * 刷新横向纵向显示
     */
    public void applyOrientation(int orientation) {
        // Returns early when called before initView has created the list and adapter.
        if (recyclerView == null || adapter == null) {
            return;
        }
        // Runs first, against the old layout, so the coin layout reflects the page visible before
        // the switch.
        updateTurnButtons();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.orientation = layoutManager.getOrientation();
        this.orientation = orientation;

        // Paged mode drops the footer and shows the page counter; vertical mode hides the counter
        // and adds a footer with chapter and share buttons.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            layoutManager.setOrientation(orientation);
            recyclerView.horizontalMode = true;
            recyclerView.resetState();
            adapter.removeAllFooterView();
            pageText.setVisibility(View.VISIBLE);
        } else {
            pageText.setVisibility(View.GONE);

            // 漫画上下滚动模式设置adapter的footview
            recyclerView.setVisibility(View.VISIBLE);
            // A new footer is inflated on every vertical switch, and its clicks go to this
            // fragment's onClick.
            bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.book_page_inner_bottom, null);
            Util.setOnClickListener(bottomView, R.id.book_give_reward_relative, this);
            Util.setOnClickListener(bottomView, R.id.book_share_relative, this);
            Util.setOnClickListener(bottomView, R.id.book_call_relative, this);
            Util.setOnClickListener(bottomView, R.id.book_turn_last_page_relative_inner, this);
            Util.setOnClickListener(bottomView, R.id.book_catalog_relative_inner, this);
            Util.setOnClickListener(bottomView, R.id.book_turn_next_page_relative_inner, this);
            //判断上下一页按钮状态
            setLastButtonEnabled(lastButtonEnabled);
            setLastButtonEnabled(nextButtonEnabled);

            // Removing before adding keeps at most one footer in the adapter.
            adapter.removeAllFooterView();
            adapter.addFooterView(bottomView);

            // Hidden now and left to ShowViewRunnable, posted 3000 ms later.
            bottomView.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new ShowViewRunnable(this), 3000);

            layoutManager.setOrientation(orientation);
            recyclerView.resetState();
            recyclerView.horizontalMode = false;
        }

        // 设置横竖屏模式给adapter
        adapter.setOrientation(((BookPageActivity) getActivity()).isScrollReadMode() ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        adapter.notifyDataSetChanged();
        updateNavButtons();

        // A zero delay still defers LoadPageRunnable to a later main-loop turn, after this method
        // returns.
        new Handler().postDelayed(new LoadPageRunnable(this), 0);
    }

    /**
     * Each call posts on a new Handler for the calling thread's looper. Nothing cancels earlier
     * posts, so several pending jumps run in the order of their delays.
     */
    private void scrollToPageDelayed(int position, int delayMillis) {
        new Handler().postDelayed(new ScrollToPositionRunnable(this, position), delayMillis);
    }

    /**
     * Example: saved chapter 3, page 7. Opening chapter 4 gives chapter 4, page 0, while reopening
     * chapter 3 keeps page 7. The record is written back on every call, including when it is
     * created.
     */
    private BookRecordBean getOrCreateRecord(BookPageBean bookPageBean) {
        BookRecordBean model = (BookRecordBean) ABPreferenceUtils.getBeanFromSp(((BookPageActivity) getActivity()).bookId);

        if (model == null) {
            model = new BookRecordBean();
            model.setBookId(((BookPageActivity) getActivity()).bookId);
            model.setLastChapter(bookPageBean.getData().getCurrent());
            model.setLastPage(0);
        } else {
            model.setBookId(((BookPageActivity) getActivity()).bookId);
            if (model.getLastChapter() != bookPageBean.getData().getCurrent()) {// 不同一章
                model.setLastChapter(bookPageBean.getData().getCurrent());
                model.setLastPage(0);
            }
        }

        ABPreferenceUtils.saveBeanToSp(((BookPageActivity) getActivity()).bookId, model);

        return model;
    }

    /**
     * 获取实际显示的页面
     */
    @Override
    public int getPageType() {
        // Returns the visible item showing the most height. Example: items 4 and 5 visible, item 4
        // shows 300 px and item 5 shows 900 px, so 5 is returned.
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layout.findFirstVisibleItemPosition();
        int last = layout.findLastVisibleItemPosition();
        int currentIndex = first;

        // 获取可见条目中可见高度最大的item
        int maxVisibleHeight = 0;
        for (int i = first; i <= last; i++) {
            // Children are indexed from the first visible position, so adapter position i maps to
            // child i - first.
            View view = layout.getChildAt(i - first);
            if (view == null) {
                continue;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            int visibleHeight = rect.bottom - rect.top;
            if (visibleHeight > maxVisibleHeight) {
                maxVisibleHeight = visibleHeight;
                currentIndex = i;
            }
        }

        // With nothing visible, findFirstVisibleItemPosition returns NO_POSITION (-1), the loop
        // does not run, and the result is clamped to 0.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    /**
     * 获取当前显示页的 RelativeLayout
     */
    @Override
    public RelativeLayout getHeaderLayout() {
        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Returns null when the current page has no bound view.
        View itemView = layout.findViewByPosition(getPageType());
        if (itemView != null) {
            return (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }

        return null;
    }

    @Override
    public boolean needsRefresh() {
        // True only before the last real image. Example: 10 images plus the ad marker gives size
        // 11, so indexes 0 to 8 pass and 9, the last image, does not; without the marker, size 10
        // gives the same bound.
        if (containsAdPageItem()) {
            return pageList.size() > 2 && getPageType() < pageList.size() - 2;
        } else {
            return pageList.size() > 1 && getPageType() < pageList.size() - 1;
        }
    }

    /**
     * 设置是否可以编辑
     */
    @Override
    public void setEditable(boolean isEditable) {
    }

    @Override
    public void setLoading(boolean isEditable) {
        recyclerView.setSetEnableDoubleTap(Config.isBookComicScaleEnable());
    }

    /**
     * Example: chapter 3, pos 4, 12 entries gives "3 - 5/12". The total counts the ad marker when
     * it is present.
     */
    public void updatePageIndicator(int pos) {
        try {
            if (pageText.getVisibility() == View.VISIBLE) {
                // 更新上下一页按钮状态
                updateTurnButtons();
                // 显示当前漫画页码/总页码
                if (pageList.size() > 0) {
                    String content = "" + currentChapter;
                    content = content + " - " + (pos + 1);
                    content = content + "/" + pageList.size();
                    pageText.setText(content);
                } else {
                    pageText.setVisibility(View.INVISIBLE);
                }
            }

            // Only in paged mode with danmu enabled: it asks for the 1-based current image with
            // the stored page cursor.
            if (!((BookPageActivity) getActivity()).isScrollReadMode() && Config.isBookComicsSendTextEnable()) {
                loadDanmu(((BookPageActivity) getActivity()).getBookId(), currentChapter, getPageType() + 1, danmuBean.getData().getPage());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // Repeated taps on the same view id within the throttle window are ignored.
        if (ClickThrottle.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_reLoad:
                initData();
                break;
            case R.id.book_catalog_relative_inner:
                ((BookPageActivity) getActivity()).goToCatalog();
                break;
            case R.id.book_call_relative:
                Util.go_to_web(getActivity(), ((BookPageActivity) getActivity()).lodgeUrl);
                break;
            case R.id.book_give_reward_relative:
                ((BookPageActivity) getActivity()).requestGiveReward();
                break;
            case R.id.book_share_relative:
                ((BookPageActivity) getActivity()).showInviteShare();
                break;
            case R.id.book_turn_last_page_relative_inner:
                ((BookPageActivity) getActivity()).turnPage(BookPageActivity.DIRECTION_PREV);
                break;
            case R.id.book_turn_next_page_relative_inner:
                ((BookPageActivity) getActivity()).turnPage(BookPageActivity.DIRECTION_NEXT);
                break;
            case R.id.txt_network_check:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before super.onDestroy, so no refresh task is left scheduled for a
        // torn-down fragment.
        if (pageList != null) {
            pageList.clear();
        }
        if (danmuBean != null && danmuBean.getData() != null) {
            danmuBean.getData().getList().clear();
        }
        bottomView = null;
        stopDanmuTimer();
        danmuRequesting = false;
        super.onDestroy();
    }

    /**
     * Same as getOrCreateRecord, except that the given position is stored only when the saved
     * chapter matches bookPage's current chapter; on a different chapter the page resets to 0.
     */
    public void saveReadingRecord(int position) {

        BookRecordBean model = (BookRecordBean) ABPreferenceUtils.getBeanFromSp(((BookPageActivity) getActivity()).bookId);

        if (model == null) {
            model = new BookRecordBean();
            model.setBookId(((BookPageActivity) getActivity()).bookId);
            model.setLastChapter(bookPage.getData().getCurrent());
            model.setLastPage(0);
        } else {
            model.setBookId(((BookPageActivity) getActivity()).bookId);
            if (model.getLastChapter() != bookPage.getData().getCurrent()) {// 不同一章
                model.setLastChapter(bookPage.getData().getCurrent());
                model.setLastPage(0);
            } else {
                model.setLastPage(position);
            }
        }

        ABPreferenceUtils.saveBeanToSp(((BookPageActivity) getActivity()).bookId, model);
    }

    public void updateNavButtons() {
        // Example: chapter 1 of 5 disables previous and enables next; with a total of 1, both stay
        // disabled.
        if (currentChapter > 1 && totalChapters != 1) {
            // 有上一章
            setLastButtonEnabled(true);
        } else {
            // 没有上一章
            setLastButtonEnabled(false);
        }

        if (currentChapter < totalChapters && totalChapters != 1) {
            // 有下一章
            setNextButtonEnabled(true);
        } else {
            // 没有下一章
            setNextButtonEnabled(false);
        }
    }

    /**
     * The coin layout shows only in paged mode on the last real image. Example: 10 images plus the
     * ad marker, so size 11 and index 9 shows it. In scroll mode it is always hidden.
     */
    public void updateTurnButtons() {
        try {
            if (((BookPageActivity) getActivity()).isScrollReadMode()) {
                ((BookPageActivity) getActivity()).setCoinLayoutVisible(false);
                return;
            }

            if (hasAdPage()) {
                if (getPageType() == pageList.size() - 2) {
                    ((BookPageActivity) getActivity()).setCoinLayoutVisible(true);
                } else {
                    ((BookPageActivity) getActivity()).setCoinLayoutVisible(false);
                }
            } else {
                if (getPageType() == pageList.size() - 1) {
                    ((BookPageActivity) getActivity()).setCoinLayoutVisible(true);
                } else {
                    ((BookPageActivity) getActivity()).setCoinLayoutVisible(false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Linear scan for the marker string.
     */
    public boolean hasAdPage() {
        for (int i = 0; i < pageList.size(); i++) {
            if (pageList.get(i).equals("adpage")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含广告页Item
     */
    public boolean containsAdPageItem() {
        for (int i = 0; i < pageList.size(); i++) {
            if (pageList.get(i).equals("adpage")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stopping first keeps a single timer. RefreshTimerTask starts at once and repeats every 400
     * ms on the timer's own thread.
     */
    private void startDanmuTimer() {
        stopDanmuTimer();

        timer = new Timer(); //定时器 每隔400毫秒触发一次
        timer.schedule(new RefreshTimerTask(this), 0, 400);
    }

    /**
     * Cancel and purge end the task queue, and removing message 0 drops any danmu display already
     * queued on the handler.
     */
    private void stopDanmuTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        if (danmuHandler != null) {
            danmuHandler.removeMessages(0);
        }
    }

    /**
     * Both branches empty the queue and reset the cursors to page 1, image "1"; only the enabled
     * branch requests image 1 again and restarts the timer.
     */
    public void resetDanmuData() {
        if (!Config.isBookComicsSendTextEnable()) {
            // 弹幕未开启
            danmuBean.getData().getList().clear();
            danmuBean.getData().setPage(1);
            danmuBean.getData().setImgNum("1");
            stopDanmuTimer();
        } else {
            // 弹幕已开启
            danmuBean.getData().getList().clear();
            danmuBean.getData().setPage(1);
            danmuBean.getData().setImgNum("1");
            // 重新加载
            loadDanmu(((BookPageActivity) getActivity()).getBookId(), currentChapter, 1, danmuBean.getData().getPage());
            // 重新设置定时器
            startDanmuTimer();
        }
    }

    /**
     * Looks through the current page's RelativeLayout for a child tagged "sendTextView" under the
     * ad_desc key, the tag showDanmuItem puts on each danmu view.
     */
    public boolean hasSendTextView() {
        try {
            RelativeLayout relativeLayout = getHeaderLayout();
            if (relativeLayout != null) {
                for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                    View view = relativeLayout.getChildAt(i);
                    if (view != null) {
                        String tag = (String) view.getTag(R.id.ad_desc);
                        if (tag != null && tag.equals("sendTextView")) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * INVISIBLE rather than GONE keeps the list's layout size while it is hidden.
     */
    public void setContentVisible(boolean visibility) {
        if (visibility) {
            recyclerView.setVisibility(View.VISIBLE);
            pageText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            pageText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The state is stored before the footer checks, so it survives until a footer exists; alpha
     * 0.3 and a disabled container mark the button as off.
     */
    public void setNextButtonEnabled(Boolean enabled) {
        nextButtonEnabled = enabled;

        if (bottomView == null) return;

        TextView next_chapter = (TextView) bottomView.findViewById(R.id.txt_book_turn_next_page);
        if (next_chapter == null) return;

        if (enabled) {
            next_chapter.setAlpha(1f);
            bottomView.findViewById(R.id.book_turn_next_page_relative_inner).setEnabled(true);
        } else {
            next_chapter.setAlpha(0.3f);
            bottomView.findViewById(R.id.book_turn_next_page_relative_inner).setEnabled(false);
        }
    }

    public void setLastButtonEnabled(Boolean enabled) {
        // 设置实例变量
        lastButtonEnabled = enabled;

        if (bottomView == null) return;

        TextView last_chapter = (TextView) bottomView.findViewById(R.id.txt_book_turn_last_page);
        if (last_chapter == null) return;

        if (enabled) {
            last_chapter.setAlpha(1f);
            bottomView.findViewById(R.id.book_turn_last_page_relative_inner).setEnabled(true);
        } else {
            last_chapter.setAlpha(0.3f);
            bottomView.findViewById(R.id.book_turn_last_page_relative_inner).setEnabled(false);
        }
    }

    public void loadDanmu(int anid, int chaps, int imgNum, int page) {
        // Nothing is requested while disabled, while a request is pending, or once the reader is
        // on the last real image (see needsRefresh).
        if (!Config.isBookComicsSendTextEnable() || danmuRequesting || !needsRefresh()) {
            return;
        }

        // Example: stored image "3". A call for image 3 with page -1 returns, a call for image 3
        // with another page proceeds, and a call for image 4 resets the page cursor to 1.
        if (danmuBean.getData().getImgNum().equals("" + imgNum)) {
            // 如果当前图和上次一样，且页数为-1，则不请求了
            if (page == -1) {
                return;
            }
        } else {
            danmuBean.getData().setPage(1);
        }
        danmuBean.getData().setImgNum("" + imgNum);

        // Set before sending; DanmuCallback receives the response for this fragment.
        danmuRequesting = true;
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("type", 2, new boolean[0]);
        params.put("anid", anid, new boolean[0]);
        params.put("chaps", chaps, new boolean[0]);
        params.put("imgNum", imgNum, new boolean[0]);
        params.put("page", page, new boolean[0]);
        com.lzy.okgo.request.PostRequest postRequest = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Index/showDanmu")
                .params(params);
        postRequest.execute(new DanmuCallback(this));
    }

    /**
     * Adds a danmu only when the current page layout's integer tag, plus one, equals
     * currentImgNum; for example, tag 2 matches image 3.
     */
    public void showDanmuItem(ShowDanmuBean.DataBean.ListBean bean, int currentImgNum) {
        try {
            RelativeLayout relativeLayout = getHeaderLayout();
            if (relativeLayout != null && needsRefresh()) {

                String tag = ((int) relativeLayout.getTag() + 1) + "";
                if (tag.equals(currentImgNum + "")) {
                    String msg = bean.getContent();
                    View senText = Util.getSendTextView(getActivity(), msg);
                    senText.setTag(R.id.ad_desc, "sendTextView");// 用以标记弹幕View
                    relativeLayout.addView(senText);

                    Point point = new Point();
                    // x and y are parsed from strings; a non-numeric value throws and the whole
                    // item is skipped by the catch below.
                    point.x = Integer.valueOf(bean.getX());
                    point.y = Integer.valueOf(bean.getY());

                    relativeLayout.post(new TextAnimationRunnable(BookPageComicFragment.this, relativeLayout, point, senText));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the first ad marker, jumps to the new last page 100 ms later and saves that index as
     * the reading position; with no marker, nothing changes.
     */
    @Override
    public void onPageHidden() {
        int index = -1;
        for (int i = 0; i < pageList.size(); i++) {
            String currentPageString = pageList.get(i);
            if (currentPageString.equals("adpage")) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            pageList.remove(index);
            adapter.notifyDataSetChanged();

            scrollToPageDelayed(pageList.size() - 1, 100);

            saveReadingRecord(pageList.size() - 1); // 记录阅读记录数据
        }
    }

    /**
     * Runs on the main looper, because it is created during fragment construction on that thread.
     */
    public class DanmuHandler extends Handler {
        private WeakReference<Context> contextRef;

        public DanmuHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {

            // 正在显示弹窗时，不再显示弹幕
            if (((BookPageActivity) getActivity()).dialogShowing) return;

            if (msg.what == 0) {
                if (Config.isBookComicsSendTextEnable()) {
                    // Shows the head of the queue and removes it, one item per message; an empty
                    // queue triggers a request for the current image.
                    if (danmuBean.getData().getList().size() > 0) {
                        ShowDanmuBean.DataBean.ListBean bean = danmuBean.getData().getList().get(0);
                        showDanmuItem(bean, Integer.valueOf(danmuBean.getData().getImgNum()));
                        danmuBean.getData().getList().remove(0);
                    } else {
                        loadDanmu(((BookPageActivity) getActivity()).getBookId(), currentChapter, getPageType() + 1, danmuBean.getData().getPage());
                    }
                }
            }
        }
    }

}

/*
 * Keeps two BookContentView children stacked: durPageView is the page on top and otherPageView the
 * spare, and each in-chapter page turn swaps the two, slides the new one in and asks the
 * ContentSwitchListener to fill it. Every fill request carries a fresh qTag from tagCount, so a
 * page view can tell which request its content answers. When content is set, onPageContentSet
 * saves progress and sets full screen, but only for the current page. reload turns the view height
 * and line spacing into a lines-per-page count for the listener, and bookReadInit and
 * onSizeChanged fire the SwitchListener once a size is known. Without a load listener, showPage
 * and reload do nothing and touches fall back to FrameLayout.
 */
package com.jm.fight.mi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 小说分页阅读容器：两张 BookContentView 轮流显示当前页，左右滑动或点击两侧翻页，点击中间呼出菜单。
 * 页面内容由 ContentSwitchListener 按 (章节, 页码) 填充，翻过章节首尾时请求上一章或下一章。
 */
public class ContentSwitchView extends FrameLayout {

    public interface SwitchListener {
        void onContentSwitched();
    }

    public interface ContentSwitchListener {
        void showPageContent(BookContentView bookContentView, long qTag, int chapterPos, int pagePos);

        void onPageSizeChanged(int contentLines);

        void requestNextChapter();

        void requestPreviousChapter();

        void toggleMenu();

        void saveReadingProgress(int chapterRead, int pageRead);

        String getChapterTitle(int chapterPos);

        ContentSwitchView getContentSwitchView();

        void setFullScreen(boolean fullScreen);
    }

    /**
     * Body text paint; the constructor sets its size and colour, and getLineSpace derives the page
     * line height from it.
     */
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    final TextPaint infoPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    final int paddingPx;
    final int headerPx;
    private final int footerPx;
    int bgColor = Color.WHITE;
    private BookContentView durPageView;
    private BookContentView otherPageView;
    private SwitchListener switchListener;
    ContentSwitchListener loadDataListener;
    /**
     * When set, the next reload measures durHeight from the current height instead of keeping the
     * cached value, and reload clears the flag again.
     */
    private boolean needJustHeight = false;
    /**
     * Cached text-area height in px; 0 means not yet measured, and onSizeChanged zeroes it so a
     * resize always measures again.
     */
    private int durHeight = 0;
    /**
     * Source of qTag values; each showPage or turnPage takes the next value, so a later request
     * always carries a larger tag than an earlier one.
     */
    private long tagCount = 0;
    private float downX;

    public ContentSwitchView(Context context) {
        this(context, null);
    }

    /**
     * Sizes are dp scaled by density, while the 18 sp body size uses scaledDensity so it follows
     * the system font scale. otherPageView is added first, so durPageView starts out drawn on top.
     */
    public ContentSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paddingPx = (int) (16 * density);
        headerPx = (int) (40 * density);
        footerPx = (int) (36 * density);
        infoPaint.setTextSize(12 * density);
        infoPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        otherPageView = new BookContentView(context, this);
        durPageView = new BookContentView(context, this);
        addView(otherPageView);
        addView(durPageView);
    }

    public void bookReadInit(SwitchListener switchListener) {
        this.switchListener = switchListener;
        // 已经布局过的直接重新分页，否则等 onSizeChanged
        if (getWidth() > 0) {
            // Posting defers the callback to the UI message queue, so it runs after bookReadInit
            // has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    ContentSwitchView.this.switchListener.onContentSwitched();
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real, non-zero size with a registered callback triggers repagination; durHeight
        // is zeroed first so reload measures the new height.
        if (w > 0 && h > 0 && switchListener != null) {
            durHeight = 0;
            switchListener.onContentSwitched();
        }
    }

    public void setLoadDataListener(ContentSwitchListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    /**
     * 重新计算每页行数并通知监听器重新分页
     */
    public void reload() {
        if (loadDataListener == null || getHeight() <= 0) {
            return;
        }
        if (durHeight <= 0 || needJustHeight) {
            needJustHeight = false;
            // Text area is the height minus header and footer; e.g. at density 2 a 1600 px tall
            // view leaves 1600 - 80 - 72 = 1448 px.
            durHeight = getHeight() - headerPx - footerPx;
        }
        // Lines per page is the whole number of line spaces that fit, e.g. 1448 / 63.6 gives 22. A
        // height below one line still reports 1, so the listener never receives zero.
        int lines = (int) (durHeight / getLineSpace());
        loadDataListener.onPageSizeChanged(lines > 0 ? lines : 1);
    }

    /**
     * Refills the current page view in place, with no swap and no animation, under a new qTag.
     */
    public void showPage(int chapterPos, int chapterCount, int pagePos) {
        if (loadDataListener == null) {
            return;
        }
        durPageView.qTag = ++tagCount;
        loadDataListener.showPageContent(durPageView, durPageView.qTag, chapterPos, pagePos);
    }

    /**
     * Content for the spare view is ignored, so only the visible page saves progress. Full screen
     * is requested only on the chapter's last page, e.g. page 9 when pageCount is 10.
     */
    void onPageContentSet(BookContentView view) {
        if (view == durPageView && loadDataListener != null) {
            loadDataListener.saveReadingProgress(view.chapterPos, view.pagePos);
            loadDataListener.setFullScreen(view.pagePos == view.pageCount - 1);
        }
    }

    /**
     * direction is +1 forward and -1 back. Crossing either end of the chapter swaps nothing and
     * only asks the listener for the neighbouring chapter. Otherwise the spare view becomes
     * current and is raised above the old page. It starts one width to the right going forward or
     * one width to the left going back, then animates to 0 over 250 ms.
     */
    private void turnPage(int direction) {
        int pagePos = durPageView.pagePos + direction;
        if (pagePos < 0) {
            loadDataListener.requestPreviousChapter();
            return;
        }
        if (pagePos >= durPageView.pageCount) {
            loadDataListener.requestNextChapter();
            return;
        }
        BookContentView newPage = otherPageView;
        otherPageView = durPageView;
        durPageView = newPage;
        newPage.bringToFront();
        newPage.setTranslationX(direction * getWidth());
        newPage.animate().translationX(0).setDuration(250).start();
        newPage.qTag = ++tagCount;
        // After the swap otherPageView holds the page just left, so its chapterPos keeps the new
        // page in the same chapter.
        loadDataListener.showPageContent(newPage, newPage.qTag, otherPageView.chapterPos, pagePos);
    }

    /**
     * Once a listener is set every event returns true, so the view keeps receiving the gesture
     * through ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (loadDataListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A horizontal move beyond the touch slop is a swipe, and dragging left (dx < 0) turns
            // forward. Shorter moves are taps: on a 1080 px wide view, x below 360 goes back,
            // above 720 goes forward, and the middle toggles the menu.
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                turnPage(dx < 0 ? 1 : -1);
            } else if (event.getX() < getWidth() / 3) {
                turnPage(-1);
            } else if (event.getX() > getWidth() * 2 / 3) {
                turnPage(1);
            } else {
                loadDataListener.toggleMenu();
            }
        }
        return true;
    }

    public BookContentView getDurPageView() {
        return durPageView;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Font spacing plus a gap of 0.6 times the text size; e.g. size 36 px with spacing 42 gives 42
     * + 21.6 = 63.6 px.
     */
    float getLineSpace() {
        return textPaint.getFontSpacing() + textPaint.getTextSize() * 0.6f;
    }

    public int getContentWidth() {
        return getWidth() - paddingPx * 2;
    }

    /**
     * size is in sp and applyDimension converts it to px. Both views are only redrawn here; the
     * per-page line count changes only when reload runs.
     */
    public void setContentTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidatePages();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the paint
     * is then left unchanged.
     */
    public void setTextColor(String color) {
        textPaint.setColor(Color.parseColor(color));
        invalidatePages();
    }

    public void setBgColor(int color) {
        bgColor = color;
        setBackgroundColor(color);
        invalidatePages();
    }

    public void setNeedJustHeight(boolean needJustHeight) {
        this.needJustHeight = needJustHeight;
    }

    /**
     * Overrides the cached text height used by reload; a value of 0 or less makes the next reload
     * measure again.
     */
    public void setDurHeight(int durHeight) {
        this.durHeight = durHeight;
    }

    private void invalidatePages() {
        durPageView.invalidate();
        otherPageView.invalidate();
    }
}

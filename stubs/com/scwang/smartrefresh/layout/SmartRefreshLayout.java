// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content child, plus an optional ClassicsHeader above it and ClassicsFooter below it.
 * Dragging down while the content is at its top (or up while at its bottom) pulls the content
 * with half the finger's travel; released past the header's (footer's) height it calls the
 * refresh (load-more) listener and stays open until finishRefresh (finishLoadMore).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private final int defaultThreshold;
    private View content;
    private View scrollable;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private boolean dragging;
    private boolean pullDown;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    /**
     * Layout attributes such as srlEnableLoadMore are not read, unlike the library, which takes
     * them from XML; refresh and load-more are switched on and off only through the setters.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are recognised only as a ClassicsHeader, a ClassicsFooter or the first other
        // view, and any further child is measured but never laid out; the library accepts any
        // RefreshHeader or RefreshFooter and throws on more than three children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) header = (ClassicsHeader) child;
            else if (child instanceof ClassicsFooter) footer = (ClassicsFooter) child;
            else if (content == null) content = child;
        }
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** success only words the result in the library; this footer shows no result text. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            state = IDLE;
            animateTo(0);
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == content) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    /** The header sits just above the top edge and the footer just below the bottom edge, out of sight until pulled. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), bottom = b - t - getPaddingBottom();
        if (content != null) content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        if (header != null) header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        if (footer != null) footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (dragging) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dy = (event.getY() - downY) / 2;
                    moveTo(pullDown ? Math.max(dy, 0) : Math.min(dy, 0));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    release();
                    break;
            }
        }
        return true;
    }

    /** Follows a gesture; true once it has become a pull that this layout handles. */
    private boolean track(MotionEvent event) {
        if (content == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Loading more starts only from a pull at the bottom edge; by default the library
                // also loads more on its own when the list scrolls to its end, which this stub
                // never does.
                if (!dragging && state == IDLE && Math.abs(dy) > touchSlop
                        && (dy > 0 ? enableRefresh && !scrollTarget().canScrollVertically(-1)
                        : enableLoadMore && !scrollTarget().canScrollVertically(1))) {
                    if (animator != null) animator.cancel();
                    dragging = true;
                    pullDown = dy > 0;
                    downY = event.getY() - offset * 2;
                }
                break;
        }
        return dragging;
    }

    private void release() {
        if (offset > 0 && offset >= threshold(header)) {
            state = REFRESHING;
            if (header != null) header.setText("正在刷新...");
            animateTo(threshold(header));
            if (refreshListener != null) refreshListener.onRefresh(this);
            else finishRefresh();
        } else if (offset < 0 && -offset >= threshold(footer) && (footer == null || !footer.isNoMoreData())) {
            state = LOADING;
            if (footer != null) footer.setText("正在加载...");
            animateTo(-threshold(footer));
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
            else finishLoadMore();
        } else {
            animateTo(0);
        }
    }

    private void moveTo(float value) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) header.setTranslationY(value);
        if (footer != null) footer.setTranslationY(value);
        if (state != IDLE) return;
        if (header != null && value >= 0) {
            header.setText(value >= threshold(header) ? "释放立即刷新" : "下拉可以刷新");
        }
        if (footer != null && value <= 0 && !footer.isNoMoreData()) {
            footer.setText(-value >= threshold(footer) ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private int threshold(View view) {
        return view != null && view.getHeight() > 0 ? view.getHeight() : defaultThreshold;
    }

    /** The view whose scroll position decides whether a pull may start: the content or the first scrolling view in it. */
    private View scrollTarget() {
        if (scrollable == null) scrollable = findScrollable(content);
        return scrollable != null ? scrollable : content;
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

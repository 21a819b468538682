/*
 * Zooms the whole RecyclerView with scaleX/scaleY and translation around a top-left pivot while
 * item layout stays unscaled, and setTranslation keeps the scaled view covering its own bounds.
 * dispatchTouchEvent feeds both gesture detectors with coordinates mapped through the view's
 * matrix. Once zoomed or multi-touch, it takes the gesture over: RecyclerView's own handling is
 * cancelled and one-finger moves go to pan, which passes leftover movement on to scrollBy.
 * turnPage and onScrollIdle work from the item under the screen centre. Any screen point must have
 * translation subtracted and scale divided out before it is used with findChildViewUnder.
 */
package com.jm.fight.mi.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.jm.fight.mi.widget.PageGestureListener;

/**
 * 漫画阅读列表：双指或双击缩放（最大3倍），放大后拖动先平移画面，移到边缘再滚动列表。
 * horizontalMode 为翻页模式，一次滑动或 nextPage()/prevPage() 翻一页，停下时对齐到整页。
 * 滚动、停下、点击、双击和快速滑动都报给 PageGestureListener。
 */
public class ZoomRecyclerView extends RecyclerView {
    private static final float MAX_SCALE = 3f;
    public boolean horizontalMode = false;
    private PageGestureListener listener;
    private boolean enableDoubleTap = true;
    /**
     * Current zoom factor, kept equal to scaleX/scaleY and held in 1..MAX_SCALE by zoom.
     */
    private float scale = 1f;
    private float lastX, lastY;
    /**
     * True from the first taken-over event of a gesture until its ACTION_UP or ACTION_CANCEL;
     * while set, events bypass RecyclerView's own handling.
     */
    private boolean selfHandling = false;
    /**
     * Set right after a finger goes down or up, so the next move only rebases lastX/lastY instead
     * of panning by the jump between fingers.
     */
    private boolean resetPan = false;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the pivot at the origin, a content point p is drawn at p * scale + translation,
        // which every coordinate conversion in this class relies on.
        setPivotX(0);
        setPivotY(0);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener == null) return false;
                // Maps the tap into the unscaled layout before hit-testing; the item click is
                // reported first, then the tap itself.
                View child = findChildViewUnder((e.getX() - getTranslationX()) / scale, (e.getY() - getTranslationY()) / scale);
                if (child != null) {
                    listener.onItemClick(ZoomRecyclerView.this, getChildAdapterPosition(child));
                }
                return listener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A listener that consumes the double tap suppresses zoom. Otherwise a zoomed view
                // returns to 1x and a 1x view zooms to 2x around the tap.
                if (listener != null && listener.onDoubleTap(e)) return true;
                if (!enableDoubleTap) return false;
                zoom(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // enableDoubleTap gates pinch zoom as well as double-tap zoom.
                if (!enableDoubleTap) return false;
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll delta goes to the listener through onItemLongClick.
                if (listener != null) listener.onItemLongClick(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every settle, from a fling, smooth scroll or drag, goes through onScrollIdle.
                if (newState == SCROLL_STATE_IDLE) onScrollIdle();
            }
        });
    }

    public void setScrollListenerCallBack(PageGestureListener listener) {
        this.listener = listener;
    }

    public void setSetEnableDoubleTap(boolean enable) {
        this.enableDoubleTap = enable;
    }

    /**
     * 恢复原始大小和位置
     */
    public void resetState() {
        // scale is reset together with the view properties, so the next zoom ratio starts from 1.
        scale = 1f;
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0);
        setTranslationY(0);
    }

    public void nextPage() {
        turnPage(1);
    }

    public void prevPage() {
        turnPage(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // 手势按父布局坐标计算，不随自身的缩放和平移变化
        MotionEvent ev = MotionEvent.obtain(e);
        // Only the copy is transformed and fed to the detectors; when the view does not take over,
        // RecyclerView gets the original e unchanged.
        ev.transform(getMatrix());
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // Takes over when already handling, when zoomed in, or when a second finger is down. The
        // first taken event sends a cancel to RecyclerView, so any drag or press it had begun is
        // dropped.
        if (selfHandling || scale > 1f || ev.getPointerCount() > 1) {
            if (!selfHandling) {
                selfHandling = true;
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            // Only one-finger moves pan; a pinch moves the view through zoom instead.
            if (action == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && !resetPan) {
                pan(ev.getX() - lastX, ev.getY() - lastY);
            }
            resetPan = action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
            lastX = ev.getX();
            lastY = ev.getY();
            // At the end of the gesture the takeover is released and the list is snapped or its
            // page reported.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                selfHandling = false;
                onScrollIdle();
            }
            ev.recycle();
            return true;
        }
        ev.recycle();
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A listener returning true consumes the fling. In horizontal mode a horizontal fling at
        // or above the minimum velocity steps exactly one page, forward for positive velocity.
        if (listener != null && listener.onFling(velocityX, velocityY)) return true;
        if (horizontalMode && Math.abs(velocityX) >= getMinFlingVelocity()) {
            turnPage(velocityX > 0 ? 1 : -1);
            return true;
        }
        return super.fling(velocityX, velocityY);
    }

    private void zoom(float newScale, float focusX, float focusY) {
        // Clamps to 1..3; e.g. a pinch factor of 1.5 at scale 2.5 gives 3.75, which is cut to 3,
        // so the ratio is 1.2.
        newScale = Math.max(1f, Math.min(newScale, MAX_SCALE));
        float ratio = newScale / scale;
        scale = newScale;
        setScaleX(scale);
        setScaleY(scale);
        // 缩放后焦点下的内容保持不动
        setTranslation(focusX - (focusX - getTranslationX()) * ratio, focusY - (focusY - getTranslationY()) * ratio);
    }

    private void setTranslation(float x, float y) {
        // Translation may only lie between size * (1 - scale) and 0; e.g. width 1000 at scale 2
        // allows -1000..0, and at scale 1 both bounds are 0.
        setTranslationX(Math.max(getWidth() * (1 - scale), Math.min(x, 0)));
        setTranslationY(Math.max(getHeight() * (1 - scale), Math.min(y, 0)));
    }

    private void pan(float dx, float dy) {
        float x = getTranslationX() + dx;
        float y = getTranslationY() + dy;
        setTranslation(x, y);
        // 平移到边缘后剩下的距离交给列表滚动
        scrollBy((int) ((getTranslationX() - x) / scale), (int) ((getTranslationY() - y) / scale));
    }

    /**
     * Item under the view's centre in the unscaled layout; null when nothing is there, e.g. in a
     * gap between items.
     */
    private View centerChild() {
        return findChildViewUnder((getWidth() / 2f - getTranslationX()) / scale, (getHeight() / 2f - getTranslationY()) / scale);
    }

    private void onScrollIdle() {
        View child = centerChild();
        if (child == null) return;
        // In horizontal mode, an idle list whose centre item is not at x 0 is scrolled to align
        // it. The idle that follows that scroll then reports the page.
        if (horizontalMode && child.getLeft() != 0) {
            smoothScrollBy(child.getLeft(), 0);
            return;
        }
        if (listener != null) listener.onPageChange(getChildAdapterPosition(child));
    }

    /**
     * Steps from the centre item. Going forward moves to the next position only if the item
     * already starts at or before the edge; otherwise it just aligns the item. E.g. item 5 at left
     * -200 forward targets 6, at left 150 back targets 4, and at left 150 forward stays on 5 and
     * aligns it.
     */
    private void turnPage(int direction) {
        View child = centerChild();
        if (child == null || getAdapter() == null) return;
        int offset = horizontalMode ? child.getLeft() : child.getTop();
        int position = getChildAdapterPosition(child);
        if (direction > 0 && offset <= 0) position++;
        if (direction < 0 && offset >= 0) position--;
        // Clamped to the adapter range, so stepping past either end keeps the edge item.
        position = Math.max(0, Math.min(position, getAdapter().getItemCount() - 1));
        View target = getLayoutManager().findViewByPosition(position);
        // An item not laid out yet is reached by position. A laid-out one is reached by its exact
        // offset, which brings its start edge to the top or left.
        if (target == null) {
            smoothScrollToPosition(position);
        } else if (horizontalMode) {
            smoothScrollBy(target.getLeft(), 0);
        } else {
            smoothScrollBy(0, target.getTop());
        }
    }
}

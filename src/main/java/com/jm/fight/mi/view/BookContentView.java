/*
 * Renders one reader page: background, chapter title header, body lines and a footer with the book
 * name and a page counter, all drawn with the colors, paints, padding and line spacing read from
 * the owning ContentSwitchView on every draw. setContent stores the page data and shows an
 * inflated ad layout when lines is null. It then requests a redraw and notifies the switch view.
 * The ad layout is inflated once and reused, and later text pages only hide it.
 */
package com.jm.fight.mi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;

import java.util.List;

/**
 * One page of the novel reader inside ContentSwitchView: chapter title on top, the page lines, and
 * the book name with the page number at the bottom, drawn with the switch view's paints. A page
 * without lines is an ad page and shows a content ad in the middle.
 */
public class BookContentView extends FrameLayout {
    /**
     * Supplies every drawing metric and the chapter title lookup, so changed paints or colors take
     * effect after refresh.
     */
    private final ContentSwitchView switchView;
    long qTag;
    private String bookName = "";
    private List<String> lines;
    private View adView;
    int chapterPos;
    int pagePos;
    int pageCount;

    public BookContentView(Context context, ContentSwitchView switchView) {
        super(context);
        this.switchView = switchView;
        // A ViewGroup skips onDraw by default, so without this the page text would never be
        // painted.
        setWillNotDraw(false);
    }

    public long getqTag() {
        return qTag;
    }

    /**
     * 设置页面内容；lines 为 null 的是广告页，只画页眉页脚
     */
    public void setContent(long qTag, String bookName, List<String> lines, int chapterPos, int chapterCount, int pagePos, int pageCount) {
        this.qTag = qTag;
        // Kept non-null because onDraw passes it straight to drawText.
        this.bookName = bookName == null ? "" : bookName;
        this.lines = lines;
        this.chapterPos = chapterPos;
        this.pagePos = pagePos;
        this.pageCount = pageCount;
        if (lines == null) {
            showAd();
        } else if (adView != null) {
            adView.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
        invalidate();
        // Called last so the switch view sees the page already updated and visible.
        switchView.onPageContentSet(this);
    }

    public void refresh() {
        invalidate();
    }

    private void showAd() {
        if (adView == null) {
            // Created only on the first ad page, then kept as a child and reused.
            adView = LayoutInflater.from(getContext()).inflate(R.layout.book_page_turn_ad, this, false);
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        adView.setVisibility(VISIBLE);
        RelativeLayout adContainer = (RelativeLayout) adView.findViewById(R.id.ad_container);
        // Clears the previous ad so repeated ad pages do not stack several ads in the container.
        adContainer.removeAllViews();
        AdManager.getInstance().showContentInformationAd(adContainer, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(switchView.bgColor);
        int padding = switchView.paddingPx;
        // Header baseline: with padding 20 and text size 30, the title is drawn at y = 50.
        float infoY = padding + switchView.infoPaint.getTextSize();
        String title = switchView.loadDataListener == null ? "" : switchView.loadDataListener.getChapterTitle(chapterPos);
        canvas.drawText(title == null ? "" : title, padding, infoY, switchView.infoPaint);
        // First body baseline sits below the header height, and each following line moves down by
        // getLineSpace.
        float y = switchView.headerPx + switchView.getTextPaint().getTextSize();
        if (lines != null) {
            for (String line : lines) {
                // drawText draws a single line, so embedded line breaks are removed.
                canvas.drawText(line.replace("\n", ""), padding, y, switchView.getTextPaint());
                y += switchView.getLineSpace();
            }
        }
        float footY = getHeight() - padding;
        canvas.drawText(bookName, padding, footY, switchView.infoPaint);
        // pagePos is zero-based, so pagePos 0 with pageCount 12 shows "1/12".
        String page = (pagePos + 1) + "/" + pageCount;
        // Right-aligns the counter by subtracting its measured width from the right padding edge.
        canvas.drawText(page, getWidth() - padding - switchView.infoPaint.measureText(page), footY, switchView.infoPaint);
    }
}

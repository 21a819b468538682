/*
 * Shows one novel chapter in either scroll or paged reading mode, and keeps the reader's position
 * for each book across chapter changes and mode switches. bindPage reads the chapter data, updates
 * the chapter buttons and reconciles the BookRecordBean stored under the book id. It then either
 * hands the filtered text to the justified text view inside the scroll view, or starts paging on
 * the ContentSwitchView. Paged mode wraps the text into layout lines with StaticLayout, groups
 * them linesPerPage at a time and, when ads are on, counts one ad page per adTurnPageNum content
 * pages. A mode switch is carried through scrollProgress, a 0 to 1 fraction that showRecordPage
 * turns back into a page index, while colors, drawables and font size follow values kept in
 * Config.
 */
package com.jm.fight.mi.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.base.BookPageBaseFragment;
import com.jm.fight.mi.bean.BookPageBean;
import com.jm.fight.mi.bean.BookRecordBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.view.BookPageNestedScrollView;
import com.jm.fight.mi.view.ContentSwitchView;
import com.jm.fight.mi.view.JusitifyTextviewAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view references and reading state for one chapter page; bindPage, the paging helpers
 * and the lifecycle callbacks all read and write these fields, so their sentinel values matter.
 */
public class BookPageNovelFragment extends BookPageBaseFragment implements View.OnClickListener {
    /**
     * Both the chapter count and the current chapter come from the bound data, and
     * updateChapterButtons treats chapter numbers as starting at 1.
     */
    public int totalChapters = 0;
    public int currentChapter;                 //当前章节
    /**
     * Wrapped layout lines of the current content, rebuilt by showRecordPage; this stays null
     * until the first paged bind, which getPageCount checks for and isLastPageBlank absorbs in its
     * catch.
     */
    List<String> pageLines;
    public JusitifyTextviewAd contentTextView;
    private String redPacket = ""; //是否有红包
    private int addedCount = 0;       //是否有收藏
    /**
     * Every page and ad count below divides by this value, so it must stay above zero.
     */
    int linesPerPage = 5; //每页行数
    /**
     * showRecordPage consumes this flag once, opening the last page instead of the recorded one
     * and then clearing it.
     */
    boolean pendingLastPage = false;    // 跳转到上一章之前要跳转到最后一页
    private RelativeLayout rootLayout;
    private RelativeLayout bottomLayout;
    RelativeLayout rollContentLayout;
    BookPageNestedScrollView scrollView;
    ContentSwitchView contentSwitchView;
    private int adRollingNum = 3;
    /**
     * Read from Config in initView and also copied to contentTextView as its pageMultiplier; a
     * value of 0 turns ad pages off through adPagesInserted.
     */
    int adTurnPageNum = 5;           //每隔多少页显示一次广告 如果为0则不显示
    /**
     * getPageCount and showRecordPage each overwrite this, so read it only right after one of them
     * has run.
     */
    int adPageCount = 0;    //广告页数量 广告部分不算分页
    /**
     * addRollAd adds views here, updateAdColors recolors them, and onPageHidden and onDestroy
     * empty the list.
     */
    ArrayList<View> adViews = new ArrayList<>();
    /**
     * Reading mode seen at the last bindPage; tryLazyLoad and onPageShown compare it with the
     * activity's current mode.
     */
    private boolean isScrollMode = false;
    /**
     * -1 means no scroll offset has been recorded yet, so onPageShown skips saving it; bindPage
     * sets it to 0 on a chapter change.
     */
    int lastScrollY = -1;
    String content = "";
    /**
     * Share of the chapter already read, used to carry a position from one reading mode to the
     * other; 0 means nothing is pending.
     */
    float scrollProgress = 0f;
    /**
     * Stays -1 until a height is known; bindPage converts a scroll offset into progress only when
     * this is positive.
     */
    int scrollHeight = -1;
    BookRecordBean bookRecord = null;

    @Override
    protected void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_page_novel;
    }

    /**
     * Applies the size to both renderers so the two modes match, and marks each for a height
     * adjustment; repaginate rebuilds the pages through initPaging, which initView and
     * onPageHidden skip by passing false.
     */
    public void applyFontSize(float size, boolean repaginate) {
        contentTextView.setNeedJustHeight(true);
        contentTextView.setTextSize(size);

        contentSwitchView.setNeedJustHeight(true);
        contentSwitchView.setContentTextSize(size);
        if (repaginate) {
            initPaging();
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Any failure, such as a string that Color.parseColor rejects, is swallowed by the catch below
     * and leaves the remaining views unstyled. The icons are picked through getDrawableId, which
     * reads the color from Config rather than from colorStr, so Config should already hold the new
     * color.
     */
    public void applyBgTheme(String colorStr) {
        try {
            rootLayout.setBackgroundColor(Color.parseColor(colorStr));
            contentSwitchView.setBgColor(Color.parseColor(colorStr));
            bottomLayout.setBackgroundColor(Color.parseColor(colorStr));
            bottomLayout.setVisibility(View.VISIBLE);
            ((BookPageActivity) getActivity()).applyBgColor(colorStr);
            ((BookPageActivity) getActivity()).showSendBox(false);
            ImageView imgShare = rootView.findViewById(R.id.img_book_share);
            imgShare.setImageDrawable(getResources().getDrawable(getDrawableId("share_red_bag")));
            ImageView imgCall = rootView.findViewById(R.id.img_book_call);
            imgCall.setImageDrawable(getResources().getDrawable(getDrawableId("book_call")));
            ImageView imgGiveReward = rootView.findViewById(R.id.img_give_reward_inner);
            imgGiveReward.setImageDrawable(getResources().getDrawable(getDrawableId("give_reward")));
            String hexStr;
            // Only the dark background gets white text; the match is exact and case-sensitive, so
            // "#1A182E" would get black text.
            if (colorStr.equals("#1a182e")) {
                hexStr = "#FFFFFF";
            } else {
                hexStr = "#000000";
            }
            contentTextView.setTextColor(Color.parseColor(hexStr));
            contentSwitchView.setTextColor(hexStr);
            ((BookPageActivity) getActivity()).setTitleColor(hexStr);
            Util.setTextColor(rootView, R.id.book_colect, Color.parseColor(hexStr));
            Util.setTextColor(rootView, R.id.book_share_more_gold, Color.parseColor(hexStr));
            Util.setTextColor(rootView, R.id.book_call, Color.parseColor(hexStr));
            Util.setTextColor(rootView, R.id.txt_book_turn_last_page, Color.parseColor(hexStr));
            Util.setTextColor(rootView, R.id.txt_book_catalog, Color.parseColor(hexStr));
            Util.setTextColor(rootView, R.id.txt_book_turn_next_page, Color.parseColor(hexStr));
            // Ad views are only recolored in scroll mode; see updateAdColors.
            updateAdColors();
        } catch (Exception e) {
        }
    }

    /**
     * Maps the six known background colors to the 0 to 5 suffix that themed drawables use; the
     * match is case-sensitive, and any other string falls back to 0, the white theme.
     */
    public int getBgColorIndex(String colorStr) {
        int colorId = 0;
        switch (colorStr) {
            case "#ffffff":
                colorId = 0;
                break;
            case "#dfd1aa":
                colorId = 1;
                break;
            case "#c5bbd8":
                colorId = 2;
                break;
            case "#b0cba5":
                colorId = 3;
                break;
            case "#f5abba":
                colorId = 4;
                break;
            case "#1a182e":
                colorId = 5;
                break;
        }
        return colorId;
    }

    /**
     * Builds a themed drawable name by appending the background index; for example, "give_reward"
     * on "#1a182e" becomes "give_reward5". Because getBgColorIndex yields only 0 to 5, the loop
     * matches on the pass for that index. Resources.getIdentifier returns 0 when no drawable has
     * that name.
     */
    public int getDrawableId(String imageName) {
        String bgColorStr = Config.getBookNovelBgColor();
        int colorId = getBgColorIndex(bgColorStr);
        int drawableId = 0;
        int PositionId = colorId;
        Resources resources = getResources();
        String newImageName = imageName;
        String imageNorName = newImageName;
        for (int i = 0; i < 6; i++) {
            if (i == PositionId) {
                // Names are normalised by substring, so any name that contains one of these keys
                // maps to the fixed base name; other names are used unchanged.
                if (newImageName.contains("inner_collect"))
                    imageNorName = "book_page_inner_collect_red";
                else if (newImageName.contains("share_red_bag"))
                    imageNorName = "share_red_bag";
                else if (newImageName.contains("book_call"))
                    imageNorName = "book_call";
                else if (newImageName.contains("give_reward"))
                    imageNorName = "give_reward";
                drawableId = resources.getIdentifier(imageNorName + colorId, "drawable", getActivity().getPackageName());
                return drawableId;
            }
        }
        return R.drawable.book_page_inner_collect_red0;
    }


    /**
     * Fades the next button to 30% opacity and disables its container when the next chapter cannot
     * be opened; the click listener sits on that container, not on the text.
     */
    public void updateNextButton(Boolean isCanNext) {
        TextView tvNext = rootView.findViewById(R.id.txt_book_turn_next_page);
        if (isCanNext) {
            tvNext.setAlpha(1.0f);
            rootView.findViewById(R.id.book_turn_next_page_relative_inner).setEnabled(true);
        } else {
            tvNext.setAlpha(0.3f);
            rootView.findViewById(R.id.book_turn_next_page_relative_inner).setEnabled(false);
        }
    }


    /**
     * Same pattern as updateNextButton, applied to the previous-chapter control.
     */
    public void updateLastButton(Boolean isCanLast) {
        TextView tvLast = rootView.findViewById(R.id.txt_book_turn_last_page);
        if (isCanLast) {
            tvLast.setAlpha(1.0f);
            rootView.findViewById(R.id.book_turn_last_page_relative_inner).setEnabled(true);
        } else {
            tvLast.setAlpha(0.3f);
            rootView.findViewById(R.id.book_turn_last_page_relative_inner).setEnabled(false);
        }
    }


    /**
     * Example with 10 chapters: chapter 1 gets previous off and next on, chapter 10 gets previous
     * on and next off, and a one-chapter book disables both.
     */
    public void updateChapterButtons() {
        //整章按钮特殊处理
        if (currentChapter <= 1 || totalChapters == 1) {
            updateLastButton(false);
        } else {
            updateLastButton(true);
        }
        if ((currentChapter < totalChapters) && totalChapters != 1) {
            updateNextButton(true);
        } else {
            updateNextButton(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Most taps are handed to BookPageActivity; the reload button rebinds the current page,
        // and the network hint opens the system wireless settings.
        switch (view.getId()) {
            case R.id.book_give_reward_relative:
                ((BookPageActivity) getActivity()).requestGiveReward();
                break;
            case R.id.btn_reLoad:
                initData();
                break;
            case R.id.book_share_relative:
                ((BookPageActivity) getActivity()).showInviteShare();
                break;
            case R.id.book_call_relative:
                Util.go_to_web(getActivity(), ((BookPageActivity) getActivity()).lodgeUrl);
                break;
            case R.id.book_turn_last_page_relative_inner:
                ((BookPageActivity) getActivity()).turnPage(BookPageActivity.DIRECTION_PREV);
                break;
            case R.id.book_catalog_relative_inner:
                ((BookPageActivity) getActivity()).goToCatalog();
                break;
            case R.id.book_turn_next_page_relative_inner:
                ((BookPageActivity) getActivity()).turnPage(BookPageActivity.DIRECTION_NEXT);
                break;
            // Tapping the text shows or hides the reading toolbar by inverting the activity's
            // current flag.
            case R.id.txt_content:
                ((BookPageActivity) getActivity()).toggleToolbar(!((BookPageActivity) getActivity()).toolbarVisible);
                break;
            case R.id.txt_network_check:
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
                break;
        }
    }

    // ==================== 生命周期 ====================

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the last scroll offset through onPageShown before the lists are cleared.
        onPageShown();
        if (pageLines != null) {
            pageLines.clear();
        }
        adViews.clear();
    }

    @Override
    public void initView(View view) {
        // Both ad settings must be read before pageMultiplier is set below, because that line
        // copies adTurnPageNum.
        adRollingNum = Config.getNovelInformationAdRollingNum();
        adTurnPageNum = Config.getNovelInformationAdTurnPageNum();
        rootLayout = rootView.findViewById(R.id.frament_book_relative);
        bottomLayout = rootView.findViewById(R.id.bookpage_inner_bottom);
        rollContentLayout = rootView.findViewById(R.id.roll_content_relative);
        contentSwitchView = rootView.findViewById(R.id.csv_book);
        contentTextView = rootView.findViewById(R.id.txt_content);
        // The text view and the scroll view report their events to helper objects that each hold a
        // reference back to this fragment.
        contentTextView.setCallBackListener(new PageLayoutCallback(this));
        contentTextView.pageMultiplier = adTurnPageNum;
        scrollView = rootView.findViewById(R.id.book_page_scrollview);
        scrollView.setOnScrollChangeListener(new PageScrollListener(this));
        scrollView.setOnScrollListener(new PageCallback(this));
        Util.setOnClickListener(rootView, R.id.book_give_reward_relative, this);
        Util.setOnClickListener(rootView, R.id.txt_content, this);
        Util.setOnClickListener(rootView, R.id.book_share_relative, this);
        Util.setOnClickListener(rootView, R.id.book_call_relative, this);
        Util.setOnClickListener(rootView, R.id.book_turn_last_page_relative_inner, this);
        Util.setOnClickListener(rootView, R.id.book_catalog_relative_inner, this);
        Util.setOnClickListener(rootView, R.id.book_turn_next_page_relative_inner, this);
        // Styling runs last because it touches every view found above; font size is applied
        // without repaginating because no content is bound yet.
        applyBgTheme(Config.getBookNovelBgColor());
        applyFontSize(Config.getBookNovelFontSize(), false);
    }



    @Override
    public void initData() {
        // Reload path: rebinds the page bean already held by the base fragment.
        bindPage(bookPage);
    }

    /**
     * 小说绑定数据
     */
    @Override
    public void bindPage(final BookPageBean result) {
        // The whole bind runs inside one try block; any exception, for example when getActivity
        // returns null, ends it silently partway through.
        if (result == null) return;
        try {
            scrollProgress = 0;
            // Remembered so that tryLazyLoad and onPageShown can tell when the mode has changed
            // since this bind.
            isScrollMode = ((BookPageActivity) getActivity()).isScrollReadMode();
            ((BookPageActivity) getActivity()).setCoinLayoutVisible(false);
            redPacket = result.getData().getHongbao();
            totalChapters = result.getData().getTotal();
            currentChapter = result.getData().getCurrent();
            addedCount = result.getData().getAdded();
            updateChapterButtons();
            // The record saved under the book id decides where reading resumes; the branches below
            // reset it on a new chapter, convert it on a mode switch, or refresh its scroll offset
            // otherwise.
            bookRecord = (BookRecordBean) ABPreferenceUtils.getBeanFromSp(((BookPageActivity) getActivity()).bookId);
            if (bookRecord == null) {
                bookRecord = new BookRecordBean();
                bookRecord.setBookId(((BookPageActivity) getActivity()).bookId);
                bookRecord.setLastChapter(result.getData().getCurrent());
                bookRecord.setLastPage(0);
                bookRecord.setLastPositionY(0);
            } else {
                bookRecord.setBookId(((BookPageActivity) getActivity()).bookId);
                // A different chapter always starts again from page 0 at the top.
                if (bookRecord.getLastChapter() != result.getData().getCurrent()) {  //章节不同重置
                    bookRecord.setScrollReadType(((BookPageActivity) getActivity()).isScrollReadMode());
                    bookRecord.setLastChapter(result.getData().getCurrent());
                    bookRecord.setLastPage(0);
                    bookRecord.setLastPositionY(0);
                    lastScrollY = 0;
                } else {
                    if (bookRecord.isScrollReadType() != ((BookPageActivity) getActivity()).isScrollReadMode()) {//阅读模式不同,存储对应进度
                        // Paged to scroll: page index 3 out of 10 pages gives (3 + 1) / 10 = 0.4.
                        // The count comes from pageLines as last paginated, and page 0 produces no
                        // progress.
                        if (!bookRecord.isScrollReadType()) { // 上次分页
                            int lastPage = bookRecord.getLastPage();
                            int pagerCount = getPageCount();//多少页
                            if (pagerCount > 0 && lastPage != 0) {
                                scrollProgress = (lastPage + 1) * 1f / pagerCount;
                            }
                        } else { // 上次滚动
                            // Scroll to paged: an offset of 600 in a height of 1500 gives 0.4, and
                            // this is computed only when both values are positive.
                            if (scrollHeight > 0 && lastScrollY > 0) {
                                scrollProgress = lastScrollY * 1.0f / scrollHeight;
                            }
                        }
                        // Clamped to 1 so that the fraction stays a share of the chapter.
                        if (scrollProgress > 1) {
                            scrollProgress = 1;
                        }
                        // The record switches to the new mode with a zeroed position, and the
                        // position now lives only in scrollProgress until the new view uses it.
                        bookRecord.setScrollReadType(((BookPageActivity) getActivity()).isScrollReadMode());
                        bookRecord.setLastChapter(result.getData().getCurrent());
                        bookRecord.setLastPage(0);
                        bookRecord.setLastPositionY(0);
                    } else { //阅读模式相同
                        // In the same mode, the scroll offset comes from the value that
                        // onPageShown stored in Config.
                        if (bookRecord.getLastChapter() == result.getData().getCurrent()) {
                            //章节相同读取之前的滚动高度
                            bookRecord.setLastPositionY(Config.getNovelLastScrollY());
                        }
                    }
                }
            }
            // Saved before rendering so that showRecordPage, which reloads the record, sees these
            // values.
            ABPreferenceUtils.saveBeanToSp(((BookPageActivity) getActivity()).bookId, bookRecord);
            content = result.getData().getContent();
            // Filtered once here and kept in content for later repagination.
            content = Util.filterContentText(content);
            if (((BookPageActivity) getActivity()).isScrollReadMode()) {
                scrollView.setVisibility(View.VISIBLE);
                contentSwitchView.setVisibility(View.GONE);
                contentTextView.setNeedJustHeight(true);
                // In scroll mode the text view is told whether to break in ads, based on the
                // feed-ad and ad-free flags.
                contentTextView.pagingEnabled = AdManager.getInstance().isXxlAdEnabled();
                contentTextView.skipPaging = AdManager.getInstance().isInAdFreePeriod();
                contentTextView.setText(content);
                // Scroll is reset to the top first, and the restore runnable is posted 200 ms
                // after the new text has been set.
                scrollView.setScrollY(0);
                new Handler().postDelayed(new ScrollRestoreRunnable(this), 200);
            } else {
                scrollView.setVisibility(View.GONE);
                contentSwitchView.setVisibility(View.VISIBLE);
                // Paged mode: initPaging hands control to the ContentSwitchView, whose callbacks
                // receive this fragment.
                initPaging();
            }

        } catch (Exception exp) {
        }
    }

    /**
     * Wraps text with the ContentSwitchView's own paint and width so the lines match what that
     * view draws; each entry keeps whatever trailing characters StaticLayout left on its line,
     * newlines included. Turning on subpixel text changes that shared paint as well.
     */
    final List<String> splitIntoLines(String content) {
        List<String> lines = new ArrayList<>();
        TextPaint paint = (TextPaint) contentSwitchView.getTextPaint();
        paint.setSubpixelText(true);
        StaticLayout staticLayout = new StaticLayout(
                content,
                paint,
                contentSwitchView.getContentWidth(),
                Layout.Alignment.ALIGN_NORMAL,
                0f, 0f,
                false
        );
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            int start = staticLayout.getLineStart(i);
            int end = staticLayout.getLineEnd(i);
            String lineText = content.substring(start, end);
            lines.add(lineText);
        }
        return lines;
    }

    /**
     * 检查最后一页是否是空白页
     *
     * @return true-空白页，false-不是空白页
     */
    public boolean isLastPageBlank() {
        // Blankness is checked only when there are at least two full pages plus a partial one. For
        // example, 23 lines at 5 per page give 4 full pages and 3 leftover lines, which count as
        // blank if they hold only whitespace; 7 lines give one full page and are never treated as
        // blank. Any exception, such as null pageLines, yields false.
        try {
            int totalLines = pageLines.size();
            int totalPages = totalLines / linesPerPage;
            //最后一页
            int remainLine = totalLines % linesPerPage;
            if (remainLine == 0 || totalPages <= 1) {
                return false;
            } else {
                List<String> lastPage = pageLines.subList(totalLines - remainLine, totalLines);
                String content = "";
                for (int i = 0; i < lastPage.size(); i++) {
                    content += lastPage.get(i);
                }
                // Removes newlines, full-width spaces and every other whitespace character, so an
                // empty remainder means the page is blank.
                content = content.replaceAll("\n", "");
                content = content.replaceAll("　", "");
                content = content.trim();
                content = content.replace(" ", "");
                content = content.replaceAll(" ", "");
                content = content.replaceAll(" +", "");
                content = content.replaceAll("\\s*", "");
                if (content.isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取总页数
     */
    public int getPageCount() {
        // Example: 23 lines give ceil(23 / 5) = 5 pages, or 4 if the last page is blank. With
        // adTurnPageNum 5, 12 content pages add 12 / 5 = 2 ad pages for a total of 14. This method
        // also overwrites adPageCount as a side effect.
        if (pageLines != null && pageLines.size() > 0) {
            int totalLines = pageLines.size();
            int totalPages = (int) Math.ceil(totalLines * 1.0 / linesPerPage);
            // 计算最后一页
            if (isLastPageBlank()) {
                totalPages = totalPages - 1;
            }

            if (!adPagesInserted()) {
                adPageCount = 0;
            } else {
                adPageCount = (totalPages) / adTurnPageNum;
            }

            return totalPages + adPageCount;
        } else {
            return 0;
        }
    }

    /**
     * Whether paged reading mixes ad pages in: not while ad-free, with an interval of 0, or with
     * feed ads off.
     */
    private boolean adPagesInserted() {
        return !AdManager.getInstance().isInAdFreePeriod() && adTurnPageNum != 0
                && AdManager.getInstance().isXxlAdEnabled();
    }

    /**
     * 分页后定位到记录的页码
     */
    final void showRecordPage() {
        // Reloads the record that bindPage saved and rewraps content using the switch view's
        // current width and paint.
        bookRecord = (BookRecordBean) ABPreferenceUtils.getBeanFromSp(((BookPageActivity) getActivity()).bookId);
        pageLines = splitIntoLines(content);
        // lastIndex is the zero-based index of the last content page; 48 lines give ceil(9.6) - 1
        // = 9, and a blank final page lowers it by one.
        int lastIndex = (int) Math.ceil(pageLines.size() * 1.0 / linesPerPage) - 1;
        if (isLastPageBlank()) {
            lastIndex--;
        }
        adPageCount = 0;
        if (adPagesInserted()) {
            // One ad page is counted per adTurnPageNum content pages: 10 pages with an interval of
            // 5 add 2, so the last index including ads is 11.
            adPageCount = (lastIndex + 1) / adTurnPageNum;
        }
        int lastPageIndex = lastIndex + adPageCount;
        float progress = scrollProgress;
        if (progress != 0f) {
            // 按滚动进度换算成页码
            int page = (int) Math.ceil(progress * 1.0f * (lastPageIndex + 1)) - 1;
            int targetPage = page > lastPageIndex ? lastPageIndex : page;
            scrollProgress = 0f;
            bookRecord.setLastPage(targetPage);
            ABPreferenceUtils.saveBeanToSp(((BookPageActivity) getActivity()).bookId, bookRecord);
        }
        if (pendingLastPage) {
            pendingLastPage = false;
            // When coming back from the next chapter this opens on the last page.
            // The progress saved above is ignored in that case.
            contentSwitchView.showPage(bookRecord.getLastChapter(), 1, lastPageIndex);
        } else {
            // Otherwise opens the saved page of the saved chapter; the middle argument is 1 on
            // both paths.
            contentSwitchView.showPage(bookRecord.getLastChapter(), 1, bookRecord.getLastPage());
        }
    }

    /**
     * 分页
     */
    private void initPaging() {
        // Creates new callback objects each time it runs, and both of them receive this fragment.
        contentSwitchView.bookReadInit(new ContentSwitchCallback(this));
        contentSwitchView.setLoadDataListener(new BookPageNovelSwitchListener(this));

    }

    @Override
    public void onPageHidden() {
        // Runs when the page leaves view: the record is reloaded, tagged ad views are removed from
        // the roll layout, and adViews is emptied.
        bookRecord = (BookRecordBean) ABPreferenceUtils.getBeanFromSp(((BookPageActivity) getActivity()).bookId);
        if (((BookPageActivity) getActivity()).isScrollReadMode()) {
            // Scroll mode: paging is switched off and the font size is applied again without
            // repagination.
            contentTextView.skipPaging = true;
            applyFontSize(Config.getBookNovelFontSize(), false);
            Util.removeAllViewsByTag(rollContentLayout, R.id.ad_logo, "book_page_turn_ad");
        } else {
            int lastPage = bookRecord.getLastPage();
            // 每 adTurnPageNum 个正文页插入一个广告页，还原时需减去当前位置之前的广告页数
            int adBefore = 0;
            if (adPagesInserted()) {
                // Example: saved index 11 with an interval of 5 has (11 + 1) / 6 = 2 ad pages
                // before it, so it maps back to content page 9.
                adBefore = (lastPage + 1) / (adTurnPageNum + 1);
            }
            bookRecord.setLastPage(lastPage - adBefore);
            ABPreferenceUtils.saveBeanToSp(((BookPageActivity) getActivity()).bookId, bookRecord);
            // Rebinding re-renders the chapter from the adjusted record.
            bindPage(bookPage);
            Util.removeAllViewsByTag(rollContentLayout, R.id.ad_logo, "book_page_turn_ad");
        }
        adViews.clear();
    }

    /**
     * 更新广告颜色
     */
    public void updateAdColors() {
        // Returns early when there are no ad views or the reader is in paged mode, where ads are
        // not recolored.
        if (adViews.size() <= 0) {
            return;
        }
        if (!((BookPageActivity) getActivity()).isScrollReadMode()) {
            return;
        }
        for (int i = 0; i < adViews.size(); i++) {
            View adView = adViews.get(i);
            RelativeLayout adContainer = (RelativeLayout) adView.findViewById(R.id.ad_container);
            String bgColor = Config.getBookNovelBgColor();
            // Each ad's background color and free-tip text color are derived from the background
            // color stored in Config.
            adContainer.setBackgroundColor(Util.getAdBgColor(bgColor));
            View addFreeTipRelative = adView.findViewById(R.id.add_free_tip_relative);
            TextView addFreeTipTextView = (TextView) Util.findViewById(addFreeTipRelative, R.id.txt_add_free_tip);
            addFreeTipTextView.setTextColor(Util.getAddFreeTipColor(bgColor));
        }
    }

    /**
     * 添加布局广告
     */
    public void addRollAd(RelativeLayout adRollLayout, int layoutNum) {
        // The tag includes layoutNum, so each slot gets at most one ad view; nothing is added
        // during the ad-free period or when feed ads are off.
        if (Util.getViewByTag(adRollLayout, R.id.ad_logo, "book_page_turn_ad" + layoutNum) == null && !AdManager.getInstance().isInAdFreePeriod() && AdManager.getInstance().isXxlAdEnabled()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.book_page_roll_ad, null);
            view.setTag(R.id.ad_logo, "book_page_turn_ad" + layoutNum);
            // The view stays invisible and is tracked in adViews, and its banner setup is posted
            // to the layout's queue so it runs after the view has been added.
            view.setVisibility(View.INVISIBLE);
            adRollLayout.addView(view);
            adViews.add(view);
            adRollLayout.post(new AdBannerInitializer(this, view, adRollLayout, layoutNum));
        }
    }

    @Override
    public void tryLazyLoad() {
        // Rebinds only when the activity's reading mode differs from the one used at the last
        // bind.
        if (isScrollMode != ((BookPageActivity) getActivity()).isScrollReadMode()) {
            bindPage(bookPage);
        }
    }

    @Override
    public void onPageShown() {
        BookPageActivity activity = (BookPageActivity) getActivity();
        if (activity == null) return;
        // The offset is saved only while the mode is unchanged since the last bind, and only after
        // one has been recorded, since -1 means none.
        if (isScrollMode != activity.isScrollReadMode()) return;
        if (lastScrollY != -1) {
            Config.setNovelLastScrollY(lastScrollY);
        }
    }

}

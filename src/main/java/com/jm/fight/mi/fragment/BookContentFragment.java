/*
 * Shows a book's content page with two tabs: a detail tab (cover, title, class tags, description,
 * counts, disclaimer, auto-scrolling comments and a recommendation grid) and a catalog tab (a
 * chapter list with pull-to-refresh, load-more and a sort toggle). bindBookData is the entry point
 * and runs bindTitle, bindDetail, bindCatalog and then switchTab. When isInit is false, the title
 * is skipped and only the recommendations are refilled. The chapters, comments and recommends
 * lists are the same objects held by their adapters, so changing them in place and then notifying
 * refreshes the views. Requests go through OkGo, and their callbacks receive this fragment.
 */
package com.jm.fight.mi.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.BookCatalogChapterAdapter;
import com.jm.fight.mi.adapter.BookCommentAdapter;
import com.jm.fight.mi.adapter.BookRecommendAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.bean.BookBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.ChapterTitleListSort;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.view.JusitifyTextview;
import com.jm.fight.mi.view.ScrollSpeedLinearLayoutManger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import com.lzy.okgo.OkGo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 内容页
 */
public class BookContentFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 内容页Tab定义 - 书籍详情
     */
    public static byte detailTab;
    /**
     * 内容页Tab定义 - 书籍目录
     */
    public static byte catalogTab = 1;


    NestedScrollView scrollView;
    private JusitifyTextview descriptView;
    private ImageView coverView;
    RecyclerView chapterRecycler;
    SmartRefreshLayout refreshLayout;
    /**
     * 章节列表适配器
     */
    public BookCatalogChapterAdapter chapterAdapter;
    /**
     * 推荐的适配器
     */
    public BookRecommendAdapter recommendAdapter;
    private RecyclerView recommendRecycler;
    /**
     * Backing list for recommendAdapter; a non-init bind clears and refills it in place so the
     * adapter keeps the same instance.
     */
    List<BookBean.DataBean.RecommendsBean> recommends;
    /**
     * 最新评论
     */
    public BookCommentAdapter commentAdapter;
    RecyclerView commentRecycler;
    /**
     * Stays null until bindDetail runs, and onClick treats null as "data not loaded". With more
     * than one comment it also holds a copy of the first comment at the end.
     */
    List<BookBean.DataBean.CommentsBean> comments;
    private ClassicsHeader header;
    ClassicsFooter footer;

    /**
     * Parsed from the data id in bindBookData and sent with every request URL below, so requests
     * made before a bind use 0.
     */
    int bookId;
    /**
     * Never reassigned: bindCatalog hands this exact instance to chapterAdapter, so sorting or
     * refilling it and then notifying updates the list.
     */
    List<BookBean.DataBean.ChapterBean.ListBean> chapters = new ArrayList<>();

    /**
     * 当前章节排序规则
     * 1正序，2 逆序
     */
    public byte sortType = 1;
    /**
     * Set from getTotal in bindCatalog; toggleChapterSort compares it with the last loaded
     * chapter's sort number to decide whether a request is needed.
     */
    int totalChapters = 0;

    int pendingChapter = 0;

    boolean tabInitialized = false;
    /**
     * 书籍类型 0小说，1漫画
     */
    byte bookType = 0;
    /**
     * 当前选中的tab
     */
    public byte currentTab = detailTab;
    /**
     * 空字符串
     */
    String emptyText = "";

    /**
     * Created in startCommentTimer and set back to null in stopCommentTimer, because a cancelled
     * Timer cannot be scheduled again.
     */
    Timer commentTimer = null;

    TimerTask commentTimerTask = null;

    int commentIndex = 0;

    /**
     * Filled by bindDetail and passed to the search screen when the author text is clicked.
     */
    private String authorName = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_content;
    }


    @Override
    protected void initListener() {
    }

    @Override
    public void initView(View view) {
        // The binding methods use the views looked up here, so this must run before bindBookData.
        scrollView = rootView.findViewById(R.id.contentNestedScrollView);

        scrollView.setOnScrollChangeListener(new BookScrollListener(this));
        descriptView = rootView.findViewById(R.id.txt_book_descript);
        descriptView.setNeedJustHeight(true);
        descriptView.useExtraSpacing = false;
        coverView = rootView.findViewById(R.id.headcoverBg);
        // Casts the background to GradientDrawable and recolours that drawable object itself; any
        // other background type throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) ((TextView) Util.findViewById(rootView, R.id.txt_top_bg)).getBackground();
        drawable.setColor(Color.parseColor("#ffffff"));
        recommendRecycler = rootView.findViewById(R.id.book_detail_book_recommend_recycler);

        commentRecycler = rootView.findViewById(R.id.book_comment_recycler);

        chapterRecycler = rootView.findViewById(R.id.book_catalog_chapters_recycler);

        header = rootView.findViewById(R.id.smartrefresh_header);

        footer = rootView.findViewById(R.id.smartrefresh_footer);

        refreshLayout = rootView.findViewById(R.id.book_catalog_chapter_refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        // Both refresh listeners get a reference to this fragment, so their work can reach the
        // chapter list and the request methods.
        refreshLayout.setOnLoadMoreListener(new ChapterLoadMoreListener(this));

        refreshLayout.setOnRefreshListener(new ChapterRefreshListener(this));

        Util.setOnClickListener(rootView, R.id.book_catalog_relative, this);
        Util.setOnClickListener(rootView, R.id.book_detail_relative, this);
        Util.setOnClickListener(rootView, R.id.img_book_recommend_refresh_relative, this);
        Util.setOnClickListener(rootView, R.id.img_book_chapter_title_sort, this);

        Util.setOnClickListener(rootView, R.id.book_drop_down_extend_descript_relative, this);
        Util.setOnClickListener(rootView, R.id.txt_look_more_comment_content, this);

        Util.setOnClickListener(rootView, R.id.img_comment_edit, this);

        Util.setOnClickListener(rootView, R.id.txt_book_author, this);

    }


    @Override
    public void initData() {

    }

    @Override
    public void loadData() {


    }

    @Override
    public void onClick(View v) {
        // This guard covers every click, including tab switching and sorting, so nothing responds
        // until bindDetail has created the comments list.
        if (comments == null) {
            Util.toast(MyApplication.getAppContext(), "数据尚未加载完成，请稍后重试!");
            return;
        }
        switch (v.getId()) {
            case R.id.img_comment_edit:
                if (Util.isNetworkBroken()) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                showCommentDialog();
                break;

            case R.id.txt_look_more_comment_content:
                // Hiding this button keeps showComments(true) from running twice, which would
                // remove a real comment instead of the appended copy.
                Util.setVisibility(rootView, R.id.txt_look_more_comment_content, View.GONE);
                Util.setVisibility(rootView, R.id.div_comment, View.GONE);
                showComments(true);
                break;

            case R.id.book_drop_down_extend_descript_relative:
                expandDescript();
                break;
            case R.id.book_catalog_relative:
                switchTab(catalogTab);
                break;
            case R.id.book_detail_relative:
                switchTab(detailTab);
                break;
            case R.id.img_book_chapter_title_sort:
                toggleChapterSort();
                break;
            case R.id.img_book_recommend_refresh_relative:
                if (Util.isNetworkBroken()) {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }
                requestChangeInfo();
                break;
            case R.id.txt_book_author:
                // Passes the book type as a string, for example "1" for a comic, along with the
                // author name and the fixed value 1.
                Util.go_to_book_search_activity(getActivity(), "" + bookType, authorName, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (null != chapters) {
            chapters.clear();
        }
        if (null != recommends) {
            recommends.clear();
        }
        // Stops the comment timer before the fragment is torn down, so its background thread no
        // longer schedules the task.
        stopCommentTimer();
        super.onDestroy();
    }

    /**
     * Stops first, so both fields are null and a fresh Timer and task are always created. A
     * TimerTask cannot be scheduled a second time. With delay 2000, the task first runs after 2 s
     * and then every 3 s on the Timer's thread.
     */
    final void startCommentTimer(int delay) {
        stopCommentTimer();
        if (null == commentTimer) {
            commentTimer = new Timer();
        }
        if (null == commentTimerTask) {
            commentTimerTask = new UiRefreshTimerTask(this);
        }
        commentTimer.schedule(commentTimerTask, delay, 3000);
    }

    /**
     * 点击"换一换"，加载其他热门推荐
     */
    private void requestChangeInfo() {
        // The loading dialog is shown before the request, and RecommendRefreshCallback handles the
        // response. The URL carries the user id from preferences, the book id and the current sex
        // setting.
        LoadingDialogUtils.showLoadingDialog(getContext(), 0.2f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        String changeInfo = "http://service.example/index.php?s=api/Index/rainbowChangeInfoList" +
                "/uid/" + uid + "/anid/" + bookId + "/issex/" + Config.getCurSex();
        OkGo.get(changeInfo).execute(new RecommendRefreshCallback(BookContentFragment.this));
    }


    /**
     * Cancel and purge end the timer thread and drop queued tasks. Nulling both fields lets
     * startCommentTimer build new ones, and calling this when nothing is running does nothing.
     */
    final void stopCommentTimer() {
        if (null != commentTimer) {
            commentTimer.cancel();
            commentTimer.purge();
            commentTimer = null;
        }
        if (null != commentTimerTask) {
            commentTimerTask.cancel();
            commentTimerTask = null;
        }
    }


    /**
     * 绑定数据到UI
     *
     * @param bookBean
     */
    public void bindBookData(BookBean bookBean, boolean isInit) {
        // All steps share one try block, so an exception is logged and the remaining steps are
        // skipped, leaving the UI partly bound. For example, a non-numeric id makes
        // Integer.valueOf throw before anything is bound.
        try {
            this.bookId = Integer.valueOf(bookBean.getData().getId());
            this.bindTitle(bookBean, isInit);
            this.bindDetail(bookBean, isInit);
            this.bindCatalog(bookBean, isInit);
            // Reapplies the remembered tab's visibility after the frames have been filled.
            this.switchTab(currentTab);
        } catch (Exception ex) {
            Log.e("Exception", "BookContentFragment:" + ex.getMessage());
        }
    }

    public void showCommentDialog() {
        // The dialog is pinned to the bottom of the screen and widened to full width. The submit
        // listener receives the dialog, and the text watcher receives the input field.
        final Dialog mMenuDialog = new Dialog(getActivity(), R.style.dialog_user);
        mMenuDialog.setContentView(R.layout.dialog_input_text_msg);
        Window dialogWindow = mMenuDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        Util.showKeyboard(getContext(), 100);
        mMenuDialog.show();
        final EditText et_input_message = mMenuDialog.findViewById(R.id.et_input_message);
        et_input_message.requestFocus();
        et_input_message.setInputType(InputType.TYPE_CLASS_TEXT);
        final ImageView btn_fabu_pl = mMenuDialog.findViewById(R.id.btn_fabu_pl);
        btn_fabu_pl.setOnClickListener(new CommentSubmitListener(this, mMenuDialog));

        et_input_message.addTextChangedListener(new CommentTextWatcher(this, et_input_message));
    }

    /**
     * 切换排序规则，正序<=>逆序
     */
    public void toggleChapterSort() {
        //需要切换到的目标分类
        int chaps = 1;
        // Works out the opposite order. If the loaded chapters already cover the start of that
        // order, it re-sorts locally; otherwise it asks the server.
        int nextSortType;
        if (sortType == 1) {
            nextSortType = 2;
        } else {
            nextSortType = 1;
        }
        if (nextSortType == 1) {
            //目标是正序排列，如果本地数据已包含第一章则无需再请求
            int size = chapters.size();
            // In descending order the last element is the lowest chapter, so a last sort of 1
            // means chapter one is already loaded. Then chaps stays 1 if a request is still
            // needed.
            if (size > 0) {
                if (chapters.get(size - 1).getSort() == 1) {
                    sortType = (byte) nextSortType;
                    sortChapters(sortType);
                    chapterAdapter.setNewData(chapters);
                    chapterAdapter.notifyDataSetChanged();
                    chapterRecycler.scrollToPosition(0);
                    Util.setImageDrawable(rootView, R.id.img_book_chapter_title_sort, getResources().getDrawable(R.drawable.book_chapter_title_sort_down));
                    return;
                }
            }
        } else {
            //目标是逆序排列，如果本地数据是最新章
            int size = chapters.size();
            if (size > 0) {
                BookBean.DataBean.ChapterBean.ListBean newestChapter = chapters.get(size - 1);
                // In ascending order the last element is the highest loaded chapter. For example,
                // total 120 with last sort 120 gives offset 0 and a local re-sort. A last sort of
                // 50 gives offset 70 and a request with chaps = 120.
                int offset = this.totalChapters - newestChapter.getSort();
                if (offset <= 0) {
                    sortType = (byte) nextSortType;
                    sortChapters(sortType);
                    chapterAdapter.setNewData(chapters);
                    chapterAdapter.notifyDataSetChanged();
                    chapterRecycler.scrollToPosition(0);
                    Util.setImageDrawable(rootView, R.id.img_book_chapter_title_sort, getResources().getDrawable(R.drawable.book_chapter_title_sort_up));
                    return;
                }
                //计算期望加载的章节序号
                chaps = this.totalChapters;
            } else {
                chaps = this.totalChapters;
            }
        }
        // The network check comes after the local paths, so re-sorting already loaded chapters
        // still works offline.
        if (Util.isNetworkBroken()) {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }
        LoadingDialogUtils.showLoadingDialog(getContext(), 0.2f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        // The request sends nextSortType; on this path sortType and the sort icon are not changed
        // here.
        String chaptersUrl = "http://service.example/index.php?s=api/Index/nativePageRefresh/anid/" + this.bookId + "/chaps/" + chaps + "/uid/" + uid + "/dtype/2/stype/" + nextSortType;
        OkGo.get(chaptersUrl).execute(new BookChapterRefreshCallback(BookContentFragment.this));
    }


    public void refreshComments() {
        // Unlike the chapter and recommendation requests, this one shows no loading dialog.
        String commentsUrl = "http://service.example/index.php?s=api/Index/nativePageCommentsFresh/anid/" + this.bookId;
        OkGo.get(commentsUrl).execute(new BookCommentsCallback(BookContentFragment.this));
    }

    /**
     * 判断给定sort编号的Chapter是否已经存在列表中
     *
     * @param sort
     * @return
     */
    public boolean containsChapterSort(int sort) {
        // Linear scan over the loaded chapters, comparing sort numbers; an empty list returns
        // false.
        for (BookBean.DataBean.ChapterBean.ListBean chapter : chapters) {
            if (chapter.getSort() == sort) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新指定章节的目录
     *
     * @param chaps
     */
    public void refreshChapters(int chaps) {
        LoadingDialogUtils.showLoadingDialog(getContext(), 0.2f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        // Uses the current sortType, so the server returns chapters in the order already on
        // screen.
        String chaptersUrl = "http://service.example/index.php?s=api/Index/nativePageRefresh/anid/" + this.bookId + "/chaps/" + chaps + "/uid/" + uid + "/dtype/2/stype/" + sortType;
        OkGo.get(chaptersUrl).execute(new ChapterRefreshCallback(BookContentFragment.this));
    }

    /**
     * 绑定标题信息
     *
     * @param bookBean
     */
    public void bindTitle(BookBean bookBean, boolean isInit) {
        // Title, cover and tags are bound only on the first bind.
        if (!isInit) {
            return;
        }
        Util.setText(this.rootView, R.id.book_title_content, bookBean.getData().getHeader().getTitle());
        Util.setVisibility(this.rootView, R.id.book_title_content, View.VISIBLE);
        String cover = bookBean.getData().getHeader().getCover();
        coverView.setVisibility(View.VISIBLE);
        GlideUtils.show(getContext(), cover, coverView, R.drawable.loading1);

        List<String> classes = new ArrayList<>();
        // A btype of 1 is treated as a comic and any other value as a novel, and the choice is
        // stored in preferences under home_viewpager_type.
        bookType = (byte) bookBean.getData().getBtype();
        if (bookType == 1) {
            classes.add("漫画");
            ABPreferenceUtils.setIntParam("home_viewpager_type", 1);
        } else {
            classes.add("小说");
            ABPreferenceUtils.setIntParam("home_viewpager_type", 0);
        }
        //构建classes;
        classes.addAll(bookBean.getData().getHeader().getClasses());
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout linearLayout = ((LinearLayout) this.rootView.findViewById(R.id.book_class_linear));
        linearLayout.removeAllViews();

        // At most 7 tags are shown, and the type tag takes the first slot. For example, 10 server
        // classes show the type plus the first 6 classes.
        for (int i = 0; i < classes.size() && i < 7; i++) {
            final View view = inflater.inflate(R.layout.item_book_class, null);
            ((TextView) view.findViewById(R.id.txt_class)).setText(classes.get(i));
            ((TextView) view.findViewById(R.id.txt_class_bg)).setText(classes.get(i));
            linearLayout.addView(view);
        }
    }


    /**
     * 绑定推荐信息
     *
     * @param bookBean
     */
    public void bindDetail(BookBean bookBean, boolean isInit) {
        // A later bind only swaps the recommendation data. It returns early if the initial bind
        // never built the list or adapter.
        if (!isInit) {
            if (null == recommends || null == recommendAdapter) {
                return;
            }
            recommends.clear();
            recommends.addAll(bookBean.getData().getRecommends());
            recommendAdapter.notifyDataSetChanged();
            return;
        }
        //是否连载
        if (bookBean.getData().getFinished() == 1) {
            Util.setText(rootView, R.id.txt_book_read_status, "连载中");
        } else {
            Util.setText(rootView, R.id.txt_book_read_status, "已完结");
        }
        //剧情简介	textView	简介内容
        String descript = String.format(getResources().getString(R.string.txt_book_descript), bookBean.getData().getDetail().getDesc());
        if (descript.isEmpty()) {
            descript = "暂无简介";
        }
        // replaceAll takes a regex, but neither pattern has special characters. Every ordinary
        // space is removed, including spaces between words.
        descript = descript.replaceAll("&quot;", "").replaceAll(" ", "");
        descriptView.setText(descript);
        // More than 3 lines shows the expand control that calls expandDescript.
        if (descriptView.getLineCount() > 3) {
            Util.setVisibility(rootView, R.id.book_drop_down_extend_descript_relative, View.VISIBLE);
        } else {
            Util.setVisibility(rootView, R.id.book_drop_down_extend_descript_relative, View.GONE);
        }
        //作者
        String txt_book_author = getResources().getString(R.string.txt_book_author);
        this.authorName = bookBean.getData().getHeader().getAuthor();
        txt_book_author = String.format(txt_book_author, this.authorName);
        Util.setText(rootView, R.id.txt_book_author, txt_book_author);

        //人气数
        String txt_book_moodsnum = getResources().getString(R.string.txt_book_moodsnum);
        // Counts pass through formatCount, so 23456 shows as 2.3万.
        txt_book_moodsnum = String.format(txt_book_moodsnum, formatCount(bookBean.getData().getDetail().getMoodsnum()));
        Util.setText(rootView, R.id.txt_book_moodsnum, txt_book_moodsnum);

        //收藏数
        String txt_book_colect_num = getResources().getString(R.string.txt_book_colect_num);
        txt_book_colect_num = String.format(txt_book_colect_num, formatCount(bookBean.getData().getDetail().getCollectnum()));
        Util.setText(rootView, R.id.txt_book_colect_num, txt_book_colect_num);

        //评论数
        String txt_book_comment_num = getResources().getString(R.string.txt_book_comment_num);
        txt_book_comment_num = String.format(txt_book_comment_num, formatCount(bookBean.getData().getDetail().getCommentnum()));
        Util.setText(rootView, R.id.txt_book_comment_num, txt_book_comment_num);


        //尾部版权声明

        String txt_book_footer_claim_content = getResources().getString(R.string.txt_book_footer_claim_content);
        txt_book_footer_claim_content = String.format(txt_book_footer_claim_content, bookBean.getData().getFooter().getDisclaimer());
        // The disclaimer is formatted into a resource string before this check.
        if (txt_book_footer_claim_content.isEmpty()) {
            Util.setVisibility(rootView, R.id.book_footer_frame, View.GONE);
            Util.setVisibility(rootView, R.id.div3, View.GONE);
        } else {
            // The footer and its divider are shown with the disclaimer text, unlike GONE in the empty case.
            Util.setVisibility(rootView, R.id.book_footer_frame, View.VISIBLE);
            Util.setVisibility(rootView, R.id.div3, View.VISIBLE);
            Util.setText(rootView, R.id.txt_book_footer_claim_content, txt_book_footer_claim_content);

        }

        //最新评论
        commentRecycler.setNestedScrollingEnabled(false);
        // A slowed, vertical layout manager for the comment list, which the comment timer scrolls.
        final ScrollSpeedLinearLayoutManger commentLinearLayoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        commentLinearLayoutManager.setSpeedSlow();
        commentLinearLayoutManager.setOrientation(ScrollSpeedLinearLayoutManger.VERTICAL);
        // A fresh list on every initial bind, so a copy appended by an earlier bind is discarded
        // together with the old adapter.
        this.comments = new ArrayList<>();
        this.comments.addAll(bookBean.getData().getComments());
        if (this.comments.size() > 0) {
            Util.setVisibility(rootView, R.id.book_comment_relative, View.VISIBLE);
            Util.setVisibility(rootView, R.id.book_no_comment_relative, View.GONE);

            // A single comment gets no cycling: the "more" button and divider are hidden, and the
            // timer is not started.
            if (this.comments.size() == 1) {
                Util.setVisibility(rootView, R.id.txt_look_more_comment_content, View.GONE);
                Util.setVisibility(rootView, R.id.div_comment, View.GONE);
            } else {

                // 复制第一条评论追加到末尾，用于循环滚动
                BookBean.DataBean.CommentsBean modifyComment = this.comments.get(0);
                BookBean.DataBean.CommentsBean yetComment = new BookBean.DataBean.CommentsBean();
                yetComment.setId(modifyComment.getId());
                yetComment.setContent(modifyComment.getContent());
                yetComment.setHeadimg(modifyComment.getHeadimg());
                yetComment.setLikenum(modifyComment.getLikenum());
                yetComment.setTimestr(modifyComment.getTimestr());
                yetComment.setNickname(modifyComment.getNickname());
                this.comments.add(yetComment);

                // The first comment scroll happens 2 s after binding.
                startCommentTimer(2000);
            }
        } else {
            Util.setVisibility(rootView, R.id.book_comment_relative, View.GONE);
            Util.setVisibility(rootView, R.id.book_no_comment_relative, View.VISIBLE);
        }
        // The adapter is built even when there are no comments, so showComments can still find it.
        commentAdapter = new BookCommentAdapter(getActivity(), this.comments);
        commentRecycler.setLayoutManager(commentLinearLayoutManager);

        commentRecycler.setAdapter(commentAdapter);

        commentAdapter.notifyDataSetChanged();
        commentAdapter.setOnItemClickListener(new BookContentItemClickListener(this));

        recommendRecycler.setNestedScrollingEnabled(false);
        // Recommendations are laid out in a 4-column grid whose manager receives this fragment.
        BookContentGridLayoutManager gridLayoutManager = new BookContentGridLayoutManager(this, getActivity(), 4);
        recommends = new ArrayList<>();
        recommends.addAll(bookBean.getData().getRecommends());
        recommendRecycler.setLayoutManager(gridLayoutManager);
        recommendAdapter = new BookRecommendAdapter(getActivity(), recommends);
        recommendRecycler.setAdapter(recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
        recommendAdapter.setOnItemClickListener(new RecommendClickListener(this));
    }

    /**
     * 查找给定sort在列表中的位置，如果不存在则返回0
     *
     * @param sort
     * @return 大于等于0
     */
    private int findChapterPosition(int sort) {
        // A sort number that is not found returns 0. For example, a current chapter missing from
        // the loaded page scrolls the list to the top.
        int p = 0;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getSort() == sort) {
                return i;
            }
        }
        return p;
    }

    /**
     * 展开书籍说明信息
     */
    public void expandDescript() {
        // Hiding the control means this runs once per bind. The height grows by (lineCount − 2) ×
        // lineHeight; for example, 8 lines at 40 px each add 240 px.
        Util.setVisibility(rootView, R.id.book_drop_down_extend_descript_relative, View.GONE);
        RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) descriptView.getLayoutParams();
        int lineHeight = descriptView.getLineHeight();
        int lineCount = descriptView.getLineCount();
        int height = (lineCount - 2) * lineHeight;
        relativeParam.height = relativeParam.height + height;
        descriptView.setLayoutParams(relativeParam);
    }

    /**
     * 显示热门评论
     *
     * @param hideLookComments true时移除末尾用于循环滚动的重复评论
     */
    public void showComments(boolean hideLookComments) {
        // Returns when bindDetail has not yet built the adapter.
        if (null == commentAdapter) {
            return;
        }
        Util.setVisibility(rootView, R.id.book_comment_relative, View.VISIBLE);
        Util.setVisibility(rootView, R.id.book_no_comment_relative, View.GONE);

        // The timer stops before the list changes, so auto-scroll no longer moves the fully shown
        // list.
        stopCommentTimer();
        if (hideLookComments) {
            // Removes the copy appended in bindDetail. That copy exists only when there were at
            // least two comments; with one comment the button that calls this is hidden.
            this.comments.remove(this.comments.size() - 1);
        }
        // The list switches from its fixed height to WRAP_CONTENT so every comment shows inside
        // the outer scroll view.
        commentRecycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        commentAdapter.setNewData(this.comments);
        commentAdapter.notifyDataSetChanged();
        commentRecycler.scrollToPosition(0);

    }

    /**
     * 切换tab
     *
     * @param tab
     */
    public void switchTab(byte tab) {
        // Any value other than detailTab shows the catalog. The inactive indicator uses INVISIBLE
        // so it keeps its space.
        tabInitialized = true;
        this.currentTab = tab;
        if (this.currentTab == detailTab) {
            Util.setVisibility(this.rootView, R.id.book_detail_frame, View.VISIBLE);
            Util.setVisibility(this.rootView, R.id.book_catalog_frame, View.GONE);
            Util.setVisibility(this.rootView, R.id.txt_book_detail_bg, View.VISIBLE);
            Util.setVisibility(this.rootView, R.id.txt_book_catalog_bg, View.INVISIBLE);
        } else {
            Util.setVisibility(this.rootView, R.id.book_detail_frame, View.GONE);
            Util.setVisibility(this.rootView, R.id.book_catalog_frame, View.VISIBLE);

            Util.setVisibility(this.rootView, R.id.txt_book_detail_bg, View.INVISIBLE);
            Util.setVisibility(this.rootView, R.id.txt_book_catalog_bg, View.VISIBLE);
        }
    }


    /**
     * 格式化数字，大于1W的数字，保留一位小数
     *
     * @param n
     * @return
     */
    public String formatCount(int n) {
        // Values below 10000, including negatives, are printed as they are. For example, 12345
        // gives "1.2万", 10000 gives "1.0万" and 150000 gives "15.0万".
        if (n < 10000) {
            return "" + n;
        } else {
            DecimalFormat fnum = new DecimalFormat("#.0");
            return fnum.format(n / 10000.0) + "万";
        }
    }

    /**
     * 绑定目录信息
     *
     * @param bookBean
     */
    public void bindCatalog(BookBean bookBean, boolean isInit) {
        // Runs on every bind, unlike bindTitle: the total, chapter list and adapter are rebuilt
        // each time.
        this.totalChapters = bookBean.getData().getTotal();

        String txt_book_all_books = getResources().getString(R.string.txt_book_all_books);
        txt_book_all_books = String.format(txt_book_all_books, this.totalChapters);
        Util.setText(rootView, R.id.txt_book_all_books, txt_book_all_books);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        List<BookBean.DataBean.ChapterBean.ListBean> chapterBeans = bookBean.getData().getChapter().getList();
        chapters.clear();
        this.chapters.addAll(chapterBeans);
        // Sorting happens before the adapter is attached, so the first draw already uses the
        // current sortType.
        sortChapters(this.sortType);

        chapterRecycler.setLayoutManager(linearLayoutManager);

        chapterAdapter = new BookCatalogChapterAdapter(chapters);
        chapterRecycler.setAdapter(chapterAdapter);
        int currentChapter = bookBean.getData().getCurrent();
        chapterAdapter.notifyDataSetChanged();
        // Scrolls to the current chapter's position, or to the top if it is not among the loaded
        // chapters.
        int p = findChapterPosition(currentChapter);
        chapterRecycler.scrollToPosition(p);

        chapterAdapter.setOnItemClickListener(new ChapterClickListener(this));
    }

    /**
     * 根据指定的排序规则对章节列表进行排序
     *
     * @param sortType
     */
    public void sortChapters(byte sortType) {
        // Sorts the shared list in place; callers must notify chapterAdapter afterwards, as
        // toggleChapterSort does.
        Collections.sort(this.chapters, new ChapterTitleListSort(sortType));
    }
}

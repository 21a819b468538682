/*
 * Runs the reading screen for one book. It requests chapter details from the server, keeps nearby
 * chapters in pageBeans, and hands each chapter's BookPageBean to a comic or novel fragment placed
 * in the container. One Timer pair drives the handler that fills a circular progress ring; when
 * the ring passes 1000 steps, a coin log is sent. A second pair counts online-reading seconds
 * toward daily rewards stored in preferences, and a third refreshes a clock. Toolbars, the
 * settings panel, the eye-protection overlay and the danmaku send box are shown and hidden from
 * here. While dialogShowing is set, the handler drops every timer tick.
 */
package com.jm.fight.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.base.BookPageBaseFragment;
import com.jm.fight.mi.bean.BookPageBean;
import com.jm.fight.mi.bean.BookReadGetCoinBean;
import com.jm.fight.mi.bean.GiveRewardQueryBean;
import com.jm.fight.mi.bean.ShareBean;
import com.jm.fight.mi.dialog.BookReadGetCoinDialog;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.dialog.GiveRewardDialog;
import com.jm.fight.mi.dialog.InviteShareDialog;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.fragment.BookPageComicFragment;
import com.jm.fight.mi.fragment.BookPageNovelFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.view.CircularProgressView;
import com.jm.fight.mi.widget.ClickThrottle;
import com.jm.fight.mi.widget.KeyboardHeightListener;
import com.jm.fight.mi.widget.SoftKeyboardPopup;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class BookPageActivity extends BaseActivity implements View.OnClickListener, KeyboardHeightListener
{
    /**
     * Stays -1 until applyPageData handles the first chapter. The collect, share and settings
     * clicks check for -1 and show a toast instead of acting on data that has not arrived.
     */
    public byte pageType = -1;

    /**
     * Page kinds kept in pageType. applyPageData maps a server btype of 1 to TYPE_COMIC and any
     * other value to TYPE_NOVEL.
     */
    public static byte TYPE_NOVEL = 0;
    public static byte TYPE_COMIC = 1;

    /**
     * Direction codes that turnPage stores in turnDirection before checking chapter bounds.
     */
    public static byte DIRECTION_PREV = 0;
    public static byte DIRECTION_NEXT = 1;

    /**
     * Load kinds sent as the type segment of requestRainbowDetail's request. LOAD_CURRENT is used
     * for the first chapter at startup, LOAD_PRELOAD for chapters not yet in pageBeans, and
     * LOAD_CACHED when turnPage already applied a cached chapter.
     */
    public static byte LOAD_CURRENT = 1;
    public static byte LOAD_PRELOAD = 2;
    public static byte LOAD_CACHED = 3;

    /**
     * Read from the intent extras in initViews. A missing extra reads as 0.
     */
    public int bookId = 0;
    public int totalChapters = 0;
    /**
     * Starts as the chapter from the intent. Each applyPageData then replaces it with the applied
     * page's current chapter, and turnPage, the preload window and the turn buttons all measure
     * from it.
     */
    public int chapterId = 0;
    public byte turnDirection = -1;
    /**
     * Chapters fetched so far, searched linearly by chapter number in findPageBean. trimPageCache
     * appends to it and drops entries outside the window around a chapter.
     */
    List<BookPageBean> pageBeans = new ArrayList<>();
    public String bookName;
    String incomeText;
    private BookPageBean.DataBean.ShareBean shareInfo = null;
    /**
     * Whether the top and bottom toolbars are on screen. Tapping the container flips it through
     * toggleToolbar.
     */
    public boolean toolbarVisible = true;
    /**
     * True means a toolbar toggle may start. toggleToolbar returns at once while it is false and
     * sets it to false when it begins an animation.
     */
    boolean toolbarAnimating = true;
    View topToolbar;
    View bottomToolbar;
    public TextView bookNameView;
    TextView titleView;
    public TextView timeView;
    private FrameLayout container;
    private RelativeLayout turnLastPageLayout;
    private RelativeLayout turnNextPageLayout;
    private View topLineView;
    public long progressStartTime;
    private CircularProgressView readProgressView;
    private RelativeLayout coinAddLayout;
    private LinearLayout rightLayout;
    /**
     * Non-null only while the settings panel is attached to rootLayout. toggleToolbar refuses to
     * run in that state, and the settings color and icon methods return early or write into it.
     */
    private RelativeLayout settingView = null;
    /**
     * Collect state from the applied page: 1 shows the collected icon, and toggleCollect sends the
     * opposite status.
     */
    int addedState;
    /**
     * Read mode captured when the settings panel opens. dismissSettings compares it with the
     * current mode to decide whether a loading dialog is needed.
     */
    public boolean wasScrollMode;
    BookPageBaseFragment currentFragment = null;
    public RelativeLayout rootLayout;
    private FrameLayout overlayLayout = null;
    /**
     * Step counter for the progress ring. startProgressTimer resets it to 0, and reaching more
     * than 1000 ends the ring and triggers requestCoinLog.
     */
    private int progressValue = 100;

    RelativeLayout coinAnimationLayout;
    private Timer coinProgressTimer;
    Boolean showCoinEntry = false;   //当前页面是否能显示加币
    /**
     * Set by applyPageData. For comics it is true only when the page's readtype is 2; for novels
     * it is always true. When false, isScrollReadMode forces scroll mode whatever the saved
     * setting says.
     */
    public boolean supportsPageTurn;
    private long readStartTime = 0;
    /**
     * Size of the chapter cache window: 5 for comics and 11 for novels. Half of it, floored, is
     * how many chapters on each side are preloaded and kept. For example, 11 / 2 = 5.5, floored to
     * 5.
     */
    private int cacheWindow = 5;
    private Timer clockTimer;
    public GetCoinDialog coinDialog;
    /**
     * Second thresholds for the four online rewards in order. onlineRewardIndex picks the
     * threshold: one past the last drawn index, so 0 through 3.
     */
    private int[] countdownSeconds = new int[]   //在线领取按时间顺序
            {
                    300, 600, 1800, 60 * 60
            };
    /**
     * Set while a dialog, the settings panel or a pause is active. BookPageHandler drops every
     * message while it is true, so the ring, the clock and the online countdown all freeze.
     */
    public boolean dialogShowing = false;
    private Timer onlineRewardTimer;
    /**
     * Seconds counted toward the current online reward. Each message 3 adds one, and onPause
     * persists a nonzero value so the countdown resumes on the next showOnlineRewardDialog.
     */
    private int onlineRewardElapsed = 0;
    /**
     * Index into countdownSeconds for the reward being counted. It is set only in
     * showOnlineRewardDialog, from the stored last drawn index plus one.
     */
    int onlineRewardIndex;
    BookReadGetCoinBean readGetCoinBean;
    InviteShareDialog inviteShareDialog = null;
    GiveRewardDialog giveRewardDialog = null;
    /**
     * When false, dismissSettings also hides the toolbars after removing the panel.
     * showSettingsPanel resets it to false on each open.
     */
    boolean settingsHidden = false;
    /**
     * Reward type passed to requestWelfareReward each time showCoinDialog runs.
     * requestWelfareReward sends nothing when it is empty.
     */
    String pendingRequest;
    private SystemDialogReceiver systemDialogReceiver;

    /**
     * Tracked from onKeyboardChanged. hideKeyboardIfShown and the back key use it to close the
     * keyboard first.
     */
    private boolean keyboardVisible = false;
    SoftKeyboardPopup pageEventHelper;
    EditText sendEditText;
    /**
     * Current text of the danmaku box, kept in step with sendEditText by its watcher. An empty
     * value dims the send button and blocks sending.
     */
    String sendText = "";
    public int loadTriggerCount;
    public String lodgeUrl = "";
    public RelativeLayout coinProgressLayout;
    /**
     * Set with turnPageTime and turnDirection at the start of every turnPage call, including calls
     * that then stop at a chapter bound.
     */
    public boolean turnPending = false;
    public long turnPageTime = 0;
    /*
     * 定时器任务,更新进度条
     */
    BookPageHandler mHandler = new BookPageHandler(this);

    /**
     * Restarts the ring from zero. It stops any earlier timer first so two tasks never feed the
     * ring, stamps progressStartTime, and schedules BookPageTimerTask at once and then every 20
     * ms.
     */
    private void startProgressTimer()
    {
        stopProgressTimer();
        progressStartTime = System.currentTimeMillis();
        progressValue = 0;
        readProgressView.setProgress(progressValue);
        coinProgressTimer = new Timer();
        coinProgressTimer.schedule(new BookPageTimerTask(this), 0, 20);
    }


    /**
     * Restarts the one-second online-reward task after cancelling any earlier one, so a second
     * call never doubles the counting speed.
     */
    private void startOnlineRewardTimer()
    {
        stopOnlineRewardTimer();
        onlineRewardTimer = new Timer();
        onlineRewardTimer.schedule(new BookPageTimerTask2(this), 0, 1000);
    }

    /**
     * Restarts the one-second clock task. The first run is immediate, so the time appears without
     * waiting a second.
     */
    private void startClockTimer()
    {
        stopClockTimer();
        clockTimer = new Timer();
        clockTimer.schedule(new HandlerTickTask(this), 0, 1000);
    }

    /**
     * Cancels the timer and also removes queued message 1. Without that, a tick already posted to
     * the handler could still advance the ring after the stop.
     */
    private void stopProgressTimer()
    {
        if (coinProgressTimer != null)
        {
            coinProgressTimer.cancel();
            coinProgressTimer.purge();
            coinProgressTimer = null;
        }

        if (mHandler != null)
        {
            mHandler.removeMessages(1);
        }
    }

    /**
     * Cancels the countdown timer and removes queued message 3, so no extra second is counted
     * after the stop.
     */
    private void stopOnlineRewardTimer()
    {
        if (onlineRewardTimer != null)
        {
            onlineRewardTimer.cancel();
            onlineRewardTimer.purge();
            onlineRewardTimer = null;
        }

        if (mHandler != null)
        {
            mHandler.removeMessages(3);
        }
    }

    /**
     * Cancels the clock timer and removes queued message 2.
     */
    private void stopClockTimer()
    {
        if (clockTimer != null)
        {
            clockTimer.cancel();
            clockTimer.purge();
            clockTimer = null;
        }

        if (mHandler != null)
        {
            mHandler.removeMessages(2);
        }
    }


    /**
     * Overridden without calling super, so the activity writes no view or fragment state into the
     * bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {

    }

    /**
     * Sizes the spacer above the top toolbar. Only in portrait on a notched screen is it padded to
     * the status bar through StatusBarUtil. In every other case its layout height is set to 0.
     */
    public void fitStatusBarTop()
    {

        int height = 0;
        if (Util.getActivityOrientation(BookPageActivity.this) == Configuration.ORIENTATION_PORTRAIT)
        {
            if (Util.hasNotchInScreen(BookPageActivity.this))
            {
                StatusBarUtil.fitsStatusBarView(topLineView);
            } else
            {
                ViewGroup.LayoutParams params = topLineView.getLayoutParams();
                params.height = height;
            }
        } else
        {
            ViewGroup.LayoutParams params = topLineView.getLayoutParams();
            params.height = height;
        }
    }

    /**
     * Returns true when it actually closed the keyboard, so toggleToolbar can treat the tap that
     * would hide the toolbars as used up by closing the keyboard.
     */
    public boolean hideKeyboardIfShown()
    {
        if (keyboardVisible)
        {
            keyboardVisible = false;
            Util.hideKeyboard(this);
            return true;
        }

        return false;
    }


    /**
     * Sends at most one preload request per call. It first looks ahead of chapterId for the
     * nearest valid chapter not in pageBeans, then, only if none is missing, behind it. With a
     * novel window of 11 (maxCount 5) at chapter 10, and 11 and 12 already cached, it requests
     * chapter 13 and returns.
     */
    public void preloadAdjacentPage()
    {
        if (Util.isNetworkBroken())
        {
            return;
        }

        // Half the window, floored: 2 for comics (5) and 5 for novels (11).
        int maxCount =(int)Math.floor(cacheWindow/2f);

        for (int i = 0; i < maxCount; i ++ )
        {
            if (isValidChapter(chapterId + i + 1))
            {
                if (findPageBean(chapterId + i + 1) == null)
                {
                    //向前预加载
                    requestRainbowDetail(chapterId + i + 1, LOAD_PRELOAD);
                    return;
                }
            }
        }

        for (int i = 0; i < maxCount; i ++ )
        {
            if (isValidChapter(chapterId - i - 1))
            {
                if (findPageBean(chapterId - i - 1) == null)
                {
                    //向后预加载
                    requestRainbowDetail(chapterId - i - 1, LOAD_PRELOAD);
                    break;
                }
            }
        }
    }


    /**
     * Opens or schedules the online-reading reward. A missing readGetCoinBean or a ZX value of 0
     * turns the feature off. The preferences hold the last drawn index and elapsed seconds for the
     * current day. For example, with last index 0 and 450 s elapsed, the index becomes 1 and the
     * threshold 600, so the timer restarts and the handler calls back here once 600 is reached.
     */
    public void showOnlineRewardDialog()
    {
        int deficiency = readGetCoinBean == null ? 0 : Integer.valueOf(readGetCoinBean.getData().getShowType().getZX());
        if (readGetCoinBean == null || deficiency == 0)
        {
            return;
        }

        final String today = Util.getDate();
        // On a new day, the stored progress resets: no reward drawn (-1) and zero seconds counted.
        if (!ABPreferenceUtils.getStringParam("last_record_online_reward_date").equals(today))
        {
            ABPreferenceUtils.setStringParam("last_record_online_reward_date", today);
            ABPreferenceUtils.setIntParam("last_draw_online_reward_index", -1);
            ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", 0);
        }


        int lastDrawIndex = ABPreferenceUtils.getIntParam("last_draw_online_reward_index");
        // Index 3 is the last of the four thresholds, so once it has been drawn, counting stops
        // for the rest of the day.
        if (lastDrawIndex >= 3)
        {
            stopOnlineRewardTimer();
            return;
        }

        onlineRewardIndex = lastDrawIndex + 1;
        onlineRewardElapsed = ABPreferenceUtils.getIntParam("last_online_reward_count_down_time");
        // The threshold is already reached, as happens when the handler calls back here, so the
        // countdown stops and the reward dialog opens with the coin amount and server command for
        // this index.
        if (onlineRewardElapsed >= countdownSeconds[onlineRewardIndex])
        {

            stopOnlineRewardTimer();
            dialogShowing = true;
            int coinNum = Util.getOnlineRewardCoinNum(readGetCoinBean, onlineRewardIndex);
            final String serverCommand = Util.getOnlineRewardServerCommand(readGetCoinBean, onlineRewardIndex);
            BookReadGetCoinDialog dialog = new BookReadGetCoinDialog(
                    this, BookReadGetCoinDialog.DIALOG_TYPE_ONLINE_REWARD, coinNum, serverCommand,deficiency);

            dialog.setOnSubmitListener(new BookRewardListener(this, dialog));
            Util.showImmersionDialog(this, dialog,true);
            dialog.show();
        } else
        {
            startOnlineRewardTimer();
        }
    }


    public int getBookId()
    {
        return bookId;
    }


    /**
     * Offers the chapter-reading reward. A missing bean or a YD value of 0 turns it off. On a new
     * day, the shown count resets to 0 and the chapter count to 1. It shows at most 5 times a day
     * and only after 5 counted chapters. For example, when requestCoinLog brings the count to 5,
     * the dialog opens and the count restarts at 0.
     */
    public void showReadRewardDialog()
    {
        int deficiency = readGetCoinBean == null ? 0 : Integer.valueOf(readGetCoinBean.getData().getShowType().getYD());
        if (readGetCoinBean == null || deficiency == 0)
        {
            return;
        }

        final String today = Util.getDate();
        if (!ABPreferenceUtils.getStringParam("last_record_read_chapter_date").equals(today))
        {
            ABPreferenceUtils.setStringParam("last_record_read_chapter_date", today);
            ABPreferenceUtils.setIntParam("last_read_dialog_show_count", 0);
            Config.setReadChapterCount(1);
        }

        int count = ABPreferenceUtils.getIntParam("last_read_dialog_show_count");
        if (count >= 5)
        {
            return;
        }

        int readChapterCount = Config.getReadChapterCount();
        if (readChapterCount < 5)
        {
            return;
        }

        // Resetting before the dialog opens means each further offer needs another five completed
        // chapters.
        Config.setReadChapterCount(0);

        count++;
        ABPreferenceUtils.setIntParam("last_read_dialog_show_count", count);

        dialogShowing = true;
        BookReadGetCoinDialog dialog = new BookReadGetCoinDialog(
                this, BookReadGetCoinDialog.DIALOG_TYPE_READ_REWARD,
                readGetCoinBean.getData().getYD1(), "YD1",deficiency);
        dialog.setOnSubmitListener(new RewardDialogListener(this, dialog));
        Util.showImmersionDialog(this, dialog,true);
        dialog.show();
    }

    /**
     * Adds a transparent full-screen layer at child index 3 of rootLayout for the eye-protection
     * tint. addView with an index needs rootLayout to hold at least three children already, which
     * is why onCreate calls this after the layout is set and initViews has run.
     */
    protected void createOverlay()
    {
        overlayLayout = new FrameLayout(this);
        overlayLayout.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(overlayLayout, 3, layoutParams);
    }



    /**
     * Half alpha on the send button signals that an empty message cannot be sent.
     */
    public void updateSendButtonAlpha()
    {
        if (sendText.isEmpty())
        {
            Util.setAlpha(bottomToolbar, R.id.txt_send, 0.5f);
        } else
        {
            Util.setAlpha(bottomToolbar, R.id.txt_send, 1.0f);
        }
    }


    public void clearOverlayBackground()
    {
        if (overlayLayout != null)
        {
            overlayLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Tints the overlay with Util.getFilterColor(30). It does nothing before createOverlay has
     * run.
     */
    public void showOverlayTint()
    {
        if (overlayLayout != null)
        {
            overlayLayout.setBackgroundColor(Util.getFilterColor(30));
        }
    }

    /**
     * Clears the field and the cached text together, then dims the send button to match.
     */
    public void clearSendText()
    {
        sendEditText.setText("");
        sendText = "";
        updateSendButtonAlpha();
    }

    /**
     * Reads bookId and chapterId from the intent, so the extras bundle must be present. It looks
     * up the views and wires the click listeners and the danmaku input. fitStatusBarTop needs
     * topLineView, so it runs after that lookup. It ends by requesting the starting chapter as
     * LOAD_CURRENT and loading the reading-reward settings.
     */
    public void initViews()
    {
        Bundle extras = getIntent().getExtras();
        bookId = extras.getInt("bookId");
        chapterId = extras.getInt("chapterId");
        rootLayout = (RelativeLayout) findViewById(R.id.book_page_relative);
        coinProgressLayout = (RelativeLayout) findViewById(R.id.book_page_tool_bar_top_coin_progress);
        bookNameView = (TextView) findViewById(R.id.book_name);
        timeView = (TextView) findViewById(R.id.book_time);
        container = (FrameLayout) findViewById(R.id.container);
        readProgressView = (CircularProgressView) findViewById(R.id.cpview);
        coinAddLayout = (RelativeLayout) findViewById(R.id.rl_details_addcoin_relative);
        rightLayout = (LinearLayout) findViewById(R.id.book_page_right_relative);
        bottomToolbar = findViewById(R.id.book_page_tool_bar_bottom);
        coinAnimationLayout = (RelativeLayout) findViewById(R.id.rl_coins_animation);
        turnLastPageLayout = (RelativeLayout) findViewById(R.id.book_turn_last_page_relative);
        turnNextPageLayout = (RelativeLayout) findViewById(R.id.book_turn_next_page_relative);
        titleView = (TextView) findViewById(R.id.book_title);
        topLineView = findViewById(R.id.common_tool_bar_top_line);
        fitStatusBarTop();
        topToolbar = findViewById(R.id.common_tool_bar_top);

        findViewById(R.id.toolbar_home_relative).setOnClickListener(this);
        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        turnLastPageLayout.setOnClickListener(this);
        findViewById(R.id.book_catalog_relative).setOnClickListener(this);
        turnNextPageLayout.setOnClickListener(this);
        findViewById(R.id.book_give_reward_relative_right).setOnClickListener(this);
        findViewById(R.id.book_share_relative_right).setOnClickListener(this);
        findViewById(R.id.book_call_relative_right).setOnClickListener(this);
        findViewById(R.id.book_collect_relative).setOnClickListener(this);
        findViewById(R.id.book_setting_share_relative).setOnClickListener(this);
        findViewById(R.id.book_setting_relative).setOnClickListener(this);
        findViewById(R.id.rl_details_addcoin_relative).setOnClickListener(this);
        findViewById(R.id.toolbar_back_relative_coin_pro).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
        findViewById(R.id.txt_send).setOnClickListener(this);

        sendEditText = (EditText) findViewById(R.id.input_send_keyword);
        sendEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        sendEditText.addTextChangedListener(new DanmakuTextWatcher(this));
        sendEditText.setOnEditorActionListener(new BookPageEditorActionListener(this));

        requestRainbowDetail(chapterId, LOAD_CURRENT);
        loadReadReward();
    }

    /**
     * Sets the content before initViews can look up views. It creates the overlay only after
     * initViews, because createOverlay inserts at a fixed child index.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().showContentInformationAd((ViewGroup) null, (Util.CallBackListener) null);
        setContentView(R.layout.activity_book_page);
        /*
         * 沉浸式状态栏
         */
        b = getWindow().getDecorView();
        Util.showImmersionBar(this);
        initViews();
        // A stored brightness of 0 or more is applied to the window. A negative value means none
        // has been set, so the current screen brightness is stored instead.
        int lightDegree = Config.getBookLightDegree();
        if (lightDegree >= 0)
        {
            Util.setWindowBrightness(this, lightDegree);
        } else
        {
            Config.setBookLightDegree(Util.getScreenBrightness(this));
        }

        createOverlay();
        if (Config.isBookProtectEyes())
        {
            showOverlayTint();
        } else
        {
            clearOverlayBackground();
        }

        pageEventHelper = new SoftKeyboardPopup(this);
        // Posting to rootLayout runs BookPageStopRunnable after the view is attached and laid out.
        rootLayout.post(new BookPageStopRunnable(this));

        // Listens for system-dialog closing, which fires on recent-apps and home presses. The
        // receiver is unregistered in onDestroy.
        systemDialogReceiver = new SystemDialogReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, filter);
    }


    /**
     * Request code 200 returns from a payment screen. When it reports isPayed and the give-reward
     * dialog is still open, the reward query is sent again so the dialog can show the new state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200)
        {
            if (data != null && giveRewardDialog != null)
            {
                boolean isPayed = data.getExtras().getBoolean("isPayed");
                if (isPayed)
                {
                    requestGiveReward();
                }
            }
        }
    }

    /**
     * Tears down in a fixed order. The read duration is reported while bookId and chapterId are
     * still set. The fragment and cache are dropped, and all three timers are stopped with their
     * queued messages before the handler is cleared and nulled. Then the book activity found on
     * ActivityStack is asked to reload its page, and the Glide memory cache is cleared.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(systemDialogReceiver);

        keyboardVisible = false;
        settingsHidden = false;
        dialogShowing = false;
        pageEventHelper.close();
        if (inviteShareDialog != null)
        {
            Util.showImmersionDialog(this, inviteShareDialog, false);
            inviteShareDialog.dismiss();
            inviteShareDialog = null;
        }

        if (giveRewardDialog != null)
        {
            Util.showImmersionDialog(this, giveRewardDialog, false);
            giveRewardDialog.dismiss();
            giveRewardDialog = null;
        }

        reportReadDuration();
        removeFragment();
        currentFragment = null;
        pageBeans.clear();

        stopProgressTimer();
        stopClockTimer();
        stopOnlineRewardTimer();

        if (mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        AdManager.getInstance().clearInformationAds();

        BookActivity activity = ActivityStack.getInstance().getBookActivity();
        if (activity != null)
        {
            activity.reloadCurrentPage();
        }

        com.bumptech.glide.Glide.get((Context) this).clearMemory();

        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();


    }

    /**
     * Back hides any open keyboard, clears the stored reading_book_id to 0 and finishes, returning
     * true so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                if (keyboardVisible)
                {
                    Util.hideKeyboard(this);
                }
                ABPreferenceUtils.setIntParam("reading_book_id", 0);
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Setting dialogShowing makes the handler ignore ticks while paused. Only a nonzero elapsed
     * count is saved, so a pause before any counting does not overwrite a stored value with 0.
     */
    @Override
    protected void onPause()
    {
        dialogShowing = true;
        super.onPause();
        if (onlineRewardElapsed != 0)
        {
            ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", onlineRewardElapsed);
        }
        pageEventHelper.setListener(null);
    }

    /**
     * Clears dialogShowing so the timers take effect again, and reattaches this activity as the
     * keyboard-height listener removed in onPause.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        dialogShowing = false;
        pageEventHelper.setListener(this);
    }

    /**
     * Starts the reading-time measure that reportReadDuration reports and then restarts.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        readStartTime = System.currentTimeMillis();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In page mode, shows the top coin bar with the book name, moves the coin entry to the top
     * right at 35% scale and starts the clock. Where a notch exists, it also moves the time to the
     * right edge. In scroll mode, it hides the bar, moves the entry to the bottom right 99 dp up
     * at 60% scale and stops the clock.
     */
    private void layoutCoinEntry(String bookName)
    {
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) coinAddLayout.getLayoutParams();
        if (isScrollReadMode() == false)
        {
            coinProgressLayout.setVisibility(View.VISIBLE);
            bookNameView.setText(bookName);
            layoutParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParam.rightMargin = Util.dip2px(this, -10);
            layoutParam.topMargin = Util.dip2px(this, -22);
            coinAddLayout.setScaleX(0.35f);
            coinAddLayout.setScaleY(0.35f);
            coinAddLayout.setBackground(getResources().getDrawable(R.drawable.progress_content1));
            if (Util.hasNotchInScreen(BookPageActivity.this))
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
                params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = Util.getResourcesDimen(R.dimen.dp_15);
            }

            startClockTimer();
        } else
        {
            coinProgressLayout.setVisibility(View.GONE);
            layoutParam.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParam.rightMargin = Util.dip2px(this, -10);
            layoutParam.bottomMargin = Util.dip2px(this, 99);
            coinAddLayout.setScaleX(0.6f);
            coinAddLayout.setScaleY(0.6f);
            coinAddLayout.setBackground(getResources().getDrawable(R.drawable.progress_content));
            stopClockTimer();
        }
        coinAddLayout.setLayoutParams(layoutParam);
    }

    /**
     * Writes the collect state into every cached chapter, so a chapter re-applied from pageBeans
     * shows the current state rather than the one fetched earlier.
     */
    public void setAddedState(int added)
    {
        for (int i = 0; i < pageBeans.size(); i++)
        {
            pageBeans.get(i).getData().setAdded(added);
        }
    }

    public void setCoinBarColor(String color)
    {
        coinProgressLayout.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Scroll mode is forced when the book cannot turn pages. Otherwise the saved read-type setting
     * decides.
     */
    public boolean isScrollReadMode()
    {
        if (supportsPageTurn == false)
        {
            return true;
        } else
        {
            return Config.isBookScrollReadType();
        }
    }

    /**
     * The current fragment can veto the send box: when needsRefresh returns false, the box stays
     * hidden even if show is true.
     */
    public void showSendBox(boolean show)
    {
        if (currentFragment != null && !currentFragment.needsRefresh())
        {
            show = false;
        }

        if (show)
        {
            sendEditText.requestFocus();
            clearSendText();
            Util.setVisibility(bottomToolbar, R.id.send_text_relative, View.VISIBLE);
        } else
        {
            Util.setVisibility(bottomToolbar, R.id.send_text_relative, View.GONE);
        }
    }

    /**
     * Does nothing while a toggle is already running, while settings are open, or when the
     * toolbars are already in the requested state. A tap meant to hide the toolbars only closes an
     * open keyboard. Showing colors the status bar: white for comics, or the bar color derived
     * from the novel background. Hiding restores the immersive bar 120 ms later.
     */
    public void toggleToolbar(boolean show)
    {
        if (!toolbarAnimating)
        {
            return;
        }

        if (settingView != null)
        {
            return;
        }

        if (toolbarVisible == show)
        {
            return;
        }

        if (show == false)
        {
            if (hideKeyboardIfShown())
            {
                return;
            }
        }

        showSendBox(Config.isBookComicsSendTextEnable());
        toolbarAnimating = false;
        toolbarVisible = show;


        if (toolbarVisible)
        {
            String bgColor = "#FFFFFF";
            if (pageType == TYPE_NOVEL)
            {
                bgColor = Config.getBookNovelBgColor();
                bgColor = Util.getBarBgColor(bgColor);
            }
            Util.showImmersionBarByColor(this, bgColor);
        } else
        {
            new Handler().postDelayed(new BookPageImmersionRunnable(this), 120);
        }

        if (show)
        {

            Animation topEnterAnim = AnimationUtils.loadAnimation(this, R.anim.pop_top_enter_anim);
            topToolbar.startAnimation(topEnterAnim);
            topEnterAnim.setAnimationListener(new BookPageShowAnimationListener(this));

            Animation bottomEnterAnim = AnimationUtils.loadAnimation(this, com.umeng.umcrash.R.anim.abc_fade_in);
            bottomToolbar.startAnimation(bottomEnterAnim);
        } else
        {
            Animation topExitAnim = AnimationUtils.loadAnimation(this, R.anim.pop_top_exit_anim);
            topToolbar.startAnimation(topExitAnim);
            topExitAnim.setAnimationListener(new BookPageHideAnimationListener(this));

            Animation bottomExitAnim = AnimationUtils.loadAnimation(this, com.umeng.umcrash.R.anim.abc_fade_out);
            bottomToolbar.startAnimation(bottomExitAnim);
        }
    }

    /**
     * Sends the opposite of addedState: 0 requests collect (1), and any other value requests
     * uncollect (0). A loading dialog is shown while the request runs, and BookCollectCallback
     * handles the reply.
     */
    public void toggleCollect()
    {
        if (Util.isNetworkBroken())
        {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        LoadingDialogUtils.showLoadingDialog(this, 0.2f);
        String userId = ABPreferenceUtils.getStringParam("user_id");
        int status = addedState == 0 ? 1 : 0;

        com.lzy.okgo.OkGo.get("http://book-api.example/index.php?s=api/Index/nativePageCollected/anid/" + bookId + "/uid/" + userId + "/status/" + status)
                .execute(new BookCollectCallback(this));
    }

    /**
     * Wires the comic settings controls. The zoom switch is checked from Config and passed to the
     * fragment with setLoading. The send-text switch reflects its own setting. Page mode always
     * highlights portrait, because landscape is refused there.
     */
    public void initComicSettings()
    {
        Util.setOnClickListener(settingView, R.id.protect_eyes_relative, this);
        Util.setOnClickListener(settingView, R.id.img_read_type_turn_page, this);
        Util.setOnClickListener(settingView, R.id.img_read_type_scroll_page, this);
        Util.setOnClickListener(settingView, R.id.img_screen_portrait, this);
        Util.setOnClickListener(settingView, R.id.img_screen_landscape, this);

        Switch scaleSwitch = (Switch) findViewById(R.id.switch_scal_enable);
        if (Config.isBookComicScaleEnable())
        {
            scaleSwitch.setChecked(true);
            if (currentFragment != null)
            {
                currentFragment.setLoading(true);
            }
        } else
        {
            scaleSwitch.setChecked(false);
            if (currentFragment != null)
            {
                currentFragment.setLoading(false);
            }
        }
        scaleSwitch.setSwitchTextAppearance(this, R.style.s_false);
        scaleSwitch.setOnCheckedChangeListener(new BookComicScaleListener(this, scaleSwitch));

        Switch sendTextSwitch = (Switch) findViewById(R.id.switch_send_text_enable);
        if (Config.isBookComicsSendTextEnable())
        {
            sendTextSwitch.setChecked(true);
        } else
        {
            sendTextSwitch.setChecked(false);
        }
        sendTextSwitch.setSwitchTextAppearance(this, R.style.s_false);
        sendTextSwitch.setOnCheckedChangeListener(new BookComicSendTextListener(this, sendTextSwitch));

        if (isScrollReadMode() == false)
        {
            applyOrientationIcons(true);
        } else
        {
            applyOrientationIcons(Config.isBookScreenPortrait());
        }
    }


    /**
     * Wires the novel settings controls. The font seek bar starts at size minus 12, so a font of
     * 18 puts it at 6. The six background swatches are found by name, book_circle_bg_relative0 to
     * 5, and all share one listener. The saved background then gets its selection marker.
     */
    public void initNovelSettings()
    {
        Util.setOnClickListener(settingView, R.id.protect_eyes_relative, this);
        Util.setOnClickListener(settingView, R.id.img_read_type_turn_page, this);
        Util.setOnClickListener(settingView, R.id.img_read_type_scroll_page, this);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar_font_size);
        seekBar.setOnSeekBarChangeListener(new BookFontSizeChangeListener(this));
        seekBar.setProgress((int) (Config.getBookNovelFontSize()) - 12);
        Util.setOnClickListener(settingView, R.id.txt_A_right_relative, new SeekBarStepForwardListener(this, seekBar));
        Util.setOnClickListener(settingView, R.id.txt_A_left_relative, new SeekBarStepBackListener(this, seekBar));

        Resources resources = getResources();
        for (int i = 0; i < 6; i++)
        {
            String iconName = "book_circle_bg_relative" + i;
            int id = resources.getIdentifier(iconName, "id", getPackageName());
            Util.setOnClickListener(settingView, id, new BookBgColorClickListener(this));
        }

        selectBgColorOption(Config.getBookNovelBgColor());
    }

    /**
     * Applies one color to the time, book name, title and catalog label. Each string must be one
     * Color.parseColor accepts, or the call throws.
     */
    public void setTitleColor(String color)
    {
        timeView.setTextColor(Color.parseColor(color));
        bookNameView.setTextColor(Color.parseColor(color));
        titleView.setTextColor(Color.parseColor(color));
        Util.setTextColor(bottomToolbar, R.id.txt_book_catalog, color);
    }

    /**
     * The submit switch in Config forces the right-side buttons hidden, whatever the caller asks.
     */
    public void setCoinLayoutVisible(boolean visible)
    {
        boolean canVisible = visible;
        if (Config.getSubtmitSwith())
        {
            canVisible = false;
        }

        if (canVisible)
        {
            rightLayout.setVisibility(View.VISIBLE);
        } else
        {
            rightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The previous button is enabled only when chapterId is above 1 and the book has more than one
     * chapter. The next button is disabled when chapterId has reached totalChapters or the book
     * has one chapter. Enabled buttons use the white icon in night mode. For example, chapter 1 of
     * 10 gives a gray previous button and an active next button.
     */
    public void updateTurnButtons()
    {
        ImageView iv = (ImageView) findViewById(R.id.book_turn_last_page);
        if (chapterId > 1 && totalChapters != 1)
        {
            if (isNightMode())
            {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page_white));
            } else
            {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page));
            }
            turnLastPageLayout.setEnabled(true);
        } else
        {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page_gray));
            turnLastPageLayout.setEnabled(false);
        }

        ImageView ivNext = (ImageView) findViewById(R.id.book_turn_next_page);
        if (chapterId >= totalChapters || totalChapters == 1)
        {
            ivNext.setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page_gray));
            turnNextPageLayout.setEnabled(false);
        } else
        {
            if (isNightMode())
            {
                ivNext.setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page_white));
            } else
            {
                ivNext.setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page));
            }
            turnNextPageLayout.setEnabled(true);
        }
    }

    /**
     * Night mode applies only to novels, and only while the stored novel background is the dark
     * swatch, the one selectBgColorOption maps to index 5.
     */
    public boolean isNightMode()
    {
        if (pageType != TYPE_COMIC && Config.getBookNovelBgColor().equals("#1a182e"))
        {
            return true;
        }

        return false;
    }

    /**
     * Recolors the open settings panel to match the reading background. The bottom label's
     * background must be a GradientDrawable for the cast to work. A white bar gets a light gray
     * stroke so its edge stays visible; other colors get a stroke in the bar color. For novels,
     * the dark swatch switches the text and icons to white variants.
     */
    public void applySettingColors(String bgColor)
    {
        if (settingView == null)
        {
            return;
        }

        String barColor = Util.getBarBgColor(bgColor);
        TextView textView = (TextView) Util.findViewById(settingView, R.id.txt_bottom_bg);
        GradientDrawable myGrad = (GradientDrawable) textView.getBackground();
        myGrad.setColor(Color.parseColor(barColor));
        if (barColor.equals("#ffffff"))
        {
            myGrad.setStroke(Util.getResourcesDimen(R.dimen.dp_0_5), Color.parseColor("#f2f0f1"));
        } else
        {
            myGrad.setStroke(Util.getResourcesDimen(R.dimen.dp_0_5), Color.parseColor(barColor));
        }

        TextView line = (TextView) Util.findViewById(settingView, R.id.setting_bottom_line);
        line.setBackgroundColor(Color.parseColor(barColor));

        String textColor = "#000000";
        if (pageType != TYPE_COMIC)
        {
            if (bgColor.equals("#1a182e"))
            {
                textColor = "#ffffff";
                Util.setImageDrawable(settingView, R.id.txt_A_left, getResources().getDrawable(R.drawable.book_page_seting_font_smal_white));

                Util.setImageDrawable(settingView, R.id.txt_A_right, getResources().getDrawable(R.drawable.book_page_seting_font_big_white));
                Util.setImageDrawable(settingView, R.id.img_light1, getResources().getDrawable(R.drawable.book_page_setting_light_dark0));
                Util.setImageDrawable(settingView, R.id.img_light0, getResources().getDrawable(R.drawable.book_page_setting_light_dark1));

            } else
            {
                textColor = "#000000";
                Util.setImageDrawable(settingView, R.id.txt_A_left, getResources().getDrawable(R.drawable.book_page_seting_font_smal));

                Util.setImageDrawable(settingView, R.id.txt_A_right, getResources().getDrawable(R.drawable.book_page_seting_font_big));
                Util.setImageDrawable(settingView, R.id.img_light1, getResources().getDrawable(R.drawable.book_page_setting_light0));
                Util.setImageDrawable(settingView, R.id.img_light0, getResources().getDrawable(R.drawable.book_page_setting_light1));
            }

            Util.setTextColor(settingView, R.id.txt_light, textColor);
            Util.setTextColor(settingView, R.id.txt_protect_eyes, textColor);
            Util.setTextColor(settingView, R.id.txt_font_size, textColor);
            Util.setTextColor(settingView, R.id.txt_screen_type, textColor);
            Util.setTextColor(settingView, R.id.txt_read, textColor);
        }


        applyReadTypeIcons(isScrollReadMode());
    }

    /**
     * Maps the six palette strings to indexes 0–5 and shows only the matching marker among
     * book_setting_selected_bg0 to 5. Any other string leaves selectedId at 0, which no found id
     * equals, so every marker is hidden.
     */
    public void selectBgColorOption(String bgColor)
    {
        int index = -1;
        switch (bgColor)
        {
            case "#ffffff":
                index = 0;
                break;
            case "#dfd1aa":
                index = 1;
                break;
            case "#c5bbd8":
                index = 2;
                break;
            case "#b0cba5":
                index = 3;
                break;
            case "#f5abba":
                index = 4;
                break;
            case "#1a182e":
                index = 5;
                break;
        }

        int selectedId = 0;
        switch (index)
        {
            case 0:
                selectedId = R.id.book_setting_selected_bg0;
                break;
            case 1:
                selectedId = R.id.book_setting_selected_bg1;
                break;
            case 2:
                selectedId = R.id.book_setting_selected_bg2;
                break;
            case 3:
                selectedId = R.id.book_setting_selected_bg3;
                break;
            case 4:
                selectedId = R.id.book_setting_selected_bg4;
                break;
            case 5:
                selectedId = R.id.book_setting_selected_bg5;
                break;
        }
        Resources resources = getResources();
        for (int i = 0; i < 6; i++)
        {
            String iconName = "book_setting_selected_bg" + i;
            int id = resources.getIdentifier(iconName, "id", getPackageName());
            if (id == selectedId)
            {
                Util.setVisibility(settingView, id, View.VISIBLE);
            } else
            {
                Util.setVisibility(settingView, id, View.INVISIBLE);
            }
        }

    }

    /**
     * Highlights the active read-type icon. The inactive icon comes from
     * Util.getSettingReadTypeDisableRes for the current background, and novels on the dark swatch
     * get dark variants of the active icon. Comics always resolve against white.
     */
    public void applyReadTypeIcons(boolean isScroll)
    {
        String bgColor = "#ffffff";
        if (pageType == TYPE_NOVEL)
        {
            bgColor = Config.getBookNovelBgColor();
        }
        if (isScroll)
        {
            int disableId = Util.getSettingReadTypeDisableRes(this, bgColor, "book_page_setting_fanye");
            Util.setImageDrawable(settingView, R.id.img_read_type_turn_page, getResources().getDrawable(disableId));
            Util.setImageDrawable(settingView, R.id.img_read_type_scroll_page, getResources().getDrawable(R.drawable.book_page_setting_scroll1));
            if (pageType != TYPE_COMIC && bgColor.equals("#1a182e"))
            {
                Util.setImageDrawable(settingView, R.id.img_read_type_scroll_page, getResources().getDrawable(R.drawable.book_page_setting_scroll_dark1));
            }
        } else
        {
            Util.setImageDrawable(settingView, R.id.img_read_type_turn_page, getResources().getDrawable(R.drawable.book_page_setting_fanye1));
            int disableId = Util.getSettingReadTypeDisableRes(this, bgColor, "book_page_setting_scroll");
            Util.setImageDrawable(settingView, R.id.img_read_type_scroll_page, getResources().getDrawable(disableId));

            if (pageType != TYPE_COMIC && bgColor.equals("#1a182e"))
            {
                Util.setImageDrawable(settingView, R.id.img_read_type_turn_page, getResources().getDrawable(R.drawable.book_page_setting_fanye_dark1));
            }
        }
    }

    /**
     * Works only after a page has supplied shareInfo. It copies the image, remark, title and link
     * into a ShareBean for the invite dialog. With shareInfo null, nothing opens and no message is
     * shown.
     */
    public void showInviteShare()
    {
        if (Util.isNetworkBroken())
        {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        if (shareInfo != null)
        {
            ShareBean bean = new ShareBean();
            bean.setImg(shareInfo.getImg());
            bean.setRemark(shareInfo.getRemark());
            bean.setTitle(shareInfo.getTitle());
            bean.setUrl(shareInfo.getLink());

            inviteShareDialog = new InviteShareDialog(
                    this, bean, false);

            inviteShareDialog.mOnDismissListener = new BookPageDismissListener(this);
            Util.showImmersionDialog(this, inviteShareDialog,true);
            inviteShareDialog.show();
        }

    }

    /**
     * Opens the book's info page on the catalog tab, after checking for a network connection.
     */
    public void goToCatalog()
    {
        if (Util.isNetworkBroken())
        {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        String url = "http://book-api.example/index.php?s=/Index/info/id/" + bookId + ".html";
        Util.go_to_book(this, url, BookContentFragment.catalogTab);
    }


    /**
     * Makes a fetched chapter the current one. It sets the page kind, cache window and
     * orientation, then the chapter number, title, total and collect state, then the coin entry,
     * which shows only when isgetcoin is 0 and the submit switch is off. It restarts the progress
     * ring for the new chapter. The first call creates and adds the comic or novel fragment; later
     * calls rebind the existing one.
     */
    public void applyPageData(final BookPageBean bookPage)
    {
        // Cleared here and stamped again by startProgressTimer a few lines below.
        progressStartTime = 0;
        pageType = (byte) bookPage.getData().getBtype();
        lodgeUrl = bookPage.getData().getLodge();
        if (pageType == 1)
        {
            cacheWindow = 5;
            pageType = TYPE_COMIC;
            ABPreferenceUtils.setIntParam("home_viewpager_type", 1);
            // Page turning for a comic depends on the server's readtype. The orientation then
            // follows: page mode is locked to portrait, while scroll mode uses the saved
            // preference.
            supportsPageTurn = bookPage.getData().getReadtype() == 2;

            if (isScrollReadMode() == false)
            {
                Util.setActivityOrientation(this, true);
            } else
            {
                Util.setActivityOrientation(this, Config.isBookScreenPortrait());
            }
            fitStatusBarTop();
        } else
        {
            supportsPageTurn = true;
            pageType = TYPE_NOVEL;
            cacheWindow = 11;
            ABPreferenceUtils.setIntParam("home_viewpager_type", 0);
        }

        chapterId = bookPage.getData().getCurrent();
        setTitle(bookPage.getData().getTitle(), chapterId);
        totalChapters = bookPage.getData().getTotal();
        addedState = bookPage.getData().getAdded();

        setCollectIcon(addedState == 1);
        updateTurnButtons();

        shareInfo = bookPage.getData().getShare();

        if (bookPage.getData().getIsgetcoin() == 0)
        {
            showCoinEntry = true;
        } else
        {
            showCoinEntry = false;
        }

        if (Config.getSubtmitSwith())
        {
            showCoinEntry = false;
        }

        if (showCoinEntry)
        {
            coinAddLayout.setVisibility(View.VISIBLE);
        } else
        {
            coinAddLayout.setVisibility(View.INVISIBLE);
        }

        startProgressTimer();

        bookName = bookPage.getData().getBookname();
        incomeText = bookPage.getData().getIncome();
        layoutCoinEntry(bookName);

        if (currentFragment == null)
        {
            if (pageType == TYPE_COMIC)
            {
                currentFragment = new BookPageComicFragment();
            } else
            {
                currentFragment = new BookPageNovelFragment();
            }
            currentFragment.bookPage = bookPage;
            addFragment(currentFragment);
        } else
        {
            currentFragment.bookPage = bookPage;
            currentFragment.bindPage(bookPage);

        }
    }


    /**
     * Fast repeated clicks are dropped, except page turns and container taps, which stay
     * responsive. Actions that need page data check pageType first, and landscape is refused in
     * page mode. Choosing page mode also resets the orientation to portrait. Sending danmaku adds
     * the text view to the fragment's header and positions it in a posted runnable, so the view
     * has been measured first.
     */
    @Override
    public void onClick(final View v)
    {
        if (ClickThrottle.isFastClick(v.getId()))
        {
            switch (v.getId())
            {
                case R.id.book_turn_next_page_relative:
                case R.id.book_turn_last_page_relative:
                case R.id.container:
                    break;
                default:
                {
                    return;
                }
            }
        }

        switch (v.getId())
        {
            case R.id.toolbar_back_relative:
            case R.id.toolbar_back_relative_coin_pro:
                ABPreferenceUtils.setIntParam("reading_book_id", 0);
                finish();
                break;
            case R.id.toolbar_home_relative:
                ABPreferenceUtils.setIntParam("reading_book_id", 0);
                ActivityStack.getInstance().finishExceptMain(0);
                break;
            case R.id.rl_details_addcoin_relative:
                startActivity(new Intent(this, IncomeDetailActivity.class));
                break;
            case R.id.book_catalog_relative:
                goToCatalog();
                break;

            case R.id.book_collect_relative:
                if (pageType == -1)
                {
                    Util.toast(MyApplication.getAppContext(), "数据尚未加载，请稍后重试!");
                } else
                {
                    toggleCollect();
                }
                break;
            case R.id.book_call_relative_right:
                Util.go_to_web(this, lodgeUrl);
                break;

            case R.id.book_give_reward_relative_right:
                requestGiveReward();
                break;
            case R.id.book_share_relative_right:
            case R.id.book_setting_share_relative:
                if (pageType == -1)
                {
                    Util.toast(MyApplication.getAppContext(), "数据尚未加载，请稍后重试!");
                } else
                {
                    showInviteShare();
                }
                break;

            case R.id.book_setting_relative:
                if (pageType == -1)
                {
                    Util.toast(MyApplication.getAppContext(), "数据尚未加载，请稍后重试!");
                } else
                {
                    showSettingsPanel();
                }
                break;
            case R.id.protect_eyes_relative:
            {
                boolean bookProtectEyes = !Config.isBookProtectEyes();
                Config.setBookProtectEyes(bookProtectEyes);
                applyEyeProtection(bookProtectEyes);
                break;
            }
            case R.id.container:
                toggleToolbar(!toolbarVisible);
                break;

            case R.id.img_screen_portrait:
                Config.setBookScreenPortrait(true);
                applyOrientationIcons(true);
                break;

            case R.id.img_screen_landscape:
                if (isScrollReadMode() == false)
                {
                    Util.toast(MyApplication.getAppContext(), "翻页模式下不支持横屏设置");
                } else
                {
                    Config.setBookScreenPortrait(false);
                    applyOrientationIcons(false);
                }
                break;
            case R.id.img_read_type_turn_page:
            {
                if (supportsPageTurn == false)
                {
                    Util.toast(MyApplication.getAppContext(), "该漫画不支持翻页");
                } else
                {
                    Config.setBookScreenPortrait(true);
                    applyOrientationIcons(true);

                    Config.setBookScrollReadType(false);
                    applyReadTypeIcons(false);
                }
                break;
            }
            case R.id.img_read_type_scroll_page:
                Config.setBookScrollReadType(true);
                applyReadTypeIcons(true);
                break;
            case R.id.book_turn_last_page_relative:
                turnPage(DIRECTION_PREV);
                break;
            case R.id.book_turn_next_page_relative:
                turnPage(DIRECTION_NEXT);
                break;
            case R.id.txt_send:
            {
                if (Util.isNetworkBroken())
                {
                    Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                    return;
                }

                if (sendText.isEmpty())
                {
                    Util.toast(MyApplication.getAppContext(), "请输入弹幕内容");
                    return;
                } else
                {
                    hideKeyboardIfShown();
                    final String btype = pageType == TYPE_COMIC ? "1" : "2";
                    // getPageType() plus one gives the image number sent with the danmaku. The
                    // send path also expects currentFragment to be present.
                    int imgNum = currentFragment.getPageType() + 1;

                    final RelativeLayout headerLayout = currentFragment.getHeaderLayout();

                    if (headerLayout != null)
                    {
                        View sendTextView = Util.getSendTextView(this, sendText);
                        headerLayout.addView(sendTextView);
                        headerLayout.post(new RandomPositionRunnable(this, headerLayout, sendTextView, btype, imgNum));
                    }
                }
                break;
            }
        }
    }


    /**
     * Posts the user id and reward type, and sends nothing for an empty type.
     * BookPageErrorCallback handles the reply.
     */
    private void requestWelfareReward(String type)
    {
        if (type.isEmpty())
        {
            return;
        }

        String userId = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", userId, new boolean[0]);
        params.put("type", type, new boolean[0]);

        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://book-api.example/index.php?s=api/Welfare/reward").params(params))
                .execute(new BookPageErrorCallback(this));
    }

    /**
     * Posts type 200 with the user and book ids while a loading dialog shows, and BookPageCallback
     * handles the reply. It is used both by the reward button and after a paid return in
     * onActivityResult.
     */
    public void requestGiveReward()
    {
        if (Util.isNetworkBroken())
        {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String userId = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", userId, new boolean[0]);
        params.put("type", 200, new boolean[0]);
        params.put("anid", bookId, new boolean[0]);

        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://book-api.example/index.php?s=api/Index/rainbowPostPrize").params(params))
                .execute(new BookPageCallback(this));
    }

    /**
     * Requests the reading-reward configuration for the user. BookReadCoinCallback receives it. It
     * is sent once from initViews, without a network check.
     */
    public void loadReadReward()
    {
        String userId = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", userId, new boolean[0]);

        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://book-api.example/index.php?s=api/Welfare/readReward").params(params))
                .execute(new BookReadCoinCallback(this));
    }


    /**
     * A null result is ignored. An already open dialog is updated in place instead of opening a
     * second one. dialogShowing pauses the timers while the dialog is up.
     */
    public void showGiveReward(final GiveRewardQueryBean rewardQueryBean)
    {
        if (rewardQueryBean == null)
        {
            return;
        }

        dialogShowing = true;
        if (giveRewardDialog != null)
        {
            giveRewardDialog.updateUI(rewardQueryBean);
            return;
        }

        giveRewardDialog = new GiveRewardDialog(this, rewardQueryBean, bookId);
        giveRewardDialog.setOnSubmitListener(new BookPageDialogListener(this));
        Util.showImmersionDialog(this, giveRewardDialog,true);
        giveRewardDialog.show();
    }


    /**
     * Adds the fragment into the container. commit schedules the transaction, so the fragment is
     * not attached yet when this returns.
     */
    public void addFragment(BaseFragment fragment)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    public void removeFragment()
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null)
        {
            transaction.remove(currentFragment);
        }
    }

    /**
     * Records the time and direction and marks a turn pending before checking bounds. Turning back
     * from chapter 1, or forward from the last chapter, shows a toast and returns false. A cached
     * target is applied at once, its detail is re-requested as LOAD_CACHED and neighbors are
     * preloaded. Otherwise it needs a network connection and requests the target as LOAD_PRELOAD.
     * For example, at chapter 4 of 9, next targets chapter 5.
     */
    public boolean turnPage(byte direction)
    {
        turnPageTime = System.currentTimeMillis();
        turnPending = true;
        turnDirection = direction;

        int targetId = -1;
        if (turnDirection == DIRECTION_PREV)
        {
            if (chapterId <= 1)
            {
                Util.toast(MyApplication.getAppContext(), "当前已经是第一章节了");
                return false;
            } else
            {
                targetId = chapterId - 1;
            }
        } else
        {
            if (chapterId >= totalChapters)
            {
                Util.toast(MyApplication.getAppContext(), "当前已经是最后章节了");
                return false;
            } else
            {
                targetId = chapterId + 1;
            }
        }


        BookPageBean pageBean = findPageBean(targetId);
        if (pageBean != null)
        {
            reportReadDuration();
            applyPageData(pageBean);
            requestRainbowDetail(targetId, LOAD_CACHED);
            preloadAdjacentPage();
        } else
        {
            if (Util.isNetworkBroken())
            {
                Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
                return false;
            }

            requestRainbowDetail(targetId, LOAD_PRELOAD);
        }
        return true;
    }

    /**
     * Returns the first cached bean whose current chapter matches, or null when none does.
     */
    public BookPageBean findPageBean(int chapterId)
    {
        for (int i = 0; i < pageBeans.size(); i++)
        {
            BookPageBean pageBean = pageBeans.get(i);
            if (pageBean.getData().getCurrent() == chapterId)
            {
                return pageBeans.get(i);
            }
        }

        return null;
    }

    /**
     * Appends the bean, then keeps only chapters within floor(cacheWindow/2) of chapterId. For a
     * comic (maxCount 2) centered on 10, chapters 8 to 12 stay and 7 or 13 are removed, including
     * the new bean if it falls outside. Appending does not check for an existing copy of the same
     * chapter, and findPageBean returns the earlier one.
     */
    public void trimPageCache(BookPageBean pageBean, int chapterId)
    {
        pageBeans.add(pageBean);
        int maxCount =(int)Math.floor(cacheWindow/2f);

        List<BookPageBean> removeBeans = new ArrayList<>();
        for (int i = 0; i < pageBeans.size(); i++)
        {
            int thisChapterId = pageBeans.get(i).getData().getCurrent();
            boolean exclude = true;

            for (int j = 0; j < maxCount; j++)
            {
                if (thisChapterId == chapterId + (j + 1) || thisChapterId == chapterId - (j + 1))
                {
                    exclude = false;
                    break;
                }
            }

            if (thisChapterId == chapterId)
            {
                exclude = false;
            }

            if (exclude)
            {
                removeBeans.add(pageBeans.get(i));
            }
        }

        if (removeBeans.size() > 0)
        {
            pageBeans.removeAll(removeBeans);
        }
    }

    /**
     * Closes the settings panel and applies what changed. A comic fragment is told 0 for page mode
     * or 1 for scroll mode, and the orientation is reset. If the mode differs from when the panel
     * opened, a loading dialog shows, and the immersive bar is restored after 1 s. Novels just
     * retry their lazy load. The toolbars then hide and the coin entry is laid out again for the
     * possibly new mode.
     */
    public void dismissSettings()
    {
        dialogShowing = false;
        if (rootLayout != null && settingView != null)
        {
            if (pageType == 1)
            {
                if (isScrollReadMode() == false)
                {
                    currentFragment.onPageChanged(0, true);
                    Util.setActivityOrientation(this, true);
                } else
                {
                    currentFragment.onPageChanged(1, true);
                    Util.setActivityOrientation(this, Config.isBookScreenPortrait());

                }

                fitStatusBarTop();

                if (wasScrollMode != isScrollReadMode())
                {
                    LoadingDialogUtils.showLoadingDialogBgWhite(this, 0.5f);

                }
                new Handler().postDelayed(new ImmersionBarRunnable(BookPageActivity.this), 1000);
            } else
            {
                currentFragment.tryLazyLoad();
            }
            Util.clearAllViewMemory(settingView);
            rootLayout.removeView(settingView);
            settingView = null;

            if (!settingsHidden)
            {
                toggleToolbar(false);
            }

            layoutCoinEntry(bookName);
        }
    }

    /**
     * Inflates the comic or novel panel, fills the space between the top toolbar and the bottom,
     * and adds it to rootLayout. The light seek bar is found through the activity after the panel
     * is attached, because findViewById searches only attached views. Its buttons step the seek
     * bar. The mode at opening is saved for dismissSettings.
     */
    public void showSettingsPanel()
    {
        dialogShowing = true;
        settingsHidden = false;

        LayoutInflater inflater = getLayoutInflater();
        View inflaterView;
        if (pageType == TYPE_COMIC)
        {
            inflaterView = inflater.inflate(R.layout.book_page_setting_comic, null);
        } else
        {
            inflaterView = inflater.inflate(R.layout.book_page_setting_novel, null);
        }
        settingView = (RelativeLayout) inflaterView.findViewById(R.id.book_page_setting);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.BELOW, R.id.top_toolbar);

        settingView.setLayoutParams(params);
        settingView.setOnClickListener(new BookPageClickListener(this));
        View view = inflaterView.findViewById(R.id.txt_bottom_bg);
        view.setOnClickListener(new BookPageOrientationClickListener(this));
        rootLayout.addView(settingView);

        String bgColor = "#FFFFFF";
        if (pageType == TYPE_COMIC)
        {
            initComicSettings();

        } else
        {
            initNovelSettings();
            bgColor = Config.getBookNovelBgColor();
        }


        applySettingColors(bgColor);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar_light);
        seekBar.setOnSeekBarChangeListener(new BookLightSeekBarListener(this));
        seekBar.setProgress(Config.getBookLightDegree());
        Util.setOnClickListener(settingView, R.id.img_light0, new BookLightMinClickListener(this, seekBar));
        Util.setOnClickListener(settingView, R.id.img_light1, new SeekBarJumpForwardListener(this, seekBar));

        applyEyeProtection(Config.isBookProtectEyes());
        wasScrollMode = isScrollReadMode();
    }

    /**
     * Swaps the portrait and landscape icons so only the chosen orientation looks selected.
     */
    public void applyOrientationIcons(boolean isPotrate)
    {
        if (isPotrate)
        {
            Util.setImageDrawable(settingView, R.id.img_screen_portrait, getResources().getDrawable(R.drawable.book_page_setting_shuping1));
            Util.setImageDrawable(settingView, R.id.img_screen_landscape, getResources().getDrawable(R.drawable.book_page_setting_hengping0));
        } else
        {
            Util.setImageDrawable(settingView, R.id.img_screen_portrait, getResources().getDrawable(R.drawable.book_page_setting_shuping0));
            Util.setImageDrawable(settingView, R.id.img_screen_landscape, getResources().getDrawable(R.drawable.book_page_setting_hengping1));
        }
    }

    /**
     * Tints or clears the overlay and updates the checkbox icon in the settings panel to match.
     */
    public void applyEyeProtection(boolean bookProtectEyes)
    {
        if (bookProtectEyes)
        {
            showOverlayTint();
            Util.setImageDrawable(
                    settingView, R.id.img_protect_eyes_selected, getResources().getDrawable(R.drawable.book_page_setting_selected));
        } else
        {
            Util.setImageDrawable(
                    settingView, R.id.img_protect_eyes_selected, getResources().getDrawable(R.drawable.book_page_setting_unselected));
            clearOverlayBackground();
        }
    }

    /**
     * Chapters are numbered from 1 to totalChapters. Before the first page is applied,
     * totalChapters is 0, so no chapter is valid and preloading does nothing.
     */
    public boolean isValidChapter(int id)
    {
        return id >= 1 && id <= totalChapters;
    }

    /**
     * Passes a hidden notice to the current fragment, if one exists.
     */
    public void refreshFragment()
    {
        if (currentFragment != null)
        {
            currentFragment.onPageHidden();
        }
    }

    /**
     * Applies a new reading background everywhere it shows: the coin bar, the status bar (colored
     * only while the toolbars are visible), the toolbars, the settings panel, the turn buttons and
     * the collect icon. Night mode is read from the stored Config value, not from bgColor, so the
     * new background must already be saved for the white icon set to apply.
     */
    public void applyBgColor(String bgColor)
    {
        setCoinBarColor(bgColor);

        boolean isNight = isNightMode();
        if (toolbarVisible)
        {
            Util.showImmersionBarByColor(this, Util.getBarBgColor(bgColor));
        } else
        {
            Util.showImmersionBar(this);
        }
        applyBarColor(bgColor);
        applySettingColors(bgColor);

        updateTurnButtons();
        setCollectIcon(addedState == 1);

        if (isNight)
        {
            ((ImageView) topToolbar.findViewById(R.id.toolbar_back)).setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page_white));
            ((ImageView) coinProgressLayout.findViewById(R.id.toolbar_back)).setImageDrawable(getResources().getDrawable(R.drawable.book_turn_last_page_white));
            ((ImageView) bottomToolbar.findViewById(R.id.img_book_share)).setImageDrawable(getResources().getDrawable(R.drawable.book_setting_share_white));
            ((ImageView) bottomToolbar.findViewById(R.id.img_book_setting)).setImageDrawable(getResources().getDrawable(R.drawable.book_setting_white));
        } else
        {
            ((ImageView) topToolbar.findViewById(R.id.toolbar_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_boy));
            ((ImageView) coinProgressLayout.findViewById(R.id.toolbar_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_boy));
            ((ImageView) bottomToolbar.findViewById(R.id.img_book_share)).setImageDrawable(getResources().getDrawable(R.drawable.book_setting_share));
            ((ImageView) bottomToolbar.findViewById(R.id.img_book_setting)).setImageDrawable(getResources().getDrawable(R.drawable.book_setting));
        }
    }

    /**
     * A collected book always shows the yellow icon. Otherwise the icon follows night mode.
     */
    public void setCollectIcon(Boolean isCollected)
    {
        ImageView iv = (ImageView) findViewById(R.id.img_book_collect);
        if (isCollected)
        {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.book_collect_yellow));
        } else
        {
            if (isNightMode())
            {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.book_page_collect_white));
            } else
            {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.book_page_collect));
            }
        }
    }

    /**
     * Requests one chapter's detail for this book and user, sending the load kind as a number.
     * BookPageCallback2 handles every reply, whatever the kind.
     */
    public void requestRainbowDetail(int chaps, byte type)
    {
        String userId = ABPreferenceUtils.getStringParam("user_id");
        String url = "http://book-api.example/?s=api/Index/rainbowContentDetail/anid/" + bookId + "/chaps/" + chaps + "/uid/" + userId + "/type/" + (int) type;
        com.lzy.okgo.OkGo.get(url).execute(new BookPageCallback2(this));
    }

    /**
     * Stores the chapter number as the title view's tag next to the title text.
     */
    public void setTitle(String title, int chapterId)
    {
        titleView.setTag(chapterId);
        titleView.setText(title);
    }

    /**
     * With the keyboard open, lifts the send box by the keyboard height minus the bottom bar
     * height, adding dp_23 on devices matched by the Util vendor check on API 29 or later. For
     * example, a keyboard of 800 px and a bar of 120 px give a margin of 680. A height of 0 or
     * less means the keyboard is closed, and the margin returns to 0.
     */
    @Override
    public void onKeyboardChanged(int keyboardHeight, int orientation)
    {

        View emotionsView = Util.findViewById(bottomToolbar, R.id.send_text_relative);
        View sendLinearLayout = Util.findViewById(bottomToolbar, R.id.book_content_linear);
        if (emotionsView != null && sendLinearLayout != null)
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emotionsView.getLayoutParams();

            if (keyboardHeight > 0)
            {
                keyboardVisible = true;

                int h = keyboardHeight - sendLinearLayout.getHeight();
                if (Util.isHuaWei() && Build.VERSION.SDK_INT >= 29)
                {
                    h += Util.getResourcesDimen(R.dimen.dp_23);
                }
                params.bottomMargin = h;
            } else
            {
                keyboardVisible = false;
                params.bottomMargin = 0;
            }
            emotionsView.setLayoutParams(params);
        }
    }

    /**
     * Every finished ring counts one chapter toward the read reward and may open that dialog. The
     * coin log request is sent only when the coin entry is visible, which depends on isgetcoin and
     * the submit switch.
     */
    private void requestCoinLog()
    {
        Config.addReadChapterCount(1);
        showReadRewardDialog();
        if (coinAddLayout.getVisibility() != View.VISIBLE)
        {
            return;
        }

        String userId = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.OkGo.get("http://book-api.example/index.php?s=/api/Index/coinLog/anid/" + bookId + "/chaps/" + chapterId + "/uid/" + userId)
                .execute(new BookPageGetCoinCallback(this));
    }

    /**
     * Sends the pending welfare reward first, then opens a coin dialog with the given amount and
     * an OK button. dialogShowing pauses the timers while it is open.
     */
    public void showCoinDialog(int coinNum)
    {
        requestWelfareReward(pendingRequest);
        dialogShowing = true;
        coinDialog = new GetCoinDialog(this, new BookPageCoinDialogListener(this));
        coinDialog.setCoinNum(coinNum);
        coinDialog.setSubmitText("好的");
        Util.showImmersionDialog(this, coinDialog,true);
        coinDialog.show();
    }


    /**
     * Reports the time since readStartTime under the book and chapter pair. Comics and novels use
     * different event ids. Restarting the clock afterwards means the next report covers only the
     * next chapter.
     */
    public void reportReadDuration()
    {
        //数据统计
        String method = bookId + "," + chapterId;
        if (pageType == 1)
        {
            Util.umengActivityDuration(readStartTime, Util.getPageTypeText() + "内容页", 20002, method, -1);
        } else
        {
            Util.umengActivityDuration(readStartTime, Util.getPageTypeText() + "内容页", 20003, method, -1);
        }

        readStartTime = System.currentTimeMillis();

    }

    /**
     * Skips the upload when the image number is 0 or the text is empty. Otherwise it posts the
     * text, book, chapter, image number and x/y position while a loading dialog shows.
     */
    public void submitDanmu(String btype, String content, int anid, int chaps, int imgnum, Point point)
    {
        if (imgnum == 0 || content.isEmpty())
        {
            return;
        }

        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String userId = ABPreferenceUtils.getStringParam("user_id");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("uid", userId, new boolean[0]);
        params.put("btype", btype, new boolean[0]);
        params.put("anid", anid, new boolean[0]);
        params.put("content", content, new boolean[0]);
        params.put("chaps", chaps, new boolean[0]);
        params.put("imgNum", imgnum, new boolean[0]);
        params.put("x", point.x, new boolean[0]);
        params.put("y", point.y, new boolean[0]);
        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://book-api.example/index.php?s=api/Index/writeDanmu").params(params))
                .execute(new BookPageLoadCallback(this));
    }

    /**
     * Paints both toolbars and the status-bar spacer with the bar color derived from the reading
     * background, so they blend into one strip.
     */
    public void applyBarColor(String bgColor)
    {
        String barColor = Util.getBarBgColor(bgColor);
        topToolbar.setBackgroundColor(Color.parseColor(barColor));
        bottomToolbar.setBackgroundColor(Color.parseColor(barColor));

        topLineView.setBackgroundColor(Color.parseColor(barColor));
    }

    //接收关闭系统对话框（home键、最近任务）的系统广播
    class SystemDialogReceiver extends BroadcastReceiver
    {
        /**
         * Keys and values of the reason extra carried by the close-system-dialogs broadcast.
         */
        final String reasonExtra = "reason";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        /**
         * Only the recent-apps reason takes effect: the check against the home-key reason is
         * already implied by the equality test. The current fragment is then told it is shown. A
         * missing reason is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()))
            {
                String action = intent.getStringExtra(reasonExtra);
                if (action != null)
                {
                    if (!action.equals(homeKeyReason) && action.equals(recentAppsReason))
                    {
                        if (currentFragment != null)
                        {
                            currentFragment.onPageShown();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the three timer messages on the thread whose looper it was created on. It reads and
     * writes the activity's fields directly.
     */
    public class BookPageHandler extends Handler
    {
        private WeakReference<Context> contextRef;

        public BookPageHandler(Context context)
        {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Ticks that arrive while dialogShowing is set are discarded, not queued, so time spent
         * under a dialog is not counted.
         */
        @Override
        public void handleMessage(Message msg)
        {

            if (dialogShowing)
            {
                return;
            }

            if (msg.what == 1) //更新进度条
            {
                long currentTime = System.currentTimeMillis();
                // The ring advances only inside a window after progressStartTime: 3600 ms in page
                // mode and 1200 ms in scroll mode. At one tick per 20 ms, that is about 180 or 60
                // steps. So reaching 1000 needs progressStartTime to be stamped again many times
                // while reading continues.
                if (currentTime - progressStartTime < (isScrollReadMode() == false ? 3600 : 1200))
                {
                    readProgressView.setProgress(progressValue++);
                    // Stopping before requestCoinLog keeps later ticks from sending the coin log
                    // twice for one chapter.
                    if (progressValue > 1000)
                    {
                        stopProgressTimer();
                        requestCoinLog();
                    }
                }
            } else if (msg.what == 2)   //刷新时间
            {
                // Shows the current time as hours and minutes in 24-hour form.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                Date curDate = new Date(System.currentTimeMillis());
                timeView.setText(formatter.format(curDate));
            } else if (msg.what == 3) //在线领币倒计时
            {
                // One second counted per tick. When the threshold for the current index is
                // reached, the count is saved and showOnlineRewardDialog re-reads it and opens the
                // reward dialog.
                onlineRewardElapsed++;
                if (onlineRewardElapsed >= countdownSeconds[onlineRewardIndex])
                {
                    stopOnlineRewardTimer();
                    ABPreferenceUtils.setIntParam("last_online_reward_count_down_time", onlineRewardElapsed);
                    showOnlineRewardDialog();
                }
            }

        }
    }
}

/*
 * Exercises BookActivity against StubServer: detail page, recommendations, catalogue sorting and
 * load-more, the error frame and reload, comments, and the share dialogs. Before the class runs,
 * the seed is copied with book 101 extended to 41 chapters, and a system property names that copy.
 * Each test opens the page through Util.go_to_book from a bare host activity, then reads views of
 * the book's top fragment through view and text. laidOutFirst can hold replies until one frame has
 * passed, and ClickThrottle's one-second real-time window is waited out before each test and
 * between taps on the same view.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.dialog.InviteShareDialog;
import com.jm.fight.mi.fragment.BookContentFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.jm.stub.server.StubServer;
import com.lzy.okgo.OkGo;
import com.tencent.connect.share.QQShare;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

/** Book detail and catalogue, comments and the share dialogs, on the backend stand-in. */
public class BookActivityTest extends AppTest {

    /**
     * Set by open and read by every view lookup; null until a test opens a book.
     */
    private BookActivity book;

    /** Book 101 gets 41 chapters, more than the stand-in's catalogue window (20 on each side of one). */
    @BeforeClass
    public static void longBook() throws IOException {
        // The seed path is relative to the working directory of the test run.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/com/jm/stub/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement b : seed.getAsJsonArray("books")) {
            if (b.getAsJsonObject().get("id").getAsInt() != 101) continue;
            JsonArray chapters = b.getAsJsonObject().getAsJsonArray("chapters");
            // Chapters are added from the current count plus one up to 41; a seed with 3 chapters
            // gains chapters 4 to 41, and one that already has 41 gains none.
            for (int n = chapters.size() + 1; n <= 41; n++) {
                JsonObject c = new JsonObject();
                c.addProperty("title", "第" + n + "章");
                c.addProperty("text", "第" + n + "章正文");
                chapters.add(c);
            }
        }
        // The copy is a temp file removed on JVM exit. The property is set in @BeforeClass, which
        // JUnit runs before AppTest's @Before starts StubServer for each test.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.server.seed", file.getPath());
    }

    /** BookActivity from the intent Util.go_to_book builds for a book's page. */
    private void open(int id, byte tab) {
        // The plain host activity only gives Util.go_to_book a context; started() then takes the
        // intent it launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Util.go_to_book(host, id, tab);
        book = Robolectric.buildActivity(BookActivity.class, started()).setup().get();
    }

    /**
     * Runs action with the replies held until a first frame has laid the page out (its ViewPager
     * makes the content page then), as on a device, where a reply takes longer than a frame; here
     * the looper's clock stands still while the reply comes.
     */
    private static void laidOutFirst(Runnable action) {
        // Every request blocks in the interceptor on its OkHttp thread until the latch is counted
        // down.
        CountDownLatch gate = new CountDownLatch(1);
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        action.run();
        // One second of looper time passes while replies are held, so the page lays out before any
        // data arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The original client goes back before the gate opens. Requests already waiting finish
        // through the gated client, and later ones skip the gate.
        OkGo.getInstance().setOkHttpClient(client);
        gate.countDown();
    }

    private void openLoaded(int id, byte tab) {
        laidOutFirst(() -> open(id, tab));
        // The wait ends only when the toolbar title has moved off its initial text and the title
        // block is shown, so both replies have been bound.
        await(() -> !text(R.id.book_title).equals("书籍详情") && view(R.id.book_title_content).getVisibility() == View.VISIBLE);
    }

    /** The view in the top page of the stack. */
    private View view(int id) {
        // rootView can be null before the top fragment creates its views; view then returns null
        // and text returns an empty string.
        View root = book.currentFragment().rootView;
        return root == null ? null : root.findViewById(id);
    }

    private String text(int id) {
        View v = view(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private void tap(int id) {
        view(id).performClick();
    }

    /** ClickThrottle's records are static: a click of the test before on the same view would swallow the first here. */
    @Before
    public void afterTheClicksOfTheTestBefore() {
        outlastClickThrottle();
    }

    /** Clicks on the same view within a second count as one (ClickThrottle keeps wall-clock time). */
    private static void outlastClickThrottle() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String toastAfter(Runnable action) {
        // Resetting first keeps a toast from an earlier step from satisfying the wait.
        ShadowToast.reset();
        action.run();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) view(id);
    }

    private String row(int list, int position, int id) {
        RecyclerView r = list(list);
        // findViewHolderForAdapterPosition returns null for positions that are not attached, so
        // the list is scrolled and the holder awaited before it is read.
        r.scrollToPosition(position);
        await(() -> r.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) r.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private int drawable(int id) {
        // The shadow records which drawable resource the image was created from, so it can be
        // compared with R.drawable constants.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailCollectReadAndAuthor() {
        String uid = loginAsGuest();
        openLoaded(101, BookContentFragment.detailTab);
        assertEquals("青云剑录", text(R.id.book_title_content));
        assertEquals("作者：墨池", text(R.id.txt_book_author));
        assertEquals("连载中", text(R.id.txt_book_read_status));
        assertEquals("5200人气", text(R.id.txt_book_moodsnum));
        assertEquals(4, ((ViewGroup) view(R.id.book_class_linear)).getChildCount());
        assertEquals("评论(2)", text(R.id.txt_book_comment_num));
        assertEquals(View.VISIBLE, view(R.id.book_detail_frame).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.book_footer_frame).getVisibility());
        assertEquals("《青云剑录》由作者墨池创作，仅供阅读，转载请注明出处。", text(R.id.txt_book_footer_claim_content));
        assertEquals("开篇就很吸引人，追了！", row(R.id.book_comment_recycler, 0, R.id.txt_comment_content));

        // Collect is toggled twice; the second tap on the same view has to outlast the throttle or
        // it would be swallowed.
        assertEquals("收藏成功!", toastAfter(() -> tap(R.id.book_collect_relative)));
        assertEquals(R.drawable.book_collect_yellow, drawable(R.id.img_book_collect));
        // The user record is checked as raw JSON text from StubServer.
        assertTrue(StubServer.user(uid).contains("\"collects\":[{\"id\""));
        assertEquals("收藏已经取消", toastAfter(() -> {
            outlastClickThrottle();
            tap(R.id.book_collect_relative);
        }));
        assertEquals(R.drawable.book_collect_gray, drawable(R.id.img_book_collect));
        assertTrue(StubServer.user(uid).contains("\"collects\":[]"));

        // Each started() takes the next intent in launch order, so the reader intent is read
        // before the author search.
        tap(R.id.book_read_relative);
        Intent read = started();
        assertEquals(BookPageActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(101, read.getIntExtra("bookId", 0));
        assertEquals(1, read.getIntExtra("chapterId", 0));

        tap(R.id.txt_book_author);
        Intent search = started();
        assertEquals(BookSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("墨池", search.getStringExtra("keyword"));
        assertEquals("2", search.getStringExtra("btype"));
        assertEquals(1, search.getIntExtra("searchType", 0));
    }

    @Test
    public void recommendationsChangeAndOpenAPage() {
        loginAsGuest();
        openLoaded(101, BookContentFragment.detailTab);
        assertEquals("春日来信", row(R.id.book_detail_book_recommend_recycler, 0, R.id.book_title));
        tap(R.id.img_book_recommend_refresh_relative);
        await(() -> row(R.id.book_detail_book_recommend_recycler, 0, R.id.book_title).equals("雾港迷案"));

        laidOutFirst(() -> list(R.id.book_detail_book_recommend_recycler).findViewHolderForAdapterPosition(0).itemView.performClick());
        await(() -> text(R.id.book_title_content).equals("雾港迷案"));
        assertEquals("作者：夜航", text(R.id.txt_book_author));
        tap(R.id.toolbar_back_relative);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("青云剑录", text(R.id.book_title_content));
    }

    @Test
    public void catalogueOrderLoadMoreAndChapter() {
        String uid = loginAsGuest();
        openLoaded(101, BookContentFragment.catalogTab);
        assertEquals(View.VISIBLE, view(R.id.book_catalog_frame).getVisibility());
        // The first page starts at chapter 1 and nothing lies before it, so the window holds 1 +
        // 20 = 21 rows out of 41.
        assertEquals("共41章", text(R.id.txt_book_all_books));
        RecyclerView chapters = list(R.id.book_catalog_chapters_recycler);
        assertEquals(21, chapters.getAdapter().getItemCount());
        assertEquals("第1章 残剑", row(R.id.book_catalog_chapters_recycler, 0, R.id.chapter_title));

        // descending: the newest chapters are not loaded yet, so they are fetched
        tap(R.id.img_book_chapter_title_sort);
        // Descending starts from chapter 41 and the window reaches back 20, so chapters 21 to 41
        // give 21 rows again.
        await(() -> row(R.id.book_catalog_chapters_recycler, 0, R.id.chapter_title).equals("第41章"));
        assertEquals(21, chapters.getAdapter().getItemCount());
        assertEquals(R.drawable.book_chapter_title_sort_up, drawable(R.id.img_book_chapter_title_sort));

        // pulling up at the end loads the older ones; at chapter 1 there is nothing more
        pullUp();
        // After the pull, chapters 1 to 20 join 21 to 41, giving 41 rows, and the footer is back
        // to its idle text.
        await(() -> chapters.getAdapter().getItemCount() == 41 && "上拉加载更多".equals(text(R.id.smartrefresh_footer)));
        // In descending order, position 40 is the last row, so it holds chapter 1.
        assertEquals("第1章 残剑", row(R.id.book_catalog_chapters_recycler, 40, R.id.chapter_title));
        pullUp();
        await(() -> "没有更多数据了".equals(text(R.id.smartrefresh_footer)));

        // ascending again: chapter 1 is loaded, so the list is only re-sorted
        tap(R.id.img_book_chapter_title_sort);
        assertEquals("第1章 残剑", row(R.id.book_catalog_chapters_recycler, 0, R.id.chapter_title));
        assertEquals(R.drawable.book_chapter_title_sort_down, drawable(R.id.img_book_chapter_title_sort));

        // The row is scrolled into view and bound first so its holder exists for the click.
        row(R.id.book_catalog_chapters_recycler, 2, R.id.chapter_title);
        chapters.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent read = started();
        assertEquals(BookPageActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra("chapterId", 0));

        // back from the reader the page is loaded again: chapter 3 now shows as read
        ActivityController<BookPageActivity> reader = Robolectric.buildActivity(BookPageActivity.class, read).setup();
        // The server shows chapter 3 of book 101 in the user's record once the reader has reported
        // it, before the reader is torn down.
        await(() -> StubServer.user(uid).contains("\"101:3\""));
        reader.pause().stop().destroy();
        // Row 2 is chapter 3 in ascending order; its text colour changes to the read colour this
        // test expects.
        await(() -> ((TextView) chapters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.chapter_title)).getCurrentTextColor() == 0xfff19149);
    }

    /** Scrolls the catalogue to its end and drags it up by 300 px. */
    private void pullUp() {
        // Same idea as AppTest.pullUp, but it drags the catalogue's own refresh layout.
        RecyclerView chapters = list(R.id.book_catalog_chapters_recycler);
        chapters.scrollToPosition(chapters.getAdapter().getItemCount() - 1);
        await(() -> !chapters.canScrollVertically(1));
        View layout = view(R.id.book_catalog_chapter_refreshLayout);
        long t = SystemClock.uptimeMillis();
        // All events share time t; the finger moves from 400 to 100 in 10 px steps, 30 moves and
        // 300 px in all.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 390; y >= 100; y -= 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void networkErrorFrameAndReload() {
        loginAsGuest();
        // goOffline makes the request fail while connectivity still reports a network, so this
        // path gives the load-error toast. The null network below leads to a different toast.
        OkHttpClient client = goOffline();
        assertEquals("数据加载异常!", toastAfter(() -> open(101, BookContentFragment.detailTab)));
        assertNotNull(view(R.id.network_error_frame));
        assertEquals("数据尚未加载，请稍后重试!", toastAfter(() -> tap(R.id.book_collect_relative)));

        ConnectivityManager cm = (ConnectivityManager) book.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The current network info is kept so it can be put back before the reload.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络异常，请稍后重试!", toastAfter(() -> tap(R.id.btn_reLoad)));

        shadowOf(cm).setActiveNetworkInfo(network);
        // Client and network are both restored, then the throttle is waited out because btn_reLoad
        // was tapped just before.
        OkGo.getInstance().setOkHttpClient(client);
        outlastClickThrottle();
        tap(R.id.btn_reLoad);
        await(() -> text(R.id.book_title).equals("青云剑录"));
        assertNull(view(R.id.network_error_frame));
    }

    @Test
    public void commentRulesRefusalAndTheListAfter() {
        // A user_id with no server record and no logged-in flag, so StubServer refuses the
        // comment.
        ABPreferenceUtils.setStringParam("user_id", "29999");
        openLoaded(102, BookContentFragment.detailTab);
        assertEquals(View.VISIBLE, view(R.id.book_no_comment_relative).getVisibility());
        tap(R.id.img_comment_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input_message);
        View send = dialog.findViewById(R.id.btn_fabu_pl);
        assertEquals("评论内容不能为空!", toastAfter(send::performClick));
        // Fifty copies of one character; with one more character the comment is refused as too
        // long, and at exactly 50 the length check passes.
        String fifty = new String(new char[50]).replace('\0', '好');
        input.setText(fifty + "!");
        assertEquals("评论内容超出指定内容!", toastAfter(send::performClick));
        assertTrue(dialog.isShowing());
        // a user the stand-in does not know: its refusal is shown and the list stays as it was
        input.setText(fifty);
        assertEquals("不存在此用户", toastAfter(send::performClick));
        // The count stays at 0, so a refused comment leaves the list unchanged.
        assertEquals("评论(0)", text(R.id.txt_book_comment_num));

        // loginAsGuest overwrites user_id with a user the server knows.
        String uid = loginAsGuest();
        tap(R.id.img_comment_edit);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_input_message)).setText(fifty);
        assertEquals("评论成功", toastAfter(again.findViewById(R.id.btn_fabu_pl)::performClick));
        assertTrue(!again.isShowing());
        await(() -> text(R.id.txt_book_comment_num).equals("评论(1)"));
        assertEquals(View.VISIBLE, view(R.id.book_comment_relative).getVisibility());
        assertEquals(View.GONE, view(R.id.book_no_comment_relative).getVisibility());
        assertEquals(fifty, row(R.id.book_comment_recycler, 0, R.id.txt_comment_content));
        // The server's record for this user now counts one comment.
        assertEquals("1", StubServer.get(uid, "comments"));
    }

    @Test
    public void shareToWeChatAndQQ() {
        loginAsGuest();
        openLoaded(101, BookContentFragment.detailTab);
        tap(R.id.book_share_relative);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof InviteShareDialog && share.isShowing());

        // no WeChat on this device: the SDK says so and the app tells the user
        assertEquals("您还没有装微信", toastAfter(() -> share.findViewById(R.id.ll_share_wx).performClick()));

        share.findViewById(R.id.ll_share_qq).performClick();
        Intent qq = started();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("青云剑录", qq.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("http://books.example/index.php?s=/Index/info/id/101.html", qq.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals("http://images.example/cover/101.png", qq.getStringExtra(QQShare.SHARE_TO_QQ_IMAGE_URL));
        // The QZone entry launches a second intent, read right after it.
        share.findViewById(R.id.ll_share_qqz).performClick();
        assertEquals("少年执剑入青云，一步一步走出自己的道。", started().getStringExtra(QQShare.SHARE_TO_QQ_SUMMARY));
        // Running the looper lets the dialog's dismissal happen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!share.isShowing());
    }

    /** The invite page's sheet opens WxQQShareDialog; its link goes as text to WeChat and as a link to QQ. */
    @Test
    public void inviteLinkThroughWxQQDialog() throws Exception {
        String uid = loginAsGuest();
        // WeChat is installed with the SDK's expected signature so the WeChat path reaches the
        // share intent.
        installWeChat();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Util.go_to_invite_friends_activity(host);
        Activity invite = Robolectric.buildActivity(InviteFriendsActivity.class, started()).setup().get();
        await(() -> ((TextView) invite.findViewById(R.id.txt_invite_code)).getText().length() > 0);
        // The expected link and text are built from the guest's code, A plus its uid.
        String link = "http://api.example/index.php?s=/Index/share/code/A" + uid;
        String desc = "填写我的邀请码A" + uid + "，领取新人奖励";

        invite.findViewById(R.id.ll_invite_submit).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_share_wx).performClick();
        // The share sheet opens a second dialog, whose paste-link entry sends the link.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_paste_linker).performClick();
        Intent sent = started();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // WeChat gets the text, a newline, then the link with a /to/wx suffix; QQ below gets the
        // link with /to/qq.
        assertEquals(desc + "\n" + link + "/to/wx", sent.getStringExtra("_wxobject_description"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!share.isShowing());

        // ll_invite_submit was tapped less than a second ago, so the throttle is waited out before
        // tapping it again.
        outlastClickThrottle();
        invite.findViewById(R.id.ll_invite_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_paste_linker).performClick();
        sent = started();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals(link + "/to/qq", sent.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals(desc, sent.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
    }
}

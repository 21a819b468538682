/*
 * Exercises danmaku on BookPageActivity. A settings switch reveals the input bar, send() types
 * into the bar and taps send, and results are read from toasts and from the views the comic
 * fragment attaches. The first test listens on the fragment's header layout, so the floating text
 * is caught as soon as it is added. Both tests start as a guest opening book 201.
 */
package com.jm.fight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.AppTest;
import com.jm.fight.mi.fragment.BookPageComicFragment;
import com.jm.fight.mi.util.ABPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Danmaku on comic pages: turned on in the settings, sent (at most 16 characters), shown to other readers. */
public class DanmakuTest extends AppTest {

    /**
     * Fills the danmaku input, then taps send, so each call sends exactly the given text.
     */
    static void send(BookPageActivity a, String text) {
        ((EditText) a.findViewById(R.id.input_send_keyword)).setText(text);
        ReaderTest.tap(a, R.id.txt_send);
    }

    @Test
    public void aSentDanmakuFloatsOverThePage() {
        loginAsGuest();
        // With the preference off at the start, only the settings switch can turn the input bar
        // on.
        ABPreferenceUtils.setBooleanParam("send_text_enable", false);
        BookPageActivity a = ReaderTest.open(201, 1);
        assertEquals(View.GONE, a.findViewById(R.id.send_text_relative).getVisibility());
        ReaderTest.tap(a, R.id.book_setting_relative);
        ReaderTest.tap(a, R.id.switch_send_text_enable);
        assertTrue(ABPreferenceUtils.getBooleanParam("send_text_enable", false));
        ReaderTest.tap(a, R.id.book_page_setting);
        ReaderTest.settle();
        // A tap on the container toggles the toolbar, so the tap is made only while the toolbar is
        // hidden.
        if (!a.toolbarVisible) ReaderTest.tap(a, R.id.container);
        assertEquals(View.VISIBLE, a.findViewById(R.id.send_text_relative).getVisibility());

        send(a, "火焰少年好燃");
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send clears the input.
        assertEquals("", ((EditText) a.findViewById(R.id.input_send_keyword)).getText().toString());

        // a tap on the first picture asks showDanmu again; the danmaku floats over that picture
        BookPageComicFragment f = (BookPageComicFragment) a.currentFragment;
        // Records the text of every TextView attached to the header layout. Removals are ignored,
        // so a danmaku stays recorded after it leaves.
        List<CharSequence> floated = new ArrayList<>();
        f.getHeaderLayout().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof TextView) floated.add(((TextView) child).getText());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        View page = f.recyclerView.getChildAt(0);
        // A DOWN then an UP at the centre of the first picture make a tap. Both events use time 0
        // and no meta state.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            f.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        await(() -> floated.contains("火焰少年好燃"));
    }

    @Test
    public void emptyAndOverlongDanmakuAreRefused() {
        loginAsGuest();
        BookPageActivity a = ReaderTest.open(201, 1);
        ReaderTest.settle();
        ReaderTest.tap(a, R.id.txt_send);
        assertEquals("请输入弹幕内容", ShadowToast.getTextOfLatestToast());
        pause();
        // Seventeen characters, one over the 16 limit.
        send(a, "一二三四五六七八九十一二三四五六七");
        // showedToast looks at every toast shown so far, while the latest toast ends up as a
        // second refusal worded differently.
        assertTrue(ShadowToast.showedToast("弹幕内容不能超过16个字符"));
        await(() -> "弹幕不能超过16个字".equals(ShadowToast.getTextOfLatestToast()));
    }
}

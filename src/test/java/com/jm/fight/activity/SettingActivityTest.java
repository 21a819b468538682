/*
 * Edits the profile through Mine's settings screen against the stub server: text fields, the
 * avatar and phone binding. openSettings() logs in a guest, taps Mine's settings row and builds
 * SettingActivity from the started intent. It then waits until the nickname row shows the guest's
 * default name, so every test starts with the screen loaded. Edits go through one input dialog,
 * which submit() fills and confirms. Results are checked in the rows, the toasts, the user fields
 * stored on the server and, for the nickname and avatar, in Mine itself.
 */
package com.jm.fight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jm.book.jinlinge.R;
import com.jm.fight.MineTestSupport;
import com.jm.stub.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingActivityTest extends MineTestSupport {
    /**
     * These four fields are set by openSettings, which each test calls first.
     */
    private MainActivity main;
    private SettingActivity settings;
    private RecyclerView rows;
    private String uid;

    private void openSettings() {
        uid = loginAsGuest();
        main = openMine();
        tapRow(main.findViewById(R.id.rlv_mf_list), "设置");
        settings = Robolectric.buildActivity(SettingActivity.class, started()).setup().get();
        rows = settings.findViewById(R.id.rlv_set_list);
        // Replies come back asynchronously, so the test waits for the loaded nickname instead of
        // assuming it is there.
        await(() -> ("游客" + uid).equals(text(row(rows, "修改昵称"), R.id.iv_item_text)));
    }

    private static Dialog submit(String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(value);
        // Returns the dialog so the caller can check that it stays open after a refused value.
        dialog.findViewById(R.id.tv_dialog_submit).performClick();
        return dialog;
    }

    @Test
    public void profileFieldsAreSavedAndMineShowsTheNewNickname() {
        openSettings();
        tapRow(rows, "修改昵称");
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请输入修改昵称", text(shown, R.id.tv_dialog_title));
        assertEquals("游客" + uid, text(shown, R.id.et_dialog_input));
        // Whitespace-only input counts as empty, and the dialog stays open.
        Dialog dialog = submit("  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Lets the tap throttle on the submit button pass so the next tap is not dropped.
        pause();
        // This is 17 characters, one over the 16 allowed, so the server's nickname stays
        // unchanged.
        submit("一二三四五六七八九十一二三四五六七");
        await(() -> "昵称不能超过16个字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("游客" + uid, StubServer.get(uid, "nickname"));

        // Each line holds the row label, the server field and the new value.
        String[][] fields = {{"修改昵称", "nickname", "书海行舟"}, {"收款人", "trueName", "张三"}, {"微信号", "wx", "wx_zhang"}, {"支付宝", "alipay", "zhang@example.com"}};
        for (String[] f : fields) {
            tapRow(rows, f[0]);
            submit(f[2]);
            // The row shows the value only after the server replies, so the toast and the stored
            // field are checked after this wait.
            await(() -> f[2].equals(text(row(rows, f[0]), R.id.iv_item_text)));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(f[2], StubServer.get(uid, f[1]));
        }
        // Mine's header picks up the last nickname saved.
        assertEquals("书海行舟", text(main, R.id.tv_mf_username));
    }

    @Test
    public void anAvatarFromTheGalleryIsUploaded() throws IOException {
        openSettings();
        // Kept for an identity comparison later: Mine's icon must get a different drawable object.
        Drawable before = ((ImageView) main.findViewById(R.id.iv_mf_usericon)).getDrawable();
        tapRow(rows, "修改头像");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo).performClick();
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Cancelling the camera uploads nothing, so headimg stays empty.
        shadowOf(settings).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("", StubServer.get(uid, "headimg"));

        tapRow(rows, "修改头像");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_picture).performClick();
        Intent gallery = started();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 64×48 PNG, so the file URI returned below points at decodable image data.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored URL holds the user ID, followed by a dash and a suffix.
        assertTrue(StubServer.get(uid, "headimg").startsWith("http://images.example/avatar/" + uid + "-"));
        await(() -> row(rows, "修改头像").findViewById(R.id.iv_item_head).getVisibility() == View.VISIBLE);
        // Mine hears of it and loads the new avatar
        ImageView icon = main.findViewById(R.id.iv_mf_usericon);
        await(() -> icon.getDrawable() != before);
    }

    @Test
    public void aPhoneIsBoundWithTheSmsCode() {
        openSettings();
        tapRow(rows, "手机号");
        // A five-digit number fails the local check, and lastVerifyCode stays null.
        submit("12345");
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.lastVerifyCode(null));

        // a phone bound to another user is refused
        String phone = "13800138000";
        // Binding the phone to seeded user 10001 makes the server refuse it for this guest. The
        // binding is cleared again after the refusal.
        StubServer.set("10001", "mobile", phone);
        tapRow(rows, "手机号");
        submit(phone);
        await(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts no verification screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StubServer.set("10001", "mobile", "");
        tapRow(rows, "手机号");
        submit(phone);
        // Once the number is free, the code screen opens with the phone in its extras.
        Intent verifyIntent = started();
        assertEquals(phone, verifyIntent.getStringExtra("phone"));
        VerificationCodeActivity verify = Robolectric.buildActivity(VerificationCodeActivity.class, verifyIntent).setup().get();
        assertTrue(text(verify, R.id.tv_vfcode_tips).contains(phone));
        // the resend button waits out its 60 s countdown
        assertFalse(verify.submitView.isEnabled());
        // Timer text showing 50 to 59 seconds means the countdown has started and is running.
        await(() -> text(verify, R.id.tv_vfcode_timer).matches("没收到验证码？5\\d秒后重新发送"));

        String sent = StubServer.lastVerifyCode(phone);
        EditText input = verify.findViewById(R.id.et_vfcode_input);
        // Picks a code that differs from the one sent: 0000, or 1111 when 0000 was the code sent.
        input.setText("0000".equals(sent) ? "1111" : "0000");
        // Setting the text submits the code without a button tap. A wrong code leaves the screen
        // open and the phone unbound.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertEquals("", StubServer.get(uid, "mobile"));

        // Zeroing the field ends the countdown without waiting 60 s. The button then re-enables
        // and the text offers a resend.
        verify.countdown = 0;
        await(() -> verify.submitView.isEnabled());
        assertEquals("没收到验证码？点击重新发送验证码", text(verify, R.id.tv_vfcode_timer));
        verify.submitView.performClick();
        // The resend restarts the countdown, which disables the button again.
        await(() -> !verify.submitView.isEnabled());

        // The latest code sent to this phone, now the correct one.
        input.setText(StubServer.lastVerifyCode(phone));
        await(() -> "绑定手机号成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isFinishing());
        assertEquals(phone, StubServer.get(uid, "mobile"));
        // The settings row shows the bound phone once this result arrives, even though the result
        // is RESULT_CANCELED.
        shadowOf(settings).receiveResult(verifyIntent, Activity.RESULT_CANCELED, null);
        await(() -> phone.equals(text(row(rows, "手机号"), R.id.iv_item_text)));
    }
}

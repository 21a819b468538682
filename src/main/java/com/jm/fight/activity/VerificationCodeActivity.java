/*
 * Screen for entering a 4-digit code sent to the phone number passed in the intent. onCreate reads
 * the stored user id, binds views, fills the tips text, attaches the input watcher and starts a
 * 60-second countdown. The submit button asks the server to send a code again. checkVerifyCode
 * sends uid, phone and the entered code for checking. The timer, countdown, pendingCode and digit
 * views are package-private, so helper classes in this package can reach them.
 */
package com.jm.fight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.widget.ClickThrottle;
import com.jm.fight.mi.util.ABPreferenceUtils;

import java.util.Timer;

/**
 * 用户登陆界面
 */
public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    private String phone, userId;

    TextView timerView, submitView;
    private TextView titleView, tipsView;

    EditText codeInput;
    TextView codeDigit1View;
    TextView codeDigit2View;
    TextView codeDigit3View;
    TextView codeDigit4View;

    Timer timer;
    int countdown;
    String pendingCode;

    private void bindInputWatcher() {
        //设置edittext监听器
        codeInput.addTextChangedListener(new VerifyCodeWatcher(this));
    }

    /**
     * Greys out and disables submit, then resets countdown to 60. The timer's first tick comes
     * after 1000 ms and then repeats every 1000 ms on the Timer's own background thread.
     */
    final void startCountdown() {
        this.submitView.setBackgroundResource(R.drawable.btn_gray_cicle_bg);
        this.submitView.setTextColor(getResources().getColor(R.color.text_gray));
        this.submitView.setEnabled(false); //按钮不可以点击

        countdown = 60;
        // Cancels any earlier timer before making a new one. Without this, a restart would leave
        // two timers each running a task.
        stopCountdown(); //先停掉原来的
        timer = new Timer();
        timer.schedule(new VerifyCodeTimerTask(this), 1000, 1000);
    }

    /**
     * Safe to call repeatedly: after the first call timer is null, so later calls do nothing.
     */
    private void stopCountdown() {
        if (null != timer) {
            timer.cancel();
            timer.purge(); /* 移除所有被取消的任务(remove all cancelled tasks from this timer's task queue.) */
            timer = null;
        }
    }

    /**
     * If the intent has no "phone" extra, phone is null and string concatenation shows the text
     * "null" in the tips.
     */
    private void initData() {
        Intent dataIn = getIntent();
        phone = dataIn.getStringExtra("phone");
        titleView.setText("绑定手机号");
        tipsView.setText(
                Html.fromHtml(
                        "我们已给手机号码" + "<font color=\"#9FFAB4\">" + phone + "</font>发送了<br>一个4位数验证码，输入验证码即可登录"
                ));
    }

    /**
     * Must run before initData and bindInputWatcher, which dereference the fields assigned here.
     */
    private void initView() {
        titleView = findViewById(R.id.book_title);
        tipsView = findViewById(R.id.tv_vfcode_tips);
        codeDigit1View = findViewById(R.id.tv_vfcode_text1);
        codeDigit2View = findViewById(R.id.tv_vfcode_text2);
        codeDigit3View = findViewById(R.id.tv_vfcode_text3);
        codeDigit4View = findViewById(R.id.tv_vfcode_text4);
        codeInput = findViewById(R.id.et_vfcode_input);
        timerView = findViewById(R.id.tv_vfcode_timer);
        submitView = findViewById(R.id.tv_vfcode_submit);

        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        findViewById(R.id.tv_vfcode_submit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after a previous tap on the same view id are dropped.
        if (ClickThrottle.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                finish();
                break;
            case R.id.tv_vfcode_submit:
                // Resends to the phone from the intent, not to anything typed on screen.
                sendVerifyCode(phone);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificationcode);
        // 沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        // Read before any request, since both requests send it as "uid".
        userId = ABPreferenceUtils.getStringParam("user_id");
        initView();
        initData();
        bindInputWatcher();
        // The countdown starts as soon as the screen opens, so submit starts out disabled.
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its background thread doesn't keep ticking after the activity is
        // gone.
        stopCountdown();
        setContentView(R.layout.view_null);
        // 强制Garbage Collection（不保证一定执行）
        System.runFinalization();
        System.gc();

    }

//登录模块
    private void sendVerifyCode(String phoneNumber) {
        // Posts uid and phone as form parameters. VerificationCodeCallback handles the reply.
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(
                "http://api.novelapp.example/index.php?s=api/VerifyCode/sendVerifyCode")
                .params("uid", userId, new boolean[0]);

        ((com.lzy.okgo.request.PostRequest) request.params("phone", phoneNumber, new boolean[0])).execute(new VerificationCodeCallback(this));
    }

    /**
     * Uses the phone field from the intent together with the given code. Each params call returns
     * the request, which is cast back and reassigned before execute.
     */
    final void checkVerifyCode(String code) {
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(
                "http://api.novelapp.example/index.php?s=api/VerifyCode/checkVerifyCode")
                .params("uid", userId, new boolean[0]);

        request = (com.lzy.okgo.request.PostRequest) request.params("phone", phone, new boolean[0]);
        request = (com.lzy.okgo.request.PostRequest) request.params("code", code, new boolean[0]);

        request.execute(new BindPhoneCallback(this));
    }

}

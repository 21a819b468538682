/*
 * Shows the login screen with a WeChat button and a visitor button, wiring each to its own click
 * listener and checking the agreement dialog on creation. The time recorded in onStart is reported
 * as page duration when the screen is destroyed. Back presses compare against a shared static
 * timestamp, so two presses within two seconds close the task's activities and end the process.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;

public class LoginActivity extends BaseActivity {

    private LinearLayout SWXDLoginButton;
    private LinearLayout YKDLoginButton;

    /**
     * Reset on each onStart, so the duration reported on destroy counts from the latest start, not
     * from creation.
     */
    private long startTime;

    public void setClickListeners() {

        SWXDLoginButton.setOnClickListener(new WechatLoginClickListener(LoginActivity.this));

        YKDLoginButton.setOnClickListener(new VisitorLoginClickListener(LoginActivity.this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        decorView = getWindow().getDecorView();
        com.gyf.immersionbar.ImmersionBar immersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        SWXDLoginButton = (LinearLayout) this.findViewById(R.id.btn_wechat_login);
        YKDLoginButton = (LinearLayout) this.findViewById(R.id.btn_visitor_login);
        // The visitor button is shown only when the resource reads exactly "on"; otherwise
        // INVISIBLE hides it but keeps its space in the layout.
        if (MyApplication.getAppContext().
                getResources().
                getString(R.string.visitor_switch).equals("on")) {
            YKDLoginButton.setVisibility(View.VISIBLE);
        }else {
            YKDLoginButton.setVisibility(View.INVISIBLE);
        }
        // Runs after both findViewById calls, because setClickListeners uses both button fields.
        setClickListeners();
        com.jm.fight.mi.util.Util.checkShowAgreementDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.jm.fight.mi.util.Util.umengActivityDuration(startTime,"用户登录页", 20004,"",-1);
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode==KeyEvent.KEYCODE_BACK)){
            long currentTime= System.currentTimeMillis();
            // 两次返回键间隔在2秒内才退出程序
            if((currentTime- com.jm.fight.mi.util.Config.currentBackPressedTime)>2000){
                Toast.makeText(LoginActivity.this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
                com.jm.fight.mi.util.Config.currentBackPressedTime=currentTime;
                return true;
            }else{
                this.finishAffinity();
                System.exit(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart () {
        super.onStart();
        startTime = System.currentTimeMillis();
    }
}

/*
 * Shows a web page from the web_url intent extra and lets it trigger sign-in rewards. The page
 * calls SignIn through the WebViewAct JavaScript bridge, which stores uid and posts a type 606
 * sign request. The three request methods post to the same endpoint and differ only in the type
 * code and the callback that handles the reply. A completed rewarded video, reported by the ad SDK
 * to RewardAdListener, posts the type 808 request using the uid stored earlier.
 */
package com.jm.fight.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.ads.AdListener;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.dialog.GetCoinDialog;
import com.jm.fight.mi.dialog.GetVideoCoinDialog;
import com.jm.fight.mi.util.Util;

public class SignWebviewActivity extends BaseActivity {
    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private TextView titleText;
    RelativeLayout coinAnimLayout;
    String uid;
    String signType;
    MediaPlayer mediaPlayer;

    /**
     * Sends type 707 with the stored uid, handled by SignCoinReloadCallback; uid is null until the
     * page has called SignIn.
     */
    final void requestDailySign() {
        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Welfare/sign")
                .params("uid", uid, new boolean[0]))
                .params("type", 707, new boolean[0]))
                .execute(new SignCoinReloadCallback(this));
    }

    private void requestVideoSign() {
        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Welfare/sign")
                .params("uid", uid, new boolean[0]))
                .params("type", 606, new boolean[0]))
                .execute(new SignCoinRewardCallback(this));
    }

    /**
     * The sound step is posted 500 ms after the animation starts; new Handler() binds to the
     * calling thread's looper, so this must run on a thread that has one, such as the main thread.
     */
    final void playCoinAnimation() {
        startCoinAnimation();
        new Handler().postDelayed(new CoinSoundRunnable(this), 500);
    }


    private void startCoinAnimation() {
        Animation openAnimation = AnimationUtils.loadAnimation(this, R.anim.coin_top_enter_anim);
        openAnimation.setInterpolator(new LinearInterpolator());
        coinAnimLayout.startAnimation(openAnimation);
        coinAnimLayout.setVisibility(View.VISIBLE);
        // HideSignViewRunnable runs 2000 ms after the coin layout is made visible.
        new Handler().postDelayed(new HideSignViewRunnable(this), 2000);
    }

    private void initView() {
        String title;
        String url = getIntent().getStringExtra("web_url");
        title = getIntent().getStringExtra("web_title");
        webView = (WebView) findViewById(R.id.webView);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        backLayout = (RelativeLayout) findViewById(R.id.toolbar_back_relative);
        titleText = (TextView) findViewById(R.id.book_title);
        coinAnimLayout = findViewById(R.id.rl_coins_animation);
        // With no title extra the whole title bar is hidden and the back button gets no click
        // listener.
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
            backLayout.setOnClickListener(new SignWebviewCloseListener(this));
        }
        AdManager.getInstance().initSdks(this, new RewardAdListener());
        webView.getSettings().setDomStorageEnabled(true);//开启本地存储
        String ua = webView.getSettings().getUserAgentString();
        // No separator is added, so the app tag is joined directly to the end of the existing user
        // agent string.
        webView.getSettings().setUserAgentString(ua + "jinglinge");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Exposes this activity's @JavascriptInterface methods, of which SignIn is the one
        // declared here, to page scripts as the object WebViewAct.
        webView.addJavascriptInterface(this, "WebViewAct");
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setSupportZoom(true);//缩放
        webView.getSettings().setBuiltInZoomControls(true);//原网页基础上缩放
        settings.setUseWideViewPort(true); // 打开网页时不放大页面自适应手机屏幕用javascript控制
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new SignWebViewClient(this));
        // 加载需要显示的网页
        webView.loadUrl(url);

    }

     public void requestRewardSign(){
         ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Welfare/sign")
                 .params("uid", uid, new boolean[0]))
                 .params("type", 808, new boolean[0]))
                 .execute(new SignCoinAmountCallback(this));
     }
/**
 * WebView calls bridge methods on its own background thread, not the main thread; the request here
 * is sent asynchronously by OkGo.
 */
@JavascriptInterface
    public void SignIn(String uid,String signType){
         this.uid = uid;
         this.signType = signType;
         requestVideoSign();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        setContentView(R.layout.activity_signwebview);
        // initView looks views up with findViewById, so it has to follow setContentView.
        initView();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down and the MediaPlayer released before super.onDestroy;
        // mediaPlayer is nulled so a second release is not attempted.
        Util.destroyWebView(webView);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();


        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }
    final void showVideoCoinDialog(int coin) {
        GetVideoCoinDialog videoDialog = new GetVideoCoinDialog(SignWebviewActivity.this, new SignWebviewVideoCoinListener(this));
        videoDialog.setCoinNum(coin);
        videoDialog.show();
    }
    final void  showCoinDialog(int coin){
        GetCoinDialog dialog = new GetCoinDialog(SignWebviewActivity.this, new SignCoinSubmitListener(this));
        dialog.setCoinNum(coin);
        dialog.show();
    }

    /**
     * Only reward-video completion does anything; the native-express and banner callbacks are left
     * empty.
     */
    private class RewardAdListener implements AdListener {
        @Override
        public void onShowRewardedVideoComplete() {
            requestRewardSign();
        }

        @Override
        public void onInformationNativeExpressAdShow() {

        }

        @Override
        public void onInformationNativeExpressAdHide() {

        }

        @Override
        public void onBannerShow() {

        }

        @Override
        public void onBannerHide() {

        }
    }

    WebView webView;
}

/*
 * Hosts a WebView page whose address comes from the "web_url" intent extra. onCreate sets up the
 * transparent status bar and layout and then calls initView. initView wires the back button, the
 * client callbacks and the chrome client, exposes the activity to page script as "WebViewAct",
 * then loads the page. Page script reaches H5PayCallBack on a WebView background thread, so that
 * method only posts a RechargeLoadUrlRunnable to the UI thread. The pause and resume callbacks
 * stop and restart WebView timers, and onDestroy tears the WebView down.
 */
package com.jm.fight.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.web.ListenerWebViewClient;

public class RechargeActivity extends BaseActivity {

    /**
     * Package-private, like titleText and webUrl, so the helper classes in this package that are
     * constructed with this activity can read it.
     */
    WebView webView;
    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    TextView titleText;
    String webUrl;
    private RelativeLayout coinsAnimationLayout;

    private ListenerWebViewClient webViewClient;

    @SuppressLint("JavascriptInterface")
    private void initView() {

        webUrl = getIntent().getStringExtra("web_url");
        getIntent().getStringExtra("web_title");

        webView = (WebView) findViewById(R.id.webView);
        titleLayout = findViewById(R.id.layout_title);
        backLayout = findViewById(R.id.toolbar_back_relative);
        titleText = findViewById(R.id.book_title);
        coinsAnimationLayout = findViewById(R.id.rl_coins_animation);

        backLayout.setOnClickListener(new RechargeCloseListener(this));

        String ua = webView.getSettings().getUserAgentString();
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setBlockNetworkImage(false);

        // Registers the whole activity under the name WebViewAct, so any public method here
        // annotated @JavascriptInterface can be called from page script.
        webView.addJavascriptInterface(this, "WebViewAct");


        // The suffix is appended with no separator, so pages see the default agent string
        // immediately followed by this marker.
        webView.getSettings().setUserAgentString(ua + "jinglinge");

        webView.setWebChromeClient(chromeClient);

        if (Build.VERSION.SDK_INT>= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }


        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }


        // The listener is attached before setWebViewClient, so callbacks from the first load
        // already reach RechargeWebViewClient.
        webViewClient = new ListenerWebViewClient();
        webViewClient.resetError();
        webViewClient.setListener(new RechargeWebViewClient(this));
        webView.setWebViewClient(webViewClient);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        //自动适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // File access is refused at all three levels: loading file URLs, and script in a file URL
        // reading other files or other origins.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);


        // The last setLayerType call takes effect, so the view ends with a hardware layer
        // whichever branch ran above.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.loadUrl(webUrl);

    }

    /**
     * Runs on a WebView background thread, so it only posts work to the UI thread, where WebView
     * calls are allowed.
     */
    @JavascriptInterface
    public void H5PayCallBack() {
        runOnUiThread(new RechargeLoadUrlRunnable(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to full screen, portrait forces the status bar back, and any other
        // orientation leaves the window flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.gyf.immersionbar.ImmersionBar dataBarConfig = com.gyf.immersionbar.ImmersionBar.with(this);
        dataBarConfig.transparentStatusBar();
        dataBarConfig.statusBarDarkFont(true);
        dataBarConfig.navigationBarDarkIcon(true);
        dataBarConfig.init();

        setContentView(R.layout.activity_signwebview);
        // Hardware acceleration is requested on the window after the layout is set and before
        // initView configures the WebView.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is passed to Util.destroyWebView, and then the content view is swapped for
        // an empty layout, dropping this activity's view tree.
        Util.destroyWebView(webView);
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity instead of going back in the WebView's history, and the event
        // is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pauseTimers affects every WebView in the process, which is why onResume must call
        // resumeTimers again.
        webView.pauseTimers();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // An explicit landscape request is kept, and otherwise each resume locks the screen to
        // portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        webView.resumeTimers();

    }


    /**
     * A field initializer runs before onCreate, so chromeClient already exists when initView
     * installs it.
     */
    private WebChromeClient chromeClient = new RechargeChromeClient(this);


}

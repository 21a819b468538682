/*
 * Hosts a full-screen WebView page whose URL and hot-read flag come from the launching intent,
 * with toolbar back and close buttons, a network-error overlay and full-screen video playback.
 * onCreate configures the WebView and attaches a chrome client and a listener-based view client
 * that both hold this activity and call back into it. onFullVideoShow and showNormalLayout swap
 * the page for a video container and back, flipping orientation each time, while the back key
 * dismisses video first, then walks web history, then closes. When isHotRead is set, recordHistory
 * prepends visited http(s) pages to two parallel comma-separated lists in Config, and isInHistory
 * keeps URLs from being stored twice.
 */
package com.jm.fight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.web.ListenerWebViewClient;

public class WebCanBackActivity extends BaseWebActivity {

    WebView webView;
    /**
     * Built with this activity so its callbacks can drive the video swap and the shared
     * videoCallback field.
     */
    private WebChromeClient chromeClient = new WebCanBackChromeClient(this);
    private FrameLayout videoContainer;
    /**
     * Public so code outside this class can store the callback; onKeyDown only uses it while the
     * container holds a view.
     */
    public WebChromeClient.CustomViewCallback videoCallback;

    TextView titleView;
    View topToolbar;
    private String pageUrl;
    String lastUrl;
    /**
     * Gates recordHistory; read from the "is_hot_read" extra in onCreate.
     */
    public boolean isHotRead = false;
    ListenerWebViewClient webClient;

    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 显示网页布局
     */
    public void showNormalLayout() {
        toggleOrientation();
        // Restores exactly the views that onFullVideoShow hid, then empties the container so
        // onKeyDown's child-count check sees no video.
        Util.setVisibility(rootView, R.id.common_tool_bar_canback_top, View.VISIBLE);
        Util.setVisibility(rootView, R.id.home_bottom_bar, View.VISIBLE);
        Util.setVisibility(rootView, R.id.div1, View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        videoContainer.removeAllViews();
        videoContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                // The toolbar back button mirrors the hardware back key: step back in web history
                // and close the screen only at its start.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.toolbar_cancle_relative:
                finish();
                break;
            case R.id.txt_network_check:
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                startActivity(intent);
                break;
            case R.id.btn_reLoad: //加载失败重新加载
                // Clears the client's error state before reloading so the new load is judged on
                // its own result.
                webClient.resetError();
                webView.reload();
                break;
            case R.id.home_page_relative:
                finish();
                break;
            default:
                break;
        }
        // The base class still sees every click after the local cases run.
        super.onClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is treated as video mode and hides the status bar; portrait forces it visible
        // again.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_canback);
        // 开启硬件加速
        getWindow().setFlags(0x1000000, 0x1000000);
        rootView = getWindow().getDecorView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        Intent data = getIntent();
        Bundle bundle = data.getExtras();
        // The page address and hot-read flag are read once here; pageUrl is loaded at the end of
        // setup.
        pageUrl = bundle.getString("url");
        isHotRead = bundle.getBoolean("is_hot_read");
        //获取相关控件
        webView = findViewById(R.id.webView);
        videoContainer = findViewById(R.id.videoContainer);
        videoContainer.setVisibility(View.INVISIBLE);
        topToolbar = findViewById(R.id.top_toolbar);
        titleView = findViewById(R.id.book_title);

        String ua = webView.getSettings().getUserAgentString();//获取WebView内置浏览器ua+新参数
        /**
         * 允许Javascript正常的使用
         */
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        //->添加js接口
        webView.addJavascriptInterface(this, "WebViewAct");
        // The suffix is appended with no separator to the built-in agent string read above.
        webView.getSettings().setUserAgentString(ua + "jinglinge");
        webView.setWebChromeClient(this.chromeClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        //需要为webview设置WebViewClient，否则最初的界面会调用系统浏览器加载url
        webClient = new ListenerWebViewClient();
        // Starts the client with no error recorded before the first page loads.
        webClient.resetError();

        webClient.setListener(new WebCanBackViewClient(this));
        webView.setWebViewClient(webClient);
//-->缓存和加载策略设置

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);              //支持缩放,需要设置 支持双击缩放
        settings.setUseWideViewPort(true);          //将图片调整到适合WebView的大小
        // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);      //设置可以访问文件
        settings.setLoadWithOverviewMode(true); //设置是否先显示缩略图
        settings.setPluginState(WebSettings.PluginState.ON);
        //加速解析html
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);    //提高渲染的优先级
        // Loading starts only after both clients are attached, so the listener sees the first
        // page's events.
        webView.loadUrl(pageUrl);
        webView.setDownloadListener(new ApkDownloadListener());

        // The reload and network-check buttons are wired later in onNetworkChecked because they
        // exist only once the error layout is inflated.
        Util.setOnClickListener(rootView, R.id.toolbar_back_relative, this);
        Util.setOnClickListener(rootView, R.id.toolbar_cancle_relative, this);

        initViews(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after the base class, then the content is replaced with an
        // empty layout so the window no longer holds the old view tree.
        Util.destroyWebView(webView);
        setContentView(R.layout.view_null);
        // 强制Garbage Collection（不保证一定执行）
        System.runFinalization();
        System.gc();
    }

    public void onFullVideoShow(View videoView){
        toggleOrientation();
        // Hides the toolbar, bottom bar, divider and page so the video view fills the screen;
        // showNormalLayout reverses each step.
        Util.setVisibility(rootView, R.id.common_tool_bar_canback_top, View.GONE);
        Util.setVisibility(rootView, R.id.home_bottom_bar, View.GONE);
        Util.setVisibility(rootView, R.id.div1, View.GONE);
        webView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.addView(videoView);
    }

    // 监听回退键按下事件，视频优先隐藏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Video first: with a view shown and a callback stored, the back press only asks the
            // client to leave full screen and is consumed.
            if (this.videoContainer.getChildCount() > 0 && this.videoCallback != null) {
                this.videoCallback.onCustomViewHidden();
                return true;
            }
            if (webView.canGoBack() && KeyEvent.KEYCODE_BACK == keyCode) {
                webView.goBack();
                return true;
            }
            // With no video and no history, the screen closes, and the event is still passed to
            // the base class.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause(){
        super.onPause();
        // pauseTimers is process-wide, so all WebViews stop JavaScript timers while this screen is
        // paused; onResume restarts them.
        webView.pauseTimers();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // A landscape request, as set for video, survives a pause; any other request is reset to
        // portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        webView.resumeTimers();
    }

    class ApkDownloadListener implements DownloadListener{

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                String typeName = ".apk";
                if(url.endsWith(typeName)) {

                }
            } catch (Exception e){
                Log.e("Exception","" +e.getMessage());
            }
        }
    }

    public boolean isInHistory(String url){
        String text = Config.getHistoryReadUrl();
        // An empty store returns early and never reaches the split.
        if(text.isEmpty()){
            return false;
        }
        String[] split = text.split(",");
        int len = split.length;
        for(int i=0; i< len && i < 200; ++i){
            String one = split[i];
            if(one.equals(url)){
                return true;
            }
        }
        return false;
    }

    void onNetworkChecked(Boolean isNetOK){
        // Any third-party network hint is hidden whenever a check result arrives, whatever the
        // outcome.
        if(Util.isVisibility(rootView,R.id.txt_go_to_third_net)){
            Util.setVisibility(rootView,R.id.txt_go_to_third_net, View.GONE);
        }
        // 加载失败显示重新加载/检查网络，加载成功移除
        View errorView = rootView.findViewById(R.id.network_error_frame);
        // The null lookup keeps the overlay from being added twice; it goes into the WebView's
        // parent so it sits over the page.
        if (!isNetOK && errorView == null) {
            ViewGroup frame = (ViewGroup) webView.getParent();
            frame.addView(getLayoutInflater().inflate(R.layout.network_error, frame, false));
            Util.setOnClickListener(rootView, R.id.btn_reLoad, this);
            Util.setOnClickListener(rootView, R.id.txt_network_check, this);
        } else if (isNetOK && errorView != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }
        // The loading dialog is closed on both success and failure.
        LoadingDialogUtils.closeLoadingDialog();
    }

    public void recordHistory(String title, String url){
        // Each guard below drops the page silently: not hot-read, an .apk link, a non-http(s)
        // scheme, an empty title or url, a blank page, or a URL already stored.
        if(!isHotRead){
            return;
        }
        if(url.endsWith(".apk")){
            return;
        }
        if(!(url.startsWith("http:") || url.startsWith("https:"))){
            return;
        }
        if(title.isEmpty()){
            return;
        }
        if(url.isEmpty()){
            return;
        }
        if(url.equals("about:blank")){//过滤空白页
            return;
        }
        if(isInHistory(url)){
            return;
        }
        String text = url + "," + Config.getHistoryReadUrl();
        Config.setHistoryReadUrl(text);
        // The titles are a comma-separated list, so a comma in the title is stored full-width.
        text = title.replace(",", "，") + "," + Config.getHistoryReadTitle();
        Config.setHistoryReadTitle(text);
        return;
    }
}

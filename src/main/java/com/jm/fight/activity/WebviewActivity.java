/*
 * Shows a web page in a WebView, using the URL and optional title passed as intent extras.
 * onCreate styles the system bars, inflates the layout and calls initView, which binds the title
 * bar, configures the WebView and starts the load. onDestroy tears the WebView down before the
 * activity goes away.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.base.BaseActivity;

public class WebviewActivity extends BaseActivity {

    private WebView webView;
    private RelativeLayout titleLayout;
    private RelativeLayout toolbarBackLayout;
    private TextView titleText;

    private void initView() {
        String weburl = getIntent().getStringExtra("web_url");
        String webtitle = getIntent().getStringExtra("web_title");

        webView = (WebView) findViewById(R.id.webView);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_title);
        toolbarBackLayout = (RelativeLayout) findViewById(R.id.toolbar_back_relative);
        titleText = (TextView) findViewById(R.id.book_title);

        // An empty or absent title hides the whole title bar, so the back control only gets its
        // listener when a title is shown.
        if(!TextUtils.isEmpty(webtitle)){
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(webtitle);
            toolbarBackLayout.setOnClickListener(new WebviewCloseListener(WebviewActivity.this));
        }else{
            titleLayout.setVisibility(View.GONE);
        }

        webView.getSettings().setDomStorageEnabled(true);

        String userAgent = webView.getSettings().getUserAgentString();
        // Appends a marker to the default user agent with no separator, so every request from this
        // view carries it.
        webView.getSettings().setUserAgentString(userAgent+"jinglinge");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE sends each load to the network, and a text zoom of 100 keeps page text
        // from following the system font scale.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setTextZoom(100);
        //支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Wide viewport honours the page's viewport meta tag, and overview mode zooms out so the
        // page first fits the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new UrlLoadingWebViewClient(this));
        //加载网页
        webView.loadUrl(weburl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.navigationBarDarkIcon(true);
        mImmersionBar.init();


        setContentView(R.layout.activity_webview);
        initView();
    }

    @Override
    protected void onDestroy() {
        //防止WebView造成的内存泄漏问题
        if (webView != null) {
            // Loading empty content stops the current page before history is cleared; the view is
            // then removed from its parent because WebView.destroy expects to be detached from the
            // view tree.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }



        super.onDestroy();
        // After super.onDestroy the content is swapped for an empty layout, then finalization and
        // collection are requested.
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }
}

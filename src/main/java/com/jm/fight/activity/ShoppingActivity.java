/*
 * Shows a web page in a WebView, taking its URL from the launching Intent, and exposes this
 * activity to the page's JavaScript as "GameActivity" so the page can start a WeChat Pay request,
 * start a WeChat share or set a share flag. onCreate has to bind the views first, then read the
 * URL, configure settings and clients, and only then load the page. WxShare passes its arguments
 * to ShoppingShareRunnable on a new thread. loadBitmap and shareToWeChat are public helpers that
 * fetch a cover image and send a WeChat webpage message. dispatchTouchEvent records touch
 * coordinates and rebuilds deduplicated arrays through removeDuplicates on every press.
 */
package com.jm.fight.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.util.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ShoppingActivity extends BaseActivity {
    /**
     * Static, so all instances share one WebView reference: init in a newer instance replaces it,
     * and onDestroy in any instance destroys whatever it currently points to.
     */
    private static WebView webView;
    private String gameUrl;
    String gameName;
    ProgressBar progressBar;
    private Tencent tencent;
    String pageText;
    float upX ;
    float upY;
    float moveDx ;
    float moveDy;
    /**
     * Reads the whole resource into memory through 1024-byte buffers before decoding, and blocks
     * the calling thread during the network read. Returns null on an IOException, or when
     * BitmapFactory cannot decode the bytes.
     */
    public static Bitmap loadBitmap(String url) {
        try {
            URL aURL = new URL(url);
            BufferedInputStream bis = new BufferedInputStream
                    (aURL.openStream(), 1024);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(out, 1024);
            copyStream(bis, bos);
            // Flushing pushes the last partial buffer, under 1024 bytes, into out; without it
            // toByteArray would miss the tail of the image.
            bos.flush();
            byte[] imageData = out.toByteArray();
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    private void readGameExtra() {
        Bundle b = new Bundle();
        // The new Bundle is replaced at once. The launching Intent must carry extras, and gameUrl
        // is null if they have no "Game" entry.
        b = getIntent().getExtras();
        gameUrl = b.getString("Game");
    }

    private void init() {
        // Needs setContentView to have run first, which is why onCreate calls init only after it.
        webView = (WebView) findViewById(R.id.shop_webView);
        progressBar = (ProgressBar) findViewById(R.id.shop_progressbar);

    }
    /**
     * Page JavaScript calls this on a WebView background thread, not the main thread. The five
     * strings map in order to partnerId, prepayId, nonceStr, timeStamp and sign; appId comes from
     * the package name, and packageValue is fixed.
     */
    @JavascriptInterface
    public void PayWx(String paramString1,String paramString2,String paramString3,String paramString4,String paramString5){
        String appId = Util.getWxAppIDByPackageName();
        IWXAPI api =
                WXAPIFactory.createWXAPI(ShoppingActivity.this, appId, true);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = paramString1;
        req.prepayId = paramString2;
        req.nonceStr = paramString3;
        req.timeStamp = paramString4;
        req.packageValue ="Sign=WXPay";
        req.sign = paramString5;
        Util.toast(MyApplication.getAppContext(), paramString5);
        api.sendReq(req);
        Log.d(ShoppingActivity.class.getName(),
                "商户号：" + paramString1 +
                        "预支付交易会话ID：" + paramString2 +
                        "随机字符串：" + paramString3 +
                        "时间戳：" + paramString4+
                        "签名：" + paramString5

        );
    }
    private String[] uniqueVisited;
    /**
     * Returns at once, because the share and any network work run on a fresh thread per call, so
     * repeated calls from the page run concurrently.
     */
    @JavascriptInterface
    public void WxShare(String paramString1,String paramString2,String paramString3,String paramString4,int paramString5){
        Thread thread = new Thread(new ShoppingShareRunnable(this, paramString1, paramString2, paramString3, paramString4, paramString5));
        thread.start();
    }

    /**
     * Both clients are built with this during field initialization, before onCreate, and onCreate
     * installs them before the first loadUrl so the first page goes through them.
     */
    private WebChromeClient chromeClient = new ShoppingChromeClient(this);
    private List<String> historyUrls = new ArrayList<String>();




    private WebViewClient webClient = new ShoppingWebViewClient(this);
    int shareMode = 1;
    private boolean shopShare;

    IUiListener uiListener = new ShoppingShareListener(this);
    float downX = 0, downY = 0;



    /**
     * Records gesture data for every touch, then always passes the event to super so the WebView
     * still scrolls and receives taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                 int x = 0;
                while (x < touchUrls.length){
                    touchLog.add(touchUrls[x]);
                    x++;
                }
                // getX() and getY() are added as floats before the string is joined, so a touch at
                // (10.0, 20.5) logs "30.5".
                touchLog.add(ev.getX()+ev.getY()+"");
                int i = 0;
                while (i < pendingUrls.length){
                    visitedUrls.add(pendingUrls[i]);
                    i++;
                }
                // toArray(pendingUrls) writes into pendingUrls itself only when that array is
                // large enough; otherwise it allocates a new one.
                uniqueVisited = removeDuplicates(visitedUrls.toArray(pendingUrls));
                // With urlList empty, the length-1 array comes back holding a single null, and
                // removeDuplicates keeps that null.
                uniqueLinks = urlList.toArray(new String[1]);
                uniqueTouchUrls = removeDuplicates(uniqueLinks);

                break;
            case MotionEvent.ACTION_MOVE:
                // upX and upY hold the last ACTION_UP point, which is 0 before the first release,
                // not the current move position.
                moveDx = upX - downX;
                moveDy = downY - upY;
                break;
            case MotionEvent.ACTION_UP:

                upX = ev.getX();
                upY = ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private String[] uniqueTouchUrls;
    private List<String> visitedUrls = new ArrayList<String>();
    private List<String> touchLog = new ArrayList<String>();
    private String[] uniqueLinks =new String[0];
    private List<String> urlList = new ArrayList<String>();
    private String[] pendingUrls = new String[0];
    private String[] touchUrls = new String[0];


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        init();
        readGameExtra();
        // The suffix is added with no separator, so a UA ending in "Safari/537.36" becomes
        // "Safari/537.36Hot".
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + "Hot");
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes every @JavascriptInterface method of this activity (PayWx, WxShare, shopShare)
        // to page scripts as window.GameActivity.
        webView.addJavascriptInterface(this, "GameActivity");
        webSettings.setDomStorageEnabled(true);//设置适应Html5 的一些方法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true); // 打开网页时不放大页面自适应手机屏幕用javascript控制


        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        webView.getSettings().setTextZoom(100);
        // Serves cached resources even when they are stale, and goes to the network only on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        webView.loadUrl(gameUrl);

    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Runs after super.onDestroy; because webView is static, this destroys whichever WebView
        // the latest init stored.
        Util.destroyWebView(webView);
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果返回值true，super.onKeyDown(keyCode, event);将不会执行
        //判断webview是否可以返回（webview.canGoBack();true,可以返回，false，不能返回）
        Log.i("ansen", "是否有上一个页面:"+webView.canGoBack());
        // Back with history steps back and consumes the key. Back with no history finishes the
        // activity and still falls through to super. Other keys go straight to super.
        if(webView.canGoBack()&&keyCode==KeyEvent.KEYCODE_BACK){
            //返回上一页面
            webView.goBack();
            //true 代表不执行super.onkeydown方法，false代表执行super.onkeydown方法
            return true;

        }else if(keyCode==KeyEvent.KEYCODE_BACK)
            //关闭整个Activity页面
            finish();
        return super.onKeyDown(keyCode, event);

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call, so the analytics session covers only the time the page is
        // visible.
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @JavascriptInterface
    public void shopShare(boolean show){
        // Only stores the page's flag; page JavaScript writes it from the WebView's script thread.
        shopShare = show;
    }



    /**
     * Meant to run off the main thread, as the runOnUiThread toast shows. bitmap must be non-null,
     * and this method takes it over: it is recycled when scaling yields a new bitmap, so callers
     * must not use it afterward. ttype 0 targets a chat and 1 the timeline; any other value leaves
     * scene at its default.
     */
    public void shareToWeChat(Context context, String appId, String linkUrl, String title, String content, Bitmap bitmap, int ttype) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        if (!api.isWXAppInstalled()) {
            // 分享在子线程执行，提示回到主线程
            runOnUiThread(() -> Toast.makeText(ShoppingActivity.this, "您还没有装微信", Toast.LENGTH_SHORT).show());
            return;
        }
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;

        // 构建一个WXMediaMessage对象
        WXMediaMessage msg1 = new WXMediaMessage(webpage);
        msg1.title = title;
        msg1.description = content;

        // 缩放封面图作为缩略图
        Bitmap thumb = bitmap;
        // Scales to exactly 150x150 with filtering, whatever the source aspect ratio.
        Bitmap thumb2 = Bitmap.createScaledBitmap(thumb, 150, 150, true);

        // 尺寸未变时createScaledBitmap返回原图，不能回收
        if (thumb2 != thumb) {
            thumb.recycle();
        }

        // 设置WXMediaMessage中的缩略图
        msg1.thumbData = Util.bmpToByteArray(thumb2, true);

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage"; // 构建一个Req
        req.message = msg1; // 设置WXMediaMessage

        if (ttype == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession; // 设置为分享到会话
        } else if (ttype == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline; // 设置为分享到朋友圈
        }

        api.sendReq(req); // 请求微信分享
    }
    /**
     * Copies until read returns -1. Neither stream is closed or flushed here, so callers must
     * flush the output.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException
    {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }
    /**
     * Keeps the first occurrence of each value in its original order, comparing with equals, so
     * duplicate nulls collapse too; the contains scan makes this quadratic. An empty input yields
     * a one-element array holding null, because toArray reuses the supplied length-1 array and
     * sets the slot after the last element to null.
     */
    public static String[] removeDuplicates(String[] orgArray) {
        //创建一个数组列表
        List<String> myList = new ArrayList<String>();

        for (int i = 0; i < orgArray.length; i++) {
            //如果数组列表中不包含该元素，则添加该元素到数组列表中
            if (!myList.contains(orgArray[i])) {
                myList.add(orgArray[i]);
            }
        }

        return myList.toArray(new String[1]);
    }



}

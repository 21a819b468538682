/*
 * Sets up the whole process. `attachBaseContext` installs MultiDex, and `onCreate` then publishes
 * this instance and the application context through static fields. After that it configures the
 * OkGo HTTP client, Fresco and the WeChat API, then runs the module initializer, the GDT ad SDK
 * and the status bar height setup. Umeng analytics and push, together with the device-vendor push
 * channels, are set up last.
 */
package com.jm.fight.mi.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jm.fight.mi.sdk.AppInitializer;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MyApplication extends Application {

    /**
     * Assigned in `onCreate`, so it is null until the Application has been created.
     */
    public static Context appContext;

    public static MyApplication instance;
    static {
        // Below API 21, vector drawables used from resources need this compat switch; it runs once
        // when the class loads.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static MyApplication getInstance() {
        // After `onCreate` this returns the running Application; if called earlier, it builds a
        // plain object that the system never attached to a context.
        if (instance == null) instance = new MyApplication();
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run here, before `onCreate`, so that classes in secondary dex files can be
        // loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that `getInstance()` on the next line returns this object instead of
        // constructing a new one.
        instance = this;
        ABPreferenceUtils.getInstance(getInstance());
        appContext = getApplicationContext();
        initOkGo();
        Util.postUserInfoToServer(this);
        Fresco.initialize(this);
        String wxappId = Util.getWxAppIDByPackageName();
        // The API object is created with an empty app id and signature checking on, then
        // registered with the id chosen from the package name.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "", true);
        api.registerApp(wxappId);

        initModules();
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");

        StatusBarUtil.initStatusBarHeight(this);

        registerPushChannels();
    }

    private void registerPushChannels() {
        // Umeng is initialized before `PushAgent` registers below, since registration relies on
        // the configured SDK.
        UMConfigure.init(this,
                1, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        PushAgent.getInstance(this).register(new PushRegisterCallback(this));

        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");

        HuaWeiRegister.register(this);

        MeizuRegister.register(this, "填写您在魅族后台APP对应的app id",
                "填写您在魅族后台APP对应的app key");

        OppoRegister.register(this, "填写您在OPPO后台APP对应的app key",
                "填写您在魅族后台APP对应的app secret");

        VivoRegister.register(this);
    }

    /**
     * okGo初始化
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        //全局超时配置
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        // Read, write and connect timeouts are each 60000 ms, that is 60 seconds.
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
        OkGo okGo = OkGo.getInstance();
        okGo.init(this);
        okGo.setOkHttpClient(builder.build());
        okGo.setCacheMode(CacheMode.NO_CACHE);
        okGo.setCacheTime(-1L);
        // A failed request is retried up to 3 times.
        okGo.setRetryCount(3);
    }

    public void initModules() {
        AppInitializer.init(this);
    }

}

/*
 * Runs the launch splash screen. onCreate starts the push agent, hides the system bars,
 * initialises the ad SDKs, asks for runtime permissions on Android 6.0 and later, and stores a
 * string built from the app's own signing certificate in preferences. It then posts an ad-switch
 * request whose callback, a WelcomeCallback, holds this activity. jumpToNext picks the next screen
 * from the stored login flag and the network state, and runs at most once. onStart records a start
 * time that onDestroy reports as the screen's duration before it releases views.
 */
package com.jm.fight.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;
import com.umeng.message.PushAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    protected View decorView;
    private boolean isLogined = false;
    /**
     * Set on the first call to jumpToNext, so any later call returns at once and cannot finish the
     * activity or open a second screen.
     */
    private boolean hasNavigated = false;
    /**
     * Milliseconds, set in onStart and passed to the duration report in onDestroy; it stays 0 if
     * onStart never ran.
     */
    long startTime = 0;
    LinearLayout splashContainer;
    TextView splashText;

    /**
     * Gathers each of the four permissions not yet granted and asks for them in one dialog with
     * request code 1024, which onRequestPermissionsResult matches. If all four are already
     * granted, no dialog is shown; any exception is only logged.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestNeededPermissions() {
        try {
            List<String> needRequestPermissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (needRequestPermissions.size() != 0) {
                String[] permissions = new String[needRequestPermissions.size()];
                needRequestPermissions.toArray(permissions);
                requestPermissions(permissions, 1024);
            }

        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Joins the certificate subject's common name and the public key modulus text with no
     * separator. Either part is empty when its extraction fails.
     */
    private String getSignatureInfo() {
        String singInfo = getSubjectCommonName(this);
        String modulusInfo = getPublicKeyModulus(this);
        return singInfo + modulusInfo;
    }

    /**
     * With no stored login, a broken network leads to LoginActivity and a working one starts a
     * visitor login through Util. A stored login goes straight to MainActivity, and in both direct
     * branches finish comes before startActivity.
     */
    final void jumpToNext() {
        if (hasNavigated)
            return;
        hasNavigated = true;
        // Read again here rather than taken from the field set in onCreate, so the value reflects
        // preferences at the moment of navigation.
        isLogined = ABPreferenceUtils.getBooleanParam("is_user_logined", false);
        if (!isLogined) {
            if (Util.isNetworkBroken())
            {
                finish();
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                //游客登录
                Util.visitorLogin(this);
            }
        } else {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Posts the manifest channel metadata, the app version, a fixed device string and the stored
     * user id, and hands the response to WelcomeCallback. Failures while building or sending are
     * only logged.
     */
    public void requestAdvertise(final Context context) {
        try {
            String userID = ABPreferenceUtils.getStringParam("user_id");
            String channel = Util.getMetaData(context, "UMENG_CHANNEL");
            String version = Util.getAppVersion(context);
            com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
            params.put("channel", channel);
            params.put("version", version);
            params.put("device", " android");
            params.put("uid", userID);
            ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Index/advertise_switch")
                    .params(params))
                    .execute(new WelcomeCallback(this));
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();


        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        mImmersionBar.init();

        decorView = getWindow().getDecorView();

        AdManager.getInstance().initSdks(this, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//6.0才用动态权限
        {
            requestNeededPermissions();
        }


        // The value comes from getSignatureInfo and is written on every launch, before the layout
        // is set.
        ABPreferenceUtils.setStringParam("pub_my_kk", getSignatureInfo());
        setContentView(R.layout.activity_welcome);
        splashContainer = (LinearLayout) findViewById(R.id.splash_container);
        splashText = (TextView) findViewById(R.id.splash_text);

        isLogined = ABPreferenceUtils.getBooleanParam("is_user_logined");
        requestAdvertise(this);
    }

    @Override
    protected void onDestroy() {
        // Child views are cleared before super.onDestroy. Afterwards the splash container is
        // emptied and the content is replaced by an empty layout.
        Util.clearAllViewMemory((ViewGroup) decorView);
        super.onDestroy();

        splashContainer.removeAllViews();
        // Reports the time elapsed since startTime under a fixed event id.
        Util.umengActivityDuration(startTime, "启动广告页", 20012, "", -1);

        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request code used in requestNeededPermissions is handled here.
        if (requestCode == 1024) {
            allGranted(grantResults);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    /**
     * The pattern matches runs of whitespace, so replaceAll strips every space, tab, carriage
     * return and newline; for example "a b\nc" becomes "abc".
     */
    private static String removeWhitespace(String cert) {
        String regEx = "\\s*|\t|\r|\n";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(cert);
        return m.replaceAll("");
    }

    /**
     * Takes the public key's toString text, strips whitespace and commas, lowercases it, and cuts
     * between "modulus" and "publicexponent". The +8 skips the seven letters of "modulus" plus one
     * following character, such as "=", so "modulus=ab12publicexponent=10001" gives "ab12". If a
     * marker is missing or the certificate is null, the exception is printed and the empty string
     * is returned.
     */
    public String getPublicKeyModulus(Context context) {
        String publicKeyModulus = "";
        try {
            X509Certificate c = getSignatureCertificate(context);
            //公钥
            String publicKey = c.getPublicKey().toString();
            publicKeyModulus = removeWhitespace(publicKey);
            publicKeyModulus = publicKeyModulus.replace(",", "");
            publicKeyModulus = publicKeyModulus.toLowerCase();
            publicKeyModulus = publicKeyModulus.substring(publicKeyModulus.indexOf("modulus") + 8, publicKeyModulus.indexOf("publicexponent"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKeyModulus;
    }

    /**
     * 获取X509证书
     */
    public X509Certificate getSignatureCertificate(Context appContext) {
        // Reads the first signature of this package as an X.509 certificate. Any failure,
        // including an empty signature array, prints the exception and yields null.
        X509Certificate x509cert = null;
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // 签名信息
            Signature[] signatures = pi.signatures;
            // 第一个签名信息
            byte[] cert = signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            x509cert = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return x509cert;
    }

    /**
     * 获取证书所有者名称
     */
    public String getSubjectCommonName(Context appContext) {
        String subjectCommonName = "";
        try {
            X509Certificate c = getSignatureCertificate(appContext);
            subjectCommonName = c.getSubjectDN().toString();
            // Keeps the text after "CN=" up to the first comma, so "CN=Demo, O=Org" gives "Demo".
            // If the first comma comes before "CN=", substring throws and the empty string is
            // returned.
            subjectCommonName = subjectCommonName.substring(subjectCommonName.indexOf("CN=") + 3, subjectCommonName.indexOf(','));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subjectCommonName;
    }


    /**
     * Stops at the first denied result and returns false; an empty array returns true.
     */
    private boolean allGranted(int[] grantResults) {
        boolean verifiedFlag = true;
        for (int p : grantResults) {
            if (p == PackageManager.PERMISSION_DENIED) {
                verifiedFlag = false;
                break;
            }
        }
        return verifiedFlag;
    }

    @Override
    public void onClick(View v) {

    }


}

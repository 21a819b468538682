/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the IWXAPI, which calls
 * back onReq or onResp. On a successful auth response, requestLogin posts the returned code to the
 * backend, and WxLoginCallback handles the reply. Share and cancel results only show a toast.
 */
package com.jm.fight.mi.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate with the app ID chosen by package name; it must exist before
     * handleIntent runs.
     */
    private IWXAPI api;


    /**
     * Casts without a check, so it is only called for an auth response (type 1); device is fixed
     * to android and uid is sent empty.
     */
    public void requestLogin(BaseResp baseResp) {
        SendAuth.Resp r = (SendAuth.Resp) baseResp;
        String packageName = Util.getPackageName();
        PostRequest request = OkGo.post("https://book-api.example/index.php?m=Api&c=Index&a=rainbowAuthUser")
                .params("code", r.code)
                .params("packageName", packageName)
                .params("device", "android")
                .params("uid","");
        // The callback keeps this activity and later uses it as a context and finishes it.
        request.execute(new WxLoginCallback(WXEntryActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        api = WXAPIFactory.createWXAPI(this, Util.getWxAppIDByPackageName());
        // handleIntent returns false when it cannot route the intent, so no onReq or onResp will
        // come and the activity closes itself.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {
        // Both branches do nothing, so requests coming from WeChat are ignored.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        // errCode picks the outcome, while type tells login (1) from share (2) for the toast text.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (type == 1) {
                    // only an auth response carries a login code
                    requestLogin(baseResp);
                    Toast.makeText(WXEntryActivity.this, "微信登录成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WXEntryActivity.this, "微信分享成功", Toast.LENGTH_SHORT).show();
                }
                // Runs right after the login post is queued, before its reply arrives.
                finish();
                // Zero animation resources close the activity with no transition.
                overridePendingTransition(0, 0);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (type == 1) {
                    Toast.makeText(WXEntryActivity.this, "取消了微信登录", Toast.LENGTH_SHORT).show();
                } else if (type == 2) {
                    Toast.makeText(WXEntryActivity.this, "取消了微信分享", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other type gets a toast with empty text.
                    Toast.makeText(WXEntryActivity.this, "", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            // Unlike the other cases, this one shows a toast without calling finish.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXEntryActivity.this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                break;
            default:
                finish();
                break;
        }
    }

}

/*
 * Hosts an embedded H5 game view, registers this activity with the game SDK for click, play-time
 * and account callbacks, and reports qualifying play sessions to a server. A game click records
 * the game's id. A later play-time callback above 20 sends that id, the stored user id, a
 * timestamp and an MD5 signature in a POST whose response goes to GetCoinCallback. The callbacks
 * registered in onCreate are removed again in onDestroy, and the back button closes the screen.
 */
package com.jm.fight.activity;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.IAppCallback;
import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.IGameAdCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

import java.net.URLEncoder;
import java.security.MessageDigest;

public class H5GameActivity extends BaseActivity implements IAppCallback, IGamePlayTimeCallback, IGameAdCallback, IGameAccountCallback,View.OnClickListener {
    private ImageView backButton;
    MediaPlayer mediaPlayer;
    private String gameName;

    RelativeLayout coinsAnimationLayout;

    /**
     * Runs the coin enter animation at constant speed on the coin layout and makes the layout
     * visible. After 2000 ms, on the current thread's looper, it runs H5HideProgressRunnable with
     * this activity.
     */
    final void startCoinAnimation(){
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.coin_top_enter_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        coinsAnimationLayout.startAnimation(operatingAnim);
        coinsAnimationLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new H5HideProgressRunnable(this), 2000);
    }


    @Override
    public void onGameAccount(String callback) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        backButton = findViewById(R.id.welf_toolbar_fh);
        coinsAnimationLayout = findViewById(R.id.rl_coins_animation);
        // The version check runs before the game view is inflated or any SDK setup, so on devices
        // below Android 5.0 the screen shows a toast and closes without registering any callbacks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Util.toast(MyApplication.getAppContext(),"很抱歉，您的android版本过低，仅支持android 5.0或以上版本!");
            finish();
            return;
        }
        GameView gameView = findViewById(R.id.gameView);
        gameView.inflate(this);
        CmGameSdk.INSTANCE.initCmGameAccount();
        CmGameSdk.INSTANCE.setGameClickCallback(this);
        CmGameSdk.INSTANCE.setGamePlayTimeCallback(this);
        initGameCallbacks();
        CmGameSdk.INSTANCE.setGameAccountCallback(this);
        backButton.setOnClickListener(this);
    }

    private void initGameCallbacks() {
}

    @Override
    public void onGameAdAction(String gameId, int adType, int activeType) {
    }



    @Override
    public void gameClickCallback(String gameId, String gameName) {
        // The id, not the display name, is stored here; gamePlayTimeCallback sends it as gameName
        // and includes it in the signature.
        this.gameName = gameId;
    }

    @Override
    public void gamePlayTimeCallback(String gameId, int playTime) {
        // Only reported play times above 20 trigger a request; a value of 20 or less sends
        // nothing.
        if (playTime > 20) {
            String userId = ABPreferenceUtils.getStringParam("user_id");
            try {
                String sign = gameName;
                URLEncoder.encode(sign, "UTF-8");
                com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
                params.put("gameName", sign, new boolean[0]);
                params.put("uid", userId, new boolean[0]);
                long time = System.currentTimeMillis();
                params.put("time", time, new boolean[0]);
                // The signature is the MD5 hex of uid, game id, millisecond time and a fixed
                // trailing constant, all joined by '&'. For uid 42, game g1 and time 1000 the
                // input starts "42&g1&1000&".
                params.put("sign", md5(userId + "&" + gameName + "&" + time + "&YOUR_SIGN_SALT"), new boolean[0]);
                ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.novel.example/index.php?s=api/Welfare/yx").params(params))
                        .execute(new GetCoinCallback(this));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each callback set in onCreate is cleared here, and the move view is reset to null.
        super.onDestroy();
        CmGameSdk.INSTANCE.removeGameClickCallback();
        CmGameSdk.INSTANCE.setMoveView(null);
        CmGameSdk.INSTANCE.removeGamePlayTimeCallback();
        CmGameSdk.INSTANCE.removeGameAdCallback();
        CmGameSdk.INSTANCE.removeGameAccountCallback();
        // The player is released only if one was assigned; otherwise there is nothing to free.
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF8"));
            byte messageDigest[] = digest.digest();

// Create Hex String
            String hexString = "";
            for (int j = 0; j < messageDigest.length; ++j) {
                // OR-ing with 0xFFFFFF00 always gives an eight-digit hex string, so substring(6)
                // leaves exactly two digits and keeps the leading zero. For example, byte 0x0A
                // becomes "ffffff0a", then "0a". A 16-byte digest yields 32 characters.
                hexString += Integer.toHexString((messageDigest[j] & 0xFF) | 0xFFFFFF00).substring(6);
            }
            return hexString;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only if hashing or UTF-8 encoding throws; the caller then gets an
        // empty string rather than null.
        return "";
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.welf_toolbar_fh:{
                finish();
                break;
            }
        }
    }
}

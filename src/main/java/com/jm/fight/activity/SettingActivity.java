/*
 * Shows the user settings screen: a fixed, non-scrolling list of six entries, plus the requests
 * that read and change user info. onCreate reads the stored user id before initView and initData,
 * because every request here posts it as uid. Item taps, dialogs and server replies are handled by
 * separate listener and callback classes, each built with this activity. They can reach its
 * package-private methods. Photos picked elsewhere come back to onActivityResult under request
 * code 2 and are uploaded as Base64 with a MIME type guessed from the path. Request code 1 reloads
 * the user config instead.
 */
package com.jm.fight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.adapter.SettingListAdapter;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.base.CustomLinearLayoutManager;
import com.jm.fight.mi.bean.SetListBean;
import com.jm.fight.mi.widget.ClickThrottle;
import com.jm.fight.mi.dialog.SelectPhotoDialog;
import com.jm.fight.mi.dialog.SetUserInfoDialog;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.ImageQuality;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView listView;
    SettingListAdapter settingAdapter;
    List<SetListBean> settingItems = new ArrayList<>();
    /**
     * Parallel to itemIcons: initSettingList pairs the two arrays by index while looping to
     * itemNames.length, so both must keep the same length and order.
     */
    private String[] itemNames = {"修改头像","修改昵称","收款人","手机号","微信号","支付宝"};
    private int[] itemIcons = {R.drawable.icon_camera,R.drawable.ic_nickname,R.drawable.mf_friend,
    R.drawable.ic_phone,R.drawable.ic_weixin,R.drawable.ic_alipay};
    private String userId;
    private TextView titleText;


    /**
     * Posts only uid to the config endpoint, and SettingInfoCallback handles the reply.
     * onActivityResult runs it again for request code 1.
     */
    void loadUserConfig() {
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://reader.example/index.php?s=api/Personal/userConfig").params("uid", userId, new boolean[0]));
        request.execute(new SettingInfoCallback(this));
    }

    private void initSettingList() {
        // The adapter holds the same settingItems list that is filled below, so refilling it and
        // calling notifyDataSetChanged updates the view without creating a new adapter.
        settingAdapter = new SettingListAdapter(settingItems,R.layout.item_setlist);
        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.setScrollEnabled(false);
        listView.setLayoutManager(llm);
        listView.setAdapter(settingAdapter);
        // Clearing first keeps a repeated call from doubling the six entries.
        settingItems.clear();
        for (int i=0;i<itemNames.length;i++){
            SetListBean bean = new SetListBean();
            bean.setItemName(itemNames[i]);
            bean.setResource(itemIcons[i]);
            settingItems.add(bean);
        }
        settingAdapter.notifyDataSetChanged();
        settingAdapter.setOnItemClickListener(new SettingItemClickListener(this));
    }


    void showPhotoPicker(){
        SelectPhotoDialog dialog = new SelectPhotoDialog(this,new SettingPhotoSubmitListener(this));
        dialog.show();
    }


    private void initData() {
        loadUserConfig();
    }

    private void initView() {
        titleText = findViewById(R.id.book_title);
        listView = findViewById(R.id.rlv_set_list);

        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);

        titleText.setText("设置中心");

        initSettingList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                //图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item's compressed path is uploaded, and an empty
                // selection uploads nothing.
                if (selectList.size() > 0) {
                    uploadAvatar(selectList.get(0).getCompressPath());
                }
                break;
            case 1:
                loadUserConfig();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as too fast for the same view id are dropped before any
        // action.
        if (ClickThrottle.isFastClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.toolbar_back_relative) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        com.gyf.immersionbar.ImmersionBar dataBarConfig = com.gyf.immersionbar.ImmersionBar.with(this);
        dataBarConfig.transparentStatusBar();
        dataBarConfig.statusBarDarkFont(true);
        dataBarConfig.navigationBarDarkIcon(true);
        dataBarConfig.init();

        decorView = getWindow().getDecorView();
        // Read before initView and initData because initData immediately posts this id through
        // loadUserConfig.
        userId = ABPreferenceUtils.getStringParam("user_id");
        initView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the content with an empty layout drops the view tree, and then finalization
        // and garbage collection are requested.
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    /**
     * Tests case-sensitive substrings in the order png, jpg, gif, jpeg and falls back to
     * image/png. For example, "a.jpeg" gives image/jpeg because ".jpg" is not inside ".jpeg".
     * "x.png.jpg" gives image/png because .png is tested first, and "B.JPG" also gives image/png.
     * A null path throws.
     */
    private String getMimeType(String photoPath) {
        if (photoPath.contains(".png")){
            return  "image/png";
        }else if (photoPath.contains(".jpg")){
            return  "image/jpg";
        }else if (photoPath.contains(".gif")){
            return  "image/gif";
        }else if (photoPath.contains(".jpeg")){
            return  "image/jpeg";
        }else{
            return  "image/png";
        }
    }


    /**
     * The phone number is posted together with uid and also passed to PhoneCodeCallback, which has
     * it when the reply arrives.
     */
    void sendVerifyCode(String phone){
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest)((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://reader.example/index.php?s=api/VerifyCode/sendVerifyCode").params("uid", userId, new boolean[0])).params("phone", phone, new boolean[0]);
        request.execute(new PhoneCodeCallback(this,phone));
    }

    private void uploadAvatar(String path) {
        // The image is Base64-encoded by ImageQuality on the calling thread while the request is
        // built, then sent as multipart with info_name set to headimg.
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest)com.lzy.okgo.OkGo.post("http://reader.example/index.php?s=api/Personal/bindUserInfo")
                .params("info_name", "headimg", new boolean[0]))
                .params("info_value", ImageQuality.imageToBase64(path), new boolean[0]))
                .params("uid", userId, new boolean[0]))
                .params("mime_type", getMimeType(path), new boolean[0])).isMultipart(true);
        request.execute(new AvatarUpdateCallback(this));
    }

    void showUserInfoDialog(String title, final String key,String inputText){
        // The listener carries the field key, so the text submitted from the dialog is tied to the
        // field being edited.
        SetUserInfoSubmitListener listener = new SetUserInfoSubmitListener(this,key);
        SetUserInfoDialog dialog = new SetUserInfoDialog(this,listener);
        dialog.setTitle(title);
        dialog.setInputText(inputText);
        dialog.show();
    }

    void updateUserInfo(String key,String value){
        // Same endpoint as the avatar upload, but as a plain form with the caller's key as
        // info_name. SettingUpdateCallback receives both key and value.
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest)((com.lzy.okgo.request.PostRequest)((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://reader.example/index.php?s=api/Personal/bindUserInfo")
                .params("info_name", key, new boolean[0]))
                .params("info_value", value, new boolean[0]))
                .params("uid", userId, new boolean[0]);
        request.execute(new SettingUpdateCallback(this,key,value));
    }



    //调用相机
    public static void openCamera2(Activity activity,int requestCode) {
        // Static, so any Activity can open the camera for exactly one image. The photo is
        // compressed asynchronously and returned to that activity's onActivityResult under
        // requestCode.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2771)
                .imageFormat(".png")
                .isCamera(false)
                .compress(true)
                .synOrAsy(false)//同步true或异步false 压缩
                .glideOverride(160,160)
                .forResult(requestCode);
    }

    //图片选择
    public static void openGallery2(Activity activity,int requestCode) {
        // Same one-image, compressed, asynchronous setup as openCamera2, but it picks from the
        // gallery without forcing a .png format and with video preview enabled.
        PictureSelector
                .create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2771)
                .previewVideo(true)
                .isCamera(false)
                .compress(true)
                .synOrAsy(false)
                .glideOverride(160,160)
                .forResult(requestCode);
    }
}

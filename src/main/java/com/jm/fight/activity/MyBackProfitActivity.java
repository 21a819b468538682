/*
 * Shows the rebate earnings of the user stored under user_id as one row per contributing user,
 * built by hand inside content_linear rather than through an adapter. initData posts that id and
 * passes the reply to MyBackProfitCallback; refreshProfitItems rebuilds the rows from profitList,
 * tagging each row "item"+userId and its draw button "draw"+userId. Those tags are how later steps
 * find a row: a row tap either toggles its detail lines or requests them with loadRebateDetail,
 * and showExtendItems appends the detailList entries to that row as children tagged "view_extend".
 * drawRebate posts a draw request either for one row's user or, from the one-key button, with only
 * the parent id.
 */
package com.jm.fight.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.bean.MyBackProfitBean;
import com.jm.fight.mi.bean.SingleUserBackProfitDetailBean;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;

import java.util.ArrayList;

public class MyBackProfitActivity extends BaseActivity implements View.OnClickListener {
    private ConvenientBanner banner;
    private TextView titleView;

    /**
     * Banner page holder: initView finds the ImageView and sets FIT_XY, and updateUI then loads
     * each page's string into it through GlideUtils.
     */
    public class NetWorkImageHolderView extends Holder<String> {
        private ImageView bannerImage;
        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        public void updateUI(String data) {
            GlideUtils.show(MyApplication.getAppContext(), data, bannerImage);
        }

        @Override
        protected void initView(View itemView) {
            bannerImage = (ImageView) itemView.findViewById(R.id.iv_item_banner);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    ArrayList<String> bannerImages = new ArrayList<>();
    ArrayList<String> bannerTitles = new ArrayList<>();

    /**
     * Rows for the rebate list and detail lines for a single user; refreshProfitItems and
     * showExtendItems read these lists, but neither method fills them.
     */
    ArrayList<MyBackProfitBean.DataBean.ListBean> profitList = new ArrayList<>();
    ArrayList<SingleUserBackProfitDetailBean.DataBean.ListBean> detailList = new ArrayList<>();

    /**
     * Binds bannerImages as looping banner pages with centred indicator dots; banner comes from
     * initView, so this has to run after it.
     */
    final void setupBanner() {
        banner.setPages(new MyBackProfitHolderCreator(this), bannerImages)
                .setPageIndicator(new int[]{R.drawable.shap_fragment_buy_pageindicator, R.drawable.shap_fragment_buy_pageindicator_selector})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                .setCanLoop(true)
                .setOnItemClickListener(new MyBackProfitBannerListener(this));
    }

    private void initData(){
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        // The stored user id is sent as uid, and MyBackProfitCallback handles the reply.
        String id = ABPreferenceUtils.getStringParam("user_id");
        String url="http://api.example/index.php?s=api/personal/rainbowRebate";
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(url).params("uid", id);
        request.execute(new MyBackProfitCallback(this));
    }

    private void initView() {
        // 标题栏
        titleView = findViewById(R.id.book_title);
        banner = findViewById(R.id.cb_banner);

        findViewById(R.id.toolbar_back_relative).setOnClickListener(this);
        findViewById(R.id.txt_onkey_draw).setOnClickListener(this);

        titleView.setText("我的返利");
    }

    public void updateEmptyState(){
        // An empty profitList hides the scroll content and the one-key draw button and shows
        // ll_no_data; with at least one row, the visibility of all three is reversed.
        if (profitList.size() <= 0){
            Util.setVisibility(decorView, R.id.contentNestedScrollView, View.GONE);
            Util.setVisibility(decorView, R.id.ll_no_data, View.VISIBLE);
            Util.setVisibility(decorView, R.id.txt_onkey_draw, View.GONE);
        }
        else{
            Util.setVisibility(decorView, R.id.contentNestedScrollView, View.VISIBLE);
            Util.setVisibility(decorView, R.id.ll_no_data, View.GONE);
            Util.setVisibility(decorView, R.id.txt_onkey_draw, View.VISIBLE);
        }
    }

    // 扩展项
    public void showExtendItems(){
        // Nothing is added when the detail reply is empty.
        if(detailList.size() <= 0){
            return ;
        }

        // All detail lines go under the row of the first entry's user, so the list is treated as
        // belonging to one user. If that row already has extension children the method stops, so a
        // repeated reply cannot add the lines twice.
        String userId = detailList.get(0).getUser_id();
        if (hasExtendItems(userId)){
            return ;
        }

        View view = Util.findViewById(decorView, R.id.content_linear);
        LinearLayout contentLinear = (LinearLayout)view;
        // The row is found by the same "item"+userId tag that refreshProfitItems set.
        ViewGroup parent = (ViewGroup) Util.getViewByTag(contentLinear, "item" +  userId);

        int itemCount = detailList.size();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < itemCount; i++){
            View item_extend_backprofit = inflater.inflate(R.layout.item_single_back_profit_extend, null);
            if (item_extend_backprofit == null){
                continue;
            }
            item_extend_backprofit.setVisibility(View.VISIBLE);
            // hasExtendItems, isExtendVisible and the show/hide toggle all look for this tag.
            item_extend_backprofit.setTag("view_extend");
            // The view is added before its layout params are read: inflated with no parent, it has
            // layout params only once the parent attaches its defaults, and those are then given a
            // fixed dp_50 height.
            parent.addView(item_extend_backprofit);

            ViewGroup.LayoutParams layoutParams = item_extend_backprofit.getLayoutParams();
            layoutParams.height = Util.getResourcesDimen(R.dimen.dp_50);
            item_extend_backprofit.setLayoutParams(layoutParams);

            TextView txtTitle = item_extend_backprofit.findViewById(R.id.txt_title);
            TextView txtTime = item_extend_backprofit.findViewById(R.id.txt_time);
            TextView txtCoin = item_extend_backprofit.findViewById(R.id.txt_coin);
            txtTitle.setText(detailList.get(i).getTitle());
            txtTime.setText(detailList.get(i).getCreate_time());
            // Amounts get a leading plus sign, so money 5 shows as +5.
            txtCoin.setText("+" + detailList.get(i).getMoney());
        }
    }

    public void refreshProfitItems(){
        LinearLayout linearLayout = Util.findViewById(decorView, R.id.content_linear);
        // Every row is dropped, including any expanded detail lines, and the rows are rebuilt from
        // profitList.
        linearLayout.removeAllViews();
        // 更新空状态
        updateEmptyState();

        int itemCount = profitList.size();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < itemCount; i++){
            View item_backprofit = inflater.inflate(R.layout.item_single_back_profit, null);
            if (item_backprofit == null){
                continue;
            }
            linearLayout.addView(item_backprofit);
            item_backprofit.setOnClickListener(this);
            // The row uses this activity as its click listener and carries the tag "item"+userId;
            // for user 42 that is "item42", which checkClickHotClassById turns back into 42.
            item_backprofit.setTag("item" + profitList.get(i).getUser_id());

            TextView txtName = item_backprofit.findViewById(R.id.txt_nickname);
            TextView txtCoin = item_backprofit.findViewById(R.id.txt_coin);
            txtName.setText(profitList.get(i).getNickname());
            txtCoin.setText(profitList.get(i).getMoney());
            TextView txtDraw = item_backprofit.findViewById(R.id.txt_draw);
            txtDraw.setOnClickListener(this);
            // The draw button is tagged "draw"+userId, so its tap reaches checkClickHotClassById
            // through onClick's default case.
            txtDraw.setTag("draw" + profitList.get(i).getUser_id());
        }
    }

    public void checkClickHotClassById(View view) {
        // The offline check comes first, so while offline even collapsing an open row is blocked.
        if (Util.isNetworkBroken()){
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        String tag = (String) view.getTag();
        // An untagged view gets no action.
        if (tag == null){
            return ;
        }
        // item
        else if(tag.contains("item")){
            // Both prefixes are four characters long, so substring(4) recovers the id: "item42"
            // gives "42".
            String userId = tag.substring(4);
            // If the row's details are already loaded, the tap only toggles them: visible lines
            // are hidden and the arrow is set back to 0 degrees, while hidden lines are shown and
            // the arrow is turned to 180. A row without details fetches them first.
            if (hasExtendItems(userId)){
                if(isExtendVisible(userId)){
                    Util.setAllChildrenVisibilityByTag((ViewGroup) view, "view_extend", View.GONE);
                    Util.setRotation(view, R.id.img_arrow, 0);
                }
                else{
                    Util.setAllChildrenVisibilityByTag((ViewGroup)view, "view_extend", View.VISIBLE);
                    Util.setRotation(view, R.id.img_arrow, 180);
                }
            }
            else{
                loadRebateDetail(userId);
            }
        }
        // draw
        else if(tag.contains("draw")){
            String userId = tag.substring(4);
            // A row's draw button sends the stored user as the parent and the row's user as the
            // child.
            drawRebate(ABPreferenceUtils.getStringParam("user_id"), userId);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than back or the one-key button goes to checkClickHotClassById, which
        // acts on the view's tag.
        switch (v.getId()){
            case R.id.toolbar_back_relative:
                finish();
                break;
            case R.id.txt_onkey_draw:
                // The one-key button passes an empty child id, which drawRebate leaves out of the
                // request.
                drawRebate(ABPreferenceUtils.getStringParam("user_id"), "");
                break;
            default:{
                checkClickHotClassById(v);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myback_profit);
        // decorView is set before initView and before any row helper runs, since they all search
        // through it.
        decorView = getWindow().getDecorView();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.init();

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        bannerImages.clear();
        bannerTitles.clear();

        setContentView(R.layout.view_null);
        super.onDestroy();
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // banner is assigned in initView, which runs in onCreate before this callback.
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startTurning(3500L);
    }

    private void drawRebate(String parentId, String childrenId){
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        // Empty ids are left out of the parameters instead of being sent blank.
        if(!parentId.isEmpty()){
            params.put("parentId", parentId);
        }

        if (!childrenId.isEmpty()){
            params.put("childrenId", childrenId);
        }

        String url="http://api.example/index.php?s=api/personal/rainbowRebateAdapter";
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(url).params(params);
        // MyBackProfitCallback2 handles the reply.
        request.execute(new MyBackProfitCallback2(this));
    }

    private void loadRebateDetail(String uid){
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String url="http://api.example/index.php?s=api/personal/rainbowRebateDetail";
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post(url).params("uid", uid);
        // Requests the detail lines for the tapped row's user; BackProfitCallback handles the
        // reply.
        request.execute(new BackProfitCallback(this));
    }

    /**
     * Returns true once the row tagged "item"+userId holds at least one child tagged
     * "view_extend", and false when that row does not exist or has no such child.
     */
    public boolean hasExtendItems(String userId){
        View view = Util.findViewById(decorView, R.id.content_linear);
        LinearLayout contentLinear = (LinearLayout)view;

        ViewGroup parent = (ViewGroup) Util.getViewByTag(contentLinear, "item" + userId);
        if (parent != null){
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++){
                String tag = (String)parent.getChildAt(i).getTag();
                if (tag == null) continue;

                if (tag.equals("view_extend")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first "view_extend" child is checked; the toggle gives all of them the same
     * visibility, so that child stands for the whole group.
     */
    public boolean isExtendVisible(String userId){
        View view = Util.findViewById(decorView, R.id.content_linear);
        LinearLayout contentLinear = (LinearLayout)view;

        ViewGroup parent = (ViewGroup) Util.getViewByTag(contentLinear, "item" + userId);
        if (parent != null){
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++){
                String tag = (String)parent.getChildAt(i).getTag();
                if (tag == null) continue;

                if (tag.equals("view_extend")){
                    if (parent.getChildAt(i).getVisibility() == View.VISIBLE){
                        return true;
                    }
                    else{
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the row tagged "item"+userId from content_linear; a row that is absent or has no
     * children is left in place.
     */
    public void removeItem(String userId){
        View view = Util.findViewById(decorView, R.id.content_linear);
        LinearLayout contentLinear = (LinearLayout)view;

        ViewGroup parent = (ViewGroup) Util.getViewByTag(contentLinear, "item" + userId);
        if(parent != null){
            if (parent.getChildCount() > 0){
                contentLinear.removeView(parent);
            }
        }
    }
}

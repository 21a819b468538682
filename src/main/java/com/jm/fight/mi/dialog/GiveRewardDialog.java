/*
 * Shows a tipping dialog for one book with six reward options, where indexes 0-2 are paid in gold
 * coins (type "1") and 3-5 in book currency (type "2"). The constructor inflates a portrait or
 * landscape layout and fills rewardCoins from the query bean. updateUI then writes balances, book
 * info and option tiles, and tags each tile so its clicks come back through the shared debounced
 * listener. Pressing give checks the cached balance for the selected index, then either opens a
 * charge-tip dialog or posts a signed request whose success response refreshes the cached balances
 * and reward count. OnSubmitListener tells the caller about close taps and dismissal.
 */
package com.jm.fight.mi.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.RechargeActivity;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.GiveRewardQueryBean;
import com.jm.fight.mi.bean.GiveRewardResultBean;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.GlideUtils;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GiveRewardDialog extends BaseDialog {
    /**
     * Cast to Activity in several places, so the dialog must be built with an Activity context.
     */
    private Context mContext;
    /**
     * Index into rewardCoins; it starts at 0, so the first gold option is preselected.
     */
    private int curSelectedIndex=0;
    /**
     * Reward count, coin balance and book-currency balance come from the query bean and are
     * replaced after each successful post; the give button compares option amounts against the two
     * balances.
     */
    private int curprizeSum=0;
    private int curUserCoin=0;
    private int curBookCurrency=0;
    private String curType = "1";//1代表是金币，2代表是书币.
    /**
     * Gold amounts come first and book-currency amounts after them, so an entry's position alone
     * decides its payment type.
     */
    private List<String> rewardCoins = new ArrayList<>();
    private OnSubmitListener mOnSubmitListener;
    private int bookId;
    private String mRecharge_link;
    private View bottom_line;
    /**
     * One debounced listener serves the give button, both close areas and every option tile; tiles
     * have no fixed case and reach the default branch.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            switch (v.getId()) {
                case R.id.btn_give_reward:{
                    // Checked before anything else, so no request and no charge tip appear while
                    // offline.
                    if (Util.isNetworkBroken()) {
                        Util.toast(MyApplication.getAppContext(),"网络异常，请稍后重试!");
                        return;
                    }
                    // Recomputed on every press so that showChargeTipDialog's onOk sees the type
                    // of the current selection.
                    curType = getGiveRewardType();
                    if (curSelectedIndex >= rewardCoins.size()) return;
                    String curRewardMoney = rewardCoins.get(curSelectedIndex);
                    if (curType.equals("1")) {
                        // Example: gold option 100 with curUserCoin 50 is short; if the first
                        // book-currency amount (index 3) is 10 and curBookCurrency is 20, a toast
                        // suggests book currency instead of opening the charge tip.
                        if (curUserCoin<Integer.valueOf(curRewardMoney)) {
                            if (rewardCoins.size() > 3 && curBookCurrency >= Integer.valueOf(rewardCoins.get(3))) {
                                Util.toast(MyApplication.getAppContext(),"金币不足，请用书币打赏!");
                                return;
                            }
                            showChargeTipDialog();
                            return;
                        }
                    } else
                    if (curBookCurrency<Integer.valueOf(curRewardMoney)) {
                        showChargeTipDialog();
                        return;
                    }
                     // Only reached when the cached balance covers the amount; the server can
                     // still answer 201.
                     postGiveReward(curType,curRewardMoney,bookId);
                }break;

                // Both areas call onClose first; dismiss then also triggers onDismiss through
                // onDismissListener.
                case R.id.content_relativeLayout:
                case R.id.headcoverBg_black_fill: {
                    if (mOnSubmitListener != null) {
                        mOnSubmitListener.onClose();
                    }
                    dismiss();
                }
                    break;

                default:
                    // Option tiles are recognised by their tag, not their id.
                    checkClickItemById(v);
                    break;
            }
        }
    };

    /**
     * The first-reward tip shows only when the count is zero or less; INVISIBLE keeps its layout
     * space.
     */
    private void checkFirstOneTipVisible()
    {
        if (curprizeSum<=0) {
            Util.setVisibility(mParentView,R.id.txt_first_one_tip, View.VISIBLE);
        }else{
            Util.setVisibility(mParentView,R.id.txt_first_one_tip, View.INVISIBLE);
        }
    }
    //0-2 表示金币商品，3-5表示书币商品。
    private String getGiveRewardType()
    {
        if (curSelectedIndex<3) return "1";
        return "2";
    }

    /**
     * Builds the whole UI at once, so bean.getData() must hold the book info, balances and six
     * amounts.
     */
    public GiveRewardDialog(@NonNull Context context, GiveRewardQueryBean bean, int bookID) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        bookId = bookID;
        init(bean);
    }

    private void init(GiveRewardQueryBean bean) {
        if (mParentView == null) {
            // Orientation picks the layout; only the portrait one has bottom_line, which is padded
            // to the navigation bar height when that bar is shown.
            if (Util.getActivityOrientation((Activity) mContext) == Configuration.ORIENTATION_PORTRAIT) {
                mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_give_reward_portrait, null);
                bottom_line = Util.findViewById(mParentView,R.id.bottom_line);
                if (Util.isNavigationBarShow((Activity)mContext)) {
                    Util.fitsNavigationBarHeight((Activity)mContext,bottom_line);
                    bottom_line.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            } else {
                mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_give_reward_lanscape, null);
            }
        }
        // The background of txt_bottom_bg must be a GradientDrawable, or this cast throws.
        GradientDrawable txt_bottom_bg = (GradientDrawable)(  (TextView)(Util.findViewById(mParentView,R.id.txt_bottom_bg)) ).getBackground();
        txt_bottom_bg.setColor(Color.parseColor("#ffffff"));

        // Content stays hidden until the runnable below makes it visible 400 ms later.
        mParentView.setVisibility(View.INVISIBLE);
        Util.setOnClickListener(mParentView,R.id.content_relativeLayout, clickListener);

        rewardCoins.clear();
        // Gold amounts are added before book-currency amounts, which the index-3 split in the
        // click handler and updateUI relies on.
        rewardCoins.addAll(bean.getData().getCoin());
        rewardCoins.addAll(bean.getData().getBookCurrency());
        // The six tiles expect exactly six amounts; any other count requests a dismiss.
        if (rewardCoins.size() != 6) {
            dismiss();
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mParentView);
        Window window = getWindow();
        // Without a window, the give button, the black fill, the dismiss callback and updateUI are
        // never set up.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full-screen size lets the black fill area catch taps outside the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        Util.setOnClickListener(mParentView,R.id.btn_give_reward, clickListener);
        Util.setOnClickListener(mParentView,R.id.headcoverBg_black_fill, clickListener);
        onDismissListener = new BaseDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnSubmitListener!=null) mOnSubmitListener.onDismiss();
            }
        };

        // new Handler() binds to the constructing thread's Looper, so the dialog has to be created
        // on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mParentView.setVisibility(View.VISIBLE);
            }
        }, 400);
        updateUI(bean);
    }

    /**
     * Tags look like "give_reward_item4": the part after the prefix, here 4, becomes the
     * selection, a book-currency option. A tile with a null tag throws inside the try, and the
     * click is ignored.
     */
    public void checkClickItemById(View item) {
        try {
            View view = item;
            String paramName = (String)view.getTag();
            if (paramName.contains("give_reward_item")) {
                curSelectedIndex = Integer.valueOf(paramName.substring("give_reward_item".length()));
                updateItemBySelectedIndex(curSelectedIndex);
            }
        }catch(Exception e){}
    }

    /**
     * Hashes money, the value of Util.getShortDate, and "uid=…type=…anid=…" with md5, appends a
     * fixed suffix and hashes again. Example: money "100", uid "u", type "1", bookID 7 hash "100"
     * + date + "uid=utype=1anid=7".
     */
    private String getSign(String money,String type,String uid,int bookID) {
        StringBuffer letters = new StringBuffer();

        letters.append(money);
        String date = Util.getShortDate();
        letters.append(date);
        letters.append("uid="+uid).append("type=" + type).append("anid=").append(bookID);

        String string = Util.md5(letters.toString());

        StringBuffer length = new StringBuffer(string);
        length.append("YOUR_SIGN_SALT");

        String filename = length.toString();
        filename = Util.md5(filename);

        return filename;
    }


    /**
     * The parameters shadow the fields; sign and request params are built from the same values, so
     * they must stay in step.
     */
    public void postGiveReward(final String curType,final String rewardCoin,final int bookID) {
        // The loading dialog is closed in both onError and onSuccess.
        LoadingDialogUtils.showLoadingDialog(mContext,0.5f);
        String uid = ABPreferenceUtils.getStringParam("user_id");
        String sign=getSign(rewardCoin,curType,uid,bookID);
        String url = "https://books.example/index.php?s=api/Index/rainbowPostPrize";
        HttpParams params = new HttpParams();
        params.put("uid", uid);
        params.put("type", curType);
        params.put("anid", bookID);
        params.put("money", rewardCoin);
        params.put("sign", sign);

        ((PostRequest) com.lzy.okgo.OkGo.post(url).
                params(params)).
                execute(new com.lzy.okgo.callback.StringCallback() {

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                LoadingDialogUtils.closeLoadingDialog();
                                Util.toast(MyApplication.getAppContext(),"数据加载异常!");
                            }

                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    LoadingDialogUtils.closeLoadingDialog();
                                    // {code:200 success, msg, data:{userCoin:用户金币,
                                    // userBookCurrency:用户书币, prizeSum:作品打赏总数}}
                                    JSONObject jsonObject = new JSONObject(new String(response.body()));
                                    // Parsed with JSONObject first to read code and msg; Gson maps
                                    // the full result only for code 200. Any parse failure goes to
                                    // the catch and is only logged, after the loading dialog has
                                    // already closed.
                                    int code = jsonObject.getInt("code");
                                    String msg = jsonObject.getString("msg");

                                    if (code == 200) {
                                        Gson parser = new Gson();
                                        GiveRewardResultBean resultBean = parser.fromJson(response.body(), GiveRewardResultBean.class);

                                        Util.toast(MyApplication.getAppContext(),msg);

                                        // Updating the cached balances makes the next press check
                                        // against the new values.
                                        curUserCoin = Integer.valueOf(resultBean.getData().getUserCoin());
                                        curBookCurrency = Integer.valueOf(resultBean.getData().getUserBookCurrency());
                                        curprizeSum = resultBean.getData().getPrizeSum();

                                        Util.setText(mParentView,R.id.txt_give_reward_num,""+curprizeSum +"次打赏");
                                        checkFirstOneTipVisible();

                                    }else if (code == 201) {//code==201 引导用户去充值

                                        // Code 201 opens recharge only when a link came with the
                                        // query bean; otherwise nothing is shown.
                                        if (!TextUtils.isEmpty(mRecharge_link)) {
                                            gotoRechargeActivity();
                                        }

                                    }else{
                                        Util.toast(MyApplication.getAppContext(),msg);
                                    }

                                }catch(Exception e){
                                    Log.e("Exception","BookPageActivity:"+e.getMessage());
                                }
                            }
                        });


    }

    /**
     * Request code 200 sends the result to the hosting Activity's onActivityResult, not to this
     * dialog.
     */
    private void gotoRechargeActivity() {
        Intent intent = new Intent((Activity) mContext,RechargeActivity.class);
        intent.putExtra("web_url",mRecharge_link);
        ((Activity) mContext).startActivityForResult(intent, 200);
    }


    public void setOnSubmitListener(OnSubmitListener listener){
        this.mOnSubmitListener = listener;
    }

    /**
     * onClose fires on a close tap before dismiss; onDismiss fires on every dismissal through the
     * BaseDialog listener.
     */
    public interface OnSubmitListener{
        void onWatchVideo();
        void onClose();
        void onDismiss();
    }


    /**
     * Both buttons call showImmersionDialog with false after they act. Only onOk with
     * book-currency type and a recharge link opens the recharge page; for gold, OK just closes the
     * tip.
     */
    public void showChargeTipDialog(){

       final ChargeTipDialog chargeTipDialog = new ChargeTipDialog(getContext());

       chargeTipDialog.setOnSubmitListener(new ChargeTipDialog.OnSubmitListener() {
           @Override
           public void onCancel() {
               Util.showImmersionDialog((Activity) mContext,chargeTipDialog,false);

           }

           @Override
           public void onOk() {
               if (curType.equals("2")&&!TextUtils.isEmpty(mRecharge_link)) {
                  gotoRechargeActivity();
               }
               Util.showImmersionDialog((Activity) mContext,chargeTipDialog,false);
           }
       });
        chargeTipDialog.show();
        Util.showImmersionDialog((Activity)mContext,chargeTipDialog,true);
    }

    /**
     * Finds tiles by resource name give_reward_item0 to give_reward_item5 and skips missing ones.
     * The selected tile gets a gold stroke and a check mark, all others a grey stroke.
     */
    public void updateItemBySelectedIndex(int index)
    {
        Resources resources = getContext().getResources();
        for (int i=0;i<6;i++) {
            int id = resources.getIdentifier("give_reward_item"+i, "id", getContext().getPackageName());
            View view = (View) Util.findViewById(mParentView, id);
            if (view == null) continue;
            // Each tile holds an inner view with id give_reward_item, whose background must be a
            // GradientDrawable.
            View item = Util.findViewById(view, R.id.give_reward_item);
            GradientDrawable gradientDrawable = (GradientDrawable) item.getBackground();
            if (i == index) {
                 gradientDrawable.setStroke(Util.dip2px(mContext,1),Color.parseColor("#f3b53a"));
                Util.setVisibility(view,R.id.img_give_reward_selected,View.VISIBLE);
            }else{
                gradientDrawable.setStroke(Util.dip2px(mContext,1),Color.parseColor("#ebebeb"));
                Util.setVisibility(view,R.id.img_give_reward_selected,View.INVISIBLE);
            }
        }
    }


    public void updateUI(GiveRewardQueryBean bean)
    {
        Resources resources = getContext().getResources();
        curprizeSum = bean.getData().getPrizeSum();
        // Balances arrive as strings; Integer.valueOf throws on text that is not a number.
        curUserCoin = Integer.valueOf( bean.getData().getUserCoin() );
        curBookCurrency = Integer.valueOf( bean.getData().getUserBookCurrency() );
        mRecharge_link = bean.getData().getRechargeLink();

        checkFirstOneTipVisible();

        ImageView imageView = ((ImageView) Util.findViewById(mParentView,R.id.book_image));
        GlideUtils.show(mContext, bean.getData().getCoverpic(), imageView, R.drawable.loading0);

        Util.setText(mParentView,R.id.book_title,bean.getData().getTitle());
        Util.setText(mParentView,R.id.txt_book_author,"作者："+bean.getData().getAuthor());
        Util.setText(mParentView,R.id.txt_give_reward_num,""+curprizeSum +"次打赏");

        // Indexes below 3 get the coin icon and the gold label; the rest get the book-coin icon
        // and the book-currency label.
        for (int i=0;i<rewardCoins.size();i++) {
            String moneyTip = "";
            int id = resources.getIdentifier("give_reward_item"+i, "id", getContext().getPackageName());
            View view = (View) Util.findViewById(mParentView, id);
            if (view == null) continue;
            if (i<3) {//0,1,2 都是表示金币打赏的
                Util.setImageDrawable(view, R.id.img_give_reward_item, resources.getDrawable(R.drawable.coin_icon));
                moneyTip =  rewardCoins.get(i)+"金币";
            }else
            {
                Util.setImageDrawable(view, R.id.img_give_reward_item, resources.getDrawable(R.drawable.book_coin_icon));
               moneyTip = rewardCoins.get(i)+"书币";
            }
            Util.setText(view,R.id.txt_tip, moneyTip);
            // This tag must keep the prefix that checkClickItemById strips.
            view.setTag("give_reward_item" + i);
            view.setOnClickListener(clickListener);
        }


        // Draws the highlight for the current selection, which is index 0 on first display.
        updateItemBySelectedIndex(curSelectedIndex);


    }
}

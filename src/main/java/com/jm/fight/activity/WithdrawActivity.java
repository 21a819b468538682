/*
 * Runs a withdrawal screen with two tabs, cash and coin, each with a balance and a grid of amount
 * buttons. onCreate reads the starting tab from the intent, wires click handlers and switches to
 * that tab, then posts the user id to fetch withdrawal info through an OkGo callback. currentType
 * decides which list, balance and selected amount the other methods use, and clicks on amount
 * buttons decode the amount from the view tag that populateAmounts sets. Submitting checks the
 * network and balance, then either posts a cash withdrawal directly or asks for confirmation
 * before a coin withdrawal.
 */
package com.jm.fight.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.BaseActivity;
import com.jm.fight.mi.dialog.BindUserInfoDialog;
import com.jm.fight.mi.dialog.GetCashTaskDialog;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

import java.util.List;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab codes compared with currentType and with the pageType extra; switchType and
     * submitWithdraw treat any value other than TYPE_CASH as the coin tab.
     */
    public byte TYPE_CASH = (byte) 0;
    public byte TYPE_COIN = (byte) 1;

    public byte currentType = TYPE_CASH;
    /**
     * Balances shown in the header by switchType and compared with the selected amount in
     * submitWithdraw.
     */
    protected double cashBalance = 0.00;
    protected double coinBalance = 0.00;

    public boolean refreshPending = false;
    public boolean reloadOnResume = false;

    /**
     * Amount chosen on each tab, set either by the first entry populateAmounts lays out or by a
     * click decoded in checkClickHotClassById; zero means nothing usable is selected.
     */
    public double selectedCashAmount = 0.00;
    public double selectedCoinAmount = 0.00;

    final void loadWithdrawInfo()
    {
        // The user id saved in preferences is the only parameter; the response goes to
        // WithdrawCallback along with this activity.
        String userID = ABPreferenceUtils.getStringParam("user_id");

        ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=/Api/Personal/rainbow_withdrawal.html")
                .params("uid", userID))
                .execute(new WithdrawCallback(this));
    }

    long startTime = 0;
    @Override
    protected void onStart() {
        super.onStart();
        // Taken on every onStart, so the duration reported in onDestroy counts from the most
        // recent start.
        startTime = System.currentTimeMillis();
    }

    private void initData()
    {
        loadWithdrawInfo();
    }

    private void initView()
    {
        Util.setText(b, R.id.book_title, "我要提现");
        Util.setOnClickListener(b, R.id.toolbar_back_relative, this);
        Util.setOnClickListener(b, R.id.tv_withdraw_record, this);
        Util.setOnClickListener(b, R.id.tv_withdraw_submit, this);
        Util.setOnClickListener(b, R.id.get_cash_withdraw_relative, this);
        Util.setOnClickListener(b, R.id.get_coin_withdraw_relative, this);


        // Applies the tab from the intent so the right list and balance are visible before any
        // data arrives.
        switchType(currentType);
    }

    public void refreshWithdrawInfo()
    {
        // Sets reloadOnResume, then repeats the same request as the first load.
        reloadOnResume = true;
        loadWithdrawInfo();
    }

    public void submitWithdraw()
    {
        if (Util.isNetworkBroken())
        {
            Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
            return;
        }

        // Cash goes straight to the server once the balance covers the choice. Coin first opens a
        // confirmation dialog, and its amount is cast to int, so 9.9 is passed on as 9.
        if (currentType == TYPE_CASH) {
            if (cashBalance >= selectedCashAmount) {
                submitCashWithdraw(1, selectedCashAmount);
            } else {
                Util.toast(MyApplication.getInstance(), "您的余额不足");
            }
        } else {
            if (coinBalance >= selectedCoinAmount) {
                showConfirmWithdrawDialog("wx", (int)selectedCoinAmount);
            } else {
                Util.toast(MyApplication.getInstance(), "您的余额不足");
            }
        }
    }

    public void checkClickHotClassById(View view)
    {
        if (view == null)
        {
            return;
        }

        try {
            // Amount buttons carry tags made of "hot" plus the amount, so "hot50" becomes "50" and
            // then 50.0, while a "?" tag selects 0. A tag that is not a String or fails to parse
            // throws and is only logged, and by then the button is already highlighted.
            String hotClass = (String) view.getTag();
            if (hotClass != null && hotClass.contains("hot"))
                {
                //高亮
                highlightAmount((TextView) view);
                String numStr = hotClass.substring(3);
                if (numStr.equals("?")) {
                    numStr = "0";
                }
                if (currentType == TYPE_CASH) {
                    selectedCashAmount = Double.valueOf(numStr);
                } else if (currentType == TYPE_COIN) {
                    selectedCoinAmount = Double.valueOf(numStr);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // Known ids drive navigation and submission; any other clicked view is treated as an
        // amount button and handed to the tag decoder.
        switch (v.getId()) {
            case R.id.toolbar_back_relative:
                finish();
                break;
            case R.id.get_cash_withdraw_relative:
                //已在提现界面，无需跳转切换选中状态即可
                switchType(TYPE_CASH);
                break;
            case R.id.get_coin_withdraw_relative:
                //已在提现界面，无需跳转切换选中状态即可
                switchType(TYPE_COIN);
                break;
            case R.id.tv_withdraw_record:
                startActivity(new Intent(WithdrawActivity.this, WithdrawRecordActivity.class));
                break;
            case R.id.tv_withdraw_submit:
                submitWithdraw();
                break;
            default:
                checkClickHotClassById(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.statusBarDarkFont(true);

        mImmersionBar.navigationBarDarkIcon(true);
        mImmersionBar.init();

        // Util lookups in this class go through b, so it is set to the decor view before initView
        // and initData run.
        b = getWindow().getDecorView();

        // getExtras must not be null here; a Bundle without pageType returns 0, which opens the
        // cash tab.
        currentType = this.getIntent().getExtras().getByte("pageType");

        initView();
        initData();
    }

    GetCashTaskDialog taskDialog = null;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        taskDialog = null;

        reloadOnResume = false;

        // Reports the time since the last onStart to the analytics helper before the layout is
        // swapped out.
        Util.umengActivityDuration(startTime, "更多", 20022, "", -1);
        setContentView(R.layout.view_null);
        System.runFinalization();
        System.gc();
    }

    private void showConfirmWithdrawDialog(String type, int amount) {
        // The type and amount are handed to the dialog's listener, so nothing is submitted until
        // the user confirms.
        final BindUserInfoDialog dialog = new BindUserInfoDialog(WithdrawActivity.this, new BindSubmitListener(WithdrawActivity.this, type, amount));
        dialog.setTitle("温馨提示");
        dialog.setContentText("确定提交提现申请？");
        dialog.setSubmitText("确认");
        dialog.show();
    }

    public void switchType(byte type)
    {
        // Only toggles which list, tab highlight and balance text are visible; it sends no request
        // and leaves both selected amounts unchanged.
        currentType = type;
        if (type == TYPE_CASH) {
            Util.setVisibility(b, R.id.cash_parent_linear, View.VISIBLE);
            Util.setVisibility(b, R.id.coin_parent_linear, View.GONE);

            Util.setVisibility(b, R.id.txt_get_cash_bg, View.VISIBLE);
            Util.setVisibility(b, R.id.txt_get_coin_bg, View.GONE);
            Util.setTextColor(b, R.id.txt_get_cash, "#1b1b1b");
            Util.setTextColor(b, R.id.txt_get_coin, "#818181");

            // The balance is concatenated as a double, so 12.5 shows as "¥ 12.5" and zero as "¥
            // 0.0".
            Util.setText(b, R.id.tv_withdraw_money, "¥ " + this.cashBalance);
        } else {
            Util.setVisibility(b, R.id.cash_parent_linear, View.GONE);
            Util.setVisibility(b, R.id.coin_parent_linear, View.VISIBLE);

            Util.setVisibility(b, R.id.txt_get_cash_bg, View.GONE);
            Util.setVisibility(b, R.id.txt_get_coin_bg, View.VISIBLE);
            Util.setTextColor(b, R.id.txt_get_cash, "#818181");
            Util.setTextColor(b, R.id.txt_get_coin, "#1b1b1b");


            Util.setText(b, R.id.tv_withdraw_money, "¥ " + this.coinBalance);
        }
    }

    public void highlightAmount(TextView view)
    {
        // Each child of the list is a row RelativeLayout whose children are amount TextViews. The
        // clicked one gets the filled orange style, and every other slot, hidden ones included, is
        // reset to the grey outline.
        LinearLayout layout_linear = (LinearLayout) Util.findViewById(b, R.id.coin_parent_linear);
        if (currentType == TYPE_CASH) {
            layout_linear = (LinearLayout) Util.findViewById(b, R.id.cash_parent_linear);
        } else if (currentType == TYPE_COIN) {
            layout_linear = (LinearLayout) Util.findViewById(b, R.id.coin_parent_linear);
        }
        for (int i = 0; i < layout_linear.getChildCount(); i++) {
            RelativeLayout layout_relative = (RelativeLayout)layout_linear.getChildAt(i);
            for (int j = 0; j < layout_relative.getChildCount(); j++) {
                if (view == layout_relative.getChildAt(j)) {
                    view.setTextColor(Color.parseColor("#ffffff"));
                    view.setBackground(getResources().getDrawable(R.drawable.bg_cicle_solid_line_orange));
                } else {
                    ((TextView) layout_relative.getChildAt(j)).setTextColor(Color.parseColor("#1b1b1b"));
                    layout_relative.getChildAt(j).setBackground(getResources().getDrawable(R.drawable.bg_circle_line_gray_light));
                }
            }
        }
    }


    final void showBindDialog(String msg)
    {
        final BindUserInfoDialog dialog = new BindUserInfoDialog(this, new WithdrawSubmitListener(this));
        dialog.setTitle("温馨提示");
        dialog.setContentText(msg);
        dialog.setSubmitText("去设置");
        dialog.show();
    }

    public void populateAmounts(List<String> arrAmount, int type)
    {
        // Stays true only for the coin list. Coin buttons therefore get click listeners, while
        // cash buttons are display-only and the first amount is preselected.
        boolean useDefault = true;
        if (type == TYPE_CASH) {
            // An empty list hides that tab's grid and leaves the previously selected amount
            // untouched.
            if (arrAmount.size() <= 0) {
                Util.setVisibility(b, R.id.cash_parent_linear, View.GONE);
                return;
            } else {
                Util.setVisibility(b, R.id.cash_parent_linear, View.VISIBLE);
                useDefault = false;
            }
        } else if (type == TYPE_COIN) {
            if (arrAmount.size() <= 0) {
                Util.setVisibility(b, R.id.coin_parent_linear, View.GONE);
                return;
            } else {
                Util.setVisibility(b, R.id.coin_parent_linear, View.VISIBLE);
            }
        }

        //先删除所有视图，然后重新添加
        LinearLayout parentLayout = (LinearLayout) Util.findViewById(b, R.id.cash_parent_linear);
        // Any type other than TYPE_COIN fills the cash list.
        if (type != TYPE_CASH && type == TYPE_COIN) {
            parentLayout = (LinearLayout) Util.findViewById(b, R.id.coin_parent_linear);
        }

        // Two amounts per row and at most 10 rows: 5 amounts give ceil(2.5) = 3 rows, and entries
        // past the twentieth are never shown.
        int lineNum = (int)Math.ceil(arrAmount.size()/2.0f);
        parentLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();

        for (int i = 0, j = 0; i < lineNum && i < 10; i++) {
            // The view is inflated with no parent, so it has no layout params until addView. They
            // must be read after it is attached, when LinearLayout supplies its defaults.
            View v = layoutInflater.inflate(R.layout.item_withdraw_num, null);
            if (v == null) {
                continue;
            }

            parentLayout.addView(v);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.topMargin = Util.getResourcesDimen(R.dimen.dp_8);
            v.setLayoutParams(layoutParams);

            TextView textView1 = (TextView) v.findViewById(R.id.txt_num_0);
            if (useDefault) {
                textView1.setOnClickListener(this);
            } else {
                // 只有第一个且不为"?"的金额保持可选样式，其余置灰
                if (j==0&&!arrAmount.get(j).equals("?")) {

                } else {
                    textView1.setTextColor(Color.parseColor("#b5b5b5"));
                }
            }

            // The first amount becomes the default selection. A cash "?" selects 0, which
            // submitCashWithdraw later refuses with a toast.
            if (j == 0) {
                if (type == TYPE_CASH) {
                    if (!arrAmount.get(j).equals("?")) {
                        selectedCashAmount = Double.valueOf(arrAmount.get(j));
                        textView1.setTextColor(Color.parseColor("#ffffff"));
                        textView1.setBackground(getResources().getDrawable(R.drawable.bg_cicle_solid_line_orange));
                    } else {
                        selectedCashAmount = 0;
                    }
                } else if (type == TYPE_COIN) {
                    selectedCoinAmount = Double.valueOf(arrAmount.get(j));
                    textView1.setTextColor(Color.parseColor("#ffffff"));
                    textView1.setBackground(getResources().getDrawable(R.drawable.bg_cicle_solid_line_orange));
                }
            }
            String amount0 = arrAmount.get(j);
            textView1.setText(amount0+"元");
            textView1.setTag("hot"+amount0);
            j++;

            TextView textView2 = (TextView) v.findViewById(R.id.txt_num_1);
            // With an odd count, the right slot of the last row is hidden and the method returns;
            // an even count fills every slot.
            if (j >= arrAmount.size()) {
                textView2.setVisibility(View.INVISIBLE);
                return;
            } else {
                textView2.setVisibility(View.VISIBLE);
                if (useDefault) {
                    textView2.setOnClickListener(this);
                } else {
                    // j is at least 1 here, so in the cash list every right-hand slot is greyed.
                    if (j==0&&!arrAmount.get(j).equals("?")) {

                    } else {
                        textView2.setTextColor(Color.parseColor("#b5b5b5"));
                    }
                }

                String amount1 = arrAmount.get(j);
                textView2.setText(amount1+"元");
                textView2.setTag("hot" + amount1);
                j++;
            }
        }
    }

    private void submitCashWithdraw(int method, double cash) {
        // A zero or negative amount, including the 0 chosen for "?", is refused before any loading
        // dialog or request.
        if (cash <= 0) {
            Util.toast(MyApplication.getAppContext(), "该现金提现任务尚未开放!");
            return;
        }
        // The loading dialog is shown before the post, and the amount is also handed to
        // WithdrawBodyCallback.
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String userID = ABPreferenceUtils.getStringParam("user_id");

        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=/Api/Welfare/cash_withdrawal_apl.html")
                .params("uid", userID))
                .params("method", method))
                .params("cash", cash))
                .execute(new WithdrawBodyCallback(this, cash));
    }

    /**
     * Sends the method string and integer amount with the user id; no balance or zero check is
     * done here.
     */
    void submitCoinWithdraw(String type, int amount) {
        LoadingDialogUtils.showLoadingDialog(this, 0.5f);
        String userID = ABPreferenceUtils.getStringParam("user_id");

        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=api/Personal/withdrawal_apl")
                .params("uid", userID))
                .params("method", type))
                .params("amount", amount))
                .execute(new WithdrawCallback2(this));
    }

    public void loadCashTaskList(double cash) {
        // Uses the same zero guard as submitCashWithdraw; the amount goes both into the request
        // and to WithdrawCallback3.
        if (cash <= 0) {
            Util.toast(MyApplication.getAppContext(), "该现金提现任务尚未开放!");
            return;
        }
        String userID = ABPreferenceUtils.getStringParam("user_id");

        ((com.lzy.okgo.request.PostRequest) ((com.lzy.okgo.request.PostRequest) com.lzy.okgo.OkGo.post("http://api.example/index.php?s=/Api/Welfare/cashWithdrawalTaskList.html")
                .params("uid", userID))
                .params("cash", cash))
                .execute(new WithdrawCallback3(this, cash));
    }
}

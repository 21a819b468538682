/*
 * Collects an invite code in a modal and posts it, with the stored user id, to a bind endpoint;
 * the dialog closes only on success or through the close button. A text watcher keeps keyword
 * equal to the field's text, and the submit button sends keyword through requestBindInviteCode.
 * The keyboard's done action only validates the input and hides the keyboard; it does not send. A
 * loading dialog covers the request. On a 200 response the listener gets onSubmit, the dialog
 * dismisses, and BaseDialog's hook turns that dismissal into onDismiss.
 */
package com.jm.fight.mi.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.bean.RspBody;
import com.jm.fight.mi.widget.DebouncedClickListener;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Util;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class BindInviteCodeDialog extends BaseDialog {

    private OnSubmitListener mOnSubmitListener;
    private Context mContext;

    /**
     * Both fields are public; keyword holds the field's current text and starts empty, so a
     * submission before any typing is rejected.
     */
    public EditText input_search_keyword;
    public String keyword = "";

    /**
     * The submit button is debounced per view id, so two taps within a second send only one
     * request.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            switch (v.getId()) {
                case R.id.close_relative: // 关闭
                    dismiss();
                    break;
                case R.id.txt_subimit: // 确定
                    requestBindInviteCode(keyword);
                    break;
            }
        }
    };

    public BindInviteCodeDialog(@NonNull Context context, OnSubmitListener listener) {
        super(context, R.style.CommonDialogTheme);
        this.mContext = context;
        this.mOnSubmitListener = listener;
        init();
    }

    private void init() {
        //获取对话框宽高
        Resources res = getContext().getResources();
        int width = (int) res.getDimension(R.dimen.dp_317);
        int height = (int) res.getDimension(R.dimen.dp_175);

        if (null == mParentView)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_invite_code, null);
        //设置点击返回键不能消失
        setCancelable(false);
        //设置点击屏幕不能消失
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);
        //获取对话框所在的窗体
        Window window = getWindow();
        if (null == window) return;
        //设置宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);

        input_search_keyword = (EditText) mParentView.findViewById(R.id.input_search_keyword);
        input_search_keyword.requestFocus();
        input_search_keyword.setInputType(InputType.TYPE_CLASS_TEXT);
        input_search_keyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the EditText rather than s, which holds the same content, so keyword
                // equals the text after every change, including becoming empty when the field is
                // cleared.
                String text = input_search_keyword.getText().toString();
                if (text.isEmpty()) {
                    keyword = text;
                    return;
                }
                if (!text.equals(keyword)) {
                    keyword = text;
                }

            }


        });
        input_search_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is consumed; other actions return false so the editor
                // handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (keyword.isEmpty()) {
                        Util.toast(MyApplication.getAppContext(), "输入的邀请码不能为空！");
                        return true;
                    }
                    // mContext must be an Activity here, because any other Context makes these
                    // casts throw. The keyboard is hidden using the activity window's token, and
                    // no request is sent.
                    InputMethodManager imm = (InputMethodManager) ((Activity) mContext).getSystemService(mContext.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });


        Util.setOnClickListener(mParentView, R.id.close_relative, clickListener);
        Util.setOnClickListener(mParentView, R.id.txt_subimit, clickListener);
        onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != mOnSubmitListener) {
                    mOnSubmitListener.onDismiss();
                }
            }
        };
    }

    /**
     * code must be non-null; keyword always is, since it is initialized and only ever assigned
     * from the field's text.
     */
    private void requestBindInviteCode(String code) {
        if (code.isEmpty()) {
            Util.toast(MyApplication.getAppContext(), "输入的邀请码不能为空！");
            return;
        }
        // The loading dialog opened here is closed on both the success path and the error path.
        LoadingDialogUtils.showLoadingDialog(mContext, 0.5f);
        String user_id = ABPreferenceUtils.getStringParam("user_id");
        // Sends the user id stored in preferences under "user_id" and the code as POST parameters.
        PostRequest request = com.lzy.okgo.OkGo.post("http://books.example/index.php?s=api/welfare/rainbowBindShareCode")
                .params("uid", user_id)
                .params("code", code);
        request.execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Closed first, so the spinner goes away whatever the parsing
                                // below does.
                                LoadingDialogUtils.closeLoadingDialog();
                                Log.d("response", "onSuccess: " + response.body());
                                try {
                                    // Gson yields null for an empty body, so getCode then throws
                                    // and the failure lands in the catch block, just like
                                    // malformed JSON.
                                    RspBody rspBody = new Gson().fromJson(response.body(), RspBody.class);
                                    // Only code 200 counts as bound. The listener is told first,
                                    // then dismiss fires BaseDialog's hook and so onDismiss. Any
                                    // other code shows the server message and keeps the dialog
                                    // open for another try.
                                    if (rspBody.getCode() == 200) {
                                        if (null != mOnSubmitListener) mOnSubmitListener.onSubmit();
                                        dismiss();
                                        Util.toast(MyApplication.getAppContext(), rspBody.getMsg());
                                    } else {
                                        Util.toast(MyApplication.getAppContext(), rspBody.getMsg());
                                    }
                                } catch (Exception e) {
                                    // A parse failure keeps the dialog open and shows a generic
                                    // error instead of the server message.
                                    Util.toast(MyApplication.getAppContext(), "解析错误");
                                }

                            }


                            @Override
                            public void onError(Response<String> response) {
                                // Network or HTTP failures show a generic toast and close the
                                // loader, and the dialog stays open.
                                super.onError(response);
                                Util.toast(MyApplication.getAppContext(), "数据加载异常!");
                                LoadingDialogUtils.closeLoadingDialog();
                            }
                        }

        );


    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.mOnSubmitListener = listener;
    }


    public interface OnSubmitListener {
        void onSubmit();

        void onDismiss();
    }
}

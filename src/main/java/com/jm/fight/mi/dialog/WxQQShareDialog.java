/*
 * Shows a fixed-size share dialog for WeChat (shareType 0) or QQ (any other value) and passes a
 * link from the ShareBean to OnSubmitListener. init() sizes the window from two dimension
 * resources, chooses the platform image and attaches one debounced click listener to the close
 * button and both paste buttons. The two paste buttons send the platform's link, and pasteLinker
 * also sends the bean's desc. All three buttons dismiss the dialog. init also sets the inherited
 * onDismissListener to forward dismissal to the submit listener's onDismiss.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.bean.ShareBean;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class WxQQShareDialog extends BaseDialog {
    private Context mContext;
    public int shareType = 0;//0:wx   1:qq
    private ShareBean mShareBean;

    public interface OnSubmitListener {

        void pasteErweima(String url);

        void pasteLinker(String url, String method);

        void onDismiss();
    }

    private OnSubmitListener mOnSubmitListener;

    /**
     * The listener given here can be replaced later through setOnSubmitListener; the dismiss
     * forwarder reads the field at call time, so a later listener still receives onDismiss.
     */
    public WxQQShareDialog(@NonNull Context context, OnSubmitListener lis, int shartType, ShareBean bean) {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        mOnSubmitListener = lis;
        this.shareType = shartType;
        mShareBean = bean;
        init();
    }

    private void init() {
        Resources res = getContext().getResources();

        // Converts the dimension resources to pixels; the int cast drops any fraction.
        int w_dialog = (int) res.getDimension(R.dimen.dp_317);
        int h_dialog = (int) res.getDimension(R.dimen.dp_233);

        if (mParentView == null)
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wx_qq_share, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);

        Window window = getWindow();
        // Without a window, sizing, the platform image and the click listeners are all skipped.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = w_dialog;
        lp.height = h_dialog;

        window.setAttributes(lp);
        // Only 0 selects WeChat; any other shareType shows the QQ image.
        if (shareType == 0) {//wx
            Util.setImageDrawable(mParentView, R.id.wx_qq_relative, mContext.getResources().getDrawable(R.drawable.share_wx));
        } else {//qq
            Util.setImageDrawable(mParentView, R.id.wx_qq_relative, mContext.getResources().getDrawable(R.drawable.share_qq));
        }

        Util.setOnClickListener(mParentView, R.id.close_relative, clickListener);
        Util.setOnClickListener(mParentView, R.id.txt_paste_erweima, clickListener);
        Util.setOnClickListener(mParentView, R.id.txt_paste_linker, clickListener);

        // Set on each init; it does nothing when no submit listener is set at dismiss time.
        onDismissListener = new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnSubmitListener != null) {
                    mOnSubmitListener.onDismiss();
                }
            }
        };
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.close_relative:
                    dismiss();
                    break;
                case R.id.txt_paste_erweima:
                    if (mOnSubmitListener != null) {
                        // mShareBean must be non-null by the time a paste button is pressed; the
                        // link comes from getWx for type 0 and from getQq otherwise.
                        String wxLink = shareType == 0 ? mShareBean.getWx() : mShareBean.getQq();
                        mOnSubmitListener.pasteErweima(wxLink);
                    }
                    dismiss();
                    break;
                case R.id.txt_paste_linker:
                    if (mOnSubmitListener != null) {
                        String wxLink = shareType == 0 ? mShareBean.getWx() : mShareBean.getQq();
                        // Both branches read getDesc, so method is the same text for either
                        // platform.
                        String method = shareType == 0 ? mShareBean.getDesc() : mShareBean.getDesc();
                        mOnSubmitListener.pasteLinker(wxLink, method);
                    }
                    dismiss();
                    break;

            }

        }
    };

    public void setOnSubmitListener(OnSubmitListener listener) {
        mOnSubmitListener = listener;
    }


}

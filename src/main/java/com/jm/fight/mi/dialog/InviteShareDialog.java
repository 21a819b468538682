/*
 * Shows a full-screen share sheet with four targets: WeChat friend, WeChat moments, QQ friend and
 * QQ Qzone. In invite mode, the WeChat and QQ friend buttons open a WxQQShareDialog instead. That
 * dialog calls back either to draw a QR code into a hidden card, snapshot the card and share the
 * image, or to share a plain link. onCreate builds the view tree that createBarcode and the click
 * handler read, so both only work after show() has run it. On dismiss, the view memory is cleared
 * and the event is passed to mOnDismissListener.
 */
package com.jm.fight.mi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jm.book.jinlinge.R;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.mi.bean.ShareBean;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;
import com.tencent.tauth.Tencent;

public class InviteShareDialog extends Dialog {
    private Context mContext;
    private View mParentView;
    /**
     * Holds this value only until onCreate replaces it with the share bean's code.
     */
    private String inviteCode = "47451245";
    private ShareBean mShareBean;
    /**
     * Read at click time and in initView, so changing it after show() only affects later clicks.
     */
    public boolean isInviteFriend = false;

    private View bottom_line;
    private Tencent tencent;

    public InviteShareDialog(@NonNull Context context, ShareBean shareBean, boolean invite) {
        super(context, R.style.ShareDialogTheme);
        mContext = context;
        mShareBean = shareBean;
        isInviteFriend = invite;
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void oneClick(View view) {
            switch (view.getId()) {
                case R.id.ll_share_wx: {
                    // In invite mode the child dialog decides between an image share
                    // (pasteErweima) and a link share (pasteLinker).
                    if (isInviteFriend) {
                        WxQQShareDialog dialog = new WxQQShareDialog(getContext(), new WxQQShareDialog.OnSubmitListener() {
                            @Override
                            public void pasteErweima(String s) {
                                // The QR code must be drawn first, because the snapshot below
                                // captures the card view that contains the QR ImageView; 0 selects
                                // the WeChat frame.
                                createBarcode(s, 0);
                                Bitmap bitmap = Util.loadBitmapFromViewBySystem(mParentView.findViewById(R.id.item_invite_share_qq_wx));
                                Util.shareWXImage(mContext, bitmap, 0);
                            }

                            @Override
                            public void pasteLinker(String linker, String title) {
                                Util.shareWXDesc(mContext, title, linker, 0);
                            }

                            @Override
                            public void onDismiss() {
                                // Closing the child dialog closes this sheet as well.
                                dismiss();
                            }
                        }, 0, mShareBean);

                        dialog.show();
                    } else {
                        // Unlike the moments and Qzone buttons, this direct share leaves the sheet
                        // open; the last argument is 0 here and 1 for moments.
                        Util.shareWX(mContext, mShareBean.getUrl(), mShareBean.getTitle(), mShareBean.getRemark(), mShareBean.getImg(), 0);
                    }
                    break;
                }
                case R.id.ll_share_wxf: {
                    Util.shareWX(mContext, mShareBean.getUrl(), mShareBean.getTitle(), mShareBean.getRemark(), mShareBean.getImg(), 1);
                    dismiss();
                    break;
                }

                case R.id.ll_share_qq: {
                    if (isInviteFriend) {

                        WxQQShareDialog dialog = new WxQQShareDialog(getContext(), new WxQQShareDialog.OnSubmitListener() {
                            @Override
                            public void pasteErweima(String s) {
                                // 1 selects the QQ frame before the card is captured.
                                createBarcode(s, 1);

                                Bitmap bitmap = Util.loadBitmapFromViewBySystem(Util.findViewById(mParentView, R.id.item_invite_share_qq_wx));
                                // If the snapshot fails, nothing is shared and no error is shown.
                                if (bitmap != null) {
                                    Util.shareQQImage(mContext, bitmap);
                                }
                            }

                            @Override
                            public void pasteLinker(String linker, String title) {
                                Util.shareQQDes(mContext, title, linker);
                            }

                            @Override
                            public void onDismiss() {
                                dismiss();
                            }
                        }, 1, mShareBean);

                        dialog.show();
                    } else {
                        Util.shareQQ(mContext, mShareBean.getUrl(), mShareBean.getTitle(), mShareBean.getRemark(), mShareBean.getImg());
                    }

                    break;
                }

                // Qzone uses the same Util.shareQQ call as the non-invite QQ friend path, then
                // closes the sheet.
                case R.id.ll_share_qqz:
                    Util.shareQQ(mContext, mShareBean.getUrl(), mShareBean.getTitle(), mShareBean.getRemark(), mShareBean.getImg());
                    dismiss();
                    break;
                // Tapping the backdrop closes the sheet.
                case R.id.content_relativeLayout:
                    dismiss();
                    break;
            }
        }
    };


    private void initView() {
        findViewById(R.id.ll_share_wx).setOnClickListener(clickListener);
        findViewById(R.id.ll_share_wxf).setOnClickListener(clickListener);
        findViewById(R.id.ll_share_qq).setOnClickListener(clickListener);
        findViewById(R.id.ll_share_qqz).setOnClickListener(clickListener);


        // The QR card is only used in invite mode, so its view memory is released right away
        // otherwise.
        if (!isInviteFriend) {
            Util.clearAllViewMemory((ViewGroup) mParentView.findViewById(R.id.item_invite_share_qq_wx));
        }


    }

    /**
     * from == 0 shows the WeChat QR frame and hides the QQ one; any other value does the reverse.
     * Only the visible frame's ImageView receives the code.
     */
    public void createBarcode(String text, int from) {
        // Any failure is swallowed, leaving the ImageView with whatever image it had before.
        try {

            ImageView ewmView;
            if (from == 0) {
                Util.setVisibility(mParentView, R.id.erweima_relative_wx, View.VISIBLE);
                Util.setVisibility(mParentView, R.id.erweima_relative_qq, View.GONE);
                ewmView = (ImageView) Util.findViewById(mParentView, R.id.invite_ewm_wx);
            } else {

                Util.setVisibility(mParentView, R.id.erweima_relative_wx, View.GONE);
                Util.setVisibility(mParentView, R.id.erweima_relative_qq, View.VISIBLE);
                ewmView = (ImageView) Util.findViewById(mParentView, R.id.invite_ewm_qq);
            }

            // The QR bitmap is sized to the ImageView's current width, so the view must already be
            // laid out to get a useful size.
            Bitmap bitmap = Util.createQRCode(text, ewmView.getWidth());//二维码
            Bitmap addLogoBitmap = Util.addLogo(bitmap, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon));//添加app图标
            ewmView.setImageBitmap(addLogoBitmap);//显示二维码
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_invite_share, null);


        bottom_line = Util.findViewById(mParentView, R.id.bottom_line);

        // Theming applies only inside BookPageActivity; elsewhere the layout's default background
        // and bar are kept.
        if (mContext instanceof BookPageActivity) {
            BookPageActivity act = ((BookPageActivity) mContext);
            String bgColor = "#ffffff";

            if (act.pageType == BookPageActivity.TYPE_NOVEL) {
                bgColor = Config.getBookNovelBgColor();
                // On this dark background the four labels are switched to white.
                if (bgColor.equals("#1a182e")) {
                    Util.setTextColor(mParentView, R.id.txt_wx_friend, "#FFFFFF");
                    Util.setTextColor(mParentView, R.id.txt_wx_circle, "#FFFFFF");
                    Util.setTextColor(mParentView, R.id.txt_qq_friend, "#FFFFFF");
                    Util.setTextColor(mParentView, R.id.txt_qq_circle, "#FFFFFF");
                }
            }


            // Both the background drawable and the bottom bar colour are derived from bgColor,
            // which is "#ffffff" unless a novel page overrides it.
            int bgRes = Util.getShareBgRes(mContext, bgColor);
            Util.setImageDrawable(mParentView, R.id.invite_share_bg, mContext.getResources().getDrawable(bgRes));

            String barColor = Util.getBarBgColor(bgColor);
            bottom_line.setBackgroundColor(Color.parseColor(barColor));


            Util.showImmersionDialog(act, this, true);
        }

        // mContext is cast to Activity here, whatever the instanceof check above found, so the
        // dialog needs an Activity context.
        int orientation = Util.getActivityOrientation((Activity) mContext);
        // The content stays hidden until the delayed runnable below makes it visible after 500 ms.
        mParentView.setVisibility(View.INVISIBLE);
        if (orientation == 1) {
            if (Util.isNavigationBarShow((Activity) mContext)) {
                Util.fitsNavigationBarHeight((Activity) mContext, bottom_line);
            }

        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mParentView);
        Window window = getWindow();
        // Without a window, initView, the invite code and the delayed reveal are all skipped.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // Runs after setContentView, because findViewById on the dialog searches the content just
        // set.
        initView();
        // Requires a non-null share bean.
        inviteCode = mShareBean.getShareCode();
        Util.setText(mParentView, R.id.txt_invite_code, inviteCode);
        Util.setOnClickListener(mParentView, R.id.content_relativeLayout, clickListener);

        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        // The Handler binds to the looper of the thread running onCreate, so the reveal runs on
        // that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mParentView.setVisibility(View.VISIBLE);
            }
        }, 500);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Frees the whole view tree on every dismiss, whether from a button, the backdrop
                // or a cancel.
                Util.clearAllViewMemory((ViewGroup) mParentView);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss(null);
                }
            }
        });

    }

    /**
     * The caller's listener receives null instead of the dialog instance.
     */
    public OnDismissListener mOnDismissListener;

}

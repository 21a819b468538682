/*
 * Shows a full-screen tip dialog that can be cancelled, with ok and cancel actions reported
 * through OnSubmitListener. init inflates the layout and routes ok, cancel and the root view to
 * clickListener. clickListener maps them to onOk or onCancel and then dismisses.
 */
package com.jm.fight.mi.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class ChargeTipDialog extends BaseDialog
{

    private OnSubmitListener mOnSubmitListener;

    private Context mContext;

    public ChargeTipDialog(@NonNull Context context)
    {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        init();
    }

    private void init()
    {
        if (mParentView == null)
        {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_charge_tip, null);
        }

        // The back key closes the dialog without passing through clickListener, so no callback
        // runs for it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(mParentView);

        Window window = getWindow();
        if (window == null)
        {
            // Returning here leaves all three click targets unwired.
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Filling the screen lets the root view catch taps around the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        Util.setOnClickListener(mParentView,R.id.ok_relative,clickListener);
        // The root view is a click target, so tapping the dimmed area reports onCancel.
        Util.setOnClickListener(mParentView,R.id.charge_dip_dialog,clickListener);
        Util.setOnClickListener(mParentView,R.id.cancel_relative,clickListener);


    }

    public void setOnSubmitListener(OnSubmitListener listener)
    {
        // With no listener set, each tap only dismisses.
        mOnSubmitListener = listener;
    }

    public interface OnSubmitListener
    {
        void onOk();
        void onCancel();
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener()
    {
        @Override
        public void oneClick(View view)
        {
            switch (view.getId())
            {
                case R.id.cancel_relative:
                // The cancel button and the root view give the same onCancel result.
                case R.id.charge_dip_dialog:
                {
                    if (mOnSubmitListener != null)
                    {
                        mOnSubmitListener.onCancel();
                    }
                    dismiss();
                    break;
                }

                case R.id.ok_relative:
                {
                    // onOk runs before dismiss, while the dialog is still showing.
                    if (mOnSubmitListener != null)
                    {
                        mOnSubmitListener.onOk();
                    }
                    dismiss();
                    break;
                }
            }
        }
    };

}

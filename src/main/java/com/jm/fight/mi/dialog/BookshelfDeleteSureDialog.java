/*
 * Shows a fixed-size confirmation dialog that cannot be cancelled, displays a message from the
 * caller and reports the choice through OnSubmitListener. The constructor inflates the layout,
 * sizes the window and wires ok and cancel to clickListener. clickListener calls onOk or onCancel
 * and then dismisses.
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
import com.jm.fight.mi.util.Util;
import com.jm.fight.mi.widget.DebouncedClickListener;

public class BookshelfDeleteSureDialog extends BaseDialog
{

    private OnSubmitListener mOnSubmitListener;

    private Context mContext;

    private String strContent;

    public BookshelfDeleteSureDialog(@NonNull Context context, String strcontent)
    {
        super(context, R.style.CommonDialogTheme);
        mContext = context;
        strContent = strcontent;
        init();
    }

    private void init()
    {
        Resources res = getContext().getResources();
        // getDimension returns pixels as a float, and the cast truncates, so 262.5 becomes 262.
        int width = (int) res.getDimension(R.dimen.dp_262);
        int height = (int) res.getDimension(R.dimen.dp_132);

        if (mParentView == null)
        {
            mParentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bookshelf_delete_sure, null);
        }

        // The back key and outside taps do nothing, so for the user ok or cancel is the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(mParentView);
        Window window = getWindow();
        // Returning here skips the text and the listeners, so neither button responds.
        if (window == null)
        {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);

        Util.setText(mParentView, R.id.txt_tip_content, strContent);
        Util.setOnClickListener(mParentView,R.id.ok_relative,clickListener);
        Util.setOnClickListener(mParentView,R.id.cancel_relative,clickListener);
    }


    /**
     * With no listener set, both buttons only dismiss.
     */
    public void setOnSubmitListener(OnSubmitListener listener)
    {
        mOnSubmitListener = listener;
    }

    public interface OnSubmitListener
    {
        void onOk();
        void onCancel();
    }

    /**
     * Each branch calls the listener before dismiss, so the callback runs while the dialog is
     * still showing.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener()
    {
        @Override
        public void oneClick(View view)
        {
            switch (view.getId())
            {
                case R.id.cancel_relative:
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

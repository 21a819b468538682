/*
 * After the invite-code dialog is submitted, it reads the code stored as a tag on the bind view
 * and passes it to the fragment's bind-state update. It then marks the invite code as bound on the
 * main activity.
 */
package com.jm.fight.mi.fragment;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.dialog.BindInviteCodeDialog;
import com.jm.fight.mi.util.Util;

class InviteCodeSubmitListener implements BindInviteCodeDialog.OnSubmitListener {
    final WelfareFragment fragment;

    @Override
    public void onDismiss() {
    }

    InviteCodeSubmitListener(WelfareFragment welfareFragment) {
        this.fragment = welfareFragment;
    }

    @Override
    public void onSubmit() {
        String tag = Util.getTag(this.fragment.rootView, R.id.txt_bind_invite_code);
        // Without a tag nothing is updated; a non-numeric tag throws from Integer.valueOf.
        if (tag != null) {
            this.fragment.updateInviteBindState(0, Integer.valueOf(tag).intValue());
            // The main activity may be absent from the stack, so it is checked before the flag is
            // set.
            if (ActivityStack.getInstance().getMainActivity() != null) {
                ActivityStack.getInstance().getMainActivity().setInviteCodeBound(true);
            }
        }
    }
}

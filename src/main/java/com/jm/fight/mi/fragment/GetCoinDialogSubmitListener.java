/*
 * Submit handler for a coin dialog opened from the welfare screen; the position stored at
 * construction picks the action on submit.
 */
package com.jm.fight.mi.fragment;

import com.jm.fight.mi.dialog.GetCoinDialog;

class GetCoinDialogSubmitListener implements GetCoinDialog.OnSubmitListener {
    final WelfareFragment fragment;
    final int position;

    @Override
    public void onDismiss() {
    }

    GetCoinDialogSubmitListener(WelfareFragment welfareFragment, int i) {
        this.fragment = welfareFragment;
        this.position = i;
    }

    @Override
    public void onSubmit() {
        int i = this.position;
        // A negative position requests a video view with argument 2; zero or more claims the task
        // reward at that position.
        if (i < 0) {
            this.fragment.requestSeeVideo(2);
        } else {
            this.fragment.requestTaskReward(i);
        }
    }
}

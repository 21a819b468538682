package com.jm.fight.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows each typed digit of the SMS code in its own box and checks the code once all four are in.
 */
class VerifyCodeWatcher implements TextWatcher {
    final VerificationCodeActivity activity;

    VerifyCodeWatcher(VerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = s.toString();
        // Only four boxes exist. Characters past the fourth are never shown but still count toward
        // the length check below.
        TextView[] digitViews = {activity.codeDigit1View, activity.codeDigit2View, activity.codeDigit3View, activity.codeDigit4View};
        for (int i = 0; i < digitViews.length; i++) {
            // Boxes past the typed length are blanked, so deleting a digit also clears its box.
            digitViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Only a length of exactly four triggers a check. A fifth character never does, and a
        // shorter code is only displayed.
        if (code.length() == 4) {
            // The code is stored on the activity before the check starts, so it is already there
            // while checkVerifyCode runs.
            activity.pendingCode = code;
            activity.checkVerifyCode(code);
        }
    }
}

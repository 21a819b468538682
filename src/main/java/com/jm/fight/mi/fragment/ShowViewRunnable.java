/*
 * Posted task that makes the fragment's bottom view visible. It does nothing while that view is
 * null and logs any exception instead of throwing.
 */
package com.jm.fight.mi.fragment;

import android.util.Log;
import android.view.View;

class ShowViewRunnable implements Runnable{
    final BookPageComicFragment fragment;
    ShowViewRunnable(BookPageComicFragment fragment){
        this.fragment =fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.bottomView == null) return;
            fragment.bottomView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }
}

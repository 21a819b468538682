/*
 * Sets the fragment itself as the click handler of the image_man view in its root view. Any
 * exception, such as a missing view, is caught and ignored.
 */
package com.jm.fight.mi.fragment;

import com.jm.book.jinlinge.R;

class ManClickRunnable implements Runnable {
    final HomeFragment fragment;

    ManClickRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        try {
            fragment.rootView.findViewById(R.id.image_man).setOnClickListener(fragment);
        } catch (Exception e) {
        }
    }
}

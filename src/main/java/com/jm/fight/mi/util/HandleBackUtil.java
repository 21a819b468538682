package com.jm.fight.mi.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jm.fight.mi.base.BackPressedListener;

import java.util.List;

/**
 * Passes the back key down to child fragments.
 */
public class HandleBackUtil {

    /**
     * Offers the back key to the fragment's visible children that implement BackPressedListener,
     * the last added first, then pops the child back stack; true when one of them handled it.
     */
    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    /** The same for the activity's own fragments. */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Starts at the end of the list, so the most recently added fragment gets the key before
        // those under it.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            // Hidden fragments are skipped even when they implement the listener.
            if (child instanceof BackPressedListener && child.isVisible()
                    && ((BackPressedListener) child).onBackPressed()) {
                return true;
            }
        }
        // When no child took the key, one child back stack entry is popped. popBackStack is
        // asynchronous, so the pop finishes after this returns.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}

// Stand-in for the in-app updater's UpdateManager (com.mm.update): no update source is reachable
// here, so the check finds no update and shows nothing.
package com.mm.update;

import android.app.Activity;

public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }
}

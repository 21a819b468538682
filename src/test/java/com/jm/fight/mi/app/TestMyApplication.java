package com.jm.fight.mi.app;

/**
 * The application as Robolectric runs it (its "Test" + name convention). Android's installer gives
 * an app a native-library folder, which Fresco's SoLoader reads in onCreate; Robolectric leaves it
 * unset, so the host's part is done here.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Must be set before super.onCreate(), where SoLoader reads it.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}

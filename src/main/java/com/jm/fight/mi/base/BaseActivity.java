package com.jm.fight.mi.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the app's screens: keeps them in ActivityStack while they live, and holds the window's
 * decor view, which the subclasses read as decorView, rootView or b.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public View decorView;
    public View rootView;
    public View b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields hold the same decor view object, and none of them is reassigned here.
        decorView = rootView = b = getWindow().getDecorView();
        // The activity is added after super.onCreate and removed before super.onDestroy.
        // ActivityStack holds it only between those two calls.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, so the stack drops the activity while it is still
        // fully alive.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

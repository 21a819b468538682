/*
 * Keeps one shared list of open activities, in the order they were added, reached through a
 * singleton holder. Activities join with addActivity and leave with removeActivity. The typed
 * getters scan from the newest end, so they return the most recently added instance of their type.
 * Adding a book or book-page screen first finishes the older ones of that type. The finish helpers
 * close activities in bulk, and startLogin and finishExceptMain combine that with moving to the
 * login screen or to a page of the main screen.
 */
package com.jm.fight.mi.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jm.fight.activity.BookActivity;
import com.jm.fight.activity.BookPageActivity;
import com.jm.fight.activity.LoginActivity;
import com.jm.fight.activity.MainActivity;
import com.jm.fight.activity.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private List<Activity> activities = new ArrayList<>();//activity堆栈

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 接受activity加入堆栈
     */
    public void addActivity(Activity activity) {
        // A new BookActivity finishes every BookActivity already listed, and the same holds for
        // BookPageActivity. finish only schedules the close, so those entries stay in the list
        // until removeActivity is called for them.
        if (activity instanceof BookActivity) {
            finishBookActivities();
        } else if (activity instanceof BookPageActivity) {
            finishBookPageActivities();
        }
        // The contains check keeps a single entry when the same instance registers twice.
        if (!activities.contains(activity))
            activities.add(activity);
    }

    public BookActivity getBookActivity() {
        // Scanning from the end returns the newest match, or null when none is registered.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof BookActivity) {
                return (BookActivity) activity;
            }
        }
        return null;
    }

    public BookPageActivity getBookPageActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof BookPageActivity) {
                return (BookPageActivity) activity;
            }
        }
        return null;
    }

    public LoginActivity getLoginActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof LoginActivity) {
                return (LoginActivity) activity;
            }
        }
        return null;
    }

    public MainActivity getMainActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    public int getMainStatus() {
        // Gives the pageType of the newest MainActivity, or 0 when none is registered.
        if (ActivityStack.getInstance().getMainActivity() != null) {
            return getMainActivity().pageType;
        }
        return 0;
    }

    public Activity getTopActivity() {
        // The last element is the most recently added activity, and an empty list gives null.
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    public WithdrawActivity getWithdrawActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof WithdrawActivity) {
                return (WithdrawActivity) activity;
            }
        }
        return null;
    }

    public boolean isMainBelowTop() {
        // True when the entry just under the top is a MainActivity, or when the list holds a
        // single MainActivity. For [Main, Book] it returns true; for [Main, Book, BookPage] it
        // returns false.
        if (activities.size() <= 0) {
            return false;
        } else if (activities.size() == 1) {
            if (activities.get(0) instanceof MainActivity) {
                return true;
            } else {
                return false;
            }
        } else {
            if (activities.get(activities.size() - 2) instanceof MainActivity) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 结束堆栈中之前的bookActivity
     */
    public void finishBookActivities() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof BookActivity) {
                activity.finish();
            }
        }
    }

    /**
     * 结束堆栈中之前的bookPageActivity
     */
    public void finishBookPageActivities() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof BookPageActivity) {
                activity.finish();
            }
        }
    }

    /**
     * 单例
     */
    private ActivityStack() {

    }

    /**
     * 静态类维护单例
     */
    static class InstanceHolder {
        /**
         * The holder class is initialized on its first use from getInstance, which is when the
         * only instance is created.
         */
        public static ActivityStack INSTANCE = new ActivityStack();
    }

    /**
     * activity销毁时移除activity
     */
    public void removeActivity(Activity activity) {
        if (activities.contains(activity))
            activities.remove(activity);
    }

    /**
     * 销毁所有activity
     */
    public void finishAllActivities() {
        // Finishes every entry and then empties the list at once, without waiting for any activity
        // to be destroyed.
        if (activities == null || activities.isEmpty()) return;
        Log.d("onDe", "finishActivitys: " + "2--" + activities.size());
        for (Activity activity : activities)
            activity.finish();
        activities.clear();
    }

    /**
     * 打开登录页面
     */
    public void startLogin(Context orig, boolean clearStack) {
        // With clearStack set, every tracked activity is finished before the login screen is
        // started from the given context.
        if (clearStack)
            finishAllActivities();
        orig.startActivity(new Intent(orig, LoginActivity.class));
    }

    /**
     * 销毁stack中所有非MainActivity的页面
     */
    public void finishExceptMain(final int page) {
        if (activities == null || activities.size() <= 0) return;
        // The indexes of all non-main entries are gathered first and each of those activities is
        // then finished. Afterwards the newest MainActivity, if any, switches to the requested
        // page with an empty second argument.
        List<Integer> intArray = new ArrayList<>();
        for (int i = 0; i < activities.size(); i++) {//记录所有非MainActivity的index
            Activity activity = activities.get(i);
            if (!(activity instanceof MainActivity)) {
                intArray.add(i);
            }
        }
        for (int i = 0; i < intArray.size(); i++) {//依次销毁
            activities.get(intArray.get(i)).finish();
            activities.remove(intArray.get(i));
        }
        if (ActivityStack.getInstance().getMainActivity() != null)
            ActivityStack.getInstance().getMainActivity().switchPage(page, "", 1);

    }
}

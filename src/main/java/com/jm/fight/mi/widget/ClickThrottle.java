/*
 * Decides whether a click repeats one made under the same key within a second, keeping records for
 * the 20 most recently added keys in one static queue shared by all callers.
 */
package com.jm.fight.mi.widget;

/**
 * <pre> 点击节流阀 </pre>
 */

public class ClickThrottle {

    private static BoundedQueue<ClickRecord> recentClicks = new BoundedQueue<>(20);

    public static boolean isFastClick(Object object) {
        // A null object falls back to a method name taken from the current stack trace. A key
        // evicted from the queue starts fresh, so its next click is accepted.
        String key = object == null ? Thread.currentThread().getStackTrace()[2].getMethodName() : object.toString();

        for (ClickRecord record : recentClicks.snapshot())
            if (record.getKey().equals(key)) return record.isRecent();
        ClickRecord record = new ClickRecord(key);
        recentClicks.push(record);
        return record.isRecent();
    }
}

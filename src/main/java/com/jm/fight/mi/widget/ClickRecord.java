/*
 * Remembers when a click under one key was last accepted.
 */
package com.jm.fight.mi.widget;

import java.util.Calendar;

/**
 * <pre> 点击记录 </pre>
 */

public class ClickRecord {
    private String key;
    private long lastTime = 0;
    ClickRecord(String key) {
        this.key = key;
    }
    public boolean isRecent() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move lastTime, so steady taps 600 ms apart alternate: accepted at
        // 0, dropped at 600, accepted at 1200. The first call is always accepted.
        if (currentTime - lastTime > 1000) {
            lastTime = currentTime;
            return false;
        } else return true;
    }
    String getKey() {
        return key;
    }
}

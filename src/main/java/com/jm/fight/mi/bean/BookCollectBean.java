/*
 * Carries one int status, which is 0 unless filled from outside.
 */
package com.jm.fight.mi.bean;

public class BookCollectBean {

    private int status;

    public int getStatus() {
        return status;
    }
}

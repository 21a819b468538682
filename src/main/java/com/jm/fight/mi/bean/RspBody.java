/*
 * Reply holding only an integer status code and a message, both read through getters.
 */
package com.jm.fight.mi.bean;

public class RspBody {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

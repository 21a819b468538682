/*
 * Reply with a status code, a message and a WelfareContentBean payload, all read through getters.
 */
package com.jm.fight.mi.bean;

public class WelfareRspBean {

    private int code;
    private String msg;
    private WelfareContentBean data;

    public int getCode() {
        return code;
    }

    public WelfareContentBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
